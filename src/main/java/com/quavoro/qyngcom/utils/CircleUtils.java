/*
 * Wraps several server requests (circle lists, single records, unread tips, user lookups) in
 * asynchronous calls whose results come back through one listener rather than through return
 * values. Each request method builds parameters from HttpManagerS.params() and sends them through
 * a fresh HttpManagerS.Builder().build(). Its callback then hands the parsed NetBean payload, or
 * an error message, to the shared CircleListener, tagged with a Type. Install the listener with
 * setCircleListener before replies arrive: every callback reads the field at that moment and drops
 * the result when it is null. Because one listener serves all requests, the Type tag is the only
 * way it can tell replies apart.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.WeedCircleModel;
import com.quavoro.qyngcom.bean.WeedCircleTipModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;

import java.util.ArrayList;

public class CircleUtils {
    Context context;
    /**
     * The single receiver for every request's outcome. Callbacks read this field when the reply
     * arrives, not when the request is sent, so replacing it while a request is in flight sends
     * that result to the new listener.
     */
    CircleListener CircleListener;
    String error;

    /**
     * Tags each callback with the request that produced it and fixes the payload's runtime type:
     * UNREADNUM carries an Integer, CIRCLEDATA and CIRCLEMOREDATA an ArrayList of WeedCircleModel,
     * CIRCLEMODEL one WeedCircleModel, USERMODLE one UserModel, UNREADMSGLIST an ArrayList of
     * WeedCircleTipModel, and CLEARALLTIP null.
     */
    public enum Type {
        UNREADNUM,
        CIRCLEDATA,
        CIRCLEMOREDATA,
        CIRCLEMODEL,
        USERMODLE,
        UNREADMSGLIST,

        CLEARALLTIP;

    }

    public CircleUtils(Context context) {
        this.context = context;
    }
    /**
     * Sends no extra parameters. A reply that is not ok produces no callback at all, while a
     * transport failure reaches OnFila with the failure message.
     */
    public void getUnreadNum() {
        RequestParams params = HttpManagerS.params();
        new HttpManagerS.Builder().build().send(API.URL_CIRCLE.UPDATE_CLEAR_CIRCLE_UnReadMESGCount(), params, new RequestCallBack<NetBean<WeedCircleModel,WeedCircleModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleModel,WeedCircleModel> weedCircleModelNetBean) {
                if (weedCircleModelNetBean.isOk()){
                    int num = 0;
                    try {
                        // The count arrives as text in the info field. Anything Integer.parseInt
                        // rejects, such as null, an empty string or "3.5", is swallowed and the
                        // listener receives 0, while "7" yields 7.
                        num =  Integer.parseInt(weedCircleModelNetBean.getInfo());
                    }catch (Exception e){

                    }

                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.UNREADNUM, num);
                    }

                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if(CircleListener!=null){
                    CircleListener.OnFila(Type.UNREADNUM, s);
                }
            }
        });
    }
    /**
     * Unlike most methods here, neither a non-ok reply nor a transport failure reaches the
     * listener; only an ok reply is reported.
     */
    public void getUnReadMsgList(String isRead, String strLastTime) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("isRead",isRead);
        params.addBodyParameter("strLastTime",strLastTime);
        new HttpManagerS.Builder().build().send(API.URL_CIRCLE.UPDATE_CLEAR_CIRCLE_UnReadMsgList(), params, new RequestCallBack<NetBean<WeedCircleTipModel,WeedCircleTipModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleTipModel,WeedCircleTipModel> WeedCircleTipModelNetBean) {
                if (WeedCircleTipModelNetBean.isOk()){
                    ArrayList<WeedCircleTipModel> tipModelArrayList = WeedCircleTipModelNetBean.getDatas();
                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.UNREADMSGLIST, tipModelArrayList);
                    }

                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
            }
        });
    }
    /**
     * Success is signalled with a null payload, so a listener must not dereference the object for
     * CLEARALLTIP. Non-ok replies and failures are not forwarded.
     */
    public void ClearAllTip() {
        RequestParams params = HttpManagerS.params();
        new HttpManagerS.Builder().build().send(API.URL_CIRCLE.UPDATE_CLEAR_CIRCLE_ClearAllTip(), params, new RequestCallBack<NetBean<WeedCircleTipModel,WeedCircleTipModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleTipModel,WeedCircleTipModel> NetBean) {
                if (NetBean.isOk()){
                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.CLEARALLTIP, null);
                    }

                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
            }
        });
    }
    /**
     * The endpoint comes from the caller, and the page number is sent as its decimal string, so 2
     * becomes "2". A non-ok reply forwards the server's info text to OnFila, and a transport
     * failure forwards the failure message.
     */
    public void CircleData(int pageNum, String userID, String url) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("userId", userID);
        params.addBodyParameter("page", pageNum + "");
        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<WeedCircleModel,WeedCircleModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleModel,WeedCircleModel> weedCircleModelNetBean) {
                if (weedCircleModelNetBean.isOk()){
                    ArrayList<WeedCircleModel> weedCircleModels = weedCircleModelNetBean.getDatas();
                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.CIRCLEDATA, weedCircleModels);
                    }
                }else{
                    if(CircleListener!=null) {
                        CircleListener.OnFila(Type.CIRCLEDATA, weedCircleModelNetBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if(CircleListener!=null) {
                    CircleListener.OnFila(Type.CIRCLEDATA, s);
                }
            }
        });
    }
    /**
     * Sends exactly the same request as CircleData; only the CIRCLEMOREDATA tag differs, so the
     * listener alone decides how this page is treated.
     */
    public void CircleMoreData(int pageNum, String userID, String url) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("userId", userID);
        params.addBodyParameter("page", pageNum + "");
        new HttpManagerS.Builder().build().send(url, params, new RequestCallBack<NetBean<WeedCircleModel,WeedCircleModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleModel,WeedCircleModel> weedCircleModelNetBean) {
                if (weedCircleModelNetBean.isOk()){
                    ArrayList<WeedCircleModel> weedCircleModels = weedCircleModelNetBean.getDatas();
                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.CIRCLEMOREDATA, weedCircleModels);
                    }
                }else{
                    if(CircleListener!=null) {
                        CircleListener.OnFila(Type.CIRCLEMOREDATA, weedCircleModelNetBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if(CircleListener!=null) {
                    CircleListener.OnFila(Type.CIRCLEMOREDATA, s);
                }
            }
        });
    }
    /**
     * Fetches one record by id and passes the single getData() object rather than a list.
     */
    public void getCircleModel( String id ){
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", id);
        new HttpManagerS.Builder().build().send(API.URL_CIRCLE.UPDATE_CLEAR_CIRCLE_GetById(), params, new RequestCallBack<NetBean<WeedCircleModel,WeedCircleModel>>() {
            @Override
            public void onSuccess(NetBean<WeedCircleModel,WeedCircleModel> weedCircleModelNetBean) {
                if (weedCircleModelNetBean.isOk()){
                    WeedCircleModel weedCircleModel = weedCircleModelNetBean.getData();
                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.CIRCLEMODEL, weedCircleModel);
                    }
                }else{
                    if(CircleListener!=null) {
                        CircleListener.OnFila(Type.CIRCLEMODEL, weedCircleModelNetBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if(CircleListener!=null) {
                    CircleListener.OnFila(Type.CIRCLEMODEL, s);
                }
            }
        });
    }
    /**
     * Reports under USERMODLE, the same tag getCircleUserModle uses, so a listener with both
     * requests in flight cannot tell which reply is which.
     */
    public void getUserModle( String id ){
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", id);
        new HttpManagerS.Builder().build().send(API.UserController.GETUSERBYID(), params, new RequestCallBack<NetBean<UserModel,UserModel>>() {
            @Override
            public void onSuccess(NetBean<UserModel,UserModel> userModelNetBean) {
                if (userModelNetBean.isOk()){
                    UserModel UserModel = userModelNetBean.getData();
                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.USERMODLE, UserModel);
                    }
                }else{
                    if(CircleListener!=null) {
                        CircleListener.OnFila(Type.USERMODLE, userModelNetBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if(CircleListener!=null) {
                    CircleListener.OnFila(Type.USERMODLE, s);
                }
            }
        });
    }
    /**
     * Hits the same user endpoint as getUserModle, adding a circleId parameter.
     */
    public void getCircleUserModle( String id ,String circleId){
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("circleId", circleId);
        params.addBodyParameter("id", id);
        new HttpManagerS.Builder().build().send(API.UserController.GETUSERBYID(), params, new RequestCallBack<NetBean<UserModel,UserModel>>() {
            @Override
            public void onSuccess(NetBean<UserModel,UserModel> userModelNetBean) {
                if (userModelNetBean.isOk()){
                    UserModel UserModel = userModelNetBean.getData();
                    if(CircleListener!=null) {
                        CircleListener.OnSussess(Type.USERMODLE, UserModel);
                    }
                }else{
                    if(CircleListener!=null) {
                        CircleListener.OnFila(Type.USERMODLE, userModelNetBean.getInfo());
                    }
                }
            }
            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if(CircleListener!=null) {
                    CircleListener.OnFila(Type.USERMODLE, s);
                }
            }
        });
    }


    /**
     * May be called at any time, including with null to stop delivery, and it affects replies that
     * are still pending.
     */
    public void setCircleListener(CircleListener CircleListener) {
        this.CircleListener = CircleListener;
    }

    /**
     * OnFila receives either the server's info text or the failure message. OnSussess receives an
     * Object that must be cast according to the Type.
     */
    public interface CircleListener {
        void OnFila(Type type, String s);

        void OnSussess(Type type, Object o);

        void OnError(Type type, String error);
    }
}
