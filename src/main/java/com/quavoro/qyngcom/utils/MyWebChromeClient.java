/*
 * Replaces the WebView's own alert and confirm boxes with AlertDialogs that back-press cannot
 * close. The page's JsResult is settled by a button tap: confirm for 确定, cancel for 取消.
 */
package com.quavoro.qyngcom.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's alert() and confirm() as native dialogs (确定 / 取消) that only their buttons
 * close, and hands the answer back to the page.
 */
public class MyWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setCancelable(false)
                .show();
        // Also keeps outside taps from closing the dialog, so the JsResult is answered only
        // through a button.
        dialog.setCanceledOnTouchOutside(false);
        // Returning true tells the WebView this dialog handles the alert, so it shows none of its
        // own and waits for result.confirm().
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel makes the page's confirm() return false; the 确定 button's confirm
                        // makes it return true.
                        result.cancel();
                    }
                })
                .setCancelable(false)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        return true;
    }
}
