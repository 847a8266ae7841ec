/*
 * Sends create and update requests for experts, distributors, retailers, farmers and circles to
 * the server, and reports each outcome to a single listener, tagged with a TYPE value. Each
 * request method turns a model into JSON with GsonUtils, puts it in the "strJson" body parameter
 * and sends it through HttpManagerS. The callback then sorts the result three ways: a response
 * with isOk goes to onSucess, any other response goes to onFiall with the bean's info, and a
 * transport failure goes to onError with its message. The listener is read from a shared field
 * only when a response arrives, so it can be set after construction but must be set before any
 * result is delivered. The circle methods also attach local picture files as multipart parts, with
 * a connect timeout that grows with the number of pictures.
 */
package com.quavoro.qyngcom.ui.circle.LssManage;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.CircleBaseInfo;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.dto.GroupCircleInfoDto;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Context for progress display and one listener that every request method reports to, so
 * all requests made through an instance share the same listener.
 */
public class CircleManageUitls {


    /**
     * UPDATEUSERDISTRIBUTOR 修改经销商
     * ADDUSERDISTRIBUTOR 添加经销商
     * ADDUSERRETAILER 添加零售商
     * UPDATEUSERRETAILER 修改零售商
     * UPDATEUSERFARMER 修改农户
     * ADDUSERFARMER 添加农户
     * ADDEXPERT 添加专家
     * ADDCIRCLE 添加圈子
     * UPDATECIRCLE 修改圈子
     * COPYCIRCLE 数据拷贝
     */
    public enum TYPE {
        /**
         * Tags each listener callback with the request that produced it. Each request method
         * passes exactly one constant, fixed per method, and UPDATEEXPERT is the one used by
         * UpdateExpert.
         */
        UPDATECIRCLE,
        ADDCIRCLE,
        UPDATEUSERFARMER,
        ADDUSERFARMER,
        UPDATEUSERRETAILER,
        ADDUSERRETAILER,
        UPDATEUSERDISTRIBUTOR,
        ADDUSERDISTRIBUTOR,
        UPDATEEXPERT,
        ADDEXPERT,
        COPYCIRCLE,


    }

    /**
     * Used only by setShowProgress when a request is built. copyCircle builds its request without
     * it, so it shows no progress.
     */
    Context context;
    /**
     * Stays null until setCircleManageUitlsListner is called. Every callback checks for null when
     * the response arrives, so results that come back while it is unset are dropped without
     * notice.
     */
    CircleManageUitlsListner circleManageUitlsListner;


    //添加专家
    public void AddExpert(final CircleManageUitls.PersonModlel personModlel) {
        // Each person method follows this same sequence and differs only in the endpoint it calls
        // and the TYPE it reports.
        String url = API.URL_PARANT.AddExpert();
        RequestParams partnerParams = HttpManagerS.params();
        // The whole PersonModlel is serialized and sent as the single form field "strJson".
        // Nothing is validated on the client side first.
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        // The request is built with a progress display tied to the stored context. The result
        // comes back only through the callback below, not as a return value.
        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        // isOk separates an answer the server rejected, which goes to onFiall,
                        // from a failed exchange, which reaches onFailure instead.
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                // The payload passed to the listener is null, even though the
                                // response bean is typed with UserModel, so listeners learn only
                                // that the add succeeded.
                                circleManageUitlsListner.onSucess(TYPE.ADDEXPERT, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                // The server's info text becomes the failure message shown to the
                                // listener.
                                circleManageUitlsListner.onFiall(TYPE.ADDEXPERT, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        // The base callback's own failure handling runs first, and the listener is
                        // notified only after it.
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.ADDEXPERT, message);
                        }
                    }
                });

    }


    //修改专家
    public void UpdateExpert(final CircleManageUitls.PersonModlel personModlel) {
        // Same flow as AddExpert, but it uses the update endpoint and reports UPDATEEXPERT.
        String url = API.URL_PARANT.UpdateExpert();
        RequestParams partnerParams = HttpManagerS.params();
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                // As with every person request, success carries no payload.
                                circleManageUitlsListner.onSucess(TYPE.UPDATEEXPERT, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.UPDATEEXPERT, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.UPDATEEXPERT, message);
                        }
                    }
                });

    }


    //添加经销商
    public void AddUserDistributor(final CircleManageUitls.PersonModlel personModlel) {
        // Same flow as AddExpert, for the distributor add endpoint, reported as
        // ADDUSERDISTRIBUTOR.
        String url = API.URL_PARANT.AddUserDistributor();
        RequestParams partnerParams = HttpManagerS.params();
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onSucess(TYPE.ADDUSERDISTRIBUTOR, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.ADDUSERDISTRIBUTOR, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.ADDUSERDISTRIBUTOR, message);
                        }
                    }
                });

    }


    //修改经销商
    public void UpdateUserDistributor(final CircleManageUitls.PersonModlel personModlel) {
        // The distributor update differs from the add only in the endpoint and the TYPE tag. The
        // caller is responsible for supplying the record's Id in the model.
        String url = API.URL_PARANT.UpdateUserDistributor();
        RequestParams partnerParams = HttpManagerS.params();
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onSucess(TYPE.UPDATEUSERDISTRIBUTOR, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.UPDATEUSERDISTRIBUTOR, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.UPDATEUSERDISTRIBUTOR, message);
                        }
                    }
                });

    }


    //添加零售商
    public void AddUserRetailer(final CircleManageUitls.PersonModlel personModlel) {
        // The retailer add uses the same single "strJson" form field as the other person methods.
        String url = API.URL_PARANT.AddUserRetailer();
        RequestParams partnerParams = HttpManagerS.params();
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onSucess(TYPE.ADDUSERRETAILER, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.ADDUSERRETAILER, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.ADDUSERRETAILER, message);
                        }
                    }
                });

    }

    //修改零售商
    public void UpdateUserRetailer(final CircleManageUitls.PersonModlel personModlel) {
        // The retailer update reports UPDATEUSERRETAILER through the same three callbacks.
        String url = API.URL_PARANT.UpdateUserRetailer();
        RequestParams partnerParams = HttpManagerS.params();
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onSucess(TYPE.UPDATEUSERRETAILER, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.UPDATEUSERRETAILER, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.UPDATEUSERRETAILER, message);
                        }
                    }
                });

    }

    //添加农户信息
    public void AddUserFarmer(final CircleManageUitls.PersonModlel personModlel) {
        // The farmer add follows the shared sequence, reported as ADDUSERFARMER.
        String url = API.URL_PARANT.AddUserFarmer();
        RequestParams partnerParams = HttpManagerS.params();
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onSucess(TYPE.ADDUSERFARMER, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.ADDUSERFARMER, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.ADDUSERFARMER, message);
                        }
                    }
                });

    }

    //修改农户信息
    public void UpdateUserFarmer(final CircleManageUitls.PersonModlel personModlel) {
        // The farmer update follows the shared sequence, reported as UPDATEUSERFARMER.
        String url = API.URL_PARANT.UpdateUserFarmer();
        RequestParams partnerParams = HttpManagerS.params();
        String personJosn = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", personJosn);

        new HttpManagerS.Builder().setShowProgress(context).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onSucess(TYPE.UPDATEUSERFARMER, null);
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.UPDATEUSERFARMER, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.UPDATEUSERFARMER, message);
                        }
                    }
                });

    }


    //===================================圈子接口===================================
    //添加圈子信息
    public void AddCircle(final PersonModlel personModlel, final OrgModle orgModle, List<String> listPicPath) {

        // Creating a circle sends two JSON documents plus any number of picture files in one
        // multipart request.
        String url = API.URL_PARANT.AddCircle();
        RequestParams partnerParams = HttpManagerS.params();
        // The circle data goes under "strJson" and the accompanying person record goes under
        // "strUserJson".
        String contentJson = GsonUtils.toJSON(orgModle);
        String personModlelJson = GsonUtils.toJSON(personModlel);
        partnerParams.addBodyParameter("strJson", contentJson);
        partnerParams.addBodyParameter("strUserJson", personModlelJson);
        // A null picture list counts as zero pictures, so the loop is skipped and no file parts
        // are added.
        int picNum = listPicPath == null ? 0 : listPicPath.size();
        for (int i = 0; i < picNum; i++) {
            String picPath = listPicPath.get(i);
            // Parts are named profile_picture0, profile_picture1 and so on, following list order.
            // Every path is added as a file, with no remote-URL filtering, unlike UpdateCircle.
            partnerParams.addBodyParameter("profile_picture" + i, new File(picPath));


        }

        // The body must be multipart because the file parameters cannot travel in a plain form
        // body.
        partnerParams.setBodyContentType(BodyType.MULTIPART_BODY);
        //时间计算
        int time = 1000 * 60 * picNum <= 5000 ? 5000 : 1000 * 60 * picNum;
        // The connect timeout is 60000 ms per picture, with a floor of 5000 ms. For example, 0
        // pictures gives 0, which is at most 5000, so the timeout is 5000. Three pictures give
        // 180000.
        new HttpManagerS.Builder().setShowProgress(context).setConnectTimeOut(time).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                // Unlike the person requests, success passes the server's info to
                                // the listener as the payload.
                                circleManageUitlsListner.onSucess(TYPE.ADDCIRCLE, bean.getInfo());
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.ADDCIRCLE, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.ADDCIRCLE, message);
                        }
                    }
                });
    }

    //修改圈子信息
    public void UpdateCircle(final OrgModle orgModle, List<String> listPicPath, String CurrentOrg, List<CircleBaseInfo> selectedOrgCircle) {

        // Builds one copy entry per selected circle. A null selection yields an empty list, never
        // null, so CopyCircleArray is always set.
        List<GroupCircleInfoDto> groupCircleInfoDtoList = new ArrayList<>();
        if (selectedOrgCircle != null) {
            for (int i = 0; i < selectedOrgCircle.size(); i++) {
                GroupCircleInfoDto groupCircleInfoDto = new GroupCircleInfoDto();
                // Each entry pairs the selected circle's root code, stored as Pid, with the
                // current organisation, stored as RootCode. For example, with selections whose
                // root codes are A and B and CurrentOrg C, the list becomes
                // [{Pid:A,RootCode:C},{Pid:B,RootCode:C}].
                groupCircleInfoDto.Pid = selectedOrgCircle.get(i).getRootCode();
                groupCircleInfoDto.RootCode = CurrentOrg;
                groupCircleInfoDtoList.add(groupCircleInfoDto);

            }
        }
        // This changes the caller's OrgModle in place. It must happen before serialization below,
        // or the root code and copy list would be missing from "strJson".
        orgModle.setRootCode(CurrentOrg);
        orgModle.setCopyCircleArray(groupCircleInfoDtoList);

        String url = API.URL_PARANT.UpdateCircle();
        RequestParams partnerParams = HttpManagerS.params();
        String contentJson = GsonUtils.toJSON(orgModle);
        partnerParams.addBodyParameter("strJson", contentJson);
        // Unlike AddCircle, this method sends no person JSON, only the circle document and the
        // pictures.
        int picNum = listPicPath == null ? 0 : listPicPath.size();
        int index = 0;
        for (int i = 0; i < picNum; i++) {
            String picPath = listPicPath.get(i);
            // 已上传的网络图片不再提交
            if (picPath.startsWith("http:")) {
                continue;
            }
            partnerParams.addBodyParameter("profile_picture" + index, new File(picPath));
            index++;

        }

        // Multipart is set even when every path was skipped, which leaves a body with only
        // "strJson".
        partnerParams.setBodyContentType(BodyType.MULTIPART_BODY);

        // The timeout uses the full path count, remote ones included. So three paths with two
        // already uploaded still get 180000 ms.
        int time = 1000 * 60 * picNum <= 5000 ? 5000 : 1000 * 60 * picNum;
        new HttpManagerS.Builder().setShowProgress(context).setConnectTimeOut(time).build().send(url, partnerParams
                , new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                // As in AddCircle, the server's info is passed as the success
                                // payload.
                                circleManageUitlsListner.onSucess(TYPE.UPDATECIRCLE, bean.getInfo());
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.UPDATECIRCLE, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String message) {
                        super.onFailure(e, message);
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.UPDATECIRCLE, message);
                        }
                    }
                });
    }


    /**
     * 数据拷贝
     */
    public void copyCircle(String code, String pid) {
        // Sends a small hand-built JSON document instead of a serialized model.
        RequestParams params = HttpManagerS.params();
        JSONObject jsonObject = new JSONObject();
        try {
            // The code argument is stored under "Pid" and the pid argument under "Id". Callers
            // must pass them in that order.
            jsonObject.put("Pid", code);
            jsonObject.put("Id", pid);
            params.addBodyParameter("strJson", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // It is built without setShowProgress or a custom timeout, so it shows no progress and
        // does not use the stored context.
        new HttpManagerS.Builder().build().send(API.URL_PARANT.COPYCIRCLE()
                , params
                , new RequestCallBack<NetBean<String, String>>() {
                    @Override
                    public void onSuccess(NetBean<String, String> bean) {
                        if (bean.isOk()) {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onSucess(TYPE.COPYCIRCLE, bean.getInfo());
                            }
                        } else {
                            if (circleManageUitlsListner != null) {
                                circleManageUitlsListner.onFiall(TYPE.COPYCIRCLE, bean.getInfo());
                            }
                        }
                    }

                    // Unlike the other methods, this does not call super.onFailure, so only the
                    // listener sees the failure.
                    @Override
                    public void onFailure(Exception e, String message) {
                        if (circleManageUitlsListner != null) {
                            circleManageUitlsListner.onError(TYPE.COPYCIRCLE, message);
                        }
                    }
                });
    }


    /**
     * The context must be set here, because the progress display of every request method except
     * copyCircle depends on it.
     */
    public CircleManageUitls(Context context) {
        this.context = context;

    }

    /**
     * Replaces any earlier listener. There is only one slot, so all request kinds report to
     * whichever listener was set last.
     */
    public void setCircleManageUitlsListner(CircleManageUitlsListner circleManageUitlsListner) {
        this.circleManageUitlsListner = circleManageUitlsListner;
    }

    /**
     * Exactly one of these three methods is called per request that receives a callback, and each
     * carries the TYPE of the originating request.
     */
    public interface CircleManageUitlsListner {
        /**
         * self is null for the person requests and is the server's info for AddCircle,
         * UpdateCircle and copyCircle.
         */
        public void onSucess(TYPE type, Object self);

        /**
         * Called when the server answered but isOk was false. ms is the server's info text.
         */
        public void onFiall(TYPE type, String ms);

        /**
         * Called when the request failed before a usable answer arrived. ms is the message given
         * to onFailure.
         */
        public void onError(TYPE type, String ms);
    }


    //============================Model类==========================

    public static class PersonModlel {
        /**
         * These fields are the person payload that is serialized whole into "strJson", or into
         * "strUserJson" for AddCircle. Any field not set stays null.
         */
        String CircleId;
        String CompanyPost;
        String CreateMan;
        String Id;
        String IsHighMode;
        String Mobile;
        String Password;
        String StorePost;
        String Tel;
        String TrueName;
        String UserName;
        /**
         * Carried alongside the other fields in the same JSON document.
         */
        String productIds;

        public String getCircleId() {
            return CircleId;
        }

        public String getCompanyPost() {
            return CompanyPost;
        }

        public String getCreateMan() {
            return CreateMan;
        }

        public String getId() {
            return Id;
        }

        public String getIsHighMode() {
            return IsHighMode;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getPassword() {
            return Password;
        }

        public String getProductIds() {
            return productIds;
        }

        public String getStorePost() {
            return StorePost;
        }

        public String getTel() {
            return Tel;
        }

        public String getTrueName() {
            return TrueName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setCircleId(String circleId) {
            CircleId = circleId;
        }

        public void setCompanyPost(String companyPost) {
            CompanyPost = companyPost;
        }

        public void setCreateMan(String createMan) {
            CreateMan = createMan;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setIsHighMode(String isHighMode) {
            IsHighMode = isHighMode;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

        public void setStorePost(String storePost) {
            StorePost = storePost;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public void setTrueName(String trueName) {
            TrueName = trueName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }
    }

    /**
     * Holds a single picture id. It is the element type of OrgModle's ImgList.
     */
    public static class oldPic {
        String PicId;

        public String getPicId() {
            return PicId;
        }

        public void setPicId(String picId) {
            PicId = picId;
        }
    }

    /**
     * The circle payload serialized into "strJson". UpdateCircle overwrites its RootCode and
     * CopyCircleArray before sending, while AddCircle sends it exactly as the caller filled it.
     */
    public static class OrgModle {
        String Address;
        String Area;
        String CircleGroupType;
        String City;
        String Id;
        String IsExistUser;
        String Name;
        String Pid;
        String Province;
        String SaleProduct;
        String UserName;
        /**
         * Set by UpdateCircle from its CurrentOrg argument, which replaces any earlier value.
         */
        private String RootCode;

        public String getAddress() {
            return Address;
        }

        public String getArea() {
            return Area;
        }

        public String getCircleGroupType() {
            return CircleGroupType;
        }

        public String getCity() {
            return City;
        }

        public List<GroupCircleInfoDto> getCopyCircleArray() {
            return CopyCircleArray;
        }

        /**
         * The copy entries built by UpdateCircle. AddCircle leaves whatever list the caller
         * supplied, including null.
         */
        List<GroupCircleInfoDto> CopyCircleArray;

        public String getId() {
            return Id;
        }

        public List<oldPic> getImgList() {
            return ImgList;
        }

        /**
         * None of the request methods here read or write this list, so it is sent only if the
         * caller filled it.
         */
        List<oldPic> ImgList;

        public String getIsExistUser() {
            return IsExistUser;
        }

        public String getName() {
            return Name;
        }

        public String getPid() {
            return Pid;
        }

        public String getProvince() {
            return Province;
        }

        public String getRootCode() {
            return RootCode;
        }

        public String getSaleProduct() {
            return SaleProduct;
        }

        public String getUserName() {
            return UserName;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setArea(String area) {
            Area = area;
        }

        public void setCircleGroupType(String circleGroupType) {
            CircleGroupType = circleGroupType;
        }

        public void setCity(String city) {
            City = city;
        }

        /**
         * Stores the list reference itself. Later changes to that list before serialization will
         * show up in the JSON that is sent.
         */
        public void setCopyCircleArray(List<GroupCircleInfoDto> copyCircleArray) {
            CopyCircleArray = copyCircleArray;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setImgList(List<oldPic> imgList) {
            ImgList = imgList;
        }

        public void setIsExistUser(String isExistUser) {
            IsExistUser = isExistUser;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public void setRootCode(String rootCode) {
            RootCode = rootCode;
        }

        public void setSaleProduct(String saleProduct) {
            SaleProduct = saleProduct;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }



    }
}
