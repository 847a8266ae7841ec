package com.quavoro.qyngapp.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.MainActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.utils.MsgListUtils;

/**
 * The push receiver's helper: whether a kind's notifications are on (the notice settings), the
 * unread count of each kind that arrived (shown by the main screen's badge), and, once a kind's
 * screen is shown, clearing that count and the notification when nothing is left unread.
 */
public class PushNotifier {

    public PushNotifier(Context context) {
    }

    /** Whether notifications of this kind are on in the notice settings. */
    public static boolean isEnabled(Context context, String type) {
        return MsgListUtils.getMsgModel(context, type);
    }

    public static void logType(String type) {
        Out.log("推送类型 " + type);
    }

    /**
     * Counts a message of this kind as unread: the total and the counter of its kind: 抗联助手,
     * 新闻中心, 专家咨询, 抗性反馈, 抗性调查, 示范试验, 种子采集, coupon messages (券), and the 清原抗联
     * work messages (approvals, circle confirmations, delivery notes, system messages). The main
     * screen's badge, while it exists, shows the new total.
     */
    public void saveType(String type) {
        MApplication.unreadnum++;
        if (type.equals("抗联助手")) {
            MApplication.unreadnumklzs++;
        } else if (type.equals("新闻中心")) {
            MApplication.unreadnumxwzx++;
        } else if (type.equals("专家咨询")) {
            MApplication.unreadnumzjzx++;
        } else if (type.equals("抗性反馈")) {
            MApplication.unreadnumkxfk++;
        } else if (type.equals("抗性调查")) {
            MApplication.unreadnumkxdc++;
        } else if (type.equals("示范试验") || type.equals("示范实验")) {
            MApplication.unreadnumsfsy++;
        } else if (type.equals("种子采集")) {
            MApplication.unreadnumzzcj++;
        } else if (type.contains("券")) {
            MApplication.unreadnumcoupon++;
        } else if (type.equals("清原抗联") || type.equals("圈人确认") || type.equals("审批流程")
                || type.equals("系统消息") || type.endsWith("通知单")) {
            MApplication.unreadnumwork++;
        }
        if (MainActivity.tv_dot != null) {
            MainActivity.refreshDotBadge();
        }
    }

    public static void clearNotification(String type) {
        int cleared = 0;
        if ("抗联助手".equals(type)) {
            cleared = MApplication.unreadnumklzs;
            MApplication.unreadnumklzs = 0;
        } else if ("新闻中心".equals(type)) {
            cleared = MApplication.unreadnumxwzx;
            MApplication.unreadnumxwzx = 0;
        } else if ("专家咨询".equals(type)) {
            cleared = MApplication.unreadnumzjzx;
            MApplication.unreadnumzjzx = 0;
        } else if ("抗性反馈".equals(type)) {
            cleared = MApplication.unreadnumkxfk;
            MApplication.unreadnumkxfk = 0;
        } else if ("抗性调查".equals(type)) {
            cleared = MApplication.unreadnumkxdc;
            MApplication.unreadnumkxdc = 0;
        } else if ("示范实验".equals(type) || "示范试验".equals(type)) {
            cleared = MApplication.unreadnumsfsy;
            MApplication.unreadnumsfsy = 0;
        } else if ("种子采集".equals(type)) {
            cleared = MApplication.unreadnumzzcj;
            MApplication.unreadnumzzcj = 0;
        }
        MApplication.unreadnum = Math.max(0, MApplication.unreadnum - cleared);
        if (MApplication.unreadnum == 0) {
            NotificationManager manager = (NotificationManager) MApplication.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }
    }
}
