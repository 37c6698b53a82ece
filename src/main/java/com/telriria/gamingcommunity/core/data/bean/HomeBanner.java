/*
 * A banner image string paired with a url string; getters only.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class HomeBanner {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
