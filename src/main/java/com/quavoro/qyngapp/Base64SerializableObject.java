package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of the older endpoints' answers: {"command":"success", "datas":[...]}.
 */
public class Base64SerializableObject {

    /** The text of one top-level value of the answer; empty when the answer has none. */
    public static String getJSONValueString(String json, String key) {
        JsonElement value = answer(json).get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The objects of the answer's datas array, or of the datas text itself (none when it has none). */
    public static <T> List<T> base64StringToList(String json, Class<T> type) {
        List<T> list = new ArrayList<T>();
        JsonElement datas = json != null && json.trim().startsWith("[") ? JsonParser.parseString(json) : answer(json).get("datas");
        if (datas != null && datas.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement e : datas.getAsJsonArray()) {
                list.add(gson.fromJson(e, type));
            }
        }
        return list;
    }

    private static JsonObject answer(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
