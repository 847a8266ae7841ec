/*
 * Reads a JSON array under "apps" and answers the entries this device can serve, in input order.
 * An entry containing "://" counts when some activity resolves a view intent for it; any other
 * entry is looked up as a package name. A missing array answers an empty list, not an error.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * device.launcher.checkInstalledApps · data {apps:[package name or URL scheme such as "weixin://"]}
 * · answers {installed:[...]}: the entries that are installed (a scheme counts when some app opens
 * it).
 */
public class LaunCheckAppsHandler extends BridgeHandler {

    public LaunCheckAppsHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONArray apps = parseData(data).optJSONArray("apps");
        List<String> installed = new ArrayList<>();
        if (apps != null)
            for (int i = 0; i < apps.length(); i++) {
                String app = apps.optString(i);
                // Empty entries are skipped; an entry that is present and repeated is listed once
                // for each time it appears.
                if (!app.isEmpty() && isInstalled(context, app))
                    installed.add(app);
            }
        Map<String, Object> result = new HashMap<>();
        result.put("installed", installed);
        callBackSuccess(function, result);
    }

    static boolean isInstalled(Context context, String app) {
        PackageManager pm = context.getPackageManager();
        if (app.contains("://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app));
            return intent.resolveActivity(pm) != null;
        }
        try {
            pm.getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws for an unknown package instead of returning null, so the
            // exception is the not-installed answer.
            return false;
        }
    }
}
