/*
 * Recognises circle QR links, builds new ones, and after a scan asks the server about the receiver
 * so the user can be sent to a shipping or group-editing screen. isCircleUrl accepts either a
 * store-style link with the expected pkgname or one of four qrInfo page prefixes. getCircleDataId
 * pulls the id or data value out of an accepted link, and createCircleQr builds the reverse link
 * by AES-encrypting and URL-encoding a payload. Each instance is bound to one RootActivity: a
 * getQRReceiverBaseInfo overload shows refreshing, posts JSON and passes an ok response to the
 * matching selectReciver overload. That overload starts the next activity or shows the server's
 * tip, and the optional OnScanCircleListner hears about the end of the flow through onFinish.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.AES;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.bean.ScanLssModel;
import com.quavoro.qyngcom.bean.crm.ScanCheckModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.circle.LssManage.CompileGroupAcivity;
import com.quavoro.qyngcom.ui.trace.v2.FaHuoNoOrderManageActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCircle {

    /**
     * Prefix of the store-style link; the value after the trailing id= is what getCircleDataId
     * reads back for such links.
     */
    public static final String URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.quavoro.qyngbasic&id=" ;

    /**
     * Key passed to AES.encrypt by createCircleQr; whoever reads the data parameter needs this
     * same key to decrypt it.
     */
    public static final String EN_KEY = "AES_KEY_PLACEHOLDER";


    /**
     * Request code checked in onActivityResult; a result carrying it ends the flow through
     * onFinish.
     */
    private static final int REQUEST_CODE_CIRCLE = 1002;

    private RootActivity activity;
    private OnScanCircleListner onScanCircleListner;

    public ScanCircle(RootActivity activity){
        this.activity = activity;

    }

    public static boolean isCircleUrl(String url){
        if(!TextUtils.isEmpty(url)){
            // For store-style links the pkgname query value must match exactly; a link for another
            // package falls through to the prefix checks below and returns false.
            if(url.startsWith("https://a.app.qq.com/o/simple.jsp")){
                Uri uri = Uri.parse(url);
                String value = uri.getQueryParameter("pkgname");
                if(!TextUtils.isEmpty(value) && value.equals("com.quavoro.qyngbasic"))
                    return true;
            }
            // Both http and https forms of the test and production qrInfo pages are accepted on
            // prefix alone, with no check of their query.
            if(url.startsWith("https://testscrmapp.company.example/#/pages/Customer/qrInfo")
                    ||url.startsWith("http://testscrmapp.company.example/#/pages/Customer/qrInfo")
                    ||url.startsWith("https://scrmapp.company.example/#/pages/Customer/qrInfo")
                    ||url.startsWith("http://scrmapp.company.example/#/pages/Customer/qrInfo")) {
                return true;
            }

        }
        return false;
    }

    public static String createCircleQr(String data){
        // A null result from AES.encrypt becomes an empty string, so the link is still built, with
        // an empty data value.
        String encrypt = AES.encrypt(EN_KEY, data);
        if (encrypt == null) encrypt = "";
        String encoded;
        try {
            // Encoding keeps characters in the cipher text that are reserved in a query string
            // from changing the parsed data value.
            encoded = URLEncoder.encode(encrypt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            encoded = encrypt;
        }
        // The link always targets the production qrInfo page, which isCircleUrl accepts, so codes
        // made here are recognised by the same class.
        return "https://scrmapp.company.example/#/pages/Customer/qrInfo?data="+ encoded;
    }

    public String getCircleDataId(String url){
        // Replacing /#/ with / turns the fragment into a normal path, because otherwise Uri puts
        // everything after # in the fragment and finds no query; for example
        // …/#/pages/Customer/qrInfo?data=X becomes …/pages/Customer/qrInfo?data=X and yields X. A
        // null url throws here.
        String circleUrl = url.replace("/#/", "/");
        Uri uri = Uri.parse(circleUrl);
        if(url.startsWith("https://a.app.qq.com/o/simple.jsp")){
            return uri.getQueryParameter("id");
        }

        // Returns null when the link has no data parameter; the value is URL-decoded by Uri but
        // still encrypted.
        return uri.getQueryParameter("data");
    }


    //老版本机构扫描二维码
    @Deprecated
    public void getQRReceiverBaseInfo(String qrCode, String mechanismId){

        // Refreshing is switched on here and switched off in the request callback's onFinished.
        activity.setRefreshing(true,false);
        RequestParams params = HttpManagerS.params();


        JSONObject pm = new JSONObject();
        try {
            pm.put("Id", mechanismId);
            pm.put("RootCode", qrCode);
            params.addBodyParameter("strJson",pm.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An ok response goes to the ScanLssModel overload of selectReciver; otherwise onFinished
        // is called directly so refreshing stops before the server's message is shown.
        new HttpManagerS.Builder().build().send(API.Order.GETQRRECEIVERBASEINFO(), params, new RequestCallBack<NetBean<ScanLssModel,ScanLssModel>>(){

            @Override
            public void onSuccess(NetBean<ScanLssModel,ScanLssModel> response) {
                if (response.isOk()) {
                    ScanLssModel model = response.getData();

                    selectReciver(model);
                } else {
                    onFinished();
                    ToastUtil.showShort(response.getInfo());
                }
            }


            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                ScanCircle.this.onFinish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.setRefreshing(false);
            }
        });
    }

    //通过二维码获取扫描机构信息
    public void getQRReceiverBaseInfo(int ServiceCustomerId, String ReceiverCustomerId){

        // Sends the service and receiver customer ids as JSON in the data field; the
        // ScanCheckModel code in the reply picks the next screen.
        activity.setRefreshing(true,false);
        RequestParams params = HttpManagerS.params();


        JSONObject pm = new JSONObject();
        try {
            pm.put("ServiceCustomerId", ServiceCustomerId);
            pm.put("ReceiverCustomerId", ReceiverCustomerId);
            params.addBodyParameter("data",pm.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpManagerS.Builder().build().send(API.Customer.getQRReceiverBaseInfo(), params, new RequestCallBack<NetBean<ScanCheckModel,ScanCheckModel>>(){

            @Override
            public void onSuccess(NetBean<ScanCheckModel,ScanCheckModel> response) {
                if (response.isOk()) {
                    ScanCheckModel model = response.getData();

                    selectReciver(model);
                } else {
                    onFinished();
                    ToastUtil.showShort(response.getInfo());
                }
            }


            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                ScanCircle.this.onFinish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.setRefreshing(false);
            }
        });
    }


    //旧版 判断 接收方是否为机构并跳转至发货服务
    private void selectReciver(ScanLssModel model){
        // Codes 3 and 4 open no-order shipping with the current circle user as sender and the
        // returned circle as receiver, and close the scanning activity. Code 2 opens group editing
        // in add mode, prefilled with the returned circle, keeps this activity open and shows the
        // tip. Any other code only shows the tip, and every branch then calls onFinish.
        if(model.getCode() == 3 || model.getCode() == 4){
            Intent intent = new Intent(activity, FaHuoNoOrderManageActivity.class);

            intent.putExtra("intent_key_mechanism",MApplication.getCircleUser()) ;
            intent.putExtra("intent_key_reciver",model.getCircle() );

            activity.startActivity(intent);

            activity.finish();

        }else if(model.getCode() == 2){
            Intent intent = new Intent(activity, CompileGroupAcivity.class);
            intent.putExtra("intent_key_dataid", MApplication.getCircleUser().getCustomerId());
            intent.putExtra("intent_key_add", true);
            intent.putExtra("intent_key_edit", false);

            intent.putExtra("model", model.getCircle());
            activity.startActivity(intent);
            ToastUtil.showShort(model.getTip());
        }else{
            ToastUtil.showShort(model.getTip());
        }
        onFinish();
    }


    private void selectReciver(ScanCheckModel model){
        // Only code 4 leads to the shipping screen here; every other code just shows the server's
        // tip.
        if(model.getCode() == 4){
            Intent intent = new Intent(activity, FaHuoNoOrderManageActivity.class);

            intent.putExtra("intent_key_mechanism",MApplication.getCircleUser()) ;
            intent.putExtra("intent_key_reciver",model.getCircle() );

            activity.startActivity(intent);

            activity.finish();

        }else{
            ToastUtil.showShort(model.getTip());
        }

    }


    /**
     * The host activity must forward its results here; only REQUEST_CODE_CIRCLE ends the flow, and
     * other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == REQUEST_CODE_CIRCLE){
            onFinish();
        }
    }


    /**
     * Does nothing when no listener has been set.
     */
    private void onFinish(){
        if(onScanCircleListner != null)
            onScanCircleListner.onFinish();
    }



    public void setOnScanCircleListner(OnScanCircleListner onScanCircleListner) {
        this.onScanCircleListner = onScanCircleListner;
    }

    public interface OnScanCircleListner{
        void onFinish();
    }
}
