// Data of the stand-in of the app's REST server: seeded from stubs/server/seed.json, changed in memory.
package com.telriria.gamingcommunity.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Records are the seed's JSON objects, kept as they are and changed in place; relations are sets of
 * keys. Matches carry a day relative to today, so the schedule always has past, live and coming
 * games. Keys: follows "fan>followed", groupFollows "uid:fid", likes and collects "kind:id:uid"
 * (kind news, thread, comment or video).
 */
public class Store {

    public final List<JsonObject> users, newsTypes, news, banners, videoNavs, channels, videos, events, teams,
            matches, chat, forums, groups, threads, comments, messages, feedbacks, systemMessages;
    public final Set<String> follows, groupFollows, likes, collects;
    /** Watch history {id, uid, vid, time}, newest first. */
    public final List<JsonObject> history;
    /** First and last day of the schedule, relative to today. */
    public final int firstDay, lastDay;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** The SMS code last sent to each phone number (app/Sms/sendMsg), until it is used. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Files put through the Qiniu upload stand-in (QiniuUploadHost), by key. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    private Store(JsonObject seed) {
        users = list(seed, "users");
        newsTypes = list(seed, "newsTypes");
        news = list(seed, "news");
        banners = list(seed, "banners");
        videoNavs = list(seed, "videoNavs");
        channels = list(seed, "channels");
        videos = list(seed, "videos");
        events = list(seed, "events");
        teams = list(seed, "teams");
        matches = list(seed, "matches");
        chat = list(seed, "chat");
        forums = list(seed, "forums");
        groups = list(seed, "groups");
        threads = list(seed, "threads");
        comments = list(seed, "comments");
        messages = list(seed, "messages");
        history = list(seed, "history");
        feedbacks = list(seed, "feedbacks");
        systemMessages = list(seed, "systemMessages");
        follows = keys(seed, "follows", ">");
        groupFollows = keys(seed, "groupFollows", ":");
        likes = keys(seed, "likes", null);
        collects = keys(seed, "collects", null);
        JsonArray days = seed.getAsJsonArray("scheduleDays");
        firstDay = days.get(0).getAsInt();
        lastDay = days.get(1).getAsInt();
    }

    public static Store load(Path seedFile) throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Each element is a key string, or a pair [a, b] joined into "a" + separator + "b". */
    private static Set<String> keys(JsonObject seed, String name, String separator) {
        Set<String> set = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            set.add(separator == null ? e.getAsString()
                    : e.getAsJsonArray().get(0).getAsString() + separator + e.getAsJsonArray().get(1).getAsString());
        }
        return set;
    }

    // Look-ups

    public static long id(JsonObject record, String key) {
        JsonElement e = record.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** The first record whose key has this value (compared as text), or null. */
    public static JsonObject find(List<JsonObject> list, String key, Object value) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The records whose key has this value (compared as text). */
    public static List<JsonObject> filter(List<JsonObject> list, String key, Object value) {
        return list.stream().filter(o -> o.has(key) && o.get(key).getAsString().equals(String.valueOf(value)))
                .collect(Collectors.toList());
    }

    public JsonObject user(long uid) {
        return find(users, "uid", uid);
    }

    /** Number of keys of the set that start with prefix, e.g. count(likes, "news:3:"). */
    public static int count(Set<String> set, String prefix) {
        return (int) set.stream().filter(k -> k.startsWith(prefix)).count();
    }

    public int fansCount(long uid) {
        return (int) follows.stream().filter(k -> k.endsWith(">" + uid)).count();
    }

    public int attentionCount(long uid) {
        return count(follows, uid + ">");
    }

    // Sign-in

    /** Gives the user a new random token; the user record keeps the latest one as "token". */
    public String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        user.addProperty("token", token);
        return token;
    }

    public void signOut(String token) {
        JsonObject user = tokens.remove(token);
        if (user != null && token.equals(user.get("token").getAsString())) {
            user.remove("token");
        }
    }

    /** The signed-in user with this token, or null. */
    public JsonObject userByToken(String token) {
        return tokens.get(token);
    }
}
