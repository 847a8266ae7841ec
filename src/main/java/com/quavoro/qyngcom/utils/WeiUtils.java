/*
 * Shares a web page link to WeChat. registerWX keeps one static SDK client, created and registered
 * on first use, and the sharing and support-check methods all go through it. The string-URL
 * shareToWeiXin picks a 150-by-150 thumbnail. It falls back to the app icon when no image URL is
 * given or Glide fails, then passes the bytes to the byte-array overload, which builds and sends
 * the request. isSupport is a separate check that callers run before sharing.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavoro.qyngcom.R;
import com.quavoro.uihelper.window.Alert;
import com.quavoro.uihelper.window.AlertT;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiUtils {


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static IWXAPI api;

    /**
     * Uses the application context so the cached client holds no Activity; later calls ignore
     * their context and return the same client.
     */
    public static IWXAPI registerWX(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }

    public static boolean isSupport(Context context) {
        IWXAPI iwxapi = registerWX(context);
        // Any supported-API value below this threshold, negative ones included, shows an alert and
        // returns false.
        if (iwxapi.getWXAppSupportAPI() < 0x21020001) {
            Alert.ShowInfo(context, "未检测到您手机上的微信，或版本太低，请您下载最新版本的微信", AlertT.Show_info);
            return false;
        }
        return true;
    }


    public static void shareToWeiXin(final Context context,
                                     final int scene,
                                     final String shareUrl,
                                     String imageUrl,
                                     final String title,
                                     final String des) {

        // With no image URL, the bundled icon is scaled to 150x150 and the full-size bitmap is
        // recycled once the copy exists. The share then goes out at once, with no progress dialog.
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            shareToWeiXin(context, scene, shareUrl, title, des, WeiXinUtil.bmpToByteArray(thumb, true));
            return;
        }
        // Both Glide callbacks stop this dialog, after the share has been sent.
        ProgressDialogUtil.show(context, context.getString(R.string.please_wait));
        // SimpleTarget(150, 150) asks Glide for the image at thumbnail size, delivered as bytes so
        // it can go straight into thumbData.
        Glide.with(context).load(imageUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>(150, 150) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app);
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                bitmap.recycle();
                shareToWeiXin(context, scene, shareUrl, title, des, WeiXinUtil.bmpToByteArray(thumb, true));
                ProgressDialogUtil.stop(context);
            }

            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                shareToWeiXin(context, scene, shareUrl, title, des, resource);
                ProgressDialogUtil.stop(context);
            }
        });
    }


    /**
     * scene is passed through unchanged and chooses where WeChat posts the page.
     */
    public static void shareToWeiXin(Context context,
                                     int scene,
                                     String shareUrl,
                                     String title,
                                     String des,
                                     byte[] bytes) {

        IWXAPI iwxapi = registerWX(context);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = des;
        mediaMessage.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the type followed by the current milliseconds, so requests sent in different
        // milliseconds carry different ids.
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = scene;
        iwxapi.sendReq(req);
    }

    /**
     * A null type gives the bare millisecond count.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
