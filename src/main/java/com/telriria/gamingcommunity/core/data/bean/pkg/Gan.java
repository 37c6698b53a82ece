/*
 * Gson model for Resp's data object. The JSON key "class" is mapped to className because class is
 * a Java keyword.
 */
package com.telriria.gamingcommunity.core.data.bean.pkg;

import com.google.gson.annotations.SerializedName;

public class Gan {
    @SerializedName("class")
    public String className;
    public String jump;
    public String url;
    String openid;
}
