/*
 * Holds two strings, an action and an appid, as public fields.
 */
package com.telriria.gamingcommunity.core.data.bean.pkg;

public class Param {
    public String action;
    public String appid;
}
