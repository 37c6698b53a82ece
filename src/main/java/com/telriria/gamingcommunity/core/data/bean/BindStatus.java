/*
 * Has only getters, so shown code never sets a field; an account flag left unset reads 0, which is
 * not 1 and so means not bound.
 */
package com.telriria.gamingcommunity.core.data.bean;

/**
 * Which third-party accounts are bound (1 = bound) and the bound phone number.
 */
public class BindStatus {

    private int weibo;
    private int qq;
    private int wechat;
    private String mobile;

    public int getWeibo() {
        return weibo;
    }

    public int getQq() {
        return qq;
    }

    public int getWechat() {
        return wechat;
    }

    public String getMobile() {
        return mobile;
    }
}
