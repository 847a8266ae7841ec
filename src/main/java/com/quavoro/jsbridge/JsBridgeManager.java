/*
 * Wires named native handlers into a bridge web view and can then load a page. The Builder gathers
 * the context, web view, URL and caller handlers, and the constructor merges those handlers over
 * JsBridgetHelper's defaults. initBidgeView must follow construction: it registers every merged
 * handler and then loads the URL. unRegisterHandlers releases the handlers at the end, and the
 * merged map is the state all these methods share.
 */
package com.quavoro.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeManager {
    JsBridgetHelper jsBridgetHelper;
    JsBridgeWebView bridgeWebView;
    Context context;
    String url;
    HashMap<String, BridgeHandler> bridgeHandlers = new HashMap<>();

    public JsBridgeManager(Builder builder) {
        context = builder.context;
        bridgeWebView=builder.bridgeWebView;
        url = builder.url;
        jsBridgetHelper = new JsBridgetHelper(context, bridgeWebView);
        // Replaces the field's empty initial map with the merged result: all defaults plus the
        // caller's entries, with the caller's winning on equal keys.
        bridgeHandlers = jsBridgetHelper.combinHandler(builder.bridgeHandlers);
    }

    /**
     * Handlers are registered before the URL is loaded, so they are in place when the page starts;
     * a null or empty URL registers without loading.
     */
    public void initBidgeView() {
        registerHandler();
        if (!TextUtils.isEmpty(url))
            bridgeWebView.loadUrl(url);
    }


    /**
     * Returns null for a key with no handler.
     */
    public BridgeHandler getBridgeHanler(String key) {
        return bridgeHandlers.get(key);
    }


    /**
     * Releases every registered handler (receivers, dialogs, NFC reader); call when the screen is
     * destroyed.
     */
    public void unRegisterHandlers() {
        // The merged map is null when the helper built no defaults because the context was null.
        if (bridgeHandlers != null)
            for (BridgeHandler handler : bridgeHandlers.values())
                handler.onUnRegister();
    }

    /**
     * 注册兼容方法
     */
    private void registerHandler() {
        // Both checks run here, not in build(), so a Builder missing its context or web view
        // builds without error and throws IllegalArgumentException only at initBidgeView.
        if (context == null) {
            throw new IllegalArgumentException(
                    "JsBridge注册时Context不能为空!");
        }
        if (bridgeWebView == null) {
            throw new IllegalArgumentException(
                    "JsBridge注册时WebView不能为空!");
        }
        if (bridgeHandlers != null) {

            for (Map.Entry<String, BridgeHandler> item : bridgeHandlers
                    .entrySet()) {
                String key = item.getKey();
                BridgeHandler bridgeHandler = item.getValue();
                bridgeWebView.registerHandler(key, bridgeHandler);
            }
        }
    }

    public static class Builder {
        JsBridgeWebView bridgeWebView;
        Context context;
        String url;

        /**
         * Replaces the whole map, dropping any handlers added earlier by AddBridgeHandler; the
         * given map is kept as is, not copied.
         */
        public Builder setBridgeHandlers(HashMap<String, BridgeHandler> bridgeHandlers) {
            this.bridgeHandlers = bridgeHandlers;
            return this;
        }

        HashMap<String, BridgeHandler> bridgeHandlers = new HashMap<>();

        public Builder setWebView(JsBridgeWebView bridgeWebView) {
            this.bridgeWebView = bridgeWebView;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }


        public JsBridgeManager build() {
            return new JsBridgeManager(this);
        }

        /**
         * A repeated key overwrites the earlier handler without calling its onUnRegister.
         */
        public Builder AddBridgeHandler(String key, BridgeHandler bridgeHandler) {
            bridgeHandlers.put(key, bridgeHandler);
            return this;

        }

        /**
         * Releases the handler before dropping it and ignores absent keys; only this Builder's
         * entries are touched, not the defaults merged at construction.
         */
        public Builder removeBridgeHandler(String key) {
            if (bridgeHandlers.containsKey(key)) {
                bridgeHandlers.get(key).onUnRegister();
                bridgeHandlers.remove(key);
            }
            return this;

        }

    }


}
