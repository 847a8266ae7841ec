/*
 * Shares a web link with a thumbnail through the IWWAPI SDK. registerApp creates and registers one
 * static API instance on first use. shareToQiYeWeiXin reuses that instance, fills a WWMediaLink
 * with the page, text, app identity and configured ids, and sends it.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;

public class QiYeWeiXinUtils {



    public static final String APPID = "YOUR_WEWORK_CORP_ID";
    public static final String AGENTID = "YOUR_WEWORK_AGENT_ID";
    private static final String SCHEMA = "YOUR_WEWORK_SCHEMA";


    private static IWWAPI api;

    /**
     * Creates the shared instance lazily, so registerApp(SCHEMA) runs only on that first call;
     * later calls return the cached instance whatever context they pass.
     */
    public static IWWAPI registerApp(Context context) {
        if (api==null) {
            api = WWAPIFactory.createWWAPI(context);
            api.registerApp(SCHEMA);
        }
        return api;
    }

 public static void shareToQiYeWeiXin(Context context,String url,String imgurl,String title,String content) {
     IWWAPI api=  registerApp(context);

     WWMediaLink weiXinMediaLink = new WWMediaLink();
     // An empty or null image URL falls back to the app icon scaled to 150x150, so the link always
     // carries a thumbnail.
     if (TextUtils.isEmpty(imgurl)){
         Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app);
         Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
         weiXinMediaLink.setThumbImage(thumbBmp);
     }else {

         weiXinMediaLink.thumbUrl=imgurl;
     }

     weiXinMediaLink.webpageUrl=url;
     weiXinMediaLink.title=title;
     weiXinMediaLink.description=content;
     weiXinMediaLink.appPkg = context.getPackageName();
     weiXinMediaLink.appName = context.getString(R.string.app_name);
     weiXinMediaLink.appId = APPID;
     weiXinMediaLink.agentId = AGENTID;

     api.sendMessage(weiXinMediaLink);
 }
}
