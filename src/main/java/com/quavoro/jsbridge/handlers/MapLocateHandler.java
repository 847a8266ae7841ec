package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.model.POIModel;
import com.quavoro.qyngcom.jsbridge.POIActivity;

import org.json.JSONObject;

/**
 * biz.map.locate · data {latitude, longitude} (optional; the device's position when missing) ·
 * opens the place picker around that point and answers the picked place (POIModel fields:
 * province, city, adName, adCode, distance, postCode, snippet, title, latitude, longitude);
 * an error "用户取消" when the picker is closed without a choice.
 */
public class MapLocateHandler extends ResultBridgeHandler {
    static final int REQUEST_LOCATE = 0x5101;

    public MapLocateHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        JSONObject object = parseData(data);
        if (object.has("latitude") && object.has("longitude")) {
            openPicker(object.optDouble("latitude"), object.optDouble("longitude"), 0, function);
            return;
        }
        LocationFix.request(context, new LocationFix.Listener() {
            @Override
            public void onLocation(BDLocation location) {
                openPicker(location.getLatitude(), location.getLongitude(), 0, function);
            }

            @Override
            public void onError(String message) {
                callBackError(function, message);
            }
        });
    }

    /** radius in metres; 0 keeps the picker's default. */
    protected void openPicker(double latitude, double longitude, int radius, CallBackFunction function) {
        Intent intent = new Intent(context, POIActivity.class);
        intent.putExtra("lat", (float) latitude);
        intent.putExtra("lot", (float) longitude);
        if (radius > 0)
            intent.putExtra(POIActivity.EXTRA_RADIUS, radius);
        startForResult(intent, requestCode(), function);
    }

    protected int requestCode() {
        return REQUEST_LOCATE;
    }

    @Override
    protected void onResult(int resultCode, Bundle data) {
        POIModel model = data == null ? null : (POIModel) data.getSerializable(BridgeReceiver.DATA);
        if (resultCode == Activity.RESULT_OK && model != null)
            callBackSuccess(backFunction, model);
        else
            callBackError(backFunction, "用户取消");
    }
}
