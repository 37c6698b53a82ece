/*
 * Version-check request carrying source, app id and version strings.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class VersionUpdateRequestBody {

    // 参数说明：
//    source ：android（来源）
    private String source;

//    appid ：应用标识符
    private String appid;

//    version: 应用版本
    private String version;

    /**
     * Parameter order is source, version, appid, which differs from field order; assignment goes
     * by name, so the second argument always lands in version.
     */
    public VersionUpdateRequestBody(String paramSource, String paramVersion, String paramAppid) {
        source = paramSource;
        appid = paramAppid;
        version = paramVersion;
    }
}
