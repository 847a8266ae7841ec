/*
 * Opens a map screen at a point from the JSON data and answers success right after starting it,
 * without waiting for the screen. Latitude and longitude are required keys; they go to the screen
 * as floats under "lat" and "lot", and the title goes under "titel".
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.content.Intent;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.qyngcom.jsbridge.MapViewActivity;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * biz.map.view · data {latitude, longitude, title} · shows the point on a map screen; answers {}.
 */
public class MapViewHandler extends BridgeHandler {

    public MapViewHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONObject object = parseData(data);
        if (!object.has("latitude") || !object.has("longitude")) {
            callBackError(function, "缺少经纬度");
            return;
        }
        Intent intent = new Intent(context, MapViewActivity.class);
        intent.putExtra("lat", (float) object.optDouble("latitude"));
        intent.putExtra("lot", (float) object.optDouble("longitude"));
        intent.putExtra("titel", object.optString("title"));
        // When no activity is at hand the screen gets a new-task flag, which Android requires for
        // starts from a non-activity context.
        if (getActivity() == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
