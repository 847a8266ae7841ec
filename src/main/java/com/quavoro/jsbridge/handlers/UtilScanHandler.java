/*
 * Opens the scanner through startForResult, passing the page's callback. onResult then answers
 * that callback via backFunction. The page's data is never read, so every type opens the same
 * scanner.
 */
package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.qyngcom.uniapp.UniAppQrActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * biz.util.scan · data {type: "qrCode"|"barCode"|"all"} · opens the code scanner; answers {text}
 * with the scanned code, an error "用户取消" when closed without one.
 */
public class UtilScanHandler extends ResultBridgeHandler {
    /**
     * Request code for the scanner screen. It differs from UtilOpenHandler.REQUEST_OPEN, which is
     * 0.
     */
    static final int REQUEST_SCAN = 0x5103;

    public UtilScanHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        startForResult(new Intent(context, UniAppQrActivity.class), REQUEST_SCAN, function);
    }

    @Override
    protected void onResult(int resultCode, Bundle data) {
        String text = data == null ? null : data.getString(UniAppQrActivity.RESULT_KEY_MODEL);
        // Success needs both RESULT_OK and a text. A cancel, any other code, or a missing Intent
        // or key all answer with the user-cancel error.
        if (resultCode == Activity.RESULT_OK && text != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("text", text);
            callBackSuccess(backFunction, result);
        } else {
            callBackError(backFunction, "用户取消");
        }
    }
}
