package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.kit.utils.util.MSPUtils;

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
}
