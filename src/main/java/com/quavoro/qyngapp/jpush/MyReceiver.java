/*
 * Handles push SDK broadcasts: most actions are only logged, while a custom message is parsed into
 * a JpushModel and dispatched by its info type. A "密室" message is only rebroadcast under the
 * action "MiShi". Any other message posts a system notification whose tap sends the model to
 * NotificationReceiver. It then records the type through PushNotifier, rebroadcasts the model
 * under ACTION_JPUSH and logs the type. Both rebroadcasts and the notification's intent carry the
 * model as a Serializable extra keyed by JpushModel.getSerialversionuid(), so receivers must read
 * it with that same key.
 */
package com.quavoro.qyngapp.jpush;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.Type;

import cn.jpush.android.api.JPushInterface;

import com.quavoro.kit.data.json.JsonUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.JpushModel;
import com.quavoro.qyngapp.utils.NotificationReceiver;
import com.quavoro.qyngapp.utils.PushNotifier;

public class MyReceiver extends BroadcastReceiver {

    /** App-wide action of a pushed message, which the message screens listen for. */
    public static final String ACTION_JPUSH = "JPUSH";
    /**
     * Channel id used both by the notification builder and by the channel created on API 26+; the
     * two must match or the notification is not shown there.
     */
    private static final String CHANNEL_ID = "jpush_message";

    /**
     * Never changed in this class, so every notification is posted with id 1 and a newer one
     * replaces the one already shown.
     */
    private int notificationId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        // Every branch compares the action with a push SDK constant; only the custom-message
        // branch does more than log.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Only custom messages reach handleMessage; SDK-built notifications and notification
            // opens are not handled here.
            handleMessage(context,bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 打开通知不在这里处理

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);

        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one "\nkey:…, value:…" line per extra for the log. The notification id is read as an
     * int and the connection flag as a boolean, because reading them with getString would give
     * null. Every other key is read as a String.
     */
    private static String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Suppresses the lint warning for FLAG_IMMUTABLE, which is used below together with
     * FLAG_UPDATE_CURRENT.
     */
    @SuppressLint("InlinedApi")
    private void handleMessage(Context context, Bundle bundle) {
        JpushModel jpushModel = parseModel(bundle);

        // "密室" messages skip the notification, the type record and the ACTION_JPUSH broadcast;
        // they only go out under "MiShi".
        if (jpushModel.getInfoType().equals("密室")) {
            broadcastAction(context, jpushModel,"MiShi");
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable(JpushModel.getSerialversionuid(), jpushModel);

            // Request code 0 and the same target class give one shared PendingIntent.
            // FLAG_UPDATE_CURRENT swaps in the newest model's extras, so a tap always delivers the
            // latest message.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    buildReceiverIntent(context, extras), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            // Text and title come straight from the SDK's message and title extras in the original
            // bundle, not from the parsed model.
            builder.setContentText(bundle.getString("cn.jpush.android.MESSAGE"))
                    .setContentTitle(bundle.getString("cn.jpush.android.TITLE"))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setTicker(bundle.getString("cn.jpush.android.MESSAGE"))
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.icon_app);
            // When isNotifyEnabled returns false, the default vibration is added to the
            // notification.
            if (!isNotifyEnabled(context, jpushModel)) builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists leaves it unchanged, so running this on
                // each message is harmless.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(notificationId, builder.build()); // 显示通知
            // The type is saved only after the notification has been posted.
            saveInfoType(context, jpushModel);

            broadcastAction(context, jpushModel, ACTION_JPUSH);
            logModel(jpushModel);
        }
    }

    /**
     * @param context 应用上下文
     * @param jpushModel Jpush数据模型
     * @param action 广播的Action
     */
    private void broadcastAction(Context context, JpushModel jpushModel,String action) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(JpushModel.getSerialversionuid(), jpushModel);
        intent.putExtras(bundle);
        intent.setAction(action);
        context.sendBroadcast(intent);
        Out.log("发送广播");
    }

    private void logModel(JpushModel jpushModel) {
        PushNotifier.logType(jpushModel.getInfoType());
    }

    /**
     * Only five info types are looked up in PushNotifier; any other type returns false. For
     * example, "示范实验" returns PushNotifier.isEnabled(context, "示范实验").
     */
    private boolean isNotifyEnabled(Context context, JpushModel jpushModel) {
        String type = jpushModel.getInfoType();
        boolean isNotify = false;
        if (type.equals("专家咨询")) {
            isNotify = PushNotifier.isEnabled(context, "专家咨询");
        } else if (type.equals("抗性反馈")) {
            isNotify = PushNotifier.isEnabled(context, "抗性反馈");
        } else if (type.equals("抗性调查")) {
            isNotify = PushNotifier.isEnabled(context, "抗性调查");
        } else if (type.equals("种子采集")) {
            isNotify = PushNotifier.isEnabled(context, "种子采集");
        } else if (type.equals("示范实验")) {
            isNotify = PushNotifier.isEnabled(context, "示范实验");
        }
        return isNotify;
    }


    /**
     * An explicit intent for NotificationReceiver; the pending broadcast at the notification tap
     * delivers these extras to it.
     */
    private Intent buildReceiverIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtras(extras);
        return intent;
    }


    /**
     * Converts the whole bundle to JSON and deserializes it to JpushModel using the type supplied
     * by JpushModelToken.
     */
    private JpushModel parseModel(Bundle bundle) {
        String json = BundleJsonConverter.toJson(bundle);
        Type type = new JpushModelToken(this).getType();
        return (JpushModel) JsonUtils.fromJson(json, type);
    }

    private void saveInfoType(Context context, JpushModel model) {
        new PushNotifier(context).saveType(model.getInfoType());
    }

}
