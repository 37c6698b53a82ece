// Group (forum) routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.GSON;
import static com.telriria.gamingcommunity.stub.StubServer.pick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

class GroupRoutes {

    /** Title of the group of the caller's followed sub-groups (the client's R.string.my_focus). */
    static final String MY_FOCUS = "我的关注";

    static void add(StubServer s) {
        // List<Group> {title, subs: [{fid, name, logo}]}: first the caller's followed sub-groups
        // (none for a guest), then the store's groups
        s.route("app/Forums/getForum", (body, user) -> {
            Store st = s.getStore();
            List<JsonObject> groups = new ArrayList<>();
            long uid = user == null ? 0 : Store.id(user, "uid");
            groups.add(group(MY_FOCUS, st.forums.stream()
                    .filter(f -> st.groupFollows.contains(uid + ":" + Store.id(f, "fid"))).collect(Collectors.toList())));
            for (JsonObject g : st.groups) {
                List<JsonObject> subs = new ArrayList<>();
                for (JsonElement fid : g.getAsJsonArray("subs")) {
                    subs.add(Store.find(st.forums, "fid", fid.getAsLong()));
                }
                groups.add(group(g.get("title").getAsString(), subs));
            }
            return groups;
        });
    }

    static JsonObject group(String title, List<JsonObject> forums) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("subs", GSON.toJsonTree(forums.stream().map(f -> pick(f, "fid", "name", "logo")).collect(Collectors.toList())));
        return group;
    }
}
