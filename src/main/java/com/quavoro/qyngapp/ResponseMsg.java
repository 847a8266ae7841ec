package com.quavoro.qyngapp;

import com.google.gson.JsonElement;

/**
 * The answer of the older list requests: a code ("200" when it went well), the data and the
 * server's message (result).
 */
public class ResponseMsg {
    private String code;
    private JsonElement data;
    private String result;

    public String getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
