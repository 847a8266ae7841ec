package com.quavoro.jsbridge.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Passes the container's activity results on to the bridge handlers as local broadcasts
 * (format in {@link BridgeReceiver}).
 */
public class BridgeBroadcastManager {
    private static BridgeBroadcastManager instance;

    private BridgeBroadcastManager() {
    }

    public static synchronized BridgeBroadcastManager getInstance() {
        if (instance == null)
            instance = new BridgeBroadcastManager();
        return instance;
    }

    /** extras may be null (a result without data). Delivery is asynchronous, on the main thread. */
    public void broadcast(Context context, int resultCode, int requestCode, Bundle extras) {
        Intent intent = new Intent(BridgeReceiver.Bridge_Action);
        intent.putExtra(BridgeReceiver.RequestCode, requestCode);
        intent.putExtra(BridgeReceiver.ResultCode, resultCode);
        if (extras != null)
            intent.putExtra(BridgeReceiver.Bundle, extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
