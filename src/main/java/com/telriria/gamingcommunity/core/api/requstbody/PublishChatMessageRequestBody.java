/*
 * Posts a chat message to one schedule: an int schedule id and the message text, stored exactly as
 * the constructor receives them.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 发布某个赛程的聊天消息
 */
public class PublishChatMessageRequestBody {


//    schedule_id ：赛程ID  必选项，否则无法获取数据
    private int schedule_id;
//    message 需转码，聊天内容
    private String message;

    public PublishChatMessageRequestBody(int paramScheduleId, String paramMessage) {
        schedule_id = paramScheduleId;
        message = paramMessage;
    }
}
