package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * biz.util.open · data {name, params:{...}} · opens a native screen. Which name opens which
 * screen is the app's: a subclass maps them in {@link #parseToAct} (this class opens none). This
 * class keeps the page's callback and answers it when a screen opened for result with request
 * code {@link #REQUEST_OPEN} returns: {resultCode, reload} (reload = the screen changed the data
 * the page shows, BridgeReceiver.RELOAD).
 */
public class UtilOpenHandler extends BridgeHandler {
    /** Request code the app's screens are opened with for a result. */
    public static final int REQUEST_OPEN = 0;

    protected CallBackFunction backFunction;
    private boolean registered;

    private final BridgeReceiver receiver = new BridgeReceiver() {
        @Override
        protected void getBridgeMsg(Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null || extras.getInt(BridgeReceiver.RequestCode, -1) != REQUEST_OPEN)
                return;
            backData(extras);
        }
    };

    public UtilOpenHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        backFunction = function;
        registerReceiver();
    }

    /**
     * Opens the screen called name with the page's params. Nothing here; the app overrides it.
     */
    protected void parseToAct(String name, JSONObject params) {
    }

    /** o = the broadcast extras of the returning screen. */
    @Override
    protected void backData(Object o) {
        Bundle extras = (Bundle) o;
        int resultCode = extras.getInt(BridgeReceiver.ResultCode, Activity.RESULT_CANCELED);
        Bundle data = extras.getBundle(BridgeReceiver.Bundle);
        Map<String, Object> result = new HashMap<>();
        result.put("resultCode", resultCode);
        result.put("reload", data != null && data.getBoolean(BridgeReceiver.RELOAD, false));
        callBackSuccess(backFunction, result);
    }

    @Override
    protected void registerReceiver() {
        if (!registered && context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter(BridgeReceiver.Bridge_Action));
            registered = true;
        }
    }

    @Override
    public void onUnRegister() {
        if (registered && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            registered = false;
        }
    }
}
