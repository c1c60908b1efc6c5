package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request as the handlers see it: query fields, JSON or multipart fields, files, and the caller. */
public final class Req {
    public final String method;
    public final String path;
    /** Query fields (GET) merged with JSON-body or multipart text fields (POST). */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Multipart file parts by name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The Basic Authorization header's user part (user_id after login, the phone before); "" when absent. */
    public final String authUser;
    /** http://host:port the request came to, for URLs the server hands out. */
    public final String base;

    private Req(String method, String path, String authUser, String base) {
        this.method = method;
        this.path = path;
        this.authUser = authUser;
        this.base = base;
    }

    static Req read(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), authUser(ex.getRequestHeaders().getFirst("Authorization")), "http://" + host);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                req.fields.put(decode(k), decode(v));
            }
        }
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(body, type, req.fields, req.files);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                        JsonElement v = e.getValue();
                        req.fields.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }
        return req;
    }

    private static String authUser(String header) {
        if (header == null || !header.startsWith("Basic ")) return "";
        try {
            String plain = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = plain.indexOf(':');
            return colon < 0 ? plain : plain.substring(0, colon);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Percent-decoding only ('+' stays: the app does not form-encode its queries). */
    static String decode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                try {
                    out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        String v = fields.get(name);
        return v != null && !v.isEmpty();
    }

    public int getInt(String name, int dflt) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
