/*
 * The full news record: the int counts click, favourite and comment sit beside the flags isClicked
 * and isFavourited, along with the body and newsUrl strings. With getters only, shown code cannot
 * change a count or flag once the object is filled.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class HomeNewsDetail {

    private int id;
    private int otype;
    private String title;
    private String description;
    private String img;
    private String body;
    private String newsUrl;
    private int click;
    /**
     * A flag, separate from the click count above; nothing here keeps the two consistent.
     */
    private boolean isClicked;
    private int favourite;
    private boolean isFavourited;
    private int comment;

    public int getId() {
        return id;
    }

    public int getOtype() {
        return otype;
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

    public String getBody() {
        return body;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public int getClick() {
        return click;
    }

    public boolean isIsClicked() {
        return isClicked;
    }

    public int getFavourite() {
        return favourite;
    }

    public boolean isIsFavourited() {
        return isFavourited;
    }

    public int getComment() {
        return comment;
    }
}
