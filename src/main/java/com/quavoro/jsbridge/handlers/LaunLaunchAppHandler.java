/*
 * Starts another app from a page. An entry with "://" becomes a view intent for that address; any
 * other entry uses the package's launcher intent. The page always gets a success answer whose
 * "result" tells whether a start happened, so an empty name, an unknown package or an unhandled
 * address answer false.
 */
package com.quavoro.jsbridge.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * device.launcher.launchApp · data {app: package name or URL scheme} · starts the app; answers
 * {result: true|false}.
 */
public class LaunLaunchAppHandler extends BridgeHandler {

    public LaunLaunchAppHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        String app = parseData(data).optString("app");
        boolean launched = false;
        if (!app.isEmpty()) {
            Intent intent = app.contains("://")
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(app))
                    : context.getPackageManager().getLaunchIntentForPackage(app);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    launched = true;
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("result", launched);
        callBackSuccess(function, result);
    }
}
