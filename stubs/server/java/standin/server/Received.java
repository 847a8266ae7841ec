// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request as the stand-in received it: handed to the handlers and kept in the request log
 * ({@link StubServer#received()}). Fields merge the query string and the body (form, multipart
 * text parts, or the top-level values of a JSON object body) in arrival order; a repeated name
 * keeps every value, and {@link #field} gives the last one (the app's presets add e.g. "version"
 * before the caller adds its own).
 */
public final class Received {

    /** A file part of a multipart body (or the whole body of a raw file upload, field "body"). */
    public static final class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] content;

        FilePart(String field, String fileName, String contentType, byte[] content) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
        }

        public int size() {
            return content.length;
        }

        public String text() {
            return new String(content, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return field + "=" + fileName + " (" + content.length + " bytes)";
        }
    }

    /** "GET", "POST", ... */
    public final String method;
    /** The routed path: the URI path without the /interfaceServer/rote_yxzy_* prefix. */
    public final String path;
    /** The request target as it arrived (absolute form through the http proxy). */
    public final String uri;
    /** Request headers, names case-insensitive, first value. */
    public final Map<String, String> headers;
    /** Every field value by name, in arrival order. */
    public final Map<String, List<String>> allFields;
    /** Last value of each field. */
    public final Map<String, String> fields;
    public final List<FilePart> files;
    /** The body when it was a JSON object, else null. */
    public final JsonObject json;

    private volatile int status;
    private volatile String reply;

    Received(String method, String path, String uri, Map<String, String> headers,
             Map<String, List<String>> allFields, List<FilePart> files, JsonObject json) {
        this.method = method;
        this.path = path;
        this.uri = uri;
        TreeMap<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        h.putAll(headers);
        this.headers = Collections.unmodifiableMap(h);
        Map<String, List<String>> all = new LinkedHashMap<>();
        Map<String, String> last = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : allFields.entrySet()) {
            all.put(e.getKey(), Collections.unmodifiableList(new ArrayList<>(e.getValue())));
            if (!e.getValue().isEmpty()) last.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
        }
        this.allFields = Collections.unmodifiableMap(all);
        this.fields = Collections.unmodifiableMap(last);
        this.files = Collections.unmodifiableList(new ArrayList<>(files));
        this.json = json;
    }

    /** Last value of a field, or null. */
    public String field(String name) {
        return fields.get(name);
    }

    /** Last value of a field, or "" when absent. */
    public String fieldOr(String name, String def) {
        String v = fields.get(name);
        return v == null ? def : v;
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** The form field strJson (legacy endpoints) parsed as a JSON object, or null. */
    public JsonObject strJson() {
        String s = field("strJson");
        if (s == null || s.trim().isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** File names of the file parts, in order. */
    public List<String> fileNames() {
        List<String> names = new ArrayList<>();
        for (FilePart f : files) names.add(f.fileName);
        return names;
    }

    /** Names of the fields that carried files (content0, content1, ...). */
    public List<String> fileFields() {
        List<String> names = new ArrayList<>();
        for (FilePart f : files) names.add(f.field);
        return names;
    }

    /**
     * The caller's token: the Authorization header (a "Bearer " prefix is dropped), else the
     * "token" field, else a "token" header; null when none is given.
     */
    public String token() {
        String t = header("Authorization");
        if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7);
        if (t == null || t.trim().isEmpty()) t = field("token");
        if (t == null || t.trim().isEmpty()) t = header("token");
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    /** HTTP status of the reply (0 while unanswered). */
    public int status() {
        return status;
    }

    /** Reply body as text (for a binary reply, a short description). */
    public String reply() {
        return reply;
    }

    void answered(int status, String reply) {
        this.status = status;
        this.reply = reply;
    }

    @Override
    public String toString() {
        return method + " " + path + " fields=" + fields.keySet() + " files=" + files + " -> " + status;
    }
}
