/*
 * A news list entry of an int id and four strings, with getters only, so unset fields read 0 or
 * null.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class HomeNews {

    private int id;
    private String gameName;
    private String title;
    private String description;
    private String img;

    public int getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }
}
