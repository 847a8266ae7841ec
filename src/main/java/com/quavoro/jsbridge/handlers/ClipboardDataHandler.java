/*
 * Copies a text sent by the page onto the system clipboard as plain text and answers with an empty
 * map.
 */
package com.quavoro.jsbridge.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * biz.clipboardData.setData · data {text} · puts the text on the clipboard; answers {}.
 */
public class ClipboardDataHandler extends BridgeHandler {

    public ClipboardDataHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // optString turns a missing "text" into "", so the clipboard is then set to empty text
        // rather than left as it was.
        String text = parseData(data).optString("text");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            callBackError(function, "剪贴板不可用");
            return;
        }
        // "text" is the clip's description label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        callBackSuccess(function, new HashMap<String, Object>());
    }
}
