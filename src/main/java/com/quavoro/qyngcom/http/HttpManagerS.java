/*
 * Sends HTTP requests and file downloads through the shared OkHttpHelper and turns each response
 * into a typed result for a RequestCallBack; static factories prefill RequestParams with login and
 * device headers and common body fields. A Builder fixes timeout, HTTP method, context and a
 * progress flag into an instance. send() may switch the body to multipart, hands the request to
 * OkHttpHelper, and in its callback reads the JSON "code", "msg" and "info" fields: 401 leads to
 * logout handling, 500 becomes a failure, and anything else is parsed with Gson into
 * callBack.mType or passed on as the raw String. While a send() request runs, a RootActivity
 * context shows a refreshing indicator that is cleared when the request ends.
 */
package com.quavoro.qyngcom.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.quavoro.jsbridge.utils.L;
import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.okhttp.HttpRequest;
import com.quavoro.kit.okhttp.HttpTask;
import com.quavoro.kit.okhttp.HttpTaskCallBack;
import com.quavoro.kit.okhttp.OkHttpHelper;
import com.quavoro.kit.okhttp.TokenInvalidException;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.kit.utils.util.ModelUtil;
import com.quavoro.qyngcom.MainActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.interfaces.EmptyLayoutContex;
import com.quavoro.qyngcom.utils.AppUtil;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

public class HttpManagerS {
    public static final String CHART_UTF8 = "UTF-8";
    /**
     * Read only by showProgress and stopProgress, and only when it is a RootActivity.
     */
    private final Context context;
    private final int connectTimeOut;
    private final HttpMethod httpMethod;
    private final boolean showProgress;

    private HttpManagerS(Builder builder) {
        context = builder.context;
        connectTimeOut = builder.connectTimeOut;
        httpMethod = builder.httpMethod;
        showProgress = builder.showProgress;
    }

    /**
     * Both params and callBack must be non-null. callBack.mType selects the result form:
     * String.class gets the raw body, and any other type is parsed by Gson.
     */
    public <T> HttpTask<String> send(final String url,
                                     RequestParams params,
                                     final RequestCallBack<T> callBack) {

        final HttpRequest httpRequest = params.getHttpRequest();
        httpRequest.setConnectTimeOut(connectTimeOut);
        @SuppressWarnings("unchecked")
        List<Pair<String, Object>> bodyParams = httpRequest.getBodyParams();
        // Multipart is only considered when there are two or more body params, so a lone File
        // param leaves the content type unchanged; the loop runs on after a match and sets the
        // same type again for each further File.
        if (bodyParams.size() > 1) {

            Iterator<Pair<String, Object>> it = bodyParams.iterator();
            while (it.hasNext()) {
                Pair<String, Object> pair;
                pair = it.next();
                Object value = pair.second;
                if (value instanceof File) {
                    httpRequest.setBodyContentType(BodyType.MULTIPART_BODY);
                }
            }
        }
        return OkHttpHelper.getInstance().send(url, httpMethod, httpRequest, new HttpTaskCallBack<String>() {
            @Override
            public void onStart() {
                // The caller is told first, then the indicator goes on; stopProgress in onFinish
                // is the matching call.
                callBack.onStart();
                showProgress();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                callBack.onLoading(total, current, isUploading);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Call call, String s) {

                try {
                    // Finishing runs before parsing, so the caller gets onFinished before
                    // onSuccess or onFailure, and the error paths below call onError directly so
                    // onFinished is not sent twice.
                    onFinish();
                    L.i("QYNGAPP", url + "?" + httpRequest);
                    L.i("QYNGAPP", " " + s);
                    // A body without "code" counts as 200 and goes on to parsing. Example:
                    // {"code":500,"msg":"","info":"expired"} leaves mmsg empty after "msg", takes
                    // "expired" from "info", and fails with that message. A body that is not a
                    // JSON object throws here and lands in the catch below.
                    int mcode = 200;
                    String mmsg = "";
                    JSONObject object = new JSONObject(s);
                    if (object.has("code")) mcode = object.getInt("code");
                    if (object.has("msg")) mmsg = object.getString("msg");
                    if (object.has("info") && TextUtils.isEmpty(mmsg)) mmsg = object.getString("info");

                    // Only 401 and 500 stop early; any other code, such as 400, still goes to
                    // parsing and may reach onSuccess.
                    if (mcode == 401) {
                        onLoginOut();
                        return;
                    } else if (mcode == 500) {
                        onError(new Exception(mmsg));
                        return;
                    }
                    // The exception handler also covers callBack.onSuccess, so an exception thrown
                    // inside the caller's success handler is delivered to its onFailure as well.
                    if (String.class != callBack.mType) {
                        Gson gson = new Gson();

                        T res = gson.fromJson(s, callBack.mType);

                        // A null result from Gson is reported as a failure with the message
                        // "result null" rather than passed to the caller.
                        if (res == null) {
                            onError(new Exception("result null"));
                            return;
                        }
                        callBack.onSuccess(res);

                    } else {
                        callBack.onSuccess((T) s);
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Transport failures take the same order as the success path: finish first, then
                // the error.
                onFinish();
                onError(e);
            }

            @Override
            public void onCanceled(Call call) {
                onFinish();
                callBack.onCancelled();
            }

            // Not an override but a helper; each ending (success, failure, cancel) calls it once.
            public void onFinish() {
                callBack.onFinished();
                stopProgress();
            }

            // The logged line repeats the URL with the request so failures can be matched to their
            // call; e.getMessage() can be null and is passed on as is.
            public void onError(Exception e) {
                L.i("QYNGAPP", url + "?" + httpRequest);
                L.e("QYNGAPP", e.getMessage(), e);
                callBack.onFailure(e, e.getMessage());
            }

            // When a user is logged on, the caller gets a TokenInvalidException with the localized
            // message, reLogin runs, and MainActivity restarts with the logout action. NEW_TASK is
            // needed because the start comes from the application context, and CLEAR_TASK drops
            // the existing back stack. Without a logged-on user only the failure is reported, with
            // an empty message.
            public void onLoginOut() {
                if (MApplication.isLogon()) {
                    String message = MApplication.getContext().getString(R.string.token_invalid);
                    callBack.onFailure(new TokenInvalidException(message), message);
                    LogInUtils.reLogin(MApplication.getContext());
                    Intent intent = new Intent(MApplication.getContext(), MainActivity.class);
                    intent.setAction(MainActivity.ACTION_APP_LOGIN_OUT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MApplication.getContext().startActivity(intent);
                } else {
                    callBack.onFailure(new TokenInvalidException(""), "");
                }
            }
        });
    }

    /**
     * Uses a fresh HttpRequest, so none of the factory headers are sent, and this instance's
     * method, timeout and progress flag are not applied; there is no JSON code check.
     */
    public HttpTask<File> download(final String url,
                                   String saveFilePath,
                                   final RequestCallBack<File> callBack) {

        final HttpRequest httpRequest = new HttpRequest();
        httpRequest.setSaveFilePath(saveFilePath);
        return OkHttpHelper.getInstance().downLoad(url, httpRequest, new HttpTaskCallBack<File>() {

            @Override
            public void onStart() {
                callBack.onStart();

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

                callBack.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(Call call, File file) {
                // As in send(), onFinished comes before the result.
                callBack.onFinished();
                callBack.onSuccess(file);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callBack.onFinished();
                callBack.onFailure(e, e.getMessage());
            }

            @Override
            public void onCanceled(Call call) {
                callBack.onFinished();
                callBack.onCancelled();
            }
        });
    }

    /**
     * Failures while showing the indicator are caught and printed so the request still proceeds.
     */
    private void showProgress() {
        try {
            if (showProgress && context != null && context instanceof RootActivity) {
                RootActivity activity = (RootActivity) context;
                activity.setRefreshing(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public and without exception handling, unlike showProgress; it takes effect only when the
     * progress flag was set.
     */
    public void stopProgress() {
        if (showProgress && context != null && context instanceof RootActivity) {
            RootActivity activity = (RootActivity) context;
            activity.setRefreshing(false);
        }
    }

    /**
     * The token is read on each call and sent both as the Authorization header and the "token"
     * body field, so params built before login carry the old value. deviceTypeCode is "qykl_app"
     * for the basic app and "qyng_app" otherwise. The four body fields always make the body list
     * longer than one, so a File added later makes send() switch to multipart.
     */
    public static RequestParams params() {
        RequestParams params = new RequestParams(CHART_UTF8);
        params.addHeader("Authorization", MApplication.getToken());
        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null) {
            params.addHeader("loginUserId", userModel.getUserId());
        }
        if (AppUtil.isBasicApp(MApplication.getContext())) {
            params.addHeader("deviceTypeCode", "qykl_app");
        } else {
            params.addHeader("deviceTypeCode", "qyng_app");
        }

        params.addBodyParameter("token", MApplication.getToken());
        params.addBodyParameter("isAndroid", "1");
        params.addBodyParameter("version", "" + AppUtil.getVersionCode(MApplication.getContext()));
        params.addBodyParameter("AppId", MSysUtils.getUUID(MApplication.getContext(), AppConfig.isGunScan()));


        return params;

    }

    /**
     * 参数(机型信息、OS信息)
     */
    public static RequestParams paramsV3PhoneInfo() {
        // Same headers and body as params(), plus a fresh random Request-UUID header on each call
        // and the device model and OS body fields.
        RequestParams params = new RequestParams(CHART_UTF8);

        params.addHeader("Authorization", MApplication.getToken());
        params.addHeader("Request-UUID", UUID.randomUUID().toString());

        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null) {
            params.addHeader("loginUserId", userModel.getUserId());
        }
        if (AppUtil.isBasicApp(MApplication.getContext())) {
            params.addHeader("deviceTypeCode", "qykl_app");
        } else {
            params.addHeader("deviceTypeCode", "qyng_app");
        }

        params.addBodyParameter("token", MApplication.getToken());
        params.addBodyParameter("isAndroid", "1");
        params.addBodyParameter("version", "" + AppUtil.getVersionCode(MApplication.getContext()));
        params.addBodyParameter("AppId", MSysUtils.getUUID(MApplication.getContext(), AppConfig.isGunScan()));

        params.addBodyParameter("sendMachineModel", MSysUtils.getPhoneInfoMaition());// 上传机型信息
        params.addBodyParameter("sendMachineOs", "android"); // 上传OS信息
        return params;

    }

    /**
     * Headers only, with a per-call Request-UUID; with no body fields, a single File added later
     * is not enough for send() to switch to multipart.
     */
    public static RequestParams paramsPK() {
        RequestParams params = new RequestParams(CHART_UTF8);
        params.addHeader("Authorization", MApplication.getToken());
        params.addHeader("Request-UUID", UUID.randomUUID().toString());

        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null) {
            params.addHeader("loginUserId", userModel.getUserId());
        }
        if (AppUtil.isBasicApp(MApplication.getContext())) {
            params.addHeader("deviceTypeCode", "qykl_app");
        } else {
            params.addHeader("deviceTypeCode", "qyng_app");
        }


        return params;

    }


    /**
     * Like params() but without the "token" body field; the token travels only in the
     * Authorization header.
     */
    public static RequestParams paramsV3() {
        RequestParams params = new RequestParams(CHART_UTF8);

        params.addHeader("Authorization", MApplication.getToken());
        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null) {
            params.addHeader("loginUserId", userModel.getUserId());
        }
        if (AppUtil.isBasicApp(MApplication.getContext())) {
            params.addHeader("deviceTypeCode", "qykl_app");
        } else {
            params.addHeader("deviceTypeCode", "qyng_app");
        }

        params.addBodyParameter("isAndroid", "1");
        params.addBodyParameter("version", "" + AppUtil.getVersionCode(MApplication.getContext()));
        params.addBodyParameter("AppId", MSysUtils.getUUID(MApplication.getContext(), AppConfig.isGunScan()));
        return params;

    }

    /**
     * No Authorization header and no body fields; only the user id, when logged in, and
     * deviceTypeCode.
     */
    public static RequestParams newParams() {
        RequestParams params = new RequestParams(CHART_UTF8);
        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null) {
            params.addHeader("loginUserId", userModel.getUserId());
        }
        if (AppUtil.isBasicApp(MApplication.getContext())) {
            params.addHeader("deviceTypeCode", "qykl_app");
        } else {
            params.addHeader("deviceTypeCode", "qyng_app");
        }

        return params;

    }

    /**
     * Sends the token as both a "token" header and Authorization, and in the body, but leaves out
     * version and AppId.
     */
    public static RequestParams paramsNoVersion() {
        RequestParams params = new RequestParams(CHART_UTF8);
        params.addHeader("token", MApplication.getToken());
        params.addHeader("Authorization", MApplication.getToken());
        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null) {
            params.addHeader("loginUserId", userModel.getUserId());
        }
        if (AppUtil.isBasicApp(MApplication.getContext())) {
            params.addHeader("deviceTypeCode", "qykl_app");
        } else {
            params.addHeader("deviceTypeCode", "qyng_app");
        }

        params.addBodyParameter("token", MApplication.getToken());
        params.addBodyParameter("isAndroid", "1");


        return params;

    }

    /**
     * Starts from a fresh params() set and hands it with obj to ModelUtil.RequestParamsReflect,
     * returning its result.
     */
    public static RequestParams params(Object obj) {
        return ModelUtil.RequestParamsReflect(obj, params());
    }

    /***
     * 把参数生成url返回
     */
    public static String getUrl(String url, Map<String, String> parameter) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        UserModel userModel = MApplication.getUsermodel();

        String sep = "";
        if (url.endsWith("?")) {
            sep = "";
        } else if (url.contains("?")) {
            sep = "&";
        } else {
            sep = "?";

        }
        sb.append(sep).append("isAndroid=1");
        // The token here comes from the user model rather than MApplication.getToken(), and is
        // left out when nobody is logged in.
        if (userModel != null) {
            sb.append("&token=");
            sb.append(userModel.getToken());

        }
        sb.append("&version=").append(AppUtil.getVersionCode(MApplication.getContext()));
        // Entries are appended in the map's iteration order, as given, with no URL encoding; a
        // null value is written as "null".
        if (parameter != null) {
            for (Map.Entry<String, String> entry : parameter.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append("&").append(key).append("=").append(value);
            }


        }
        // Masking stops at the next "&", so "token=abc&version=3" is logged as
        // "token=***&version=3"; the returned URL keeps the real token.
        url = sb.toString();

        // the token is masked so it does not end up in the log
        L.i(url.replaceAll("token=[^&]*", "token=***"));
        return url;
    }

    /**
     * Defaults to POST with a connect timeout of 120000, passed to HttpRequest.setConnectTimeOut.
     */
    public static class Builder {
        private int connectTimeOut = 120000;

        private HttpMethod httpMethod = HttpMethod.POST;
        public Context context;
        public boolean showProgress = false;
        public EmptyLayoutContex emptyLayoutContex;
        public boolean emptyViewEnable;

        public View refArea;

        /**
         * The values are copied into final fields, so later changes to this Builder do not affect
         * instances already built.
         */
        public HttpManagerS build() {
            return new HttpManagerS(this);
        }

        public Builder setConnectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setHttpMethod(HttpMethod httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        /**
         * The only way to turn the indicator on; it also replaces any context given to setContext.
         */
        public Builder setShowProgress(Context context) {
            this.context = context;
            this.showProgress = true;
            return this;
        }

        /**
         * Sets the empty layout and enables the error view; the two-argument form also records the
         * view area.
         */
        public Builder supportNetErrorView(EmptyLayoutContex emptyLayout) {
            this.emptyLayoutContex = emptyLayout;
            this.emptyViewEnable = true;
            return this;
        }

        public Builder supportNetErrorView(EmptyLayoutContex emptyLayout,
                                           View refArea) {
            this.emptyLayoutContex = emptyLayout;
            this.refArea = refArea;
            this.emptyViewEnable = true;
            return this;
        }
    }
}
