/*
 * Handles a preview call by reading "url" from the JSON data and handing it to the system as a
 * view intent. It answers success as soon as some app accepts the intent, and an error when the
 * address is empty or no app can open it.
 */
package com.quavoro.jsbridge.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * biz.cspace.preview · data {url, fileName} · opens the file's address in the app the system has
 * for it (browser or viewer); answers {}.
 */
public class CspacePreviewFileHandler extends BridgeHandler {

    public CspacePreviewFileHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        String url = parseData(data).optString("url");
        // optString gives an empty string for a missing key, so an absent url also ends here.
        if (url.isEmpty()) {
            callBackError(function, "文件地址为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context is not known to be an activity, and Android requires a new-task flag when an
        // activity is started from any other kind of context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            callBackSuccess(function, new HashMap<String, Object>());
        } catch (ActivityNotFoundException e) {
            callBackError(function, "没有可以打开该文件的应用");
        }
    }
}
