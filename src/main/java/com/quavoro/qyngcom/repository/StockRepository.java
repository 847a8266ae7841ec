package com.quavoro.qyngcom.repository;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.PromiseMain;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.StockStatisticsModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

/**
 * Fetches the stock awaiting clearance for a customer under a given clearance mode, returned as a
 * Promise of StockStatisticsModel. The static getWaitClearStoreProdList is called without an
 * instance; it sends both values as string body parameters in an explicit POST. An OK response
 * resolves with the single model, a non-OK one rejects with the info value, and a transport
 * failure rejects with the exception.
 */
public class StockRepository {

    /**
     * 描述：获取待清库存
     */
    public static Promise getWaitClearStoreProdList(final int customerId, final int mode) {
        return new Promise(new PromiseMain<StockStatisticsModel>() {
            @Override
            public void apply() {
                String url = API.Order.getWaitClearStoreProdList();
                RequestParams requestParams = HttpManagerS.params();
                // Both ints are turned into text before being added, e.g. customerId 12 and mode 2
                // are sent as "12" and "2".
                requestParams.addBodyParameter("CustomerID", customerId + "");
                requestParams.addBodyParameter("ClearStoreMode", mode + "");
                requestParams.setBodyContentType(BodyType.STRING_BODY);
                HttpManagerS.Builder builder = new HttpManagerS.Builder();
                // POST is set explicitly rather than left to the builder's default.
                builder.setHttpMethod(HttpMethod.POST);
                HttpManagerS httpManagerS = builder.build();
                httpManagerS.send(url, requestParams, new RequestCallBack<NetBean<StockStatisticsModel, StockStatisticsModel>>() {
                    public void onSuccess(NetBean<StockStatisticsModel, StockStatisticsModel> netBean) {
                        if (netBean.isOk()) {
                            // Uses getData(), the single-model accessor, because the promise
                            // carries one StockStatisticsModel rather than a list.
                            resolve(netBean.getData());
                        } else {
                            reject(netBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        // Rejects directly with the exception without calling the base onFailure,
                        // unlike the other repositories here.
                        reject(e);
                    }
                });
            }
        });
    }
}
