/*
 * Queries logistics information for a batch of outer codes and returns it as a Promise of
 * CodeProductInfo list. queryLgtcsCodeInfo wraps the codes in the private CodeInfo holder,
 * serializes it to JSON as the raw string body, and sends it to the logistics code endpoint. The
 * callback resolves with the list on an OK response, rejects with the message otherwise, and
 * rejects with the exception on transport failure.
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
import com.quavoro.qyngcom.utils.GsonUtils;

import java.util.List;

/**
 * 物流仓库
 */
public class LogisticsRepository {

    /**
     * 物流模块，物流外码查询
     */
    public Promise queryLgtcsCodeInfo(final List<String> codes) {
        return new Promise(new PromiseMain<List<CodeProductInfo>>() {
            @Override
            public void apply() {
                RequestParams params = HttpManagerS.params();
                // Unlike the form-style calls, the whole body here is one JSON string set with
                // setBodyContent.
                params.setBodyContentType(BodyType.STRING_BODY);
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.codes = codes;
                // The holder's field name becomes the JSON key, e.g. codes ["A1","B2"] serialize
                // to {"codes":["A1","B2"]}.
                params.setBodyContent(GsonUtils.toJSON(codeInfo));
                HttpManagerS httpManager = new HttpManagerS.Builder().build();
                httpManager.send(API.Order.queryLgtcsCodeInfo(), params,
                        new RequestCallBack<NetResult<List<CodeProductInfo>>>() {

                            @Override
                            public void onSuccess(NetResult<List<CodeProductInfo>> netResult) {
                                if (netResult.isOk()) {
                                    // Resolves with the server's list for the submitted codes.
                                    resolve(netResult.getData());
                                } else {
                                    reject(netResult.getMsg());
                                }
                            }

                            public void onFailure(Exception e, String msg) {
                                super.onFailure(e, msg);
                                // Rejects with the Exception after the base failure handling,
                                // matching the other repositories in this package.
                                reject(e);
                            }
                        });
            }
        });
    }

    /**
     * Exists only to give the JSON body its shape; renaming codes would change the key the server
     * receives.
     */
    private class CodeInfo {
        List<String> codes;
    }

}
