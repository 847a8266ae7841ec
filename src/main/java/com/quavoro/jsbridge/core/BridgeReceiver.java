package com.quavoro.jsbridge.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local-broadcast receiver through which bridge handlers get the activity results of their
 * container (see {@link BridgeBroadcastManager}). A broadcast of action {@link #Bridge_Action}
 * carries the int extras {@link #RequestCode} and {@link #ResultCode} and, when the result had
 * data, that data's extras as a Bundle under {@link #Bundle} (its Uri under the key "Uri").
 */
public abstract class BridgeReceiver extends BroadcastReceiver {
    public static final String Bridge_Action = "com.quavoro.jsbridge.action.ACTIVITY_RESULT";
    public static final String RequestCode = "bridge_request_code";
    public static final String ResultCode = "bridge_result_code";
    public static final String Bundle = "bridge_bundle";
    /** Extra of a result Intent holding the picked item (e.g. a POIModel). */
    public static final String DATA = "bridge_data";
    /** Boolean extra of a result Intent: the page should be loaded again. */
    public static final String RELOAD = "bridge_reload";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Bridge_Action.equals(intent.getAction()))
            getBridgeMsg(intent);
    }

    protected abstract void getBridgeMsg(Intent intent);
}
