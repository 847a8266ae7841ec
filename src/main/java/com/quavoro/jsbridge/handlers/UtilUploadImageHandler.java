/*
 * Handles a bridge call that asks the user for pictures. It reads "multiple" and "max" from the
 * call's data, keeps the callback, shows a dialog offering gallery or camera, and registers a
 * local broadcast receiver for upload replies. Picking a source calls the protected openPhotoWall
 * or onCamera hooks, and each broadcast received goes to onPhotoBackMessage. backData turns a
 * successful reply into a result for the stored callback. While isSubmiting is true, new calls are
 * refused with a toast.
 */
package com.quavoro.jsbridge.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.utils.ToastUtils;
import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.jsbridge.dialog.JsBridgeSelectPictureDialog;
import com.quavoro.jsbridge.jsbridge.BridgeHandler;
import com.quavoro.jsbridge.jsbridge.CallBackFunction;
import com.quavoro.jsbridge.utils.L;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传图片
 */
public class UtilUploadImageHandler extends BridgeHandler{

    /**
     * Callback of the latest call. Each call replaces it, so a reply only reaches the most recent
     * caller.
     */
    public CallBackFunction backFunction;
    public String photoPath;
    /**
     * While true, handler shows a toast and returns without ever calling back.
     */
    public boolean isSubmiting;
    public boolean multiple=false;
    public int max = 1;
    /**
     * Keeps repeated calls from registering the receiver twice. onUnRegister clears it so the next
     * call registers again.
     */
    private boolean isRegisterReceiver;

    /**
     * 用户控制上传头像的时候是否只允许通过摄像头上传
     * 默认false：可以从相册上传或者相机上传
     */
    public boolean OnlyCameraUpload = false;

    public UtilUploadImageHandler(Context context) {
        super(context);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        L.i(data);
        if (isSubmiting) {
            ToastUtils.showShortToast(context, "有图片正在上传，请稍后操作");
            return;}

        try {

            // Data that is not JSON, or a missing "multiple" or "max", falls back to false and 1.
            JSONObject object=parseData(data);
            multiple=object.optBoolean("multiple", false);
            max=object.optInt("max", 1);
            backFunction = function;
            openDialog();
            // Registers only on the first call after construction or after onUnRegister.
            registerReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传成功后回调给JS
     */
    @Override
    protected void backData(Object o) {
        try {
            // The reply must be a JSON string. Any other object throws ClassCastException, which
            // is caught below.
            JSONObject object = new JSONObject((String) o);
            if (object.getBoolean("isOk")) {
                // datas is spliced in as raw text. For example, a reply
                // {"isOk":true,"datas":["a.jpg"]} gives {"result":["a.jpg"], "errorCode":"0"}.
                String result = "{\"result\":" + object.getString("datas") + ", \"errorCode\":\"0\"}";
                if (backFunction != null) {
                    backFunction.onCallBack(result);
                }
            } else {
                // On failure only the info text is shown and the callback is not called, so the
                // page gets no reply.
                ToastUtils.showShortToast(context, object.getString("info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理接收到的上传返回消息
     * */
    protected void onPhotoBackMessage(Intent intent){

    }
    /***
     * 注册接收，接收上传成功的返回Url
     */
    @Override
    protected void registerReceiver(){
        if(!isRegisterReceiver){
            IntentFilter filter=new IntentFilter();
            filter.addAction(BridgeReceiver.Bridge_Action);
            // LocalBroadcastManager delivers only broadcasts sent inside this app process with
            // Bridge_Action.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            isRegisterReceiver=true;
        }
    }

    /***
     * 掉窗口
     */
    public void openDialog() {
        JsBridgeSelectPictureDialog dialog=new JsBridgeSelectPictureDialog(context);
        dialog.setSelectPictreListener(new JsBridgeSelectPictureDialog.SelectPictreListener() {

            @Override
            public void PhotoOnclick() {
                openPhotoWall();
                dialog.dismiss();
            }

            @Override
            public void CancelOnclick() {
                dialog.dismiss();

            }

            @Override
            public void CameraOnclick() {
                dialog.dismiss();

                onCamera();
            }
        });
        dialog.show();
    };

    /**打开相机*/
    protected  void onCamera() {
    }

    /** 打开相册 */
    protected void openPhotoWall() {
    }



    /***
     * 上路图片到服务器
     * @param currentPath
     */
    protected void UpLoadPhoto(String currentPath,ArrayList<String> currentPaths) {
    }
    /**
     * Forwards each non-null broadcast to onPhotoBackMessage.
     */
    BridgeReceiver receiver=new BridgeReceiver() {
        @Override
        protected void getBridgeMsg(Intent intent) {
            if (intent == null)
                return;
            onPhotoBackMessage(intent);
        }
    };
    /***
     注销注册
     * */
    @Override
    public void onUnRegister() {
        if(receiver!=null){
            isRegisterReceiver=false;
            // Unregisters and resets the flag together, so registerReceiver can run again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }




}
