package com.quavoro.jsbridge.handlers;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.kit.utils.AES;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * biz.util.encrypt · data {key, data} · encrypts data with the page's key through the app's AES
 * (kit.utils.AES: AES/ECB/PKCS5Padding, ciphertext in Base64) and answers {text}.
 */
public class UtilEncryptHandler extends BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONObject object = parseData(data);
        if (!object.has("key") || !object.has("data")) {
            callBackError(function, "缺少key或data");
            return;
        }
        String text = AES.encrypt(object.optString("key"), object.optString("data"));
        if (text == null) {
            callBackError(function, "加密失败");
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("text", text);
        callBackSuccess(function, result);
    }
}
