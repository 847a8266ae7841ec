package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to the older screens' objects (Gson; JSON keys are the field names).
 */
public class JsonHelper {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** The objects of a JSON array (none for no array). */
    public static <T> List<T> fromJson(JsonElement array, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (array != null && array.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(gson.fromJson(e, type));
            }
        }
        return list;
    }

    /** The objects of a JSON array as the list type given (none for no array). */
    public static <T> List<T> changeGsonToList(JsonElement array, com.google.gson.reflect.TypeToken<List<T>> type) {
        if (array == null || !array.isJsonArray()) {
            return new ArrayList<T>();
        }
        return new Gson().fromJson(array, type.getType());
    }
}
