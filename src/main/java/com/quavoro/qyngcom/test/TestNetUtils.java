/*
 * Wraps three exam requests: fetch a paper's questions with saved answers, submit the whole paper,
 * and fetch the remaining exam time. Each outcome goes to the single OnNetBack listener, tagged
 * with a NETFLAG naming the request. onSuccess carries the payload; onFail means the server
 * replied but rejected the request, and onEerro means a transport failure or a cancellation.
 * setOnNetBack has to be called before any request completes, because every callback calls
 * onNetBack without a null check. Only the getAllTest task handle is kept, so onDestroy cancels
 * that request alone.
 */
package com.quavoro.qyngcom.test;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.HttpTask;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.TestListModel;
import com.quavoro.qyngcom.bean.TestModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.TestModleDB;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;

import java.util.Iterator;
import java.util.List;

public class TestNetUtils {

    Context context;

    OnNetBack onNetBack = null;

    /**
     * Tags each callback with the request it belongs to, so one listener can serve several
     * requests.
     */
    public enum NETFLAG {
        PAPERLIST,
        GETALL,
        SUBMITONE,
        SUBMITALL,
        GETLASTTIMER,
        GETLASTTIMER_BEGIN_TEST,
    }

    public TestNetUtils(Context context) {
        this.context = context;
    }

    /**
     * Reports through onFail, not onEerro, and also shows a network-failure alert on the stored
     * context.
     */
    public void notifyNetworkFailure(NETFLAG type) {
        onNetBack.onFail(type);
        Alert.ShowInfo(context, "网络连接失败!");
    }

    /**
     * Handle of the running getAllTest request; each of its three callbacks resets it to null, so
     * onDestroy only cancels a request still in flight.
     */
    HttpTask<String> AllTestHttpHandler;

    /**
     * 获取用户的所有答案
     */
    public void getAllTest(String paperId) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("paperId", paperId);
        String url = API.TestAPI.GetPaperExamList();
        // A second call overwrites the handle, so only the latest request can be cancelled.
        AllTestHttpHandler = new HttpManagerS.Builder()
                .build().send(url, params, new RequestCallBack<NetBean<TestModel, TestModel>>() {
                    @Override
                    public void onSuccess(NetBean<TestModel, TestModel> result) {
                        AllTestHttpHandler = null;
                        // Null data counts as a failure, so onSuccess with GETALL always receives
                        // a non-null list.
                        if (result.isOk() && result.getDatas() != null) {
                            onNetBack.onSuccess(NETFLAG.GETALL, result.getDatas());
                        } else {
                            onNetBack.onFail(NETFLAG.GETALL);
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String msg) {
                        super.onFailure(exception, msg);
                        onNetBack.onEerro(NETFLAG.GETALL);
                        AllTestHttpHandler = null;
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        // A cancellation is reported through onEerro, just like a network failure.
                        onNetBack.onEerro(NETFLAG.GETALL);
                        AllTestHttpHandler = null;
                    }
                });
    }

    public void onDestroy() {
        // submitAll and getLastTimer requests are not tracked, so they keep running and still call
        // the listener after this.
        if (AllTestHttpHandler != null) {
            AllTestHttpHandler.cancel();
        }
    }

    public void submitAll(String paperId) {
        // 提交整份试卷的答案
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("paperId", paperId);
        // The answers are read from the local database when this call is made, not when the
        // request is sent.
        params.addBodyParameter("userAnswers", getMyAnswer(paperId));
        String url = API.TestAPI.PostAllDetail();
        // Sets a 50000 ms connect timeout for the whole-paper upload.
        new HttpManagerS.Builder()
                .setConnectTimeOut(50000).build()
                .send(url, params, new RequestCallBack<NetBean<TestModel, TestModel>>() {
                    @Override
                    public void onSuccess(NetBean<TestModel, TestModel> result) {
                        if (result.isOk()) {
                            // Unlike GETALL, a success here is reported even when getDatas() is
                            // null.
                            onNetBack.onSuccess(NETFLAG.SUBMITALL, result.getDatas());
                        } else {
                            ToastUtil.showLong(result.getInfo());
                            onNetBack.onFail(NETFLAG.SUBMITALL);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String msg) {
                        super.onFailure(exception, msg);
                        onNetBack.onEerro(NETFLAG.SUBMITALL);
                    }
                });

    }

    /**
     * * 获取最新的考试时间
     */
    public void getLastTimer(String paperId, boolean isReback) {
        // isReback picks the flag: true reports GETLASTTIMER_BEGIN_TEST and false reports
        // GETLASTTIMER; success passes the whole NetBean rather than its data list.
        RequestParams params = HttpManagerS.params();
        String url = API.TestAPI.GetLastTime();
        params.addBodyParameter("paperId", paperId);
        new HttpManagerS.Builder()
                .build().send(url, params, new RequestCallBack<NetBean<TestListModel, TestListModel>>() {
                    @Override
                    public void onSuccess(NetBean<TestListModel, TestListModel> result) {
                        if (result.isOk()) {
                            if (isReback) {
                                onNetBack.onSuccess(NETFLAG.GETLASTTIMER_BEGIN_TEST, result);
                            } else {
                                onNetBack.onSuccess(NETFLAG.GETLASTTIMER, result);
                            }

                        } else {
                            // A rejection is reported too, so a caller waiting on it does not
                            // hang.
                            ToastUtil.showShort(result.getInfo());
                            onNetBack.onFail(isReback ? NETFLAG.GETLASTTIMER_BEGIN_TEST : NETFLAG.GETLASTTIMER);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String msg) {
                        super.onFailure(exception, msg);
                        if (isReback) {
                            onNetBack.onEerro(NETFLAG.GETLASTTIMER_BEGIN_TEST);
                        } else {
                            onNetBack.onEerro(NETFLAG.GETLASTTIMER);
                        }
                    }


                });
    }

    /**
     * Joins each stored model's answer in database order with a ";" after every entry, so answers
     * A and BC give A;BC; and a null or empty list gives an empty string.
     */
    private String getMyAnswer(String paperId) {
        List<TestModel> testList = new TestModleDB(context).getAllModels(paperId);
        if (testList == null)
            return "";
        String answer = "";
        Iterator<TestModel> iterator = testList.iterator();
        while (iterator.hasNext()) {
            answer += iterator.next().getMyAnswer() + ";";
        }
        return answer;
    }

    public void setOnNetBack(OnNetBack onNetBack) {
        this.onNetBack = onNetBack;
    }

    /**
     * Single listener for every request; exactly one of the three methods is called per finished
     * request.
     */
    public interface OnNetBack {

        void onSuccess(NETFLAG flag, Object obj);

        void onEerro(NETFLAG flag);

        void onFail(NETFLAG flag);

    }
}
