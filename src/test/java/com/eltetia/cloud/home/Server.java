/*
 * Gives tests plain HTTP access to the app's server, whose base URL comes from the "app.server"
 * system property. It offers GET answers as text or raw bytes, and JSON POSTs carrying another
 * user's token. It also pulls one field out of an answer's "data" object. Any IOException becomes
 * an AssertionError naming the method and path, so callers need not declare checked exceptions and
 * a test fails at the call.
 */
package com.eltetia.cloud.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What another client of the app's server reads there: the stored answer to a GET, a stored file. */
final class Server {

    private Server() {
    }

    static String get(String path) {
        // The whole body is decoded as UTF-8, so Chinese text in answers reads back intact.
        return new String(bytes(path), StandardCharsets.UTF_8);
    }

    static byte[] bytes(String path) {
        try {
            // The path is appended after a slash, so callers pass it without a leading one, as in
            // "login-api/findFollowCounts/" plus an id.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new AssertionError("GET " + path, e);
        }
    }

    /** What another user's phone posts (with that user's token): the server's answer. */
    static String post(String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The user's token travels in a header named "token", not in the JSON body.
            c.setRequestProperty("token", token);
            try (java.io.OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError("POST " + path, e);
        }
    }

    /** A field of the answer's data. */
    static String field(String answer, String name) {
        JsonElement e = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get(name);
        // Null comes back both when the field is absent and when it is JSON null; a number comes
        // back as its string form, e.g. an infoId of 42 gives "42".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
