// Stand-in of the app's REST server (GamingCommunityApi), for tests and manual runs: JDK HttpServer + Gson.
package com.telriria.gamingcommunity.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves every path of the route table, whatever the HTTP method, and answers
 * {"code": 1 | 0 | 401, "msg": ..., "data": ...}. Paths are matched exactly, case and all. The
 * caller is found from the "token" header or a body's "token" field. Routes are added per area in
 * HomeRoutes, VideoRoutes, GameRoutes, GroupRoutes, MineRoutes, MineListRoutes and LoginRoutes.
 */
public class StubServer {

    public static final String SEED = "stubs/server/seed.json";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * Handles one request: the parsed body ({} when none; the "token" header, when sent, is put in
     * as its "token" field) and the caller (null for a guest).
     */
    public interface Handler {
        Object handle(JsonObject body, JsonObject user);
    }

    /** Thrown by a handler to answer code 0 with this msg. */
    public static class Failure extends RuntimeException {
        public Failure(String msg) {
            super(msg);
        }
    }

    /** A handler's data with its own success msg. */
    public static class Ok {
        final Object data;
        final String msg;

        Ok(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private static volatile StubServer current;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> signedIn = new HashMap<>();
    private Store store;
    private HttpServer http;

    public StubServer() {
        HomeRoutes.add(this);
        VideoRoutes.add(this);
        GameRoutes.add(this);
        GroupRoutes.add(this);
        MineRoutes.add(this);
        MineListRoutes.add(this);
        LoginRoutes.add(this);
    }

    /** A route that a guest may call too; an unknown token is then taken as a guest. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
        signedIn.put(path, false);
    }

    /** A route for a signed-in user: no token answers 0 "请先登录", an unknown one 401. */
    public void routeSignedIn(String path, Handler handler) {
        routes.put(path, handler);
        signedIn.put(path, true);
    }

    /** Starts on the port (0 = any free one) with a fresh store read from the seed file. */
    public StubServer start(int port) throws IOException {
        store = Store.load(Paths.get(SEED));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/qiniu", exchange -> QiniuUploadHost.serve(this, exchange));
        http.start();
        current = this;
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Store getStore() {
        return store;
    }

    /** The store of the server started last, for tests to read or change. */
    public static Store store() {
        return current.store;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Handler handler = routes.get(path);
        int status = handler == null ? 404 : 200;
        JsonObject answer;
        try {
            if (handler == null) {
                throw fail("接口不存在");
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isBlank() ? null : JsonParser.parseString(text);
            JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String header = exchange.getRequestHeaders().getFirst("token");
            if (header != null && !header.isEmpty()) {
                body.addProperty("token", header);
            }
            String token = str(body, "token");
            synchronized (store) {
                JsonObject user = store.userByToken(token);
                if (signedIn.get(path) && user == null) {
                    if (token.isEmpty()) {
                        throw fail("请先登录");
                    }
                    answer = answer(401, "登录已过期，请重新登录", null);
                } else {
                    Object result = handler.handle(body, user);
                    Ok ok = result instanceof Ok ? (Ok) result : new Ok(result, "请求成功");
                    answer = answer(1, ok.msg, ok.data);
                }
            }
        } catch (Failure e) {
            answer = answer(0, e.getMessage(), null);
        } catch (JsonParseException | NumberFormatException | DateTimeParseException e) {
            answer = answer(0, "参数错误", null);
        } catch (RuntimeException e) {
            status = 500;
            answer = answer(0, "服务器错误：" + e, null);
        }
        send(exchange, status, answer);
    }

    /** Writes the answer as the JSON body of an HTTP status. */
    static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(int code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    // Helpers for the routes

    static Ok ok(Object data, String msg) {
        return new Ok(data, msg);
    }

    static Failure fail(String msg) {
        return new Failure(msg);
    }

    /** A body field as a string, "" when absent or null. */
    static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A body field as a number (sent as a number or a string), def when absent or blank. */
    static long num(JsonObject body, String key, long def) {
        String s = str(body, key);
        return s.isEmpty() ? def : Long.parseLong(s);
    }

    /** A copy of the record with only these keys (those it has). */
    static JsonObject pick(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (record.has(key)) {
                copy.add(key, record.get(key).deepCopy());
            }
        }
        return copy;
    }

    /** Page "p" of the list (from 1), "size" items a page (default 10). */
    static <T> List<T> page(List<T> all, JsonObject body) {
        int p = (int) Math.max(1, num(body, "p", 1));
        int size = (int) num(body, "size", 10);
        int from = Math.min(all.size(), (p - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Starts on the port given (default 8765) and serves until killed. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("StubServer on http://127.0.0.1:" + server.getPort() + "/");
    }
}
