/*
 * A fan entry: uid, nickname, avatar, sex as an int, and mutualadd, which is the only field with a
 * setter and so the only one code can change after filling.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class MyFans {

    private int uid;
    private String nickname;
    private String headimg;
    private int sex;
    /**
     * 1 = the user follows this fan back.
     */
    private int mutualadd;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getSex() {
        return sex;
    }

    public int getMutualadd() {
        return mutualadd;
    }

    public void setMutualadd(int mutualadd) {
        this.mutualadd = mutualadd;
    }
}
