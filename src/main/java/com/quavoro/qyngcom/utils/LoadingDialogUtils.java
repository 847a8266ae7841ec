/*
 * Keeps one shared LoadingDialog in static state. getInstance lazily creates the singleton and the
 * dialog together, once, using double-checked locking. The static getter and setter read or
 * replace the dialog directly, without creating the instance.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.qyngcom.dialog.LoadingDialog;

public class LoadingDialogUtils {
    /**
     * volatile makes a thread that skips the lock see a fully built instance.
     */
    private volatile static LoadingDialogUtils loadingDialogUtils = null;

    private static Context mContext;
    private static LoadingDialog loadingDialog;

    public static LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public static void setLoadingDialog(LoadingDialog loadingDialog) {
        LoadingDialogUtils.loadingDialog = loadingDialog;
    }

    private LoadingDialogUtils (){

    }


    public static LoadingDialogUtils getInstance() {
        if (loadingDialogUtils == null) {
            synchronized (LoadingDialogUtils.class) {
                if (loadingDialogUtils == null) {
                    loadingDialogUtils = new LoadingDialogUtils();
                    // The dialog is built once, inside the same lock, from whatever mContext holds
                    // at the first call.
                    loadingDialog = new LoadingDialog(mContext);
                }
            }
        }
        return loadingDialogUtils;
    }






}
