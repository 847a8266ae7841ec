/*
 * Logs a user in against one of two login endpoints, picked by whether the app is the basic app,
 * then stores the resulting user and token in application-wide state, starts push and a
 * log-sending service, and reports the outcome to an optional listener. Each step is a Promise.
 * klLogin or ngLogin resolves a UserModel, and getAuthInfo, which the basic app skips, attaches
 * auth data to that same model. The final step saves it, and any rejection jumps to one error
 * handler that wipes the stored user. The static signOut and reLogin methods tear the session down
 * and broadcast a logout, while Jump replays a pending activity navigation held in the static to
 * and intent fields. ScanCodeLogin is a separate request that only reports to the listener.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.PromiseMain;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.kit.utils.RSA;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.bean.AuthorUser;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.impl.UserModelDBImpl;
import com.quavoro.qyngcom.jpush.MJPushInterface;
import com.quavoro.qyngcom.ui.farm.link.CustmerDataLink;
import com.quavoro.qyngcom.ui.trace.v2.LogSendService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:登录工具类
 */

public class LogInUtils {
    /**
     * Optional receiver of outcomes; every call site checks it for null, so an unset listener
     * silently drops results.
     */
    LogInResult logInResultListener;
    /**
     * Pending navigation target consumed by Jump; whenever it is set, intent must be set too,
     * because Jump calls setClass on intent without checking it.
     */
    public static Class<? extends RootActivity> to;
    /**
     * Shared by all instances; Jump only retargets this Intent's class, so extras placed on it
     * earlier travel with it.
     */
    public static Intent intent;

    Context context;

    public LogInUtils(Context context) {
        this.context = context;
    }



    /**
     * Starts the whole login chain and returns at once; the outcome arrives later through the
     * listener's ForResult, true with a fixed success text or false with the error's message.
     */
    public void loginAction(String loginName, String pass) {
        Promise promise;
        // The basic app posts to the KL login endpoint and any other build to the regular one; the
        // same test below decides whether auth info is fetched.
        if (AppUtil.isBasicApp(context)) {
            promise = klLogin(loginName, pass);
        } else {
            promise = ngLogin(loginName, pass);
        }
        promise.then(new SuccessFun<UserModel>() {
            @Override
            public Promise onBack(final UserModel userModel) {
                // In the basic app no auth request is made, so the model is handed on through an
                // immediately resolved Promise to keep the chain's shape the same.
                if (AppUtil.isBasicApp(context)) {
                    return new Promise(new PromiseMain<UserModel>() {
                        @Override
                        public void apply() {
                            resolve(userModel);
                        }
                    });
                }
                return getAuthInfo(userModel);
            }
        }).then((UserModel model) -> {
            // The login name is overwritten with the mobile number the server returned, whatever
            // the user typed.
            model.setLoginName(model.getMobile());
            // Runs before setUsermodel, so its comparison reads the globally held model as it
            // stands before this one replaces it.
            saveCircleData(model);
            MApplication.setUsermodel(model);
            MApplication.setToken(model.getToken());

            // Has to follow setUsermodel, because JpushInit reads the user id back from
            // MApplication rather than from its argument.
            JpushInit(model);
            ManServiceConfig.userLogin(context, model.getUserId());

            // The log-sending service is started only after a fully successful chain.
            Intent intent = new Intent(context, LogSendService.class);
            context.startService(intent);

            if (logInResultListener != null) {
                logInResultListener.ForResult(true, "登录成功");
            }
            return null;
        }).error(e -> {
            // Any rejection in the chain lands here, including an account type refused by the
            // login step or a failed auth request; the local user table and the global user and
            // token are wiped, undoing the token the login step wrote before its type check.
            new UserModelDBImpl().deleteAll();
            MApplication.setUsermodel(null);
            MApplication.setToken(null);
            if (logInResultListener != null) {
                logInResultListener.ForResult(false, e.getMessage());
            }
        }).start();

    }

    /**
     * Wraps the regular login request in a Promise that resolves with the server's UserModel, or
     * rejects with a message string or the transport exception.
     */
    private Promise ngLogin(final String loginName, final String pass) {
        return new Promise(new PromiseMain<UserModel>() {
            @Override
            public void apply() {
                //参数填充
                RequestParams params = HttpManagerS.paramsV3();
                params.addBodyParameter("username", loginName);
                try {
                    // The password is sent only RSA-encrypted; if encryption throws, the Promise
                    // rejects with the pass_error text and no request is sent.
                    String encryptStr = RSA.encryptByPublicKey(pass, RSA.loginPublicKey);
                    params.addBodyParameter("password", encryptStr);
                } catch (Exception e) {
                    reject(context.getString(R.string.pass_error));
                    return;
                }
                //获取GUID 和 手机信息
                String guid = MSysUtils.getUUID(context, AppConfig.isGunScan());
                // In scan-gun mode a GUID that does not start with imei is replaced by the device
                // UUID, which is also saved; an empty device UUID leaves the original GUID in
                // place.
                if (AppConfig.isGunScan() && !TextUtils.isEmpty(guid) && !guid.startsWith("imei")) {
                    String imei = MSysUtils.getDeviceUUID(context, AppConfig.isGunScan());
                    if (!TextUtils.isEmpty(imei)) {
                        guid = imei;
                        MSysUtils.saveImeiToShare(context, imei);
                    }
                }

                String phoneInfo = MSysUtils.getPhoneInfoMaition();
                int sdkVersion = MSysUtils.getSdkVersion();


                params.addBodyParameter("EpId", guid);
                if (AppConfig.isGunScan()) {
                    params.addBodyParameter("isScan", "2");
                }
                params.addBodyParameter("EpInfo", phoneInfo + "  sdk:" + sdkVersion);
                params.setBodyContentType(BodyType.STRING_BODY);

                // Global token and user are cleared before the request, so a failed attempt never
                // leaves the previous session's values behind.
                MApplication.setToken(null);
                MApplication.setUsermodel(null);
                new HttpManagerS.Builder()
                        .build()
                        .send(API.UserController.getLogin(), params, new RequestCallBack<NetResult<UserModel>>() {
                            @Override
                            public void onSuccess(NetResult<UserModel> result) {
                                if (result.isOk()) {
                                    // The token is written before the account type check, so a
                                    // refused account keeps its token set until loginAction's
                                    // error handler clears it.
                                    UserModel data = result.getData();
                                    //登陆成功后立马回写 Token
                                    MApplication.setToken(data.getToken());
                                    //判断账号类型是否允许登录当前app
                                    if (AppUtil.isBasicApp(context)) {
                                        // The basic app refuses 抗联专家 accounts and other builds
                                        // refuse 抗联会员 accounts; each refusal rejects with its own
                                        // string resource.
                                        if (data.getUserType().equals(UserTypeEnum.抗联专家.name())) {
                                            String tip = context.getString(R.string.author_app_enable_klzj);
                                            reject(tip);
                                            return;
                                        }
                                    } else {
                                        if (data.getUserType().equals(UserTypeEnum.抗联会员.name())) {
                                            String tip = context.getString(R.string.auther_app_enable_klhy);
                                            reject(tip);
                                            return;
                                        }
                                    }
                                    UserModel userModel = result.getData();
                                    resolve(userModel);
                                } else {
                                    // Server-side failure: the server's msg becomes the rejection
                                    // reason.
                                    String msg = result.getMsg();
                                    reject(msg);
                                }
                            }


                            @Override
                            public void onFailure(Exception e, String errorMsg) {
                                super.onFailure(e, errorMsg);
                                // Transport failures reject with the exception itself rather than
                                // a string.
                                reject(e);
                            }
                        });

            }
        });
    }

    /**
     * Same steps and checks as ngLogin except for the getKLLogin endpoint; a change to the shared
     * steps has to be made in both for the two flows to stay alike.
     */
    private Promise klLogin(final String loginName, final String pass) {
        return new Promise(new PromiseMain<UserModel>() {
            @Override
            public void apply() {
                //参数填充
                RequestParams params = HttpManagerS.paramsV3();
                params.addBodyParameter("username", loginName);
                try {
                    String encryptStr = RSA.encryptByPublicKey(pass, RSA.loginPublicKey);
                    params.addBodyParameter("password", encryptStr);
                } catch (Exception e) {
                    reject(context.getString(R.string.pass_error));
                    return;
                }
                //获取GUID 和 手机信息
                String guid = MSysUtils.getUUID(context, AppConfig.isGunScan());
                if (AppConfig.isGunScan() && !TextUtils.isEmpty(guid) && !guid.startsWith("imei")) {
                    String imei = MSysUtils.getDeviceUUID(context, AppConfig.isGunScan());
                    if (!TextUtils.isEmpty(imei)) {
                        guid = imei;
                        MSysUtils.saveImeiToShare(context, imei);
                    }
                }

                String phoneInfo = MSysUtils.getPhoneInfoMaition();
                int sdkVersion = MSysUtils.getSdkVersion();


                params.addBodyParameter("EpId", guid);
                if (AppConfig.isGunScan()) {
                    params.addBodyParameter("isScan", "2");
                }
                params.addBodyParameter("EpInfo", phoneInfo + "  sdk:" + sdkVersion);
                params.setBodyContentType(BodyType.STRING_BODY);

                MApplication.setToken(null);
                MApplication.setUsermodel(null);
                new HttpManagerS.Builder()
                        .build()
                        .send(API.UserController.getKLLogin(), params, new RequestCallBack<NetResult<UserModel>>() {
                            @Override
                            public void onSuccess(NetResult<UserModel> result) {
                                if (result.isOk()) {
                                    UserModel data = result.getData();
                                    //登陆成功后立马回写 Token
                                    MApplication.setToken(data.getToken());
                                    //判断账号类型是否允许登录当前app
                                    if (AppUtil.isBasicApp(context)) {
                                        if (data.getUserType().equals(UserTypeEnum.抗联专家.name())) {
                                            String tip = context.getString(R.string.author_app_enable_klzj);
                                            reject(tip);
                                            return;
                                        }
                                    } else {
                                        if (data.getUserType().equals(UserTypeEnum.抗联会员.name())) {
                                            String tip = context.getString(R.string.auther_app_enable_klhy);
                                            reject(tip);
                                            return;
                                        }
                                    }
                                    UserModel userModel = result.getData();
                                    resolve(userModel);
                                } else {
                                    String msg = result.getMsg();
                                    reject(msg);
                                }
                            }


                            @Override
                            public void onFailure(Exception e, String errorMsg) {
                                super.onFailure(e, errorMsg);
                                reject(e);
                            }
                        });

            }
        });
    }


    /**
     * Fetches auth info with a GET and resolves with the same UserModel instance it was given, now
     * carrying that info; it runs only after the login step has stored the token.
     */
    private Promise getAuthInfo(final UserModel userModel) {
        return new Promise(new PromiseMain<UserModel>() {
            @Override
            public void apply() {
                RequestParams params = HttpManagerS.paramsV3();
                new HttpManagerS.Builder()
                        .setHttpMethod(HttpMethod.GET)
                        .build()
                        .send(API.UserController.getAuthInfo(), params, new RequestCallBack<NetResult<AuthorUser>>() {
                            @Override
                            public void onSuccess(NetResult<AuthorUser> result) {
                                if (result.isOk()) {
                                    AuthorUser data = result.getData();
                                    // In the basic app the server's user type is replaced by a
                                    // fresh type whose IsAdmin is 3, whatever the server sent.
                                    if (AppUtil.isBasicApp(MApplication.getContext())) {
                                        AuthorUser.AuthorUserType basicUserType = new AuthorUser.AuthorUserType();
                                        basicUserType.IsAdmin = 3;
                                        data.setUserType(basicUserType);
                                    }
                                    userModel.setUserAuth(data);
                                    resolve(userModel);
                                } else {
                                    String msg = result.getMsg();
                                    reject(msg);
                                }
                            }

                            @Override
                            public void onFailure(Exception e, String errorMsg) {
                                super.onFailure(e, errorMsg);
                                reject(e);
                            }
                        });
            }
        });
    }

    /**
     * 保存后台返回的crm 数据
     */
    private void saveCircleData(UserModel model) {
        UserModel usermodel = MApplication.getUsermodel();
        CustomerModel customerModel = MApplication.getCircleUser();
        // The held circle user is kept only when a user and a circle user are both already stored,
        // the stored user id equals the new one, and the new user's type is 抗联专家; in every other
        // case it is replaced by the model's CustomerModel.
        if (usermodel == null ||
                customerModel == null ||
                !usermodel.getUserId().equals(model.getUserId()) ||
                !model.getUserType().equals(UserTypeEnum.抗联专家.name())) {
            MApplication.setCircleUser(model.getCustomerModel());
        }
    }


    /**
     * Full sign-out: the saved password is blanked first, then CustmerDataLink.loginOut runs, then
     * reLogin tears the session down.
     */
    public static void signOut(Context context) {
        //退出的时候清空密码
        MApplication.setPass("");
        CustmerDataLink.loginOut();
        reLogin(context);
    }

    /**
     * Ends the session but keeps the saved password: the in-memory token, user and circle user are
     * cleared, push is stopped, TestModleDB is cleared, and the stored token key is nulled; then
     * LoginActivity's logout broadcast is sent.
     */
    public static void reLogin(Context context) {
        MApplication.setToken(null);
        MApplication.setUsermodel(null);
        MApplication.clearCircleUser();
        // Checked first so that stopPush is called only while push is running.
        if (!MJPushInterface.isPushStopped(MApplication.getContext())) {
            MJPushInterface.stopPush(MApplication.getContext());
        }

        new TestModleDB(context).clearDb();
        new MSPUtils(context).setString(ConstantData.TOKEN_KEY, null);
        Intent intent1 = new Intent(LoginActivity.BROADCAST_ACTION_LOGOUT);
        context.sendBroadcast(intent1);
    }

    /**
     * Resumes push if reLogin stopped it, then sets the alias from MApplication's current user,
     * which loginAction sets just before calling this, so a user has to be held when it runs.
     */
    private void JpushInit(UserModel model) {
        Context mContext = MApplication.getContext();
        //推送已停止时恢复推送
        if (MJPushInterface.isPushStopped(mContext)) {
            MJPushInterface.resumePush(mContext);
        }
        //以当前用户Id设置推送别名
        MJPushInterface.setAlias(mContext, 1, MApplication.getUsermodel().getId());
    }

    /**
     * Navigates once to the pending target: after starting it, to is cleared, so later calls do
     * nothing until a new target is set.
     */
    public static void Jump(Context context) {
        if (to != null) {
            intent.setClass(context, to);
            context.startActivity(intent);
            to = null;
        }
    }

    /**
     * Sends a scan-code login for the given GUID and only reports the result; unlike loginAction,
     * it stores no token or user.
     */
    public void ScanCodeLogin(String guid) {
        String url = API.UserController.ScanCodeLogin();
        // Built with params() rather than paramsV3(), and the GUID is sent inside a JSON string
        // under strJson rather than as a plain field.
        RequestParams params = HttpManagerS.params();

        try {
            JSONObject obj = new JSONObject();
            obj.put("Guid", guid);
            params.addBodyParameter("strJson", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpManagerS.Builder().build()
                .send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {
                    @Override
                    public void onSuccess(NetBean<UserModel, UserModel> result) {
                        // Both server outcomes go to ForResult with the server's info text; only
                        // transport failures use onError.
                        if (result.isOk()) {
                            if (logInResultListener != null) {
                                logInResultListener.ForResult(true, result.getInfo());
                            }
                        } else {
                            if (logInResultListener != null) {
                                logInResultListener.ForResult(false, result.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        super.onFailure(e, errorMsg);
                        if (logInResultListener != null) {
                            logInResultListener.onError(e, errorMsg);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    public LogInResult getLogInResultListener() {
        return logInResultListener;
    }

    public void setLogInResultListener(LogInResult logInResultListener) {
        this.logInResultListener = logInResultListener;
    }

    /**
     * Callback for login outcomes: ForResult carries success or failure with a message, and
     * onError is called only by ScanCodeLogin on transport failure, since loginAction reports even
     * exceptions through ForResult(false, ...).
     */
    public interface LogInResult {
        void onError(Exception error, String msg);

        void ForResult(boolean isok, String msg);
    }


}
