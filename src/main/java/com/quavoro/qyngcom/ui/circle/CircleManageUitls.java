/*
 * Sends circle and member create or update requests to the server and reports each outcome through
 * one optional listener. Each public request method serializes a PersonModlel or OrgModle with
 * GsonUtils into the "strJson" body field, builds a fresh HttpManagerS with the stored Context,
 * and sends the request asynchronously. The reply goes to onSucess, onFiall or onError, tagged
 * with the TYPE constant of the method that sent it. AddCircle and UpdateCircle also attach
 * picture files as multipart fields and scale the connect timeout with the number of paths. The
 * listener is a plain field, so it can be set before or after a request is started.
 */
package com.quavoro.qyngcom.ui.circle;

import android.content.Context;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.CircleBaseInfo;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.dto.GroupCircleInfoDto;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.kit.net.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance can have several requests in flight at once, and they all report to the single
 * listener field. The TYPE argument is therefore the only way a listener can tell which request a
 * callback belongs to.
 */
public class CircleManageUitls {
    /**
     * May be null; every callback checks it first and drops the outcome silently when no listener
     * is set. It is read when the reply arrives, not when the request is sent.
     */
    CircleManageUitlsListner circleManageUitlsListner;
    Context context;

    /**
     * The context is stored and handed to every HttpManagerS builder, so it must outlive any
     * request still in flight.
     */
    public CircleManageUitls(Context context) {
        this.context = context;
    }

    /**
     * Request body for the six member methods and the strUserJson part of AddCircle. Every field
     * is a String, including the mode flag, and whatever GsonUtils.toJSON produces from these
     * fields is exactly what the server receives.
     */
    static class PersonModlel {
        String Id;
        String UserName;
        String Password;
        String Mobile;
        String CompanyPost;//职务
        String TrueName;
        String StorePost;//  门店体量
        String Tel;//电话
        String CreateMan;//操作人
        String CircleId;// 圈子id
        String IsHighMode;//是否高毛模式
        String productIds;


        public String getProductIds() {
            return productIds;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

        public String getIsHighMode() {
            return IsHighMode;
        }

        public void setIsHighMode(String isHighMode) {
            IsHighMode = isHighMode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getCircleId() {
            return CircleId;
        }

        public void setCircleId(String circleId) {
            CircleId = circleId;
        }

        public String getCompanyPost() {
            return CompanyPost;
        }

        public void setCompanyPost(String companyPost) {
            CompanyPost = companyPost;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getStorePost() {
            return StorePost;
        }

        public void setStorePost(String storePost) {
            StorePost = storePost;
        }

        public String getCreateMan() {
            return CreateMan;
        }

        public void setCreateMan(String createMan) {
            CreateMan = createMan;
        }

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String trueName) {
            TrueName = trueName;
        }
    }

    /**
     * Request body for AddCircle and UpdateCircle. The last two fields are only filled by
     * UpdateCircle just before it serializes the object.
     */
    static class OrgModle {
        String Id;
        String Name;
        String Address;
        String Pid;
        String CircleGroupType;
        String IsExistUser;
        String SaleProduct;//销售品类
        /**
         * Entries carry only a PicId; nothing in this class fills or reads the list, so it is sent
         * as the caller left it.
         */
        List<oldPic> ImgList;
        /**
         * Overwritten by UpdateCircle with one entry per CircleBaseInfo; an empty list rather than
         * null is sent when no infos are given.
         */
        List<GroupCircleInfoDto> CopyCircleArray;
        /**
         * Overwritten by UpdateCircle with its rootCode argument, so any earlier value the caller
         * set is lost on update.
         */
        private String RootCode;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }


        public String getCircleGroupType() {
            return CircleGroupType;
        }

        public void setCircleGroupType(String circleGroupType) {
            CircleGroupType = circleGroupType;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        public String getIsExistUser() {
            return IsExistUser;
        }

        public void setIsExistUser(String isExistUser) {
            IsExistUser = isExistUser;
        }

        public String getSaleProduct() {
            return SaleProduct;
        }

        public void setSaleProduct(String saleProduct) {
            SaleProduct = saleProduct;
        }

        public List<oldPic> getImgList() {
            return ImgList;
        }

        public void setImgList(List<oldPic> imgList) {
            ImgList = imgList;
        }

        public String getRootCode() {
            return RootCode;
        }

        public void setRootCode(String rootCode) {
            RootCode = rootCode;
        }

        public List<GroupCircleInfoDto> getCopyCircleArray() {
            return CopyCircleArray;
        }

        public void setCopyCircleArray(List<GroupCircleInfoDto> copyCircleArray) {
            CopyCircleArray = copyCircleArray;
        }
    }

    /**
     * Holds a single picture id string, used only as the element type of OrgModle.ImgList.
     */
    static class oldPic {
        String PicId;

        public String getPicId() {
            return PicId;
        }

        public void setPicId(String picId) {
            PicId = picId;
        }
    }


    /**
     * Template for every member method: serialize, post as strJson, then map the reply to the
     * listener. A reply with isOk() true gives onSucess(type, null); any other reply gives onFiall
     * with the server's info text; the failure path gives onError with its message. The returned
     * NetBean payload is never passed on.
     */
    public void AddExpert(PersonModlel userModel) {
        String url = API.URL_PARANT.AddExpert();
        RequestParams params = HttpManagerS.params();

        // The whole model is sent as one JSON string in a form field, not as separate parameters,
        // so a null field is sent however GsonUtils serializes nulls.
        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        // A new client is built per call with no timeout override, so member requests use the
        // builder's default timeout, unlike the two circle methods.
        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                // Reaching onSuccess only means a reply was parsed; isOk() decides whether the
                // server accepted the change.
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.ADDEXPERT, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        // The server's info text is passed through as the failure message, so it
                        // is what a listener would show the user.
                        circleManageUitlsListner.onFiall(TYPE.ADDEXPERT, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                // The base handling runs before the listener is told, keeping whatever the base
                // callback does on failure.
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.ADDEXPERT, msg);
                }
            }
        });

    }

    /**
     * Same flow as AddExpert against the update endpoint; the model's Id presumably identifies the
     * record, but this method sends whatever the caller filled in and checks nothing.
     */
    public void UpdateExpert(PersonModlel userModel) {
        String url = API.URL_PARANT.UpdateExpert();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.UPDATEEXPERT, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.UPDATEEXPERT, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.UPDATEEXPERT, msg);
                }
            }
        });

    }

    /**
     * Same flow as AddExpert, tagged ADDUSERDISTRIBUTOR in all three callbacks.
     */
    public void AddUserDistributor(PersonModlel userModel) {
        String url = API.URL_PARANT.AddUserDistributor();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.ADDUSERDISTRIBUTOR, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.ADDUSERDISTRIBUTOR, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.ADDUSERDISTRIBUTOR, msg);
                }
            }
        });

    }

    /**
     * Same flow as AddExpert, tagged UPDATEUSERDISTRIBUTOR.
     */
    public void UpdateUserDistributor(PersonModlel userModel) {
        String url = API.URL_PARANT.UpdateUserDistributor();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.UPDATEUSERDISTRIBUTOR, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.UPDATEUSERDISTRIBUTOR, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.UPDATEUSERDISTRIBUTOR, msg);
                }
            }
        });

    }

    /**
     * Same flow as AddExpert, tagged ADDUSERRETAILER.
     */
    public void AddUserRetailer(PersonModlel userModel) {
        String url = API.URL_PARANT.AddUserRetailer();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.ADDUSERRETAILER, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.ADDUSERRETAILER, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.ADDUSERRETAILER, msg);
                }
            }
        });

    }

    /**
     * Same flow as AddExpert, tagged UPDATEUSERRETAILER.
     */
    public void UpdateUserRetailer(PersonModlel userModel) {
        String url = API.URL_PARANT.UpdateUserRetailer();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.UPDATEUSERRETAILER, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.UPDATEUSERRETAILER, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.UPDATEUSERRETAILER, msg);
                }
            }
        });

    }

    /**
     * Same flow as AddExpert, tagged ADDUSERFARMER.
     */
    public void AddUserFarmer(PersonModlel userModel) {
        String url = API.URL_PARANT.AddUserFarmer();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.ADDUSERFARMER, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.ADDUSERFARMER, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.ADDUSERFARMER, msg);
                }
            }
        });

    }

    /**
     * Same flow as AddExpert, tagged UPDATEUSERFARMER.
     */
    public void UpdateUserFarmer(PersonModlel userModel) {
        String url = API.URL_PARANT.UpdateUserFarmer();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);


        HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.UPDATEUSERFARMER, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.UPDATEUSERFARMER, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.UPDATEUSERFARMER, msg);
                }
            }
        });

    }

    /**
     * Creates a circle with its owner and pictures in one multipart request. Both models are sent
     * as separate JSON fields, and every path is uploaded as a local file. Paths may be null, but
     * each element must be a non-null path, because new File(null) throws a NullPointerException.
     */
    public void AddCircle(PersonModlel userModel, OrgModle orgModle, List<String> Paths) {
        String url = API.URL_PARANT.AddCircle();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(orgModle);
        // The person goes in strUserJson next to the organisation's strJson, so the server gets
        // both in one request instead of a separate member call.
        String strUserJson = GsonUtils.toJSON(userModel);
        params.addBodyParameter("strJson", strJson);
        params.addBodyParameter("strUserJson", strUserJson);

        int size = 0;
        // A null list is treated like an empty one: no files are attached, and the timeout falls
        // to its floor.
        if (Paths != null) {
            size = Paths.size();
        }

        for (int i = 0; i < size; i++) {
            String path = Paths.get(i);
            // Field names follow list order: three paths give profile_picture0, profile_picture1
            // and profile_picture2.
            params.addBodyParameter("profile_picture" + i, new File(path));
        }

        // one minute per uploaded picture, at least five seconds
        int timeout = size * 60 * 1000;
        // Worked values: no paths gives 0, which is raised to 5000 ms; one path gives 60000 ms;
        // three paths give 180000 ms. The check is <=, so exactly 5000 also ends at 5000.
        if (timeout <= 5 * 1000) {
            timeout = 5 * 1000;
        }

        // Only the connect timeout is raised here; the builder is otherwise the same as in the
        // member methods.
        HttpManagerS http = new HttpManagerS.Builder().setContext(context).setConnectTimeOut(timeout).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.ADDCIRCLE, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.ADDCIRCLE, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.ADDCIRCLE, msg);
                }
            }
        });

    }


    /**
     * Updates a circle, rebuilding its copy list from circleBaseInfos and uploading only the local
     * pictures. The caller's orgModle is changed in place and must be non-null. Each element of
     * Paths must be non-null, because startsWith is called on it.
     */
    public void UpdateCircle(OrgModle orgModle, List<String> Paths, String rootCode, List<CircleBaseInfo> circleBaseInfos) {
        List<GroupCircleInfoDto> groupCircleInfoDtos = new ArrayList<>();
        // A null circleBaseInfos gives an empty copy list, not a null one.
        if (circleBaseInfos != null) {
            for (int i = 0; i < circleBaseInfos.size(); i++) {
                GroupCircleInfoDto groupCircleInfoDto = new GroupCircleInfoDto();
                CircleBaseInfo circleBaseInfo = circleBaseInfos.get(i);
                // Each copy entry takes the info's root code as its Pid, while all entries share
                // the one rootCode passed in. For example, infos with root codes A and B under
                // rootCode R give entries (Pid A, RootCode R) and (Pid B, RootCode R).
                groupCircleInfoDto.Pid = circleBaseInfo.getRootCode();
                groupCircleInfoDto.RootCode = rootCode;
                groupCircleInfoDtos.add(groupCircleInfoDto);
            }
        }
        // These two setters change the caller's object, so the same OrgModle still carries these
        // values after the call returns.
        orgModle.setRootCode(rootCode);
        orgModle.setCopyCircleArray(groupCircleInfoDtos);

        String url = API.URL_PARANT.UpdateCircle();
        RequestParams params = HttpManagerS.params();

        String strJson = GsonUtils.toJSON(orgModle);
        params.addBodyParameter("strJson", strJson);

        int size = 0;
        // Counts only the uploaded files, separately from i, so the field names stay gapless when
        // remote paths are skipped.
        int index = 0;
        if (Paths != null) {
            size = Paths.size();
        }

        for (int i = 0; i < size; i++) {
            String path = Paths.get(i);
            // remote pictures are already on the server, only local files are uploaded
            if (path.startsWith("http:")) {
                continue;
            }
            params.addBodyParameter("profile_picture" + index, new File(path));
            index++;
        }

        // one minute per picture, at least five seconds
        int timeout = size * 60 * 1000;
        // size counts every path, including skipped remote ones, so the example above still waits
        // 180000 ms.
        if (timeout <= 5 * 1000) {
            timeout = 5 * 1000;
        }

        HttpManagerS http = new HttpManagerS.Builder().setContext(context).setConnectTimeOut(timeout).build();
        http.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> result) {
                if (result.isOk()) {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onSucess(TYPE.UPDATECIRCLE, null);
                    }
                } else {
                    if (circleManageUitlsListner != null) {
                        circleManageUitlsListner.onFiall(TYPE.UPDATECIRCLE, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);

                if (circleManageUitlsListner != null) {
                    circleManageUitlsListner.onError(TYPE.UPDATECIRCLE, msg);
                }
            }
        });

    }

    /**
     * Replaces any earlier listener; passing null turns off all reporting, including for requests
     * already in flight.
     */
    public void setCircleManageUitlsListner(CircleManageUitlsListner circleManageUitlsListner) {
        this.circleManageUitlsListner = circleManageUitlsListner;
    }

    /**
     * Three distinct outcomes: onSucess for an accepted reply, onFiall for a reply the server
     * rejected, and onError for the request's failure path. Each receives the TYPE of the method
     * that sent the request.
     */
    public interface CircleManageUitlsListner {
        /**
         * The object is always null in the shown code, so a listener gets no server data on
         * success.
         */
        public void onSucess(TYPE type, Object o);

        /**
         * msg is the server's info text from the rejected reply.
         */
        public void onFiall(TYPE type, String msg);

        /**
         * msg is the message handed to the callback's onFailure.
         */
        public void onError(TYPE type, String msg);
    }

    /**
     * One constant per public request method, each used by exactly that method in all three of its
     * callbacks.
     */
    public static enum TYPE {
        UPDATECIRCLE, ADDCIRCLE, UPDATEUSERFARMER, ADDUSERFARMER, UPDATEUSERRETAILER, ADDUSERRETAILER, UPDATEUSERDISTRIBUTOR, ADDUSERDISTRIBUTOR, UPDATEEXPERT, ADDEXPERT,
    }
}
