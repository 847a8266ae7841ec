package com.quavoro.jsbridge.jsbridge;

/**
 * Answers calls whose method name has no registered handler (and plain send() calls), so the
 * page's callback is not left waiting.
 */
public class DefaultHandler extends BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        callBackError(function, "当前客户端不支持该方法");
    }
}
