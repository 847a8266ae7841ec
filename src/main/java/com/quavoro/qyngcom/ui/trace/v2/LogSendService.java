package com.quavoro.qyngcom.ui.trace.v2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.trace.LogSendModel;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.imp.OnKeyRefundsOrderAdd;
import com.quavoro.qyngcom.model.imp.OnKeyStockOrderAdd;
import com.quavoro.qyngcom.model.imp.OneKeyAllocationNoApplyOrderAdd;
import com.quavoro.qyngcom.model.imp.OneKeyAllocationOrderAdd;
import com.quavoro.qyngcom.model.imp.OneKeySaleOrderAdd;

/**
 * 离线单据上传服务. Started by LogInUtils after login. It queues the circle customer's scanned but
 * unsent orders (LogSendDBI.addLogSendTask) and uploads them one after another with the one-key
 * uploaders, without any UI. The uploaders remove an order's queue row when they finish; an order
 * the server accepted is also removed locally, a refused or failed one stays in the local order
 * tables and is queued again on the next start. Without network the service waits for a
 * connection. It stops itself when the queue is empty.
 */
public class LogSendService extends Service {
    private static final String TAG = "LogSendService";
    /**
     * Longest wait for an uploader's onFinish; the uploaders' connect timeout is 600 s. After it
     * the order is dropped from this run and the next one is sent.
     */
    private static final long TASK_TIMEOUT = 11 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LogSendDBI logSendDBI;
    /** True from the first start until the service is destroyed; later starts are ignored. */
    private boolean running;
    /** The order being uploaded; null between tasks. */
    private String currentOrderNumber;
    private BroadcastReceiver networkReceiver;

    private final Runnable sendNextTask = new Runnable() {
        @Override
        public void run() {
            sendNext();
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            String orderNumber = currentOrderNumber;
            if (orderNumber != null) {
                Log.w(TAG, "upload timed out: " + orderNumber);
                logSendDBI.delete(orderNumber);
                onTaskFinish(orderNumber);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            start();
        }
        return START_NOT_STICKY;
    }

    private void start() {
        // The queue and the local orders belong to the signed-in user's circle customer.
        if (!MApplication.isLogon() || MApplication.getCircleUser() == null) {
            stopSelf();
            return;
        }
        logSendDBI = new LogSendDBImpl();
        logSendDBI.addLogSendTask();
        if (!logSendDBI.hasUpTask()) {
            stopSelf();
            return;
        }
        running = true;
        sendNext();
    }

    /**
     * Hands the next queued order to its uploader, or stops the service when the queue is empty.
     */
    private void sendNext() {
        handler.removeCallbacks(timeoutTask);
        currentOrderNumber = null;
        if (!running) {
            return;
        }
        if (!isNetworkConnected()) {
            waitForNetwork();
            return;
        }
        LogSendModel task;
        while ((task = logSendDBI.getNextTask()) != null) {
            String orderNumber = task.getOrderNumber();
            OrderAdd uploader = createUploader(task);
            if (uploader == null) {
                Log.w(TAG, "no uploader for order type " + task.getOrderType() + ": " + orderNumber);
                logSendDBI.delete(orderNumber);
                continue;
            }
            upload(uploader, orderNumber);
            return;
        }
        stopSelf();
    }

    private void upload(OrderAdd uploader, final String orderNumber) {
        uploader.setOrderAddListner(new OrderAdd.OrderAddListner() {
            @Override
            public void onSuccess(String OrderNumber) {
                Log.i(TAG, "uploaded: " + orderNumber);
            }

            @Override
            public void onFinish(String OrderNumber) {
                onTaskFinish(orderNumber);
            }
        });
        currentOrderNumber = orderNumber;
        handler.postDelayed(timeoutTask, TASK_TIMEOUT);
        try {
            uploader.orderUpload(orderNumber);
        } catch (RuntimeException e) {
            // E.g. the local order vanished while it was queued.
            Log.e(TAG, "upload failed: " + orderNumber, e);
            logSendDBI.delete(orderNumber);
            onTaskFinish(orderNumber);
        }
    }

    /**
     * Moves on once per task: a second finish for the same order (or one after the timeout) is
     * ignored. The next task is posted so a synchronous finish does not nest uploads.
     */
    private void onTaskFinish(String orderNumber) {
        if (!running || orderNumber == null || !orderNumber.equals(currentOrderNumber)) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        currentOrderNumber = null;
        handler.post(sendNextTask);
    }

    /**
     * Registers for connectivity changes and resumes sending once a network is connected.
     */
    private void waitForNetwork() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isNetworkConnected()) {
                    unregisterNetworkReceiver();
                    handler.post(sendNextTask);
                }
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            networkReceiver = null;
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Picks the uploader by the queued order type (LogSendModel.orderType is the OrderType code as
     * text): 发货单 → OneKeySaleOrderAdd, 退货单 → OnKeyRefundsOrderAdd, 调货单 →
     * OneKeyAllocationOrderAdd for apply orders (from a server bill) or
     * OneKeyAllocationNoApplyOrderAdd for local ones, 库存管理 → OnKeyStockOrderAdd. Returns null
     * for any other type.
     */
    private OrderAdd createUploader(LogSendModel task) {
        OrderType orderType;
        try {
            orderType = OrderType.valueOf(Integer.parseInt(task.getOrderType()));
        } catch (NumberFormatException e) {
            return null;
        }
        if (orderType == null) {
            return null;
        }
        switch (orderType) {
            case 发货单:
                return new OneKeySaleOrderAdd();
            case 退货单:
                return new OnKeyRefundsOrderAdd();
            case 调货单:
                return task.isApplyOrder() ? new OneKeyAllocationOrderAdd() : new OneKeyAllocationNoApplyOrderAdd();
            case 库存管理:
                return new OnKeyStockOrderAdd();
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        unregisterNetworkReceiver();
        if (logSendDBI != null) {
            // Orders still waiting (e.g. the system stopped the service while offline) leave the
            // queue, so they can be scanned again; they are queued again on the next start. An
            // upload in flight removes its own row when it finishes.
            LogSendModel task;
            while ((task = logSendDBI.getNextTask()) != null) {
                logSendDBI.delete(task.getOrderNumber());
            }
        }
        super.onDestroy();
    }
}
