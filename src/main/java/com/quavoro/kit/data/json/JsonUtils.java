package com.quavoro.kit.data.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to objects and back (Gson; JSON keys are the field names).
 */
public class JsonUtils {

    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Whether the text is a JSON object or array. */
    public static boolean IsValidJson(String json) {
        try {
            com.google.gson.JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonObject() || e.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
