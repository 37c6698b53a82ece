/*
 * Wraps a single page number as a request body.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class CommonPage {

    int p;

    public CommonPage(int paramP) {
        p = paramP;
    }
}
