package com.telriria.gamingcommunity.core.data.bean;

public class MyFocus {

    private int uid;
    private String nickname;
    private String headimg;
    private int sex;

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
}
