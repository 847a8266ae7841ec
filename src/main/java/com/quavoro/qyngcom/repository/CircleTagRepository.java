/*
 * Asks the server whether a circle with a given id is a seed circle and exposes the answer as a
 * Promise of Boolean. isSeedCircle sends a GET with no parameters, because the id is built into
 * the URL. An OK response resolves with the returned flag, a non-OK response rejects with the
 * server message, and a transport failure rejects with the exception.
 */
package com.quavoro.qyngcom.repository;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.PromiseMain;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

/**
 * 圈子 tag 仓库
 */
public class CircleTagRepository {
    //判断是否是种子圈子
    public Promise isSeedCircle(final int id) {
        return new Promise(new PromiseMain<Boolean>() {
            @Override
            public void apply() {
                RequestParams params = HttpManagerS.params();
                // GET is set explicitly on the builder; params stays empty because everything the
                // call needs is in the URL.
                HttpManagerS
                        .Builder builder = new HttpManagerS.Builder().setHttpMethod(HttpMethod.GET);
                HttpManagerS httpManager = builder.build();
                String url = API.FarmerService.isSeedCircle(id);
                httpManager.send(url, params, new RequestCallBack<NetResult<Boolean>>() {
                    @Override
                    public void onSuccess(NetResult<Boolean> netResult) {
                        if (netResult.isOk()) {
                            // Resolves with the data flag as sent, so an absent value would reach
                            // the consumer as null rather than false.
                            resolve(netResult.getData());
                        } else {
                            reject(netResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                        // Rejects with the Exception rather than the msg string, after the base
                        // failure handling has run.
                        reject(e);
                    }
                });
            }
        });
    }

}
