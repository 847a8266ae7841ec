package com.quavoro.kit.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * The older screens' requests: xUtils form requests whose answer (the raw body) reaches the
 * callback on the main thread. A model, when given, goes as the JSON form field strJson; a file
 * path, when given, as the file part "file"; the session token as the form field "token".
 */
public class XutilHttpUtils {

    private static final HttpUtils HTTP = new HttpUtils();

    public static void InfoByHttpPost(String url, Object model, RequestParams params, String filePath,
                                      String token, RequestCallBack<String> callBack) {
        RequestParams form = params == null ? new RequestParams() : params;
        addModel(form, model);
        if (!TextUtils.isEmpty(filePath)) {
            form.addBodyParameter("file", new File(filePath));
        }
        if (!TextUtils.isEmpty(token)) {
            form.addBodyParameter("token", token);
        }
        HTTP.send(HttpRequest.HttpMethod.POST, url, form, callBack);
    }

    public static void InfoByHttpGet(String url, Object model, RequestParams params,
                                     RequestCallBack<String> callBack) {
        RequestParams query = params == null ? new RequestParams() : params;
        addModel(query, model);
        HTTP.send(HttpRequest.HttpMethod.GET, url, query, callBack);
    }

    private static void addModel(RequestParams form, Object model) {
        if (model != null) {
            form.addBodyParameter("strJson", new Gson().toJson(model));
        }
    }
}
