package com.quavoro.qyngcom.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngcom.utils.CommonUtil;

/**
 * Asks before navigating from the user's position to a customer: 开始导航 opens the driving route
 * (CommonUtil.startNavi: Baidu map, else AMap, else an install prompt).
 */
public class DialogMapSelect extends AlertDialog {

    public DialogMapSelect(final Context context, double fromLat, double fromLng, double toLat, double toLng) {
        super(context);
        final LatLng from = new LatLng(fromLat, fromLng);
        final LatLng to = new LatLng(toLat, toLng);
        setTitle("导航");
        setMessage("从当前位置导航到该客户？");
        setButton(BUTTON_POSITIVE, "开始导航", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtil.startNavi(context, from, to);
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
