package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * biz.navigation.setLeft · data {show, control, text} · show hides or shows the back button; with
 * control the page takes over the back button: each press answers {} to this call (via
 * BridgeToolBar → {@link #backData}) instead of going back.
 */
public class NavSetLeftHandler extends BridgeHandler {
    private CallBackFunction backFunction;

    public NavSetLeftHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!(context instanceof BridgeBaseActivity)) {
            callBackError(function, "当前页面不支持设置返回按钮");
            return;
        }
        JSONObject object = parseData(data);
        backFunction = function;
        MenuModle menu = new MenuModle();
        menu.setText(object.optString("text"));
        menu.setShow(object.optBoolean("show", true));
        menu.setControl(object.optBoolean("control", false));
        menu.setBridgeHandler(this);
        ((BridgeBaseActivity) context).setLeftMenu(menu);
    }

    /** The back button was pressed while the page controls it; o = the button's text. */
    @Override
    public void backData(Object o) {
        callBackSuccess(backFunction, new HashMap<String, Object>());
    }
}
