package com.quavoro.jsbridge.jsbridge;

/**
 * Answer channel of one bridge call. On the native side it sends the text to the page callback
 * of the call; for a call the native side made, it receives the page's answer.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
