/*
 * Gson model of an article response, made of an "info" object describing the article and a
 * "reclist" array of recommended entries. Gson fills the private fields by their @SerializedName
 * keys, so it is the JSON key, not the Java field name, that must match the payload. The setters
 * let callers replace either part after parsing.
 */
package com.telriria.gamingcommunity.core.data.bean.majia;

import com.telriria.gamingcommunity.core.data.bean.MultiItemHomeNewDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleInfo {

    /**
     * Gson leaves a field at its default when the key is absent, so this is null if the payload
     * has no "info" object.
     */
    @SerializedName("info")
    private Info info;
    /**
     * This is null rather than an empty list when "reclist" is missing, so callers iterating it
     * must check for null first.
     */
    @SerializedName("reclist")
    private List<Reclist> reclist;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Reclist> getReclist() {
        return reclist;
    }

    public void setReclist(List<Reclist> reclist) {
        this.reclist = reclist;
    }

    /**
     * Holds the article itself: its id, title, body, publish date, favourite and click counts, and
     * the user's click and favourite flags.
     */
    public static class Info {

        @SerializedName("id")
        private int id;
        @SerializedName("typeid2")
        private String typeid2;
        /**
         * The publish date is kept as the raw string from the payload and is not parsed here.
         */
        @SerializedName("pubdate")
        private String pubdate;
        @SerializedName("memberfav")
        private int memberfav;
        @SerializedName("memberclick")
        private int memberclick;
        @SerializedName("title")
        private String title;
        @SerializedName("body")
        private String body;
        /**
         * The "is_click" and "is_favorite" flags arrive as ints and are stored as-is, so a missing
         * key reads as 0.
         */
        @SerializedName("is_click")
        private int isClick;
        @SerializedName("is_favorite")
        private int isFavorite;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypeid2() {
            return typeid2;
        }

        public void setTypeid2(String typeid2) {
            this.typeid2 = typeid2;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public int getMemberfav() {
            return memberfav;
        }

        public void setMemberfav(int memberfav) {
            this.memberfav = memberfav;
        }

        public int getMemberclick() {
            return memberclick;
        }

        public void setMemberclick(int memberclick) {
            this.memberclick = memberclick;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(int isFavorite) {
            this.isFavorite = isFavorite;
        }
    }

    /**
     * One recommended entry. It extends MultiItemHomeNewDetail so it can share a list type with
     * the other subclasses of that class.
     */
    public static class Reclist extends MultiItemHomeNewDetail {

        @SerializedName("vid")
        private int vid;
        @SerializedName("img")
        private String img;
        @SerializedName("name")
        private String name;
        @SerializedName("click")
        private int click;
        /**
         * This key is camelCase, unlike the other keys in the class, so the annotation must stay
         * exactly "updateTime".
         */
        @SerializedName("updateTime")
        private String updateTime;

        /**
         * Gson calls a no-args constructor when a class has one, so every parsed entry also runs
         * this and passes 2 to MultiItemHomeNewDetail.
         */
        public Reclist() {
            super(2);
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
