/*
 * Holds the string codes shared between the app and its web pages, together with the single
 * callback a page uses to call into the app.
 */
package com.quavoro.qyngcom.js;

import android.webkit.JavascriptInterface;

/**
 * JS接口类，全部定义为public, static, final类型
 */
public interface JSInterface {

    /**
     * Page names: registration, home page and introduction.
     */
    public static final String ZC = "zc";//注册
    public static final String SY = "sy";//首页
    public static final String JJ = "jj";//简介

    /**
     * Action codes that come in through JsCB and tell the app what the page asked for, such as
     * showing details, sharing or going back.
     */
    public static final String CODE_DETAIL = "CODE_DETAIL";//详情
    public static final String CODE_DETAIL_GUANCHA = "CODE_DETAIL_GUANCHA";//观察
    public static final String CODE_DETAIL_GUANMO = "CODE_DETAIL_GUANMO";//观摩
    public static final String CODE_SHOW_OFF = "CODE_SHOW_OFF";
    public static final String CODE_SHOW_ON = "CODE_SHOW_ON";//显示详情
    public static final String CODE_SHARE = "CODE_SHARE";//分享
    public static final String CODE_COMMENT = "CODE_DETAIL_PINGJIA";//评价
    public static final String CODE_RELATED = "CODE_RELATED";//相关
    public static final String CODE_FOLLOW = "CODE_FOLLOW";//跟踪
    public static final String CODE_GASS = "CODE_PRODUCT";//产品
    public static final String CODE_USE_HELP = "CODE_USE_HELP";//操作步骤
    public static final String CODE_TOP_SHOW = "CODE_TOP_SHOW";//显示顶部
    public static final String CODE_TOP_HIDE = "CODE_TOP_HIDE";//隐藏顶部
    public static final String CODE_TOP_RIGHT_SHOW = "CODE_TOP_RIGHT_SHOW";//显示顶部右边
    public static final String CODE_TOP_RIGHT_HIDE = "CODE_TOP_RIGHT_HIDE";//隐藏顶部右边
    public static final String CODE_START_ACTIVITY = "CODE_START_ACTIVITY";//启动activity界面
    public static final String CODE_BACK = "CODE_BACK";//返回上一级
    public static final String CODE_RIGHT_ANSWER = "CODE_RIGHT_ANSWER";//正确答案


    /**
     * Only methods annotated this way can be called from the WebView's JavaScript; the page passes
     * its request to the app as one JSON string.
     */
    @JavascriptInterface
    public void JsCB(String json);
}
