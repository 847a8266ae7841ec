package com.quavoro.qyngapp.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.quavoro.qyngcom.base.MApplication;

/**
 * Clears what push messages of one kind left behind once its screen is shown: the kind's unread
 * count (counted by the push receiver), and the notification when nothing is left unread.
 */
public class PushNotifier {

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
