package com.quavoro.jsbridge.jsbridge;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Constants of the bridge wire format (the page side is assets/WebViewJavascriptBridge.js).
 * <ul>
 * <li>page → native: the page queues messages and navigates a hidden iframe to
 * {@code yy://__QUEUE_MESSAGE__/}; the native side then runs {@code WebViewJavascriptBridge._fetchQueue()},
 * and the page answers with {@code yy://return/_fetchQueue/<encodeURIComponent(JSON array)>}.</li>
 * <li>native → page: {@code WebViewJavascriptBridge._handleMessageFromNative('<message JSON>')}.</li>
 * </ul>
 */
public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String FETCH_QUEUE_FUNCTION = "_fetchQueue";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "WebViewJavascriptBridge._fetchQueue();";
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative(%s);";
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    public static final String BRIDGE_JS_ASSET = "WebViewJavascriptBridge.js";

    private BridgeUtil() {
    }

    /** "yy://return/_fetchQueue/[...]" → "[...]" (decoded). */
    static String getDataFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        if (slash < 0)
            return null;
        return Uri.decode(rest.substring(slash + 1));
    }

    /** "yy://return/_fetchQueue/[...]" → "_fetchQueue". */
    static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** Reads an asset as UTF-8 text; null when it cannot be read. */
    static String assetFile2Str(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException ignored) {
                }
        }
    }
}
