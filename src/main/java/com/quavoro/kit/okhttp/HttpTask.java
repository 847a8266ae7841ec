/*
 * Runs one OkHttp call asynchronously and reports the outcome to an HttpTaskCallBack on the main
 * thread. enqueue calls onStart directly. OkHttp's callback thread then stores the converted
 * result or the exception in this task and posts it through the shared InternalHandler, which
 * calls success, failure or loading on the main looper. The converter is picked by the callback's
 * type argument; String and File have loaders.
 */
package com.quavoro.kit.okhttp;

import com.quavoro.kit.okhttp.response.FileLoader;
import com.quavoro.kit.okhttp.response.Loader;
import com.quavoro.kit.okhttp.response.StringLoader;
import com.quavoro.kit.okhttp.utils.ParameterizedTypeUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpTask<T> {

    private static final InternalHandler handler = new InternalHandler();
    /**
     * Keyed by the callback's type argument; a type with no entry leaves response null yet still
     * reports success.
     */
    private static final HashMap<Type, Loader> converterHashMap = new HashMap<>();

    static {
        converterHashMap.put(String.class, new StringLoader());
        converterHashMap.put(File.class, new FileLoader());
    }

    private Call call;
    private Exception exception;
    private T response;
    private HttpTaskCallBack<T> callback;

    
    public void enqueue(Call call, final HttpRequest httpRequest, HttpTaskCallBack<T> callback) {
        this.call = call;
        this.callback = callback;
        this.callback.onStart();
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing here, since cancel has already called
                // onCanceled.
                if (call.isCanceled()) {
                    return;
                }
                exception = e;
                handler.sendFailureMsg(HttpTask.this);
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {

                    if (response.isSuccessful() && response.body() != null) {

                        Loader<T> loader = converterHashMap.get(HttpTask.this.getParameterizedType());
                        if (loader != null) {
                            HttpTask.this.response = loader.getResult(httpRequest, response);
                        }

                        handler.sendSuccessMsg(HttpTask.this);
                    } else {
                        // A status outside 200–299 or a missing body becomes an Exception naming
                        // the code, such as "error code:404", once the body is closed.
                        int code = response.code();
                        if (response.body() != null) {
                            response.body().close();
                        }
                        exception = new Exception("error code:" + code);
                        handler.sendFailureMsg(HttpTask.this);
                    }

                } catch (IOException e) {
                    response.body().close();
                    if (call.isCanceled()) {
                        return;
                    }
                    exception = e;
                    handler.sendFailureMsg(HttpTask.this);
                }

            }
        });

    }


    public boolean isCanceled() {
        if (call != null) {
            return call.isCanceled();
        }
        return false;
    }

    /**
     * Calls onCanceled right away on the caller's thread rather than through the handler; before
     * enqueue there is no call and nothing happens.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            this.canceled();
        }
    }


    /**
     * Posts the progress to the main looper, where loading hands it to the callback.
     */
    public void updateLoading(long total, long current, boolean isLoading) {
        handler.sendUpdateProgressMsg(this, total, current, isLoading);
    }

    public void success() {
        if (callback != null) {
            callback.onSuccess(call, response);
        }
    }

    public void loading(long total, long current, boolean isLoading) {
        if (callback != null) {
            callback.onLoading(total, current, isLoading);
        }
    }

    public void failure() {
        if (callback != null) {
            callback.onFailure(call, exception);
        }
    }

    public void canceled() {
        if (callback != null) {
            callback.onCanceled(call);
        }
    }


    /**
     * Reads the callback's class, so this is only valid after enqueue has set it.
     */
    public Type getParameterizedType() {
        return ParameterizedTypeUtil.getParameterizedType(callback.getClass(), HttpTaskCallBack.class, 0);
    }
}
