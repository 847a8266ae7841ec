package com.quavoro.jsbridge.handlers;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

/**
 * biz.util.encrypt · the client has no agreed encryption key or algorithm for pages, so the page
 * is answered with an error.
 */
public class UtilEncryptHandler extends BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        callBackError(function, "当前客户端不支持加密");
    }
}
