/*
 * Fetches the products linked to one sender and one receiver, wrapped in a Promise.
 * getProListByTwo packs both ids into a JSON object sent as a single "data" body field, sends it
 * through a newly built HttpManagerS, and settles the promise from the callback. An OK response
 * resolves with the returned list, a non-OK one rejects with the server's info, and a transport
 * failure rejects with the exception.
 */
package com.quavoro.qyngcom.repository;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.PromiseMain;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子 parent 仓库
 */
public class CircleParentRepository {
    //根据发货方和收货方获取产品列表
    public Promise getProListByTwo(final int senderId, final int receiverId) {
        // The request is built and sent inside apply(), which the Promise invokes; resolve and
        // reject come from PromiseMain.
        return new Promise(new PromiseMain<ArrayList<SendAndReceiveProModel>>() {
            @Override
            public void apply() {
                String url = API.Customer.GetCprListBySendAndReceiver();
                HttpManagerS httpManager = new HttpManagerS.Builder().build();
                RequestParams params = HttpManagerS.params();
                // The ids travel as JSON text under one form field rather than as separate fields,
                // e.g. senderId 3 and receiverId 7 give data = {"SenderId":3,"ReceiverId":7}.
                JSONObject data = new JSONObject();
                try {
                    data.put("SenderId", senderId);
                    data.put("ReceiverId", receiverId);
                } catch (JSONException e) {
                    // If a put failed, the request would still be sent with whatever keys were
                    // already added.
                    e.printStackTrace();
                }
                params.addBodyParameter("data", data.toString());
                httpManager.send(url, params, new RequestCallBack<NetBean<SendAndReceiveProModel, SendAndReceiveProModel>>() {
                    @Override
                    public void onSuccess(NetBean<SendAndReceiveProModel, SendAndReceiveProModel> netBean) {
                        if (netBean.isOk()) {
                            // Resolves with getDatas(), matching the ArrayList of
                            // SendAndReceiveProModel this promise is declared to carry.
                            resolve(netBean.getDatas());
                        } else {
                            reject(netBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                        // The base callback handling runs first; the promise then rejects with the
                        // Exception, so consumers get an Exception here but the info value on a
                        // server-side failure.
                        reject(e);
                    }
                });
            }
        });
    }

}
