package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * biz.navigation.setIcon · data {showIcon} · shows (or removes) a "帮助" button first in the
 * container's bar; each tap answers {} to this call.
 */
public class NavSetIconHandler extends NavSetRightHandler {

    public NavSetIconHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!(context instanceof BridgeBaseActivity)) {
            callBackError(function, "当前页面不支持设置菜单");
            return;
        }
        BridgeBaseActivity activity = (BridgeBaseActivity) context;
        backFunction = function;
        // Drop the help item an earlier call added, so repeated calls keep one.
        List<MenuModle> others = new ArrayList<>();
        if (activity.menuModles != null)
            for (MenuModle m : activity.menuModles)
                if (m.getBridgeHandler() != this)
                    others.add(m);
        activity.menuModles = others;
        if (parseData(data).optBoolean("showIcon", true)) {
            MenuModle help = new MenuModle();
            help.setId(2);
            help.setText("帮助");
            help.setShow(true);
            help.setControl(true);
            help.setBridgeHandler(this);
            activity.setHelpMenu(help);
        } else {
            activity.setMenu(others);
        }
    }
}
