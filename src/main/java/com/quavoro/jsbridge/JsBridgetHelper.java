/*
 * Builds the table that maps dotted method names to bridge handlers. getDefaultHandler creates one
 * new handler per name for the stored context, and combinHandler lays a caller's map over that
 * set, releasing each default that a caller key displaces. JsBridgeManager builds the helper with
 * both context and web view and takes the merged map as its handler table. With no context, no
 * defaults are made.
 */
package com.quavoro.jsbridge;

import android.content.Context;

import com.quavoro.jsbridge.handlers.BaseGetInterfaceHandler;
import com.quavoro.jsbridge.handlers.BaseGetUUIDHandler;
import com.quavoro.jsbridge.handlers.BaseNfcReadHandler;
import com.quavoro.jsbridge.handlers.BaseNfcWriteHandler;
import com.quavoro.jsbridge.handlers.ClipboardDataHandler;
import com.quavoro.jsbridge.handlers.ConnGetNetworkTypeHandler;
import com.quavoro.jsbridge.handlers.ContactChooseHandler;
import com.quavoro.jsbridge.handlers.ContactMultiplechooseHandler;
import com.quavoro.jsbridge.handlers.CspacePreviewFileHandler;
import com.quavoro.jsbridge.handlers.CspaceSaveFileHandler;
import com.quavoro.jsbridge.handlers.GeoLoactionHandler;
import com.quavoro.jsbridge.handlers.LaunCheckAppsHandler;
import com.quavoro.jsbridge.handlers.LaunLaunchAppHandler;
import com.quavoro.jsbridge.handlers.MapLocateHandler;
import com.quavoro.jsbridge.handlers.MapSearchHandler;
import com.quavoro.jsbridge.handlers.MapViewHandler;
import com.quavoro.jsbridge.handlers.NavCloseHandler;
import com.quavoro.jsbridge.handlers.NavSetIconHandler;
import com.quavoro.jsbridge.handlers.NavSetLeftHandler;
import com.quavoro.jsbridge.handlers.NavSetMenuHandler;
import com.quavoro.jsbridge.handlers.NavSetRightHandler;
import com.quavoro.jsbridge.handlers.NavSetTitleHandler;
import com.quavoro.jsbridge.handlers.NotifActionsheetHandler;
import com.quavoro.jsbridge.handlers.NotifAlterHandler;
import com.quavoro.jsbridge.handlers.NotifConfirmHandler;
import com.quavoro.jsbridge.handlers.NotifHidepreloaderHander;
import com.quavoro.jsbridge.handlers.NotifModalHandler;
import com.quavoro.jsbridge.handlers.NotifShowpreloaderHander;
import com.quavoro.jsbridge.handlers.NotifToastHandler;
import com.quavoro.jsbridge.handlers.NotifVibrateHandler;
import com.quavoro.jsbridge.handlers.NotifiMultiActionSheetHandler;
import com.quavoro.jsbridge.handlers.UIInputHandler;
import com.quavoro.jsbridge.handlers.UIRefreshDisableHandler;
import com.quavoro.jsbridge.handlers.UIRefreshEnableHandler;
import com.quavoro.jsbridge.handlers.UIRefreshStopHandler;
import com.quavoro.jsbridge.handlers.UISetColorsHandler;
import com.quavoro.jsbridge.handlers.UtilChosenHandler;
import com.quavoro.jsbridge.handlers.UtilDatePickerHandler;
import com.quavoro.jsbridge.handlers.UtilDecryptHandler;
import com.quavoro.jsbridge.handlers.UtilEncryptHandler;
import com.quavoro.jsbridge.handlers.UtilOpenHandler;
import com.quavoro.jsbridge.handlers.UtilPreviewImageHandler;
import com.quavoro.jsbridge.handlers.UtilScanHandler;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.widget.JsBridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class JsBridgetHelper {
    /**
     * Handed only to the ui.* handlers; stays null when the one-argument constructor is used.
     */
    JsBridgeWebView webView;
    Context context;

    public JsBridgetHelper(Context context) {
        this.context = context;
    }

    public JsBridgetHelper(Context context, JsBridgeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Builds a fresh default map on every call and overlays the caller's entries. For a key
     * present in both, the default's onUnRegister runs before it is replaced; for example, a map
     * holding only biz.util.scan yields all defaults with the scan entry swapped and the default
     * scan handler released. A null argument returns the defaults alone.
     */
    public HashMap<String, BridgeHandler> combinHandler(HashMap<String, BridgeHandler> bridgeHandlers) {
        HashMap<String, BridgeHandler> defaulthandlers = getDefaultHandler();
        if (bridgeHandlers != null) {
            for (Map.Entry<String, BridgeHandler> item : bridgeHandlers
                    .entrySet()) {
                String key = item.getKey();
                BridgeHandler bridgeHandler = item.getValue();
                // The default was already constructed, so it is released through onUnRegister
                // rather than just dropped; a caller key with no default is simply added.
                if (defaulthandlers.containsKey(key)) {
                    defaulthandlers.get(key).onUnRegister();
                }
                defaulthandlers.put(key, bridgeHandler);
            }
        }
        return defaulthandlers;

    }

    /**
     * Constructs every built-in handler anew on each call, so no two calls share handler
     * instances. Keys are dotted names grouped by area: device.*, biz.* and ui.*.
     */
    private HashMap<String, BridgeHandler> getDefaultHandler() {
        HashMap<String, BridgeHandler> bridgeHandlers = new HashMap<>();
        // Returns null, not an empty map, when no context is set, before any handler is
        // constructed.
        if (context == null)
            return null;
        // Each key is the name under which JsBridgeManager registers the handler on the web view,
        // so renaming a key changes the name a page has to call.
        bridgeHandlers.put("device.notification.alert", new NotifAlterHandler(context));
        bridgeHandlers.put("device.notification.confirm", new NotifConfirmHandler(context));
        bridgeHandlers.put("device.notification.vibrate", new NotifVibrateHandler(context));
        bridgeHandlers.put("device.notification.multiActionSheet", new NotifiMultiActionSheetHandler(context));
        bridgeHandlers.put("device.notification.actionSheet", new NotifActionsheetHandler(context));
        bridgeHandlers.put("device.notification.hidePreloader", new NotifHidepreloaderHander(context));
        bridgeHandlers.put("device.notification.modal", new NotifModalHandler(context));
        bridgeHandlers.put("device.notification.showPreloader", new NotifShowpreloaderHander(context));
        bridgeHandlers.put("device.notification.toast", new NotifToastHandler(context));


        bridgeHandlers.put("device.base.getUUID", new BaseGetUUIDHandler(context));
        bridgeHandlers.put("device.base.getInterface", new BaseGetInterfaceHandler(context));

        // The NFC handlers are added like the rest; nothing here checks whether the device has
        // NFC.
        bridgeHandlers.put("device.base.nfcRead", new BaseNfcReadHandler(context));
        bridgeHandlers.put("device.base.nfcWrite", new BaseNfcWriteHandler(context));

        bridgeHandlers.put("device.launcher.checkInstalledApps", new LaunCheckAppsHandler(context));
        bridgeHandlers.put("device.launcher.launchApp", new LaunLaunchAppHandler(context));

        bridgeHandlers.put("device.connection.getNetworkType", new ConnGetNetworkTypeHandler(context));

        bridgeHandlers.put("biz.cspace.preview", new CspacePreviewFileHandler(context));
        bridgeHandlers.put("biz.cspace.saveFile", new CspaceSaveFileHandler(context));

        bridgeHandlers.put("device.geolocation.get", new GeoLoactionHandler(context));

        bridgeHandlers.put("biz.map.locate", new MapLocateHandler(context));
        bridgeHandlers.put("biz.map.search", new MapSearchHandler(context));
        bridgeHandlers.put("biz.map.view", new MapViewHandler(context));


        bridgeHandlers.put("biz.util.open", new UtilOpenHandler(context));
        bridgeHandlers.put("biz.util.previewImage", new UtilPreviewImageHandler(context));
        // Lookups by key are exact, so biz.util.datepicker, all lower case unlike the camel-case
        // keys around it, must be used with that spelling.
        bridgeHandlers.put("biz.util.datepicker", new UtilDatePickerHandler(context));
        bridgeHandlers.put("biz.util.chosen", new UtilChosenHandler(context));
        bridgeHandlers.put("biz.clipboardData.setData", new ClipboardDataHandler(context));
        bridgeHandlers.put("biz.util.scan", new UtilScanHandler(context));
        // The encrypt and decrypt handlers are the only ones built without the context.
        bridgeHandlers.put("biz.util.encrypt", new UtilEncryptHandler());
        bridgeHandlers.put("biz.util.decrypt", new UtilDecryptHandler());

        bridgeHandlers.put("biz.navigation.setTitle", new NavSetTitleHandler(context));
        bridgeHandlers.put("biz.navigation.setIcon", new NavSetIconHandler(context));
        bridgeHandlers.put("biz.navigation.setRight", new NavSetRightHandler(context));
        bridgeHandlers.put("biz.navigation.setMenu", new NavSetMenuHandler(context));
        bridgeHandlers.put("biz.navigation.close", new NavCloseHandler(context));
        bridgeHandlers.put("biz.navigation.setLeft", new NavSetLeftHandler(context));

        bridgeHandlers.put("biz.contact.choose", new ContactChooseHandler(context));
        bridgeHandlers.put("biz.customContact.multipleChoose", new ContactMultiplechooseHandler(context));

        //UI 业务
        bridgeHandlers.put("ui.input.plain", new UIInputHandler(context, webView));
        // This group, from ui.input.plain above through setColors, is the only one that also gets
        // the web view.
        bridgeHandlers.put("ui.pullToRefresh.disable", new UIRefreshDisableHandler(context, webView));
        bridgeHandlers.put("ui.pullToRefresh.enable", new UIRefreshEnableHandler(context, webView));
        bridgeHandlers.put("ui.pullToRefresh.stop", new UIRefreshStopHandler(context, webView));
        bridgeHandlers.put("ui.progressBar.setColors", new UISetColorsHandler(context, webView));


        // The returned map is new and mutable; combinHandler writes the caller's entries straight
        // into it.
        return bridgeHandlers;

    }
}
