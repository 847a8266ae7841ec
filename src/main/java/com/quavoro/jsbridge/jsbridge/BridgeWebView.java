package com.quavoro.jsbridge.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView side of the bridge (wire format in {@link BridgeUtil}). The page calls a method by name
 * with data and a callback id; the handler registered under that name runs, and its answer is sent
 * back to that callback id. The native side can also call page handlers with
 * {@link #callHandler}. Calls whose name has no handler go to the default handler.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages to the page held until the bridge script is in the page; null afterwards. */
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;
    /** Scheme and authority of the first address loaded, the page the app opened: only pages there get the bridge. */
    private String origin;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    @Override
    public void loadUrl(String url) {
        if (origin == null)
            origin = origin(url);
        super.loadUrl(url);
    }

    /** Whether the page at url is of the origin the app opened, and so may use the bridge. */
    boolean isOwnPage(String url) {
        return origin != null && origin.equals(origin(url));
    }

    private static String origin(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Registers (or replaces) the handler the page reaches under this method name. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null)
            messageHandlers.put(handlerName, handler);
    }

    public BridgeHandler getHandler(String handlerName) {
        return messageHandlers.get(handlerName);
    }

    /** Calls the page handler registered with WebViewJavascriptBridge.registerHandler. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler (the one given to WebViewJavascriptBridge.init). */
    public void send(String data, CallBackFunction callBack) {
        doSend(null, data, callBack);
    }

    public void send(String data) {
        send(data, null);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data))
            m.data = data;
        if (callBack != null) {
            String callbackId = String.format(BridgeUtil.CALLBACK_ID_FORMAT,
                    ++uniqueId + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackId, callBack);
            m.callbackId = callbackId;
        }
        if (!TextUtils.isEmpty(handlerName))
            m.handlerName = handlerName;
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null)
            startupMessage.add(m);
        else
            dispatchMessage(m);
    }

    /**
     * Sends one message to the page. Safe from any thread: the script runs on the main thread.
     */
    void dispatchMessage(Message m) {
        // JSONObject.quote makes the message JSON a valid JavaScript string literal.
        final String script = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, JSONObject.quote(m.toJson()));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** Called once the bridge script is in the page: sends what was queued before. */
    void dispatchStartupMessages() {
        List<Message> list = startupMessage;
        startupMessage = null;
        if (list != null)
            for (Message m : list)
                dispatchMessage(m);
    }

    /** The page has queued messages: asks it for its queue. */
    void flushMessageQueue() {
        if (Looper.myLooper() == Looper.getMainLooper())
            evaluateJavascript(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, null);
    }

    /** Handles "yy://return/&lt;function&gt;/&lt;data&gt;"; only _fetchQueue is sent by the page. */
    void handlerReturnData(String url) {
        String function = BridgeUtil.getFunctionFromReturnUrl(url);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (BridgeUtil.FETCH_QUEUE_FUNCTION.equals(function) && !TextUtils.isEmpty(data))
            handleQueue(data);
    }

    private void handleQueue(String queueJson) {
        List<Message> list = Message.toArrayList(queueJson);
        for (Message m : list) {
            String responseId = m.responseId;
            if (!TextUtils.isEmpty(responseId)) {
                // The page answers a call the native side made.
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null)
                    function.onCallBack(m.responseData);
                continue;
            }
            CallBackFunction responseFunction;
            final String callbackId = m.callbackId;
            if (!TextUtils.isEmpty(callbackId)) {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Message response = new Message();
                        response.responseId = callbackId;
                        response.responseData = data;
                        queueMessage(response);
                    }
                };
            } else {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        // The page asked for no answer.
                    }
                };
            }
            BridgeHandler handler = null;
            if (!TextUtils.isEmpty(m.handlerName))
                handler = messageHandlers.get(m.handlerName);
            if (handler == null)
                handler = defaultHandler;
            if (handler != null) {
                try {
                    handler.handler(m.data, responseFunction);
                } catch (Exception e) {
                    e.printStackTrace();
                    BridgeHandler.callBackError(responseFunction, "调用失败：" + e.getMessage());
                }
            }
        }
    }

    /** A new page gets the bridge script again, so nothing is held back until then. */
    void onPageStarted() {
        if (startupMessage == null)
            startupMessage = new ArrayList<>();
    }
}
