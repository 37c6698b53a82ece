/*
 * Type flag and channel id for a video recommendation request; the channel id is stored whatever
 * the type.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class VideoRecommendRequestBody {

//    type：1=获取推荐视频列表 0=获取分区推荐
    private int type;

//    channelid：分区ID type=0时有值
    private int channelid;

    public VideoRecommendRequestBody(int paramType, int paramChannelId) {
        type = paramType;
        channelid = paramChannelId;
    }
}
