/*
 * Fetches one ResistanceModel by id over HTTP and reports the outcome through the single Result
 * listener held by the instance. getById posts the id, and the callback maps the response to
 * ForResult. When the server marks the response ok, the listener gets success and the payload.
 * Otherwise it gets failure, either the server message or the transport error message, and a null
 * model.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

public class ResistanceUtils {

    Context context;
    Result ResultListener;

    public ResistanceUtils(Context context) {
        this.context = context;
    }

    /**
     * 根据ID获取信息，结果通过 ResultListener 回调
     * @param id  ID
     * */
    public void getById(String id){
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", id);
        // The listener field is read when the response arrives, not when the request is sent, so a
        // listener set after calling getById still receives the result. With no listener the
        // result is dropped.
        new HttpManagerS.Builder().build().send(API.ResistanceController.GetById(), params, new RequestCallBack<NetBean<ResistanceModel, ResistanceModel>>() {
            @Override
            public void onSuccess(NetBean<ResistanceModel, ResistanceModel> model) {
                if (model.isOk()) {
                    ResistanceModel data = model.getData();
                    if(ResultListener!=null){
                        ResultListener.ForResult(true,model.getInfo(),data);
                    }
                }else{
                    if(ResultListener!=null){
                        ResultListener.ForResult(false,model.getInfo(),null);
                    }
                }

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if(ResultListener!=null){
                    ResultListener.ForResult(false,errorMsg,null);
                }
            }
        });
    }

    public Result getResultListener() {
        return ResultListener;
    }

    public void setResultListener(Result resultListener) {
        ResultListener = resultListener;
    }

    public interface Result {
        void ForResult(boolean successed, String message, ResistanceModel model);
    }
}
