/*
 * Looks up the child codes that belong to an outer box code on a given channel id, returned as a
 * Promise of CodeProductInfo list. getSeedTuoBoxCodeListByBoxCode puts both values into a
 * string-typed request body, sends it to the child-code query endpoint, and settles the promise
 * from the callback. An OK response resolves with the list, a non-OK one rejects with the message,
 * and a transport failure rejects with the exception.
 */
package com.quavoro.qyngcom.repository;

import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.PromiseMain;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.trace.CodeProductInfo;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

import java.util.List;

/**
 * 种子码仓库
 */
public class CodeInfoRepository {

    /**
     * 描述：种子码查询 - 通过外码查明细码
     */
    public Promise getSeedTuoBoxCodeListByBoxCode(final int chId, final String boxCode) {
        return new Promise(new PromiseMain<List<CodeProductInfo>>() {
            @Override
            public void apply() {
                RequestParams params = HttpManagerS.params();
                // The body carries "code" and "chId" as separate parameters; chId is passed as an
                // int, not converted to text.
                params.addBodyParameter("code", boxCode);
                params.addBodyParameter("chId", chId);
                // The body content type is set to string body after the parameters are added, so
                // the server receives them in that form.
                params.setBodyContentType(BodyType.STRING_BODY);
                HttpManagerS httpManager = new HttpManagerS.Builder().build();
                String url = API.Order.queryChildCodes();
                httpManager.send(url, params, new RequestCallBack<NetResult<List<CodeProductInfo>>>() {

                    @Override
                    public void onSuccess(NetResult<List<CodeProductInfo>> netResult) {
                        if (netResult.isOk()) {
                            // The list is passed on as returned; an empty list still counts as
                            // success.
                            resolve(netResult.getData());
                        } else {
                            reject(netResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                        // Rejects with the Exception itself, so callers must handle both String
                        // and Exception rejection values.
                        reject(e);
                    }
                });
            }
        });
    }
}
