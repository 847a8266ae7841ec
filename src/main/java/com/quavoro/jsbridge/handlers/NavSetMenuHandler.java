package com.quavoro.jsbridge.handlers;

import android.content.Context;

import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridge.ui.BridgeBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * biz.navigation.setMenu · data {items:[{id, text}]} · puts the items in the container's bar (the
 * first two as buttons, the rest in the overflow menu); each tap answers {id} of the tapped item.
 */
public class NavSetMenuHandler extends NavSetRightHandler {

    public NavSetMenuHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!(context instanceof BridgeBaseActivity)) {
            callBackError(function, "当前页面不支持设置菜单");
            return;
        }
        JSONObject object = parseData(data);
        JSONArray items = object.optJSONArray("items");
        List<MenuModle> list = new ArrayList<>();
        if (items != null)
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null)
                    continue;
                MenuModle menu = new MenuModle();
                menu.setId(100 + i);
                menu.setText(item.optString("text"));
                menu.setShow(true);
                menu.setControl(true);
                menu.setBridgeHandler(new ItemClick(context, item.opt("id"), function));
                list.add(menu);
            }
        ((BridgeBaseActivity) context).setMenu(list);
    }

    /** Tap on one item: answers the setMenu call with that item's id. */
    private static class ItemClick extends NavSetRightHandler {
        private final Object id;

        ItemClick(Context context, Object id, CallBackFunction function) {
            super(context);
            this.id = id;
            this.backFunction = function;
        }

        @Override
        public void ShareBackData() {
            Map<String, Object> result = new HashMap<>();
            result.put("id", id == null ? null : id.toString());
            callBackSuccess(backFunction, result);
        }
    }
}
