package com.quavoro.qyngcom.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.MainActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.JpushModel;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.MsgListUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Handles JPush broadcasts. A custom message (ACTION_MESSAGE_RECEIVED) carries a {@link JpushModel}
 * as the JSON of EXTRA_EXTRA: it raises the unread counters, posts a notification and sends the
 * app-wide "JPUSH" broadcast (model under {@link JpushModel#getSerialversionuid()}) that the message
 * screens listen to. "密室" messages are only rebroadcast as "MiShi". Tapping a notification opens
 * MainActivity with the push extras. Other actions are only logged.
 */
public class MyReceiver extends BroadcastReceiver {

    /** App-wide action the message screens register for. */
    public static final String ACTION_JPUSH = "JPUSH";
    /** Action for "密室" messages, which get no notification. */
    public static final String ACTION_MISHI = "MiShi";

    private static final String TAG = "JPush";
    /** JPush's key of the message title (the stand-in has no constant for it). */
    private static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    private static final String CHANNEL_ID = "jpush_message";
    private static final String CHANNEL_NAME = "消息通知";

    /**
     * Fixed, so every push replaces the notification still on screen; the tap intent carries the
     * newest message.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Out.d(TAG, "[MyReceiver] onReceive - " + action);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            Out.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            Out.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            Out.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Out.d(TAG, "[MyReceiver] 用户点击打开了通知");
            Intent open = buildMainIntent(context, bundle, parseModel(bundle));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
            Out.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Out.w(TAG, "[MyReceiver]" + action + " connected state change to " + connected);

        } else {
            Out.d(TAG, "[MyReceiver] Unhandled intent - " + action);
        }
    }

    private void handleMessage(Context context, Bundle bundle) {
        JpushModel model = parseModel(bundle);
        String type = model.getInfoType();

        if (type.equals("密室")) {
            broadcastAction(context, bundle, model, ACTION_MISHI);
            return;
        }

        countUnread(type);
        notifyMessage(context, bundle, model);
        broadcastAction(context, bundle, model, ACTION_JPUSH);
        // The home tab badge shows the total; it exists only while MainActivity does.
        if (MainActivity.tv_dot != null) {
            MainActivity.refreshDotBadge();
        }
    }

    /**
     * Raises the total and the counter of the message's kind: 抗联助手 (klzs), 新闻中心 (xwzx),
     * 专家咨询 (zjzx), 抗性反馈 (kxfk), 抗性调查 (kxdc), 示范试验 (sfsy), 种子采集 (zzcj), coupon
     * messages (券), and the 清原抗联 work messages (approvals, circle confirmations, delivery notes,
     * system messages).
     */
    static void countUnread(String type) {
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
    }

    /**
     * Posts the message as a notification whose tap opens MainActivity with the push extras. A type
     * switched off in the notice settings (MsgListUtils) is still posted, but silently.
     */
    private void notifyMessage(Context context, Bundle bundle, JpushModel model) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                buildMainIntent(context, bundle, model), flags);

        String message = TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_MESSAGE))
                ? model.getContent() : bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String title = TextUtils.isEmpty(bundle.getString(EXTRA_TITLE))
                ? model.getTitle() : bundle.getString(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = TextUtils.isEmpty(model.getInfoType())
                    ? context.getString(R.string.app_name) : model.getInfoType();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentText(message)
                .setContentTitle(title)
                .setTicker(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_app);
        if (MsgListUtils.getMsgModel(context, model.getInfoType())) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        } else {
            builder.setSilent(true);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Sends action inside the app with the JPush extras and the model under
     * {@link JpushModel#getSerialversionuid()}.
     */
    private void broadcastAction(Context context, Bundle bundle, JpushModel model, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        intent.putExtra(JpushModel.getSerialversionuid(), model);
        context.sendBroadcast(intent);
        Out.log("发送广播 " + action);
    }

    private static Intent buildMainIntent(Context context, Bundle bundle, JpushModel model) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        intent.putExtra(JpushModel.getSerialversionuid(), model);
        return intent;
    }

    /**
     * The model is the JSON of EXTRA_EXTRA; Content and Title fall back to the message text and
     * title. Never null: unparseable or absent JSON gives a model with only those two.
     */
    static JpushModel parseModel(Bundle bundle) {
        JpushModel model = null;
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extra)) {
            model = GsonUtils.parseJson(extra, JpushModel.class);
        }
        if (model == null) {
            model = new JpushModel();
        }
        if (TextUtils.isEmpty(model.getContent())) {
            model.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
        if (TextUtils.isEmpty(model.getTitle())) {
            model.setTitle(bundle.getString(EXTRA_TITLE));
        }
        return model;
    }
}
