package com.quavoro.qyngapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavoro.qyngapp.BrodoctActivity;

/**
 * The tap on a push notification: hands its extras (the JpushModel under
 * JpushModel.getSerialversionuid()) to BrodoctActivity, which opens the list of the push's kind.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, BrodoctActivity.class);
        open.putExtras(intent);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
