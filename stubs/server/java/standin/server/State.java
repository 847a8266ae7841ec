// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data: the seed (resource /standin/seed.json, read once) and what the app sent
 * since the last reset (issued tokens, uploaded error logs). All methods are thread-safe.
 */
public final class State {

    /** An uploaded error log file. */
    public static final class ErrorLog {
        public final String field;
        public final String fileName;
        public final String content;

        ErrorLog(String field, String fileName, String content) {
            this.field = field;
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static final String SEED = "/standin/seed.json";

    private final JsonObject seed;
    private JsonObject data;
    private final Map<String, String> tokens = new LinkedHashMap<>(); // token -> user Id, in issue order
    private final List<ErrorLog> errorLogs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    State() {
        try (InputStream in = State.class.getResourceAsStream(SEED)) {
            if (in == null) throw new IllegalStateException("stand-in seed " + SEED + " not on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
        reset();
    }

    /** Back to the seed: forgets tokens and uploads. */
    public synchronized void reset() {
        data = seed.deepCopy();
        tokens.clear();
        errorLogs.clear();
    }

    /** A copy of a top-level seed entry (object or array), or null. */
    public synchronized JsonElement get(String key) {
        JsonElement e = data.get(key);
        return e == null ? null : e.deepCopy();
    }

    public JsonObject object(String key) {
        JsonElement e = get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public JsonArray array(String key) {
        JsonElement e = get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---- users and tokens

    /** The seed user whose Mobile or LoginName is the given name (a copy), or null. */
    public synchronized JsonObject userByLogin(String name) {
        if (name == null) return null;
        String n = name.trim();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (n.equals(str(u, "Mobile")) || n.equals(str(u, "LoginName"))) return u.deepCopy();
        }
        return null;
    }

    public synchronized JsonObject userById(String id) {
        if (id == null) return null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (id.equals(str(u, "Id"))) return u.deepCopy();
        }
        return null;
    }

    /** Issues a fresh random token for the user and remembers it. */
    public synchronized String issueToken(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String token = sb.toString();
        tokens.put(token, userId);
        return token;
    }

    /** The user a token was issued to, or null for an unknown token. */
    public synchronized JsonObject userForToken(String token) {
        if (token == null) return null;
        return userById(tokens.get(token));
    }

    /** Tokens issued to a user since the last reset, oldest first. */
    public synchronized List<String> tokensOf(String userId) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(userId)) list.add(e.getKey());
        }
        return list;
    }

    public synchronized void revoke(String token) {
        tokens.remove(token);
    }

    // ---- uploads

    synchronized void addErrorLog(ErrorLog log) {
        errorLogs.add(log);
    }

    public synchronized List<ErrorLog> errorLogs() {
        return Collections.unmodifiableList(new ArrayList<>(errorLogs));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
