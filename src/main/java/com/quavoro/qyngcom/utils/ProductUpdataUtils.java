/*
 * Refreshes the local product-plan tables and the verification rules from the server, and reports
 * when the batch is done. Each entry point resets the counters and starts up to four requests: the
 * sale-price plan list, the customer's own plan list, the customer's input ledger, and the rules
 * through VerifyRuleUpUtils. Each request raises both counters in addTask and remembers the
 * current round; its callback lowers them through onTaskFinish, which ignores stale rounds. When
 * the pending count reaches zero, the update time is saved if every request succeeded, and the
 * listener gets onFinish on the main thread.
 */
package com.quavoro.qyngcom.utils;

import android.os.Handler;
import android.os.Looper;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.InventoryProductFilterModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.StockProModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.StockProDBI;
import com.quavoro.qyngcom.interfaces.impl.StockProDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductFilterDBImpl;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方案更新 + 排除互斥
 */
public class ProductUpdataUtils {

    /**
     * Optional listener; onStart runs right after the requests are sent, and onFinish runs once
     * per completed batch.
     */
    OnProductListner onProductListner;

    /**
     * Requests still outstanding in the current batch; a positive value makes
     * autoProductDataRefresh skip.
     */
    int TaskNum;
    /**
     * Requests of the batch not yet confirmed successful. Example: three tasks where two succeed
     * and one fails leave TaskNum at 0 and this at 1, so onFinish(false) is called and no time is
     * saved.
     */
    int TaskSucessNum;
    /**
     * Customer id used in request bodies and storage keys; it stays 0 until a selected customer is
     * seen, and keeps the last seen id if the selection is later cleared.
     */
    int cusDataId = 0;
    /**
     * Batch generation; every request captures it, so callbacks from an older batch are discarded.
     */
    int round;
    /**
     * True for the activation refresh, which must not mark the day as updated because it skips two
     * of the lists.
     */
    boolean partialRefresh;
    /**
     * Built from MApplication's context when this object is constructed.
     */
    MSPUtils mspUtils = new MSPUtils(MApplication.getContext());

    VerifyRuleUpUtils verifyRuleUpUtils = new VerifyRuleUpUtils();

    public ProductUpdataUtils() {
        setCusDataId();
    }

    /**
     * 一天一次的方案接口数据自动更新
     */
    public void autoProductDataRefresh() {

        // A batch still in progress blocks a new automatic one; this method never advances round,
        // so it relies on this check instead.
        if (TaskNum > 0) {
            return;
        }
        boolean needNotifyStart = false;
        TaskNum = 0;
        TaskSucessNum = 0;
        partialRefresh = false;
        setCusDataId();
        // The three lists are fetched only when today's flag for this customer and user is
        // missing, and the rules only when VerifyRuleUpUtils reports them stale. When neither is
        // needed, no request runs and neither onStart nor onFinish is called.
        if (!isUpdata()) {
            needNotifyStart = true;
            updateProductList();
            selfProductList();
            getProList();
        }

        //规则互斥判断
        if (!verifyRuleUpUtils.isUpVerifyRuleData()) {
            needNotifyStart = true;
            requestVerifyRule();
        }

        if (!needNotifyStart) {
            return;
        }

        if (onProductListner != null) {
            onProductListner.onStart();
        }
    }

    /**
     * 激活使用的数据刷新
     */
    public void activationProductDataRefresh() {

        // Refreshes only the sale-price list and the rules; advancing round drops callbacks still
        // pending from any earlier batch.
        TaskNum = 0;
        TaskSucessNum = 0;
        round++;
        partialRefresh = true;
        updateProductList();
        requestVerifyRule();

        if (onProductListner != null) {
            onProductListner.onStart();
        }
    }

    /**
     * 方案数据全部更新
     *
     * @return 未登录时返回false
     */
    public boolean productDataRefresh() {

        TaskNum = 0;
        TaskSucessNum = 0;
        round++;
        partialRefresh = false;

        // Counters and round are reset before this check, so a call with no logged-in user still
        // invalidates a running batch.
        if (MApplication.getUsermodel() == null) {
            return false;
        }
        if (cusDataId == 0) {
            setCusDataId();
        }

        //更新售价方案
        updateProductList();
        //获取自有方案台账
        selfProductList();
        //获取方案投入品台帐
        getProList();
        //规则互斥判断
        requestVerifyRule();

        if (onProductListner != null) {
            onProductListner.onStart();
        }

        return true;
    }

    /**
     * 设置服务对象
     */
    private void setCusDataId() {
        CustomerModel customerModel = MApplication.getCircleUser();
        if (customerModel != null) {
            cusDataId = customerModel.getCustomerId();
        }
    }

    /**
     * 更新售价方案
     */
    private void updateProductList() {
        addTask();
        final int taskRound = round;

        String url = API.Order.UPDATE_PRODUCT_LIST();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strJson", "");
        // Sends an empty strJson body, and the returned list is synced into the trace product
        // table.
        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<?, InventoryProductModel>>() {
            @Override
            public void onSuccess(NetBean<?, InventoryProductModel> result) {
                if (result.isOk()) {
                    ArrayList<InventoryProductModel> datas = result.getDatas();

                    TraceProductDBImpl traceProductDB = new TraceProductDBImpl();
                    traceProductDB.syncProduct(datas);
                    onTaskFinish(taskRound, true);
                } else {
                    onTaskFinish(taskRound, false);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                onTaskFinish(taskRound, false);
            }
        });
    }

    /**
     * 获取自有方案台账
     */
    private void selfProductList() {
        // Skipped, and not counted as a task, when no customer is selected, so a full batch can
        // finish after three tasks.
        if (MApplication.getCircleUser() != null) {

            addTask();
            final int taskRound = round;
            String url = API.Order.SelfList();
            RequestParams params = HttpManagerS.params();


            //传递CustomerId
            JSONObject jsonObject = new JSONObject();
            try {
                // If building the JSON fails, strJson is not added and the request is still sent.
                jsonObject.put("Id", cusDataId);
                params.addBodyParameter("strJson", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            new HttpManagerS.Builder().build().send(url,
                    params, new RequestCallBack<NetBean<?, InventoryProductFilterModel>>() {

                        @Override
                        public void onSuccess(NetBean<?, InventoryProductFilterModel> result) {
                            if (result.isOk()) {
                                ArrayList<InventoryProductFilterModel> datas = result.getDatas();
                                new TraceProductFilterDBImpl().syncProduct(datas);
                                onTaskFinish(taskRound, true);
                            } else {
                                onTaskFinish(taskRound, false);
                            }
                        }

                        @Override
                        public void onFailure(Exception error, String msg) {
                            super.onFailure(error, msg);
                            onTaskFinish(taskRound, false);
                        }
                    });

        }
    }

    /**
     * 获取方案投入品台帐
     */
    private void getProList() {


        addTask();
        final int taskRound = round;

        String url = API.Customer.getInCprListByCustomer();
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();

        RequestParams requestParams = HttpManagerS.params();


        JSONObject obj = new JSONObject();
        //传递CustomerId
        try {
            obj.put("CustomerId", cusDataId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.addBodyParameter("data", obj.toString());

        httpManagerS.send(url, requestParams, new RequestCallBack<NetBean<StockProModel, StockProModel>>() {
            @Override
            public void onSuccess(NetBean<StockProModel, StockProModel> result) {
                if (result.isOk()) {
                    ArrayList<StockProModel> datas = result.getDatas();

                    StockProDBI stockProDBI = new StockProDBImpl();
                    // The ledger is cleared first, so older rows are dropped before this response
                    // is synced in.
                    stockProDBI.cleanAllData();
                    stockProDBI.syncProduct(datas);

                    onTaskFinish(taskRound, true);
                } else {
                    onTaskFinish(taskRound, false);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                onTaskFinish(taskRound, false);
            }
        });
    }

    /**
     * 请求校验规则
     */
    private void requestVerifyRule() {
        addTask();
        final int taskRound = round;

        // VerifyRuleUpUtils reports a single success flag, which is counted like an HTTP task.
        verifyRuleUpUtils.requestVerifyRule(new VerifyRuleUpUtils.VerifyRuleUpUtilsListner() {
            @Override
            public void onFinish(boolean success) {
                onTaskFinish(taskRound, success);
            }
        });

    }

    /**
     * Called only from the round-checked overload below, so results from an older batch never
     * reach these counters.
     */
    private void onTaskFinish(boolean sucess) {
        TaskNum--;
        if (sucess) {
            TaskSucessNum--;
        }
        if (TaskNum <= 0) {
            // The daily flag is saved only when every request of a full refresh succeeded, so a
            // failed day is retried on the next auto refresh.
            if (TaskSucessNum <= 0) {
                //请求全部完成，各个接口都没有失败的 记录本次更新时间
                if (!partialRefresh) saveUpdataFlag();
                // The time is saved after a partial refresh too, so getUpdateTime reflects the
                // latest fully successful batch of either kind.
                saveTime();
            }

            //数据刷新后的回调在主线程中执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (onProductListner != null) {
                        onProductListner.onFinish(TaskSucessNum <= 0);
                    }
                }
            });
        }
    }

    //获取最后一次更新时间。
    public String getUpdateTime() {
        // When no batch has succeeded for this customer and user, this returns whatever MSPUtils
        // yields for a missing key.
        return mspUtils.getString(saveTimeKey());
    }

    /**
     * 保存最后一次更新时间
     */
    private void saveTime() {
        Date date = new Date();
        String formatTime = MyTimeUtils.toString(date, "yyyy-MM-dd HH:mm:ss");
        mspUtils.setString(saveTimeKey(), formatTime);
    }


    /**
     * 获取上一次更新时间保存的地方
     */
    private String saveTimeKey() {
        // The key is the customer id followed by the shared constant and, when a user is logged
        // in, "_" plus the user id, so each customer and user pair keeps its own time.
        String key = cusDataId + ShareData.UPDATE_PRODUCT_TIME_KEY();
        UserModel usermodel = MApplication.getUsermodel();
        if (usermodel != null) key +=  "_" + usermodel.getUserId();
        return key;
    }

    /**
     * 保存此次更新
     */
    private void saveUpdataFlag() {
        mspUtils.setBoolean(getUpdateKey(), true);
    }

    private boolean isUpdata() {
        return mspUtils.getBoolean(getUpdateKey(), false);
    }

    /**
     * 记录每天是否更新
     * 规则：
     * 客户id + 日期（yyyy-MM-dd） + ShareData.UPDATE_PRODUCT_TIME_KEY()
     *
     * @return
     */
    private String getUpdateKey() {
        // Because the key includes today's date, the flag no longer matches on the next calendar
        // day and auto refresh runs again; the user id suffix keeps users apart.
        String date = MyTimeUtils.toString(new Date(), "yyyy-MM-dd");
        String key = cusDataId + date + ShareData.UPDATE_PRODUCT_TIME_KEY();
        UserModel usermodel = MApplication.getUsermodel();
        if (usermodel != null) key += "_" + usermodel.getUserId();
        return key;
    }

    private void addTask() {
        TaskNum++;
        TaskSucessNum++;
    }

    private void onTaskFinish(int taskRound, boolean sucess) {
        // Example: calling productDataRefresh twice moves round from 1 to 2 and resets the
        // counters; a late response from round 1 then fails this check and cannot lower the
        // round-2 counters.
        if (taskRound == round) {
            onTaskFinish(sucess);
        }
    }

    public void setOnProductListner(OnProductListner onProductListner) {
        this.onProductListner = onProductListner;
    }

    public interface OnProductListner {
        void onStart();

        /**
         * 回调在主线程
         *
         * @param isSucess
         */
        void onFinish(boolean isSucess);
    }

}
