/*
 * Receives an HttpTask's start, progress, success, failure and cancel notices, typed by the result
 * T.
 */
package com.quavoro.kit.okhttp;

import okhttp3.Call;

public interface HttpTaskCallBack<T> {
    void onStart();
    void onCanceled(Call call);
    void onFailure(Call call, Exception e);
    void onSuccess(Call call, T result);
    void onLoading(long total, long current, boolean isLoading);
}
