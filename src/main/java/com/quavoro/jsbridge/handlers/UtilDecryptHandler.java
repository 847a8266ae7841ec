package com.quavoro.jsbridge.handlers;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;

/**
 * biz.util.decrypt · the client has no agreed decryption key or algorithm for pages, so the page
 * is answered with an error.
 */
public class UtilDecryptHandler extends BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        callBackError(function, "当前客户端不支持解密");
    }
}
