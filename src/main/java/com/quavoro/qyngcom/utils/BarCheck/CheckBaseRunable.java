package com.quavoro.qyngcom.utils.BarCheck;

/**
 * Project：Qyngcom
 * Description：条码校验任务
 * <p>
 * One check of a barcode against a set of rules, run on BarCodeCheckMannager's pool. It answers
 * through the BarCallBack it was given; after Cancle it answers no more.
 */
public abstract class CheckBaseRunable implements Runnable {

    /**
     * Drops the callback, so a task still running delivers nothing.
     */
    public abstract void Cancle();

    public abstract void setCallBack(BarCallBack callBack);
}
