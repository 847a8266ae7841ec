package com.quavoro.jsbridge.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavoro.jsbridge.model.JSCallBackEntity;

import org.json.JSONObject;

/**
 * One named bridge method. {@link #handler} runs on the main thread with the page's data (JSON
 * text, or null when the page sent none) and answers through the given CallBackFunction.
 * The answer is a {@link JSCallBackEntity} in JSON: {"result":..., "errorCode":"0"} on success,
 * errorCode "-1" with errorMessage on failure.
 */
public abstract class BridgeHandler {

    protected Context context;

    public BridgeHandler() {
    }

    public BridgeHandler(Context context) {
        this.context = context;
    }

    public abstract void handler(String data, CallBackFunction function);

    /**
     * Hands a later result (an upload, a picked item ...) back to the page. Empty by default.
     */
    protected void backData(Object o) {
    }

    /**
     * Registers whatever receiver the handler waits on. Empty by default.
     */
    protected void registerReceiver() {
    }

    /**
     * Releases what the handler holds (receivers, dialogs); called when the handler is replaced
     * or its screen closes. Empty by default.
     */
    public void onUnRegister() {
    }

    /** The context as a live Activity, or null (not an Activity, or finishing). */
    protected Activity getActivity() {
        if (context instanceof Activity && !((Activity) context).isFinishing())
            return (Activity) context;
        return null;
    }

    /**
     * The page's data as a JSON object; an empty object when it is missing or not an object.
     */
    protected static JSONObject parseData(String data) {
        if (TextUtils.isEmpty(data))
            return new JSONObject();
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Answers the page with errorCode "0" and the given result (serialized by Gson). */
    protected static void callBackSuccess(CallBackFunction function, Object result) {
        if (function == null)
            return;
        JSCallBackEntity entity = new JSCallBackEntity();
        entity.result = result;
        entity.errorCode = JSCallBackEntity.SUCCESS;
        function.onCallBack(new Gson().toJson(entity));
    }

    /** Answers the page with errorCode "-1" and the message. */
    protected static void callBackError(CallBackFunction function, String message) {
        if (function == null)
            return;
        JSCallBackEntity entity = new JSCallBackEntity();
        entity.errorCode = JSCallBackEntity.FAIL;
        entity.errorMessage = message;
        function.onCallBack(new Gson().toJson(entity));
    }
}
