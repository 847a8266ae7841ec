/*
 * Downloads barcode verification rules, stores them in the local database and keeps daily
 * bookkeeping in preferences. requestVerifyRule sends the request. On success a background thread
 * saves the rules, writes the model counts and posts a finish message. VerifyHandler then passes
 * that message to the stored listener on the thread whose Looper created this object.
 * isUpVerifyRuleData and saveVerifyRuleDataFlag share a key built from today's date, so callers
 * can skip a second download on the same day.
 */
package com.quavoro.qyngcom.utils;

import android.os.Handler;
import android.os.Message;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.impl.VerifyRuleDBImpl;
import com.quavoro.qyngcom.utils.BarCheck.VerifyRuleV2;
import com.quavoro.qyngcom.utils.BarCheck.VerifyV2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class VerifyRuleUpUtils {


    /**
     * Message code that VerifyHandler watches for; arg1 carries the outcome, 1 for success and 0
     * for failure.
     */
    private static final int MSG_WHAT_VERIFYUP_FINISH = 10098;

    private MSPUtils mspUtils;
    private VerifyRuleUpUtilsListner verifyRuleUpUtilsListner;

    public VerifyRuleUpUtils() {
        mspUtils = new MSPUtils(MApplication.getContext());
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * object; that thread needs a Looper, and every onFinish call runs there.
     */
    private Handler VerifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_VERIFYUP_FINISH) {
                if (verifyRuleUpUtilsListner != null)
                    verifyRuleUpUtilsListner.onFinish((msg.arg1 == 1 ? true : false));
            }
        }
    };

    public void requestVerifyRule(final VerifyRuleUpUtilsListner verifyRuleUpUtilsListner) {

        // Kept in a field for upFinish; a later call replaces it, so any earlier request still in
        // flight reports to the newest listener.
        this.verifyRuleUpUtilsListner = verifyRuleUpUtilsListner;
        String url = API.Order.getRegexRuleList();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("appType", String.valueOf(0));
        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<VerifyV2, VerifyV2>>() {
            @Override
            public void onSuccess(NetBean<VerifyV2, VerifyV2> result) {
                if (result.isOk()) {
                    // The database write runs off the callback thread, and a new cached pool is
                    // created for each successful response.
                    Executors.newCachedThreadPool().submit(new Runnable() {
                        @Override
                        public void run() {
                            VerifyV2 verifyV2 = result.getData();
                            int count = 0;
                            if (verifyV2 != null) {
                                List<VerifyRuleV2> vList = verifyV2.getRules();
                                if (vList != null)
                                    count = vList.size();
                                VerifyRuleDBImpl mVerifyRuleDBImpl = new VerifyRuleDBImpl();
                                mVerifyRuleDBImpl.saveVerifyRuleV2(verifyV2);

                                // Records one rule model, as many product items as the rule list
                                // holds (zero when the list is null), and no items.
                                SetVerifyRuleModelCount(1);
                                SetVerifyProductItemModelCount(count);
                                SetVerifyItemModelCount(0);
                            }


                            // A null payload still reports success and sets the day's flag but
                            // leaves the database and counts untouched. The flag is written after
                            // the finish message is posted, so a listener that checks
                            // isUpVerifyRuleData at once can still see false.
                            upFinish(true);
                            saveVerifyRuleDataFlag();
                        }
                    });
                } else {
                    upFinish(false);
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                super.onFailure(e, msg);
                upFinish(false);

            }
        });
    }

    /**
     * Routes every outcome through VerifyHandler, so the listener runs on the handler's thread
     * whichever thread finished the request.
     */
    private void upFinish(boolean success) {
        Message message = new Message();
        message.what = MSG_WHAT_VERIFYUP_FINISH;
        if (success) message.arg1 = 1;
        else message.arg1 = 0;
        VerifyHandler.sendMessage(message);
    }

    /**
     * 今天是否已更新过 VerifyRule 数据
     *
     * @return boolean
     */
    public boolean isUpVerifyRuleData() {
        // The date prefix gives each day a new key, so this returns false on any day
        // saveVerifyRuleDataFlag has not run, through the false default for a missing key.
        String dataTime = MyTimeUtils.toString(new Date(), "yyyy-MM-dd");
        return mspUtils.getBoolean(dataTime + ShareData.UPDATE_VERIFYRULE_PRODUCT_TIME_KEY(), false);
    }

    public void saveVerifyRuleDataFlag() {
        String dataTime = MyTimeUtils.toString(new Date(), "yyyy-MM-dd");
        mspUtils.setBoolean(dataTime + ShareData.UPDATE_VERIFYRULE_PRODUCT_TIME_KEY(), true);
    }

    /**
     * The counts are plain preference ints under fixed keys, overwritten on each successful
     * download that has a payload.
     */
    public int GetVerifyRuleModelCount() {
        return mspUtils.getInt("VerifyRuleModelCount");
    }

    public void SetVerifyRuleModelCount(int count) {
        mspUtils.setInt("VerifyRuleModelCount", count);
    }

    public int GetVerifyProductItemModelCount() {
        return mspUtils.getInt("VerifyProductItemModelCount");
    }

    public void SetVerifyProductItemModelCount(int count) {
        mspUtils.setInt("VerifyProductItemModelCount", count);
    }

    public int GetVerifyItemModelCount() {
        return mspUtils.getInt("VerifyItemModelCount");
    }

    public void SetVerifyItemModelCount(int count) {
        mspUtils.setInt("VerifyItemModelCount", count);
    }


    public interface VerifyRuleUpUtilsListner {
        public void onFinish(boolean isSuccess);
    }

}
