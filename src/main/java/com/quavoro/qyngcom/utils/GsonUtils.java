/*
 * Converts objects to JSON and back with one shared Gson. The parse helpers return null instead of
 * throwing when the text is malformed or does not fit the target type.
 */
package com.quavoro.qyngcom.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects with Gson; text that does not parse gives null.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJSON(Object object) {
        return gson.toJson(object);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Same as parseJson with a Type; pass a list Type so Gson builds the list's element objects.
     */
    public static <T> T parseJsonList(String json, Type type) {
        return parseJson(json, type);
    }
}
