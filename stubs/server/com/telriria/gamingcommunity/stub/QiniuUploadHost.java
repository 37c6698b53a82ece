/*
 * Accepts any upload whose token only starts with "stub-access-key:", whereas Qiniu verifies the
 * token's signature and put policy first.
 */
package com.telriria.gamingcommunity.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in of the Qiniu upload host, served at /qiniu: takes the SDK's form upload (multipart
 * fields token, key and file, among others), keeps the file in the store's uploads under its key
 * and answers as Qiniu does, 200 {"hash", "key"}; a token that this server did not make answers
 * 401 {"error"}, a form without a file 400 {"error"}.
 */
class QiniuUploadHost {

    static void serve(StubServer server, HttpExchange exchange) throws IOException {
        Map<String, byte[]> form = parts(exchange);
        String token = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
        byte[] file = form.get("file");
        JsonObject answer = new JsonObject();
        int status = 200;
        if (!token.startsWith("stub-access-key:")) {
            status = 401;
            answer.addProperty("error", "bad token");
        } else if (file == null) {
            status = 400;
            answer.addProperty("error", "file not specified");
        } else {
            String hash = etag(file);
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
            synchronized (server.getStore()) {
                server.getStore().uploads.put(key, file);
            }
            answer.addProperty("hash", hash);
            answer.addProperty("key", key);
        }
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        StubServer.send(exchange, status, answer);
    }

    /** The multipart/form-data body's parts by name (the bytes read as Latin-1 keep every byte). */
    private static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** Qiniu's hash of a file up to 4 MB: 0x16 and the SHA-1, URL-safe Base64. */
    private static String etag(byte[] file) {
        try {
            // Hashes the whole file with prefix 0x16 at every size, while Qiniu, above 4 MB, uses
            // 0x96 and the SHA-1 of the 4 MB blocks' SHA-1s.
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tag = new byte[sha1.length + 1];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, sha1.length);
            return Base64.getUrlEncoder().encodeToString(tag);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
