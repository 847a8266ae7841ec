// Stand-in for xUtils 2 (not served by any registry): HttpUtils sends requests with OkHttp and reports on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static Handler mainHandler;

    static synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    /**
     * Calls onStart, then sends the request on OkHttp's threads and reports onSuccess (2xx, body as
     * String) or onFailure (HttpException with the status code, or 0 for an I/O error) on the main thread.
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        // The returned handler is never linked to the OkHttp call, so cancelling it cannot stop
        // the request, unlike the HttpHandler of xUtils 2.
        HttpHandler<T> handler = new HttpHandler<T>();
        final Request request;
        try {
            request = (params == null ? new RequestParams() : params).toRequest(method, url);
        } catch (RuntimeException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onStart();
                        callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                    }
                }
            });
            return handler;
        }
        if (callBack != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) callBack.onStart();
            else post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    final String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) callBack.onSuccess(new ResponseInfo<T>((T) text));
                            }
                        });
                    } else {
                        String msg = response.message().length() > 0 ? response.message() : "HTTP " + response.code();
                        fail(callBack, new HttpException(response.code(), msg), msg);
                    }
                } catch (IOException e) {
                    fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
        return handler;
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onFailure(error, msg);
            }
        });
    }

    private static void post(Runnable r) {
        main().post(r);
    }
}
