/*
 * A system message's text and its time, the time kept as a string and never parsed here.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class SystemMessage {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
