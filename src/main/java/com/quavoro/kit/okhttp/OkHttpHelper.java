/*
 * Turns an HttpRequest into an OkHttp call and starts it through an HttpTask. A lazily created
 * singleton keeps one base client with 120-second timeouts. Each send or downLoad derives a client
 * from it with the request's own timeout, copies the headers, builds the URL and body, and
 * enqueues. downLoad also adds an interceptor that wraps the response body in a
 * ProgressResponseBody given the task.
 */
package com.quavoro.kit.okhttp;

import android.text.TextUtils;
import android.util.Pair;

import com.quavoro.kit.net.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpHelper {

    private OkHttpClient client;
    private static OkHttpHelper httpHelper;

    private OkHttpHelper() {

    }
    
    public static OkHttpHelper getInstance() {
        if (httpHelper == null) {
            httpHelper = new OkHttpHelper();
        }
        return httpHelper;
    }
    
    /**
     * Built once and reused; send and downLoad replace its 120-second timeouts per request.
     */
    private OkHttpClient getClient(){

    	if(client!=null){
    		return client;
		}
    	
		client = new OkHttpClient.Builder()
				.connectTimeout(1000 * 120, TimeUnit.MILLISECONDS)
				.readTimeout(1000 * 120, TimeUnit.MILLISECONDS)
				.writeTimeout(1000 * 120, TimeUnit.MILLISECONDS)
				.build();

    	return client;
	}

    public HttpTask<String> send(String requestUrl, HttpMethod httpMethod, final HttpRequest httpRequest, final HttpTaskCallBack<String> callBack){

        final HttpTask<String> task = new HttpTask<>();

        // newBuilder shares the base client's connection pool and dispatcher while changing the
        // timeouts for this call alone.
        OkHttpClient mClient = getClient().newBuilder()
				.connectTimeout(httpRequest.getConnectTimeOut(), TimeUnit.MILLISECONDS)
				.readTimeout(httpRequest.getConnectTimeOut(), TimeUnit.MILLISECONDS)
				.writeTimeout(httpRequest.getConnectTimeOut(), TimeUnit.MILLISECONDS)
                .build();


        Request.Builder builder = new Request.Builder();
        for (Pair<String, String> pair : httpRequest.getHeaders()) {
            // Headers with an empty name or value are dropped.
            if (!TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second)) {
                builder.addHeader(pair.first, pair.second);
            }
        }
        // POST puts only query parameters in the URL and body parameters in the body; GET puts
        // both in the URL.
        if (httpMethod == HttpMethod.POST) {
            try {

                String url = httpRequest.buildQueryUrl(requestUrl);
                RequestBody requestBody = httpRequest.getRequestBody();
                builder.url(url).post(requestBody);


            }catch (IOException e) {
                // On a build error the callback gets onFailure at once with a null Call and
                // onStart is never called. The returned task holds no call, so its cancel does
                // nothing.
                callBack.onFailure(null, e);
                return task;
            }
        }else if(httpMethod == HttpMethod.GET){
            try {
                builder.url(httpRequest.buildGetQueryUrl(requestUrl));
            }catch (IOException e) {
                callBack.onFailure(null, e);
                return task;
            }
        }

        task.enqueue(mClient.newCall(builder.build()), httpRequest, callBack);

        return task;
    }

    public HttpTask<File> downLoad(String requestUrl,final HttpRequest httpRequest, final HttpTaskCallBack<File> callBack){

            final HttpTask<File> task = new HttpTask<>();

            OkHttpClient mClient = getClient().newBuilder()
                    .connectTimeout(httpRequest.getConnectTimeOut(), TimeUnit.MILLISECONDS)
                    .readTimeout(httpRequest.getConnectTimeOut(), TimeUnit.MILLISECONDS)
                    .writeTimeout(httpRequest.getConnectTimeOut(), TimeUnit.MILLISECONDS)
                    .addInterceptor(new DownLoadInterceptor(task))
                    .build();

            Request.Builder builder = new Request.Builder();
            for (Pair<String, String> pair : httpRequest.getHeaders()) {
                if (!TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second)) {
                    builder.addHeader(pair.first, pair.second);
                }
            }
            try {

                // No method is set, so OkHttp sends a GET; body parameters stay out of the
                // download URL.
                String url = httpRequest.buildQueryUrl(requestUrl);
                builder.url(url);

            }catch (IOException e) {
                callBack.onFailure(null, e);
                return task;
            }

            task.enqueue(mClient.newCall(builder.build()), httpRequest, callBack);
        return task;
    }

    /**
     * Swaps each response body for a ProgressResponseBody bound to the download task, keeping the
     * status and headers as they came.
     */
    static class DownLoadInterceptor implements Interceptor {

        private final HttpTask<File> httpTask;

        public DownLoadInterceptor(HttpTask<File> httpTask) {
            this.httpTask = httpTask;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse
                    .newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), httpTask))
                    .build();
        }
    }

}
