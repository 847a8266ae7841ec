/*
 * Runs a batch of barcode-check tasks in parallel on a fixed pool of 20 threads and reports one
 * result to a listener on the handler's thread. startTask tags each task's callback with the
 * current runId, and results come back as messages. The handler drops any message whose arg1 no
 * longer matches runId. The first result whose code type is not CodeTypeEnum.未知二维码 wins; if every
 * task reports unknown, the last one to arrive is delivered. Delivery first calls rest(), which
 * cancels the tasks, bumps runId and clears pending messages, so later results of the same batch
 * are discarded.
 */
package com.quavoro.qyngcom.utils.BarCheck;

import android.os.Handler;
import android.os.Message;

import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Project：Qyngcom
 * Description：扫码管线
 */

public class BarCodeCheckMannager {

    /**
     * Lazily created by getInstance, which takes no lock.
     */
    private static BarCodeCheckMannager barCodeCheckMannager;

    private static final int TASK_COUNT_MAX = 20;

    private BarCallBack barCallBack;
    /**
     * Tasks of the current batch, kept only so rest() can cancel them.
     */
    List<CheckBaseRunable> tasks = new ArrayList<>();

    /**
     * Results still awaited in the current run; rest() sets it to Integer.MAX_VALUE so the
     * all-unknown branch cannot fire until startTask sets the real batch size.
     */
    private int taskCount;

    /**
     * Set just before delivery, then reset to false by rest() in the same step.
     */
    boolean isSupport = false;

    private static final int MSG_WHAT_RESULT = 11011;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_RESULT) {
                BarCodeCheckResult result = (BarCodeCheckResult) msg.obj;
                if (!isSupport && msg.arg1 == runId) {//如果这个编码已经支持，其他任务的结果都抛弃
                    // Example: with 3 tasks that all report unknown, taskCount goes 3, 2, 1, 0,
                    // and only the third result reaches the listener.
                    taskCount--;
                    if (result.getCodeTypeEnum() != CodeTypeEnum.未知二维码.getCode()) {
                        isSupport = true;
                        rest();
                        if (onVerifyRuleListner != null) {
                            onVerifyRuleListner.onResult(result);
                        }
                    } else {
                        if (taskCount <= 0){
                            isSupport = true;
                            rest();
                            if (onVerifyRuleListner != null) {
                                onVerifyRuleListner.onResult(result);
                            }
                        }
                    }
                }
            }
        }
    };

    OnVerifyRuleListner onVerifyRuleListner;

    private int runId;

    private BarCodeCheckMannager() {
    }

    public static BarCodeCheckMannager getInstance() {
        if (barCodeCheckMannager == null) {
            barCodeCheckMannager = new BarCodeCheckMannager();
        }
        return barCodeCheckMannager;
    }

    ExecutorService executorService =
            Executors.newFixedThreadPool(TASK_COUNT_MAX);

    public void startTask(List<CheckBaseRunable> tasks, OnVerifyRuleListner onVerifyRuleListner) {
        this.onVerifyRuleListner = onVerifyRuleListner;
        // Captured at submit time, so once rest() increments runId, any late result of this batch
        // carries a stale id and is ignored. startTask does not reset, so an unfinished earlier
        // batch with the same id is counted too unless rest() runs in between.
        final int id = runId;
        barCallBack = new BarCallBack() {
            @Override
            public void onResult(BarCodeCheckResult result) {
                sendMsg(result, id);
            }
        };
        if (tasks != null) {
            taskCount = tasks.size();
            // Appended, not replaced, so rest() can cancel every task submitted since the last
            // reset.
            this.tasks.addAll(tasks);
            for (CheckBaseRunable task : tasks) {
                task.setCallBack(barCallBack);
                executorService.submit(task);
            }
        }
    }


    public void rest(){
        for (CheckBaseRunable task : tasks ) {
            task.Cancle();
        }
        barCallBack = null;
        // Keeps taskCount from reaching zero until the next startTask assigns a real count.
        taskCount = Integer.MAX_VALUE;
        tasks.clear();
        isSupport = false;
        runId++;
        // Drops results already queued for the finished run.
        handler.removeMessages(MSG_WHAT_RESULT);
    }


    private void sendMsg(BarCodeCheckResult result, int id) {
        Message message = new Message();
        message.what = MSG_WHAT_RESULT;
        message.arg1 = id;
        message.obj = result;
        handler.sendMessage(message);
    }


}
