package com.quavoro.kit.net;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * An answer wanted only as its text: {@link #getResult(String)} gets the body; a failed request
 * gets nothing.
 */
public abstract class RequestResult extends RequestCallBack<String> {

    public abstract void getResult(String result);

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        getResult(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
