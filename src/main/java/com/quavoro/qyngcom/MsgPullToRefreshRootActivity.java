package com.quavoro.qyngcom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngapp.jpush.MyReceiver;
import com.quavoro.qyngcom.ui.MsgPullToRefreshView;

/**
 * Base of the message screens (MsgWorkActivity, MsgAssistantActivity): the paging state of their
 * pull-to-refresh list, the screen density, and the app-wide "JPUSH" broadcast, which is handed
 * on to {@link #onBroadcastReceive(Intent)} while the screen exists.
 */
public abstract class MsgPullToRefreshRootActivity extends RootActivity
        implements MsgPullToRefreshView.OnHeaderRefreshListener, MsgPullToRefreshView.OnFooterRefreshListener {

    /** True while a header pull loads an older page, which is put in front of the list. */
    protected boolean isAdd;
    /** Creation time of the oldest message loaded: the cursor of the next header pull. */
    protected String strLastTime = "";
    /** Screen density (pixels per dp). */
    protected float dp;

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceive(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dp = getResources().getDisplayMetrics().density;
        registerAppReceiver(pushReceiver, new IntentFilter(MyReceiver.ACTION_JPUSH));
    }

    /**
     * Registers a receiver for the app's own broadcasts (not exported, as Android 13+ asks).
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }
}
