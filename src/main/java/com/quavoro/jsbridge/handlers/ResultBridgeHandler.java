package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

/**
 * Handler that opens a screen for a result and answers the page when the container passes that
 * result on (BridgeBaseActivity broadcasts every activity result, see BridgeReceiver).
 */
public abstract class ResultBridgeHandler extends BridgeHandler {

    protected CallBackFunction backFunction;
    private int requestCode;
    private boolean registered;

    private final BridgeReceiver receiver = new BridgeReceiver() {
        @Override
        protected void getBridgeMsg(Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null || extras.getInt(BridgeReceiver.RequestCode, -1) != requestCode)
                return;
            onUnRegister();
            onResult(extras.getInt(BridgeReceiver.ResultCode, Activity.RESULT_CANCELED),
                    extras.getBundle(BridgeReceiver.Bundle));
        }
    };

    public ResultBridgeHandler(Context context) {
        super(context);
    }

    /**
     * Starts the screen; the answer comes through {@link #onResult}. Answers the page with an error
     * and returns false when the screen cannot be started.
     */
    protected boolean startForResult(Intent intent, int requestCode, CallBackFunction function) {
        Activity activity = getActivity();
        if (activity == null) {
            callBackError(function, "当前页面无法打开该功能");
            return false;
        }
        this.backFunction = function;
        this.requestCode = requestCode;
        registerReceiver();
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            onUnRegister();
            callBackError(function, "没有可用的应用");
            return false;
        }
    }

    /** resultCode of the screen; data = the extras of its result Intent, or null. */
    protected abstract void onResult(int resultCode, Bundle data);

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
