/*
 * Response envelope made of a Gan payload in data, a numeric code and a message string.
 */
package com.telriria.gamingcommunity.core.data.bean.pkg;

public class Resp {
    public Gan data;
    public int code;
    public String msg;
}
