/*
 * Gives the page an id that stays the same for one installation: the first call makes a random
 * UUID and stores it in the private "jsbridge" preferences, and every later call returns the
 * stored value.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * device.base.getUUID · answers {uuid}: an id made once per installation and kept in the app's
 * preferences.
 */
public class BaseGetUUIDHandler extends BridgeHandler {
    private static final String PREFS = "jsbridge";
    private static final String KEY_UUID = "device_uuid";

    public BaseGetUUIDHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        // A missing key means this is the first call. apply() puts the value in the in-memory
        // preferences at once and writes it to disk later, so the next call already reads it.
        // Clearing the app's data removes the key, and a new id is then made.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        Map<String, Object> result = new HashMap<>();
        result.put("uuid", uuid);
        callBackSuccess(function, result);
    }
}
