package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.PptModel;
import com.quavoro.qyngcom.ui.BannerPager;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older centre screens with a banner on top: the banner (as wide as the screen, 40%
 * as high) shows the pictures of a Ppt list endpoint; a tapped picture opens its link.
 */
public class BaseBannerActivity extends BaseActivity implements BannerPager.OnPageClickListner {

    protected BannerPager banner;
    protected int bannerWidth;
    protected int bannerHeight;
    /** The banner's pictures, in its order. */
    protected final List<PptModel> ppts = new ArrayList<PptModel>();
    /** The web page type of the links: the product or the weed centre's pictures. */
    private String pptType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerWidth = getResources().getDisplayMetrics().widthPixels;
        bannerHeight = (int) (bannerWidth * 0.4);
    }

    /** Asks the Ppt list endpoint for the banner's pictures and shows them. */
    protected void requestBanner(String url) {
        pptType = url.endsWith("ProductPptList") ? "PRODUCTPPT" : "WEEDPPT";
        RequestParams params = new RequestParams();
        XutilHttpUtils.InfoByHttpPost(url, null, params, null, MApplication.getToken(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                NetBean<PptModel, PptModel> bean = new Gson().fromJson(responseInfo.result,
                        new TypeToken<NetBean<PptModel, PptModel>>() {
                        }.getType());
                if (bean == null || !bean.isOk() || bean.getDatas() == null) {
                    return;
                }
                ppts.clear();
                ppts.addAll(bean.getDatas());
                for (PptModel ppt : ppts) {
                    banner.addPageImageViewByUrl(ppt.PicUrl, bannerWidth, bannerHeight);
                }
                banner.startPlay();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                AlertHelper.show(context, "网络连接失败，请稍后再试");
            }
        });
    }

    /** A tapped picture opens its link; one without a link opens nothing. */
    @Override
    public void onClick(View v, int position) {
        String url = ppts.get(position).LinkUrl;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, AppWebViewActiviry.class);
            intent.putExtra("LinkUrl", url);
            intent.putExtra("TYPE", pptType);
            startActivity(intent);
        }
    }
}
