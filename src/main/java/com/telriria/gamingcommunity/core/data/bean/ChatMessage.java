/*
 * A mutable chat line of four strings, for nickname, avatar, text and time. Every field has a
 * setter, so code can build one locally as well as receive one, and ctime stays text, never parsed
 * here.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class ChatMessage {

    private String nickname;
    private String headimg;
    private String message;
    private String ctime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
