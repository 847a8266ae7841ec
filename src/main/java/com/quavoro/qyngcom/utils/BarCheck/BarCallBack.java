package com.quavoro.qyngcom.utils.BarCheck;

import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

/**
 * Project：Qyngcom
 * Description：一个校验任务的结果回调
 * <p>
 * Called once by a CheckBaseRunable on its pool thread, with a result of unknown type when no
 * rule of the task matched; BarCodeCheckMannager posts it on to its own thread.
 */
public interface BarCallBack {
    void onResult(BarCodeCheckResult result);
}
