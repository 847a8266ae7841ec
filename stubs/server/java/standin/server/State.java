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
    /** Further seeds, one per area of endpoints; their top-level entries join the first seed's. */
    private static final String[] AREA_SEEDS = {"/standin/seed-web.json", "/standin/seed-crm.json",
            "/standin/seed-trace.json", "/standin/seed-trace1.json", "/standin/seed-find.json",
            "/standin/seed-msg.json", "/standin/seed-old.json", "/standin/seed-old2.json",
            "/standin/seed-exp.json"};

    private final JsonObject seed;
    private JsonObject data;
    private final Map<String, String> tokens = new LinkedHashMap<>(); // token -> user Id, in issue order
    private final List<ErrorLog> errorLogs = new ArrayList<>();
    private final Map<String, SmsCode> smsCodes = new LinkedHashMap<>(); // mobile|flag -> code
    private final Map<String, String> lastSms = new LinkedHashMap<>(); // mobile -> last code sent
    private final List<String> smsKeys = new ArrayList<>(); // plain keys issued by RegistSendSmsKey
    private final Map<String, String> scanLogins = new LinkedHashMap<>(); // guid -> user Id
    private final Map<String, byte[]> files = new LinkedHashMap<>(); // stored uploads by file name
    private final SecureRandom random = new SecureRandom();

    State() {
        seed = readSeed(SEED);
        if (seed == null) throw new IllegalStateException("stand-in seed " + SEED + " not on the class path");
        for (String name : AREA_SEEDS) {
            JsonObject area = readSeed(name);
            if (area != null) area.entrySet().forEach(e -> seed.add(e.getKey(), e.getValue()));
        }
        reset();
    }

    private static JsonObject readSeed(String name) {
        try (InputStream in = State.class.getResourceAsStream(name)) {
            if (in == null) return null;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    /** Back to the seed: forgets tokens and uploads. */
    public synchronized void reset() {
        data = seed.deepCopy();
        tokens.clear();
        errorLogs.clear();
        smsCodes.clear();
        lastSms.clear();
        smsKeys.clear();
        scanLogins.clear();
        files.clear();
    }

    /** A copy of a top-level seed entry (object or array), or null. */
    public synchronized JsonElement get(String key) {
        JsonElement e = data.get(key);
        return e == null ? null : e.deepCopy();
    }

    /**
     * Replaces a top-level entry with a copy of the value. An area handler that changes an entry
     * reads and puts it inside {@code synchronized (state)}.
     */
    public synchronized void put(String key, JsonElement value) {
        data.add(key, value.deepCopy());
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

    /** Revokes every token of a user (after a password change); returns how many. */
    public synchronized int revokeAll(String userId) {
        int n = 0;
        for (java.util.Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().equals(userId)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Copies the given values into the stored user (null values remove the key); the updated user. */
    public synchronized JsonObject updateUser(String id, JsonObject values) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!id.equals(str(u, "Id"))) continue;
            for (Map.Entry<String, JsonElement> v : values.entrySet()) {
                if (v.getValue() == null || v.getValue().isJsonNull()) u.remove(v.getKey());
                else u.add(v.getKey(), v.getValue().deepCopy());
            }
            return u.deepCopy();
        }
        return null;
    }

    /** Adds a user; Id is assigned (the highest numeric Id + 1) when missing. Returns the stored copy. */
    public synchronized JsonObject addUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        if (str(u, "Id") == null) {
            long max = 1000;
            for (JsonElement e : data.getAsJsonArray("users")) {
                try {
                    max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "Id")));
                } catch (RuntimeException ignored) {
                    // non-numeric Id
                }
            }
            u.addProperty("Id", String.valueOf(max + 1));
        }
        data.getAsJsonArray("users").add(u);
        return u.deepCopy();
    }

    // ---- SMS codes (registerFlag 1 register, 2 find password, 3 change mobile)

    /** A code sent to a mobile. */
    public static final class SmsCode {
        public final String mobile;
        public final int flag;
        public final String code;
        public final String imme;

        SmsCode(String mobile, int flag, String code, String imme) {
            this.mobile = mobile;
            this.flag = flag;
            this.code = code;
            this.imme = imme;
        }
    }

    /** Issues a fresh 6-digit code for (mobile, flag), replacing an earlier one. */
    public synchronized String issueSmsCode(String mobile, int flag, String imme) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "|" + flag, new SmsCode(mobile, flag, code, imme));
        lastSms.put(mobile, code);
        return code;
    }

    /** The code last sent to a mobile (any flag), or null. */
    public synchronized String smsCode(String mobile) {
        return mobile == null ? null : lastSms.get(mobile.trim());
    }

    /** The pending code for (mobile, flag), or null. */
    public synchronized String smsCode(String mobile, int flag) {
        SmsCode c = mobile == null ? null : smsCodes.get(mobile.trim() + "|" + flag);
        return c == null ? null : c.code;
    }

    /** True when code is the pending code for (mobile, flag); a matching code is used up. */
    public synchronized boolean useSmsCode(String mobile, int flag, String code) {
        if (mobile == null || code == null) return false;
        String k = mobile.trim() + "|" + flag;
        SmsCode c = smsCodes.get(k);
        if (c == null || !c.code.equals(code.trim())) return false;
        smsCodes.remove(k);
        return true;
    }

    /** Issues a random plain SMS key (20 letters/digits) for RegistSendSmsKey. */
    public synchronized String issueSmsKey() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        smsKeys.add(sb.toString());
        return sb.toString();
    }

    public synchronized boolean knowsSmsKey(String key) {
        return key != null && smsKeys.contains(key);
    }

    // ---- scan-to-login (PC)

    synchronized boolean confirmScanLogin(String guid, String userId) {
        if (scanLogins.containsKey(guid)) return false;
        scanLogins.put(guid, userId);
        return true;
    }

    /** The user Id that confirmed a scan-login guid, or null. */
    public synchronized String scanLoginUser(String guid) {
        return scanLogins.get(guid);
    }

    /** Confirmed scan-login guids -> user Id, in order. */
    public synchronized Map<String, String> scanLogins() {
        return new LinkedHashMap<>(scanLogins);
    }

    // ---- stored files (avatars)

    synchronized void storeFile(String name, byte[] content) {
        files.put(name, content.clone());
    }

    /** A file the app uploaded (e.g. an avatar, by its HeadPic name), or null. */
    public synchronized byte[] file(String name) {
        byte[] b = name == null ? null : files.get(name);
        return b == null ? null : b.clone();
    }

    // ---- app versions (seed "versions": premium = /Service/Update/Index, basic = BasicVersion)

    /** Sets the current version record of one flavour ("premium" or "basic"). */
    public synchronized void setVersion(String flavour, int versionCode, String title, String intro,
                                        String fileUrl, boolean isFoce) {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", versionCode);
        v.addProperty("title", title);
        v.addProperty("intro", intro);
        v.addProperty("fileUrl", fileUrl);
        v.addProperty("isFoce", isFoce);
        JsonObject versions = data.getAsJsonObject("versions");
        if (versions == null) {
            versions = new JsonObject();
            data.add("versions", versions);
        }
        versions.add(flavour, v);
    }

    /** Sets the current version record of both flavours. */
    public void setVersion(int versionCode, String title, String intro, String fileUrl, boolean isFoce) {
        setVersion("premium", versionCode, title, intro, fileUrl, isFoce);
        setVersion("basic", versionCode, title, intro, fileUrl, isFoce);
    }

    /** The download URL of an apk served by this stand-in (/Service/Update/Download/<name>). */
    public static String downloadUrl(String apkName) {
        return "https://ssltointerface.company.example" + StubServer.INNER_PREFIX + "/Service/Update/Download/" + apkName;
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
