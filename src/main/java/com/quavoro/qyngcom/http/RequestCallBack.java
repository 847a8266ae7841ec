package com.quavoro.qyngcom.http;

import com.quavoro.kit.okhttp.utils.ParameterizedTypeUtil;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.lang.reflect.Type;

/**
 * Answer of one HttpManagerS request. mType is the type argument the subclass gives, which the
 * body is parsed into. A failure shows its message unless the subclass handles it.
 */
public abstract class RequestCallBack<T> {
    public final Type mType;

    public RequestCallBack() {
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), RequestCallBack.class, 0);
        mType = type == null ? String.class : type;
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(T result);

    public void onFailure(Exception e, String strMsg) {
        ToastUtil.showShort(strMsg);
    }

    public void onCancelled() {
    }

    public void onFinished() {
    }
}
