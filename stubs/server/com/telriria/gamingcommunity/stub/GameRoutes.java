// Game (schedule) routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.GSON;
import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.page;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

class GameRoutes {

    /** Days in one schedule answer. */
    static final int DAYS = 3;

    static void add(StubServer s) {
        // List<GameType> {eid, ename}
        s.route("app/schedule/events", (body, user) -> s.getStore().events);

        // ScheduleList {prevtime, nexttime, scheduleList: [day]} for event eid ("" = all). The client
        // sends direction "" with date "" first (answer: today and the next days), then "forward"
        // with the last nexttime (that day on) or "backward" with a prevtime (the days up to it).
        // Only days of the store's schedule are listed; the cursors stop at its ends. The client
        // keeps the prevtime of its last forward answer for its first backward request, so that
        // prevtime stays the day before today, where its list starts.
        s.route("app/schedule", (body, user) -> {
            Store st = s.getStore();
            LocalDate today = LocalDate.now();
            String date = str(body, "date");
            String direction = str(body, "direction");
            LocalDate from = date.isEmpty() ? today : LocalDate.parse(date);
            boolean backward = direction.equals("backward") || direction.equals("pre");
            if (backward) {
                from = from.minusDays(DAYS - 1);
            }
            LocalDate to = from.plusDays(DAYS - 1);
            List<JsonObject> days = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                long day = ChronoUnit.DAYS.between(today, d);
                if (day >= st.firstDay && day <= st.lastDay) {
                    days.add(day(st, d, (int) day, str(body, "eid")));
                }
            }
            LocalDate first = today.plusDays(st.firstDay - 1), last = today.plusDays(st.lastDay + 1);
            JsonObject list = new JsonObject();
            LocalDate prev = (backward || from.isBefore(today) ? from : today).minusDays(1);
            list.addProperty("prevtime", (prev.isBefore(first) ? first : prev).toString());
            list.addProperty("nexttime", (to.plusDays(1).isAfter(last) ? last : to.plusDays(1)).toString());
            list.add("scheduleList", GSON.toJsonTree(days));
            return list;
        });

        // List<ChatMessage> {nickname, headimg, message, ctime} of the room of match schedule_id,
        // newest first, page p.
        s.route("app/chatroom/getList", (body, user) -> {
            Store st = s.getStore();
            List<JsonObject> room = Store.filter(st.chat, "scheduleid", num(body, "schedule_id", 0));
            Collections.reverse(room);
            return page(room, body).stream().map(c -> {
                JsonObject message = pick(st.user(Store.id(c, "uid")), "nickname", "headimg");
                message.add("message", c.get("message"));
                message.add("ctime", c.get("ctime"));
                return message;
            }).collect(Collectors.toList());
        });

        // The caller's message into the room of match schedule_id; no data.
        s.routeSignedIn("app/chatroom/publish", (body, user) -> {
            Store st = s.getStore();
            long scheduleId = num(body, "schedule_id", 0);
            String text = str(body, "message");
            if (Store.find(st.matches, "scheduleid", scheduleId) == null) {
                throw fail("赛程不存在");
            }
            if (text.trim().isEmpty()) {
                throw fail("请输入评论内容");
            }
            JsonObject message = new JsonObject();
            message.addProperty("scheduleid", scheduleId);
            message.addProperty("uid", Store.id(user, "uid"));
            message.addProperty("message", text);
            message.addProperty("ctime", LocalTime.now().toString().substring(0, 5));
            st.chat.add(message);
            return ok(null, "发布成功");
        });
    }

    /** ScheduleListBean {time, date, week, lDate, filterdate, selected, list: [match]} of one day. */
    static JsonObject day(Store st, LocalDate date, int day, String eid) {
        JsonObject bean = new JsonObject();
        String week = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA);
        bean.addProperty("time", date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        bean.addProperty("date", date.toString());
        bean.addProperty("week", week);
        bean.addProperty("lDate", date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        bean.addProperty("filterdate", date.getMonthValue() + "月" + date.getDayOfMonth() + "日 " + week);
        bean.addProperty("selected", day == 0);
        bean.add("list", GSON.toJsonTree(st.matches.stream()
                .filter(m -> m.get("day").getAsInt() == day && (eid.isEmpty() || eid.equals(m.get("eid").getAsString())))
                .sorted((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()))
                .map(m -> match(st, m)).collect(Collectors.toList())));
        return bean;
    }

    /**
     * ListBean of a match: scheduleid, eid, ename, bonum, groupname, date, starttime, oneseedid,
     * oneseedname, oneicon, twoseedid, twoseedname, twoicon, onewin, twowin, oneScore, twoScore,
     * statuscode "1" finished (earlier day) / "2" live (today, with a score) / "3" coming, status,
     * statuscolor, live, isover, hasvideo. A coming match has scores [-1] and wins "-".
     */
    static JsonObject match(Store st, JsonObject m) {
        int day = m.get("day").getAsInt();
        int code = day < 0 ? 1 : day == 0 && m.has("score") ? 2 : 3;
        JsonObject one = Store.find(st.teams, "id", m.get("one").getAsString());
        JsonObject two = Store.find(st.teams, "id", m.get("two").getAsString());
        JsonObject bean = pick(m, "scheduleid", "eid", "bonum", "groupname");
        bean.addProperty("ename", Store.find(st.events, "eid", m.get("eid").getAsString()).get("ename").getAsString());
        bean.addProperty("date", LocalDate.now().plusDays(day).toString());
        bean.addProperty("starttime", m.get("time").getAsString());
        bean.addProperty("oneseedid", one.get("id").getAsString());
        bean.addProperty("oneseedname", one.get("name").getAsString());
        bean.addProperty("oneicon", one.get("icon").getAsString());
        bean.addProperty("twoseedid", two.get("id").getAsString());
        bean.addProperty("twoseedname", two.get("name").getAsString());
        bean.addProperty("twoicon", two.get("icon").getAsString());
        int oneScore = code == 3 ? -1 : m.getAsJsonArray("score").get(0).getAsInt();
        int twoScore = code == 3 ? -1 : m.getAsJsonArray("score").get(1).getAsInt();
        bean.addProperty("onewin", code == 3 ? "-" : String.valueOf(oneScore));
        bean.addProperty("twowin", code == 3 ? "-" : String.valueOf(twoScore));
        bean.add("oneScore", GSON.toJsonTree(Collections.singletonList(oneScore)));
        bean.add("twoScore", GSON.toJsonTree(Collections.singletonList(twoScore)));
        bean.addProperty("statuscode", String.valueOf(code));
        bean.addProperty("status", new String[]{"已结束", "直播中", "未开始"}[code - 1]);
        bean.addProperty("statuscolor", new String[]{"#9E9E9E", "#F44336", "#4CAF50"}[code - 1]);
        bean.addProperty("live", code == 2);
        bean.addProperty("isover", code == 1);
        bean.addProperty("hasvideo", code == 2);
        return bean;
    }
}
