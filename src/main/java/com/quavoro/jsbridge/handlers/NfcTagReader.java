package com.quavoro.jsbridge.handlers;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

/**
 * Shared part of the NFC handlers: checks the device has NFC and it is on, then waits (reader
 * mode on the current screen) for one tag and hands it to {@link #onTag} on a background thread.
 */
abstract class NfcTagReader extends BridgeHandler {
    private static final int FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE;

    private Activity readerActivity;
    private final Handler main = new Handler(Looper.getMainLooper());

    NfcTagReader(android.content.Context context) {
        super(context);
    }

    /** Answers the page with an error and returns false when NFC cannot be used. */
    protected boolean waitForTag(final CallBackFunction function) {
        final Activity activity = getActivity();
        if (activity == null) {
            callBackError(function, "页面已关闭");
            return false;
        }
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            callBackError(function, "设备不支持NFC");
            return false;
        }
        if (!adapter.isEnabled()) {
            callBackError(function, "请先在系统设置中打开NFC");
            return false;
        }
        stopReading();
        readerActivity = activity;
        adapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
            @Override
            public void onTagDiscovered(Tag tag) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        stopReading();
                    }
                });
                onTag(tag, function);
            }
        }, FLAGS, null);
        Toast.makeText(activity, "请将NFC标签靠近手机背面", Toast.LENGTH_SHORT).show();
        return true;
    }

    /** Runs on the NFC thread; must answer the page. */
    protected abstract void onTag(Tag tag, CallBackFunction function);

    private void stopReading() {
        if (readerActivity != null) {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(readerActivity);
            if (adapter != null && !readerActivity.isDestroyed())
                try {
                    adapter.disableReaderMode(readerActivity);
                } catch (IllegalStateException ignored) {
                    // The screen is no longer in front.
                }
            readerActivity = null;
        }
    }

    @Override
    public void onUnRegister() {
        stopReading();
    }
}
