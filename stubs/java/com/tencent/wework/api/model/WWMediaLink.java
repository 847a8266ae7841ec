// Stand-in for the WeWork (企业微信) SDK (not served): a web link to share; keeps the fields the app sets.
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

public class WWMediaLink extends BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
    public String title;
    public String description;
    public String webpageUrl;
    public String thumbUrl;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
