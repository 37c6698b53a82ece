/*
 * Request for one schedule's chat messages: a schedule id and a page number, copied unchecked from
 * the constructor arguments.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 获取某个赛程的聊天消息
 */
public class ChatMessageRequestBody {

//    schedule_id ：赛程ID  必选项，否则无法获取数据
    private int schedule_id;
//    p：分页
    private int p;

    public ChatMessageRequestBody(int paramScheduleId, int paramP) {
        schedule_id = paramScheduleId;
        p = paramP;
    }
}
