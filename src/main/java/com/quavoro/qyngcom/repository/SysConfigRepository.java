/*
 * Loads system settings for the app through three static, Promise-returning calls that follow the
 * same pattern: build params, pick GET or POST, send through a new HttpManagerS, then resolve or
 * reject from the callback. getLogisticsV3Config reads the dictionary entries for a fixed config
 * key by GET. getApknPermissionByCustomerId posts a customer id and resolves with its PanKuConfig.
 * stockEnable posts a customer id and clearance mode and resolves with true when the server
 * accepts. Transport failures reject with the exception in every method, while server-side
 * failures reject with a value taken from the response.
 */
package com.quavoro.qyngcom.repository;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.PromiseMain;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.PanKuConfig;
import com.quavoro.qyngcom.bean.SysDictData;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

import java.util.List;

/**
 * 系统配置
 */
public class SysConfigRepository {

    /**
     * 获取物流 V3 配置
     */
    public static Promise getLogisticsV3Config() {
        return new Promise(new PromiseMain<List<SysDictData>>() {
            @Override
            public void apply() {
                // Params stay empty because the config key is placed in the URL by sysConfig.
                RequestParams params = HttpManagerS.params();
                HttpManagerS.Builder builder = new HttpManagerS.Builder().setHttpMethod(HttpMethod.GET);
                // The "app_pk_config" key selects which dictionary entries come back; changing it
                // changes what the caller receives.
                builder.build().send(API.Order.sysConfig("app_pk_config"), params, new RequestCallBack<NetResult<List<SysDictData>>>() {
                    @Override
                    public void onSuccess(NetResult<List<SysDictData>> netBean) {
                        if (netBean.isOk()) {
                            // Resolves with the SysDictData list; the promise's declared type is a
                            // list even when one entry comes back.
                            resolve(netBean.getData());
                        } else {
                            reject(netBean.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                        // Rejects with the Exception after the base handling, so rejection values
                        // may be a message or an Exception.
                        reject(e);
                    }
                });
            }
        });
    }

    /**
     * 根据客户Id获取配置信息
     */
    public static Promise getApknPermissionByCustomerId(final int customerId) {
        return new Promise(new PromiseMain<PanKuConfig>() {
            @Override
            public void apply() {
                RequestParams params = HttpManagerS.params();
                // CustomerID is added as an int, whereas StockRepository converts the same
                // parameter to a string first.
                params.addBodyParameter("CustomerID", customerId);
                params.setBodyContentType(BodyType.STRING_BODY);
                HttpManagerS.Builder builder = new HttpManagerS.Builder().setHttpMethod(HttpMethod.POST);
                HttpManagerS httpManager = builder.build();
                httpManager.send(API.Order.getApknPermissionByCustomerId(), params, new RequestCallBack<NetBean<PanKuConfig, PanKuConfig>>() {
                    @Override
                    public void onSuccess(NetBean<PanKuConfig, PanKuConfig> netBean) {
                        if (netBean.isOk()) {
                            // Resolves with the single PanKuConfig from getData().
                            resolve(netBean.getData());
                        } else {
                            // A non-OK response rejects with the info value, not the data.
                            reject(netBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                        // Transport failure rejects with the exception after the base handling.
                        reject(e);
                    }
                });
            }
        });
    }

    /**
     * 根据客户Id及清库模式请求库存启用
     */
    public static Promise stockEnable(final int customerId, final int mode) {
        return new Promise(new PromiseMain<Boolean>() {
            @Override
            public void apply() {
                RequestParams params = HttpManagerS.params();
                params.addBodyParameter("CustomerID", customerId);
                // The same CustomerID and ClearStoreMode pair the stock clearance query uses, sent
                // here as ints.
                params.addBodyParameter("ClearStoreMode", mode);
                params.setBodyContentType(BodyType.STRING_BODY);
                HttpManagerS.Builder builder = new HttpManagerS.Builder().setHttpMethod(HttpMethod.POST);
                HttpManagerS httpManager = builder.build();
                httpManager.send(API.Order.stockEnable(), params, new RequestCallBack<NetBean<String, String>>() {
                    @Override
                    public void onSuccess(NetBean<String, String> netBean) {
                        if (netBean.isOk()) {
                            // Success is reduced to true and the response payload is dropped; a
                            // false value is never resolved, since failure goes to reject.
                            resolve(true);
                        } else {
                            // On a non-OK response this rejects with getData() rather than
                            // getInfo(), since the response here is typed as String data.
                            reject(netBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                        // Rejects with the exception after the base failure handling.
                        reject(e);
                    }
                });
            }
        });
    }
}
