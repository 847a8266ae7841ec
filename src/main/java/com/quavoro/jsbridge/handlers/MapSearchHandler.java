package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * biz.map.search · data {latitude, longitude, scope (search radius, metres)} · like biz.map.locate:
 * the place picker around the point (keyword search in its bar) answers the picked place.
 */
public class MapSearchHandler extends MapLocateHandler {
    static final int REQUEST_SEARCH = 0x5102;

    public MapSearchHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONObject object = parseData(data);
        if (object.has("latitude") && object.has("longitude"))
            openPicker(object.optDouble("latitude"), object.optDouble("longitude"), object.optInt("scope", 0), function);
        else
            super.handler(data, function);
    }

    @Override
    protected int requestCode() {
        return REQUEST_SEARCH;
    }
}
