package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngcom.MainActivity;
import com.quavoro.qyngcom.base.MApplication;

/**
 * 消息列表工具: the per-type notification switches of the notice settings (NoticeSetActivity,
 * ViewNoticeSet). The message type's title (新闻中心, 专家咨询, 抗性反馈, 示范试验, 抗性调查,
 * 种子采集, ...) is the key; a type is switched on until the user turns it off.
 */
public class MsgListUtils {
    private static final String KEY_PREFIX = "msg_notice_";

    /**
     * Whether notifications of msgType are on (true when never set).
     */
    public static boolean getMsgModel(Context context, String msgType) {
        return new MSPUtils(context).getBoolean(KEY_PREFIX + msgType, true);
    }

    /**
     * Turns notifications of msgType on or off.
     */
    public static void setMsgModel(Context context, String msgType, boolean enabled) {
        new MSPUtils(context).setBoolean(KEY_PREFIX + msgType, enabled);
    }

    /**
     * Clears the unread reminders of one message type (the counter the push receiver raised for
     * it, see PushNotifier.saveType) and takes them off the main screen's badge.
     */
    public static void redDot(String msgType) {
        int cleared = 0;
        if (msgType.equals("抗联助手")) {
            cleared = MApplication.unreadnumklzs;
            MApplication.unreadnumklzs = 0;
        } else if (msgType.equals("新闻中心")) {
            cleared = MApplication.unreadnumxwzx;
            MApplication.unreadnumxwzx = 0;
        } else if (msgType.equals("专家咨询")) {
            cleared = MApplication.unreadnumzjzx;
            MApplication.unreadnumzjzx = 0;
        } else if (msgType.equals("抗性反馈")) {
            cleared = MApplication.unreadnumkxfk;
            MApplication.unreadnumkxfk = 0;
        } else if (msgType.equals("抗性调查")) {
            cleared = MApplication.unreadnumkxdc;
            MApplication.unreadnumkxdc = 0;
        } else if (msgType.equals("示范试验") || msgType.equals("示范实验")) {
            cleared = MApplication.unreadnumsfsy;
            MApplication.unreadnumsfsy = 0;
        } else if (msgType.equals("种子采集")) {
            cleared = MApplication.unreadnumzzcj;
            MApplication.unreadnumzzcj = 0;
        } else if (msgType.contains("券")) {
            cleared = MApplication.unreadnumcoupon;
            MApplication.unreadnumcoupon = 0;
        } else if (msgType.equals("清原抗联") || msgType.equals("圈人确认") || msgType.equals("审批流程")
                || msgType.equals("系统消息") || msgType.endsWith("通知单")) {
            cleared = MApplication.unreadnumwork;
            MApplication.unreadnumwork = 0;
        }
        MApplication.unreadnum -= cleared;
        if (MainActivity.tv_dot != null) {
            MainActivity.refreshDotBadge();
        }
    }
}
