package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * biz.navigation.setRight · data {show, control, text} · puts one text button at the right of the
 * container's bar (replacing the page's earlier menu); with control, each tap answers {} to this
 * call (BridgeBaseActivity.onMenuItemClick → {@link #ShareBackData}); without it the button is
 * shown disabled. show false removes it.
 */
public class NavSetRightHandler extends BridgeHandler {
    protected CallBackFunction backFunction;

    public NavSetRightHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!(context instanceof BridgeBaseActivity)) {
            callBackError(function, "当前页面不支持设置菜单");
            return;
        }
        JSONObject object = parseData(data);
        backFunction = function;
        List<MenuModle> list = new ArrayList<>();
        if (object.optBoolean("show", true)) {
            MenuModle menu = new MenuModle();
            menu.setId(1);
            menu.setText(object.optString("text"));
            menu.setShow(true);
            menu.setControl(object.optBoolean("control", false));
            menu.setBridgeHandler(this);
            list.add(menu);
        }
        ((BridgeBaseActivity) context).setMenu(list, this);
    }

    /** The button was tapped: tells the page. */
    public void ShareBackData() {
        callBackSuccess(backFunction, new HashMap<String, Object>());
    }
}
