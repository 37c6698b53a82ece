/*
 * Video id and list type for a related-video request.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 获取補充或推薦視頻清單
 */
public class VideoDetailRecommendRequestBody {

    //type ：1補充/0推荐
    int type;
    //vid ：視頻id
    int vid;

    /**
     * Takes vid before type, the reverse of field order; for example, (42, 1) sets vid to 42 and
     * type to 1.
     */
    public VideoDetailRecommendRequestBody(int paramVid, int paramType) {
        type = paramType;
        vid = paramVid;
    }
}
