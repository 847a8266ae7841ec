/*
 * Lets page script in a WebView call into the app through its @JavascriptInterface methods. These
 * methods send the page login and user data and the current location, open native screens or other
 * pages from JSON arguments, share links, save base64 images and start a QR scan. Replies go back
 * by posting evaluateJavascript calls to named global page functions on the WebView's thread. Many
 * methods cast the WebView's context to Activity or BaseActivity, so the WebView must sit in such
 * an activity. For the scan round trip, the host activity must forward its onActivityResult to
 * this object.
 */
package com.quavoro.qyngcom.uniapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.jsbridge.utils.L;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.kit.utils.util.BitMapUtils;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.dialog.CustomerShareDialog;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;
import com.quavoro.qyngcom.ui.trace.TraceCenterActivity;
import com.quavoro.qyngcom.ui.trace.v2.FaHuoNoOrderManageActivity;
import com.quavoro.qyngcom.utils.AppUtil;
import com.quavoro.qyngcom.utils.CommonUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.QiYeWeiXinUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.WeiUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniappBaseJsInterface {
    protected WebView webView;
    public static final String INTERFACE_NAME = "kd_uniapp";

    /**
     * Request code used by getScanCode, and the only one onActivityResult acts on.
     */
    private int UNIAPPQR_REQUEST_CODE = 11000;

    public UniappBaseJsInterface(WebView webView) {
        this.webView = webView;
    }

    /**
     * Gson fills this from the page's JSON. If the JSON leaves out type, it stays -1, and
     * jsToNativeShareLink then shows the choice dialog.
     */
    private class jsNativeToShareLinkModel {
        public String link;
        public String icon;
        public String title;
        public int type = -1;// -1:弹出选择框 0:微信 1:朋友圈 2:企业微信会话
        public String desc;
    }

    /**
     * Builds a JSON object with token, phone and app version. userId, loginName and jobNo are
     * added only when a user model exists. A JSONException is caught, so whatever was put before
     * it is still sent. The call is posted to the WebView because bridge methods run off the UI
     * thread, while evaluateJavascript must run on it.
     */
    @JavascriptInterface
    public void JsToNativeInitializeData() {
        JSONObject jsonObject = new JSONObject();
        try {

            Activity activity = ((Activity) webView.getContext());
            jsonObject.put("token", MApplication.getToken());
            jsonObject.put("phone", MApplication.getMobile());
            UserModel loginModel = MApplication
                    .getUsermodel();
            if (loginModel != null) {
                jsonObject.put("userId", loginModel.getUserId());
                jsonObject.put("loginName", loginModel.getLoginName());
                jsonObject.put("jobNo", loginModel.getJobNo());
            }
            jsonObject.put("version", AppUtil.getVersionName(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String data = jsonObject.toString();
        webView.post(new Runnable() {
            public void run() {
                // The JSON text is placed directly as the call's argument, as in
                // JsInitializeData({"token":...,"version":...}), and the script's return value is
                // ignored.
                webView.evaluateJavascript("javascript:JsInitializeData(" + data + ")",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
            }
        });
    }

    /**
     * Gson fills this from the page's user list, and it travels in an Intent as Serializable. The
     * getters turn a null or empty name or id into "".
     */
    public static class SubUserInfo implements Serializable {

        private static final long serialVersionUID = -2204659452400329169L;

        private String userName;
        private String userId;
        public String uid;

        public String getUserName() {
            if (TextUtils.isEmpty(userName)) {
                return "";
            } else {
                return userName;
            }
        }

        public String getUserId() {
            if (TextUtils.isEmpty(userId)) {
                return "";
            } else {
                return userId;
            }
        }
    }

    /**
     * Extra key under which selectUserListBack returns the chosen users.
     */
    public static final String INTENT_SUB_USER_BACK = "intent_sub_user_back";

    /**
     * Parses the JSON into DataModel and opens FarmerWebActivity on a URL made of the SCRM page
     * base, rootUniappPath and "?dataId=" plus id. For example, rootUniappPath "pages/a" with id
     * 42 gives base + "pages/a?dataId=42". If id is left out, it stays 0.
     */
    @JavascriptInterface
    public void jsToNativeWithOpenFarmerOrPlotDetial(String param) {

        if (!MTextUtils.isEmpty(param)) {
            DataModel dataModel = GsonUtils.parseJson(param, DataModel.class);
            if (dataModel != null) {
                Intent intent = new Intent(webView.getContext(), FarmerWebActivity.class);
                intent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_OTHER);
                intent.putExtra(FarmerWebActivity.WEB_TYPE,
                        API.getScrmPageIp() + dataModel.getRootUniappPath()
                                + "?dataId=" + dataModel.getId());
                webView.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Gson fills these package-private fields by name from the page's JSON.
     */
    public static class DataModel {
        int id;
        String rootUniappPath;

        public int getId() {
            return id;
        }

        public String getRootUniappPath() {
            return rootUniappPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRootUniappPath(String rootUniappPath) {
            this.rootUniappPath = rootUniappPath;
        }
    }

    /**
     * Both "url" and "title" are required. getString throws JSONException if either is missing,
     * the exception is caught and no page opens.
     */
    @JavascriptInterface
    public void jsToNativeWithOpenNewWeb(String param) {
        if (!MTextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                Intent intent1 = new Intent(webView.getContext(), CircleProcessActivity.class);//H5页面
                intent1.putExtra("url", jsonObject.getString("url"));
                intent1.putExtra("title_key", jsonObject.getString("title"));
                webView.getContext().startActivity(intent1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @JavascriptInterface
    public void jsToNativeWithOpenDingTalk(String uri) {
        // Any URI string from the page is sent as an ACTION_VIEW intent to whatever app handles
        // it. It is started in a new task, with CLEAR_TOP set.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webView.getContext().startActivity(intent);
    }

    /**
     * 返回选择人员
     */
    @JavascriptInterface
    public void selectUserListBack(String param) {
        // Parses the JSON array into SubUserInfo entries and returns them under
        // INTENT_SUB_USER_BACK with RESULT_OK. It then finishes the activity that hosts the
        // WebView.
        Activity activity = (Activity) webView.getContext();
        List<SubUserInfo> list = GsonUtils.parseJsonList(param, new TypeToken<List<SubUserInfo>>() {
        }.getType());

        Intent data = new Intent();
        data.putExtra(INTENT_SUB_USER_BACK, (Serializable) list);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * The client is created once and reused on later calls. The listener field lets each call
     * remove the previous listener before adding its own, so only one stays registered.
     */
    private LocationClient mLocClient = null;
    private BDLocationListener mLocListener = null;

    @JavascriptInterface
    public void getCurrentLoction() {
        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.openSetting = true;
        easyParam.onResumeCheck = false;
        easyParam.permission = Manifest.permission.ACCESS_FINE_LOCATION;
        ((BaseActivity) webView.getContext()).checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String result, boolean bSuccess) {
                if (bSuccess) {
                    LocationClient.setAgreePrivacy(true);

                    try {

                        // The client is built on the first call only, with GPS on, bd09ll
                        // coordinates, address lookup and a 1000 ms request interval.
                        if (mLocClient == null) {
                            mLocClient = new LocationClient(MApplication.getContext());
                            LocationClientOption option = new LocationClientOption();
                            option.setOpenGps(true);//设置使用gps
                            option.setCoorType("bd09ll");//设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
                            option.setIsNeedAddress(true);//设置需要地址信息
                            option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
                            mLocClient.setLocOption(option);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mLocListener != null) {
                        mLocClient.unRegisterLocationListener(mLocListener);
                    }
                    mLocClient.registerLocationListener(mLocListener = new BDLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation location) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The reply has the form {"lat":..., "lng":...}, with the latitude
                                // and longitude of the fix.
                                jsonObject.put("lat", location.getLatitude());
                                jsonObject.put("lng", location.getLongitude());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final String param = jsonObject.toString();

                            // Stops the client at the first fix, so despite the 1000 ms interval
                            // each call sends the page only one location.
                            mLocClient.stop();

                            webView.post(new Runnable() {
                                public void run() {
                                    webView.evaluateJavascript("javascript:getAppLocationNativeData(" + param + ")",
                                            new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String value) {
                                                }
                                            });
                                }
                            });
                        }
                    });
                    mLocClient.start();


                }
            }
        });


    }

    @JavascriptInterface
    public void jsNativeNavigation(String param) {
        if (!MTextUtils.isEmpty(param)) {
            // Coordinates missing from the JSON stay 0.0 in the model. Navigation runs from
            // (startLat, startLng) to (lat, lng).
            NavigationModel navigationModel = GsonUtils.parseJson(param, NavigationModel.class);
            if (navigationModel != null) {
                LatLng start = new LatLng(navigationModel.startLat, navigationModel.startLng), end =
                        new LatLng(navigationModel.lat, navigationModel.lng);
                CommonUtil.startNavi(webView.getContext(), start, end);
            }
        }
    }

    private class NavigationModel {
        public double startLat;
        public double startLng;
        public String name;
        public double lat;
        public double lng;
    }

    @JavascriptInterface
    public void jsNativeToCustomerService(String param) {
        BaseActivity activity = (BaseActivity) webView.getContext();
        Map<String, String> map = new HashMap<>();
        map.put("group", "客户服务");
        // The page's argument is used as customerId as it is, and a null param becomes the text
        // "null". The URL is built by HttpManagerS.getUrl from the customer-list page and these
        // two parameters, and opened with an empty title.
        map.put("customerId", param + "");
        String url = HttpManagerS.getUrl(API.WebUrl.getCustomerListInfo(), map);
        Intent intent = new Intent(webView.getContext(), CircleProcessActivity.class);//H5页面
        intent.putExtra("url", url);
        intent.putExtra("title_key", "");
        webView.getContext().startActivity(intent);
    }


    /**
     * Gson fills these fields from the page's JSON. customerId arrives as text and is later parsed
     * as an int.
     */
    private class JsNativeToERPCustomerServiceModel {
        /**
         * 字段	类型	描述
         * channelTypeColor	String	渠道颜色（16进制色值）
         * channelType	String	渠道类型
         * customerName	String	客户名称
         * contactName	String	联系人
         * contactMobile	String	联系人手机号
         * customerAddress	String	客户地址
         * customerId	String	客户id
         * salerName	String	业务员
         * createTime	String	创建时间
         */

        public String channelTypeColor;
        public String channelType;
        public String customerName;
        public String contactName;
        public String contactMobile;
        public String customerAddress;
        public String customerId;
        public String salerName;
        public String createTime;
    }

    @JavascriptInterface
    public void jsNativeToERPCustomerService(String param) {
        try {
            if (!MTextUtils.isEmpty(param)) {
                JsNativeToERPCustomerServiceModel model = GsonUtils.parseJson(param, JsNativeToERPCustomerServiceModel.class);
                if (model != null) {
                    // Both branches build the same CustomerModel. The UserTypeEnum.抗联会员 branch
                    // passes it as the receiver to FaHuoNoOrderManageActivity, together with the
                    // current circle user. The other branch first stores it through
                    // MApplication.setCircleUser and then opens TraceCenterActivity.
                    if (MApplication.getUserTypeEnum() == UserTypeEnum.抗联会员) {
                        CustomerModel customerModel = new CustomerModel();
                        // A non-numeric customerId throws NumberFormatException here. The outer
                        // catch absorbs it, so no screen opens.
                        customerModel.setCustomerId(Integer.parseInt(model.customerId));
                        customerModel.setChannelType(model.channelType);
                        customerModel.setChannelTypeColor(model.channelTypeColor);
                        customerModel.setCustomerName(model.customerName);
                        customerModel.setContactName(model.contactName);
                        customerModel.setContactMobile(model.contactMobile);
                        customerModel.setCustomerAddress(model.customerAddress);

                        Intent intent = new Intent(webView.getContext(), FaHuoNoOrderManageActivity.class);
                        intent.putExtra("intent_key_mechanism", MApplication.getCircleUser());
                        intent.putExtra("intent_key_reciver", customerModel);
                        webView.getContext().startActivity(intent);
                    } else {
                        CustomerModel customerModel = new CustomerModel();
                        customerModel.setCustomerId(Integer.parseInt(model.customerId));
                        customerModel.setChannelType(model.channelType);
                        customerModel.setChannelTypeColor(model.channelTypeColor);
                        customerModel.setCustomerName(model.customerName);
                        customerModel.setContactName(model.contactName);
                        customerModel.setContactMobile(model.contactMobile);
                        customerModel.setCustomerAddress(model.customerAddress);
                        MApplication.setCircleUser(customerModel);

                        Intent intent = new Intent(webView.getContext(), TraceCenterActivity.class);
                        webView.getContext().startActivity(intent);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsNativeToSaveImg(String param) {
        BaseActivity activity = (BaseActivity) webView.getContext();
        EasyPermissions.EasyParam easyParam = new EasyPermissions.EasyParam();
        easyParam.openSetting = true;
        easyParam.onResumeCheck = false;
        // Asks for storage write permission and saves the image only if it is granted. When
        // denied, no toast is shown.
        easyParam.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        activity.checkPermission(easyParam, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String result, boolean bSuccess) {
                if (bSuccess) {
                    saveToAlbum(param);
                }
            }
        });
    }

    @JavascriptInterface
    public void jsToNativeShareLink(String param) {
        final BaseActivity activity = (BaseActivity) webView.getContext();
        // Runs on the UI thread because it shows a dialog and starts share flows, while bridge
        // calls arrive on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jsNativeToShareLinkModel model = GsonUtils.parseJson(param, jsNativeToShareLinkModel.class);
                if (model != null) {
                    // type -1 shows the share dialog, 0 shares to the session scene and 1 to the
                    // timeline scene, and both of those need WeiUtils.isSupport. Type 2 goes
                    // through QiYeWeiXinUtils. Any other value does nothing.
                    if (model.type == -1) {//弹出选择框
                        CustomerShareDialog shareDialog = new CustomerShareDialog(activity, model.link, model.icon, model.title,
                                model.desc);
                        shareDialog.show();
                    } else if (model.type == 0) {
                        if (WeiUtils.isSupport(activity)) {
                            WeiUtils.shareToWeiXin(activity, SendMessageToWX.Req.WXSceneSession, model.link, model.icon, model.title,
                                    model.desc);
                        }
                    } else if (model.type == 1) {
                        if (WeiUtils.isSupport(activity)) {
                            WeiUtils.shareToWeiXin(activity, SendMessageToWX.Req.WXSceneTimeline, model.link, model.icon, model.title,
                                    model.desc);
                        }
                    } else if (model.type == 2) {
                        QiYeWeiXinUtils.shareToQiYeWeiXin(activity, model.link, model.icon, model.title,
                                model.desc);
                    }

                }
            }
        });

    }

    /**
     * 打开手机摄像头
     */
    @JavascriptInterface
    public void openMobileCamera() {
        // Only writes a log line, and no camera is opened.
        L.i("openMobileCamera");
    }

    @JavascriptInterface
    public void getScanCode() {
        BaseActivity activity = (BaseActivity) webView.getContext();
        // Starts the scanner for a result. The code comes back later through onActivityResult, if
        // the host forwards it.
        Intent i = new Intent(activity, UniAppQrActivity.class);
        activity.startActivityForResult(i, UNIAPPQR_REQUEST_CODE);
    }

    private void onScanNativeData(final String code) {
        // Building the reply as a Gson JsonObject quotes and escapes the scanned text. For
        // example, abc becomes onScanNativeData({"code":"abc"}).
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        webView.post(new Runnable() {
            public void run() {
                webView.evaluateJavascript("javascript:onScanNativeData(" + jsonObject.toString() + ")",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan, or a result with any other request code, sends nothing to the page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UNIAPPQR_REQUEST_CODE) {
                String code = data.getStringExtra(UniAppQrActivity.RESULT_KEY_MODEL);
                onScanNativeData(code);
            }
        }
    }

    private void saveToAlbum(String base64) {
        try {

            if (!TextUtils.isEmpty(base64)) {

                // Removes only this exact PNG data-URL prefix before decoding. The image is saved
                // as a quality-100 JPEG named after the current time in milliseconds, plus
                // ".JPEG".
                Bitmap mBitmap = stringToBitmap(base64.replace("data:image/png;base64,", ""));
                String filename = System.currentTimeMillis() + ".JPEG";
                if (BitMapUtils.saveBitmapToPicture(webView.getContext(), mBitmap, filename, 100, Bitmap.CompressFormat.JPEG)) {
                    ToastUtil.showShort("已保存到系统相册！");
                    return;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached on every path except a successful save, which returns early. That includes empty
        // input, a false result from saveBitmapToPicture and any exception.
        ToastUtil.showShort("保存到系统相册失败！");
    }

    /**
     * String转Bitmap
     *
     * @param string
     * @return
     */
    private Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Invalid base64 throws IllegalArgumentException, which is caught here. decodeByteArray
        // returns null when the bytes are not an image, so the method gives null in both cases.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
