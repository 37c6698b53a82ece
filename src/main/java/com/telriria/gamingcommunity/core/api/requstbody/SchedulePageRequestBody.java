package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 赛程页
 */
public class SchedulePageRequestBody {


//    参数说明：1、 date ：format<2010-01-20> 带入赛事日期
    private String date;

//    2、 direction ：next=下一天 pre=上一天 （如果没有则全部返回）
    private String direction;
//    3、 eid ：讯息参考 get_event_list()
    private String eid;

    /**
     * date uses the 2010-01-20 pattern; direction "next" or "pre" shifts by one day, and leaving
     * it out returns everything.
     */
    public SchedulePageRequestBody(String paramDate, String paramDirection, String paramEid) {
        date = paramDate;
        direction = paramDirection;
        eid = paramEid;
    }
}
