/*
 * Opens the screen behind a home menu entry. changePage first sends users who are not logged in to
 * the login screen when the entry needs authorization. It then checks the user's type against the
 * entry's allowed types, reports the click through ManServiceConfig.homePageClick, and either
 * opens the entry's path as a web page or reads a JSON target from the entry's Android key and
 * starts the named activity with extras. Trace center entries go through toTraceCenter, which may
 * ask for confirmation first. Exceptions after the Android key check are printed, and the click
 * then opens nothing.
 */
package com.quavoro.qyngcom.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.DevelopingActivity;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.MapMeasureActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.bean.dto.ExperienceType;
import com.quavoro.qyngcom.bean.main.AppMenuModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.ui.activation.ActivationManagerActivity;
import com.quavoro.qyngcom.ui.experiment.RecodesActivity;
import com.quavoro.qyngcom.ui.farm.ListFarmerActivity;
import com.quavoro.qyngcom.ui.more.MoreContentActivity;
import com.quavoro.qyngcom.ui.resfeedback.ResistanceMapActivity;
import com.quavoro.qyngcom.ui.trace.TraceCenterActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class MainMenuUtil {

    /**
     * JSON field of the Android key that holds the fully qualified activity class name; it feeds
     * Class.forName and is never copied as an extra.
     */
    static final String CLASS_NAME_KEY = "className";

    public static void changePage(Context context, AppMenuModel appMenu) {
        if (appMenu.isNeedAuth() && !MApplication.isLogon()) {
            //需要登录授权
            Intent toLogin = new Intent(context, LoginActivity.class);
            context.startActivity(toLogin);
            return;
        }

        // For web entries this is a path for HttpManagerS.getUrl; otherwise it must be JSON text
        // such as {"className":"...","pageType":"..."}.
        String className = appMenu.getAndroidKey();
        if (TextUtils.isEmpty(className)) {
            //没有调转
            return;
        }
        try {
            if (appMenu.isNeedAuth()) {
                //校验权限
                UserModel userModel = MApplication.getUsermodel();
                boolean allowed;
                // A user whose second type is 管培生 is checked only by that type, and the main type
                // is ignored; every other user needs a non-null main type that the entry's allowed
                // types contain.
                if (userModel.getUserType2() != null && userModel.getUserType2().equals(UserTypeEnum.管培生.name())) {
                    allowed = appMenu.getUserType().contains(UserTypeEnum.管培生.name());
                } else {
                    allowed = userModel.getUserType() != null && (appMenu.getUserType()).contains(userModel.getUserType());
                }
                if (!allowed) {
                    ToastUtil.showShort("暂无权限使用此功能！");
                    return;
                }
            }
            // The click is reported only after the login and permission checks pass, so refused
            // clicks are not counted.
            ManServiceConfig.homePageClick(context, appMenu.getId(), appMenu.getName());

            if (appMenu.isWeb()) {
                String url = HttpManagerS.getUrl(className, null);
                Intent webViewIntent = new Intent(context, CircleProcessActivity.class);
                webViewIntent.putExtra("title_key", appMenu.getName());
                webViewIntent.putExtra("url", url);
                context.startActivity(webViewIntent);
            } else {
                // Text that is not JSON, or that lacks className, throws here; the catch below
                // turns that into a click that opens nothing.
                JSONObject obj = new JSONObject(className);

                Class<?> toclass = Class.forName(obj.getString(CLASS_NAME_KEY));

                ArrayList<AppMenuModel> appMenuModelList = (ArrayList<AppMenuModel>) appMenu.getAppMenuModelList();
                //自定义类型在此处理
                if ((toclass == MoreContentActivity.class && (appMenuModelList == null || appMenuModelList.size() == 0)) ||
                        toclass == DevelopingActivity.class) {
                    ToastUtil.showShort("更多功能，敬请期待！");
                    return;
                }

                if (toclass == TraceCenterActivity.class) {
                    toTraceCenter(context);
                } else if (toclass == ListFarmerActivity.class) {
                    Intent itercom = new Intent(context, ListFarmerActivity.class);
                    context.startActivity(itercom);
                } else if (toclass == MapMeasureActivity.class) {
                    Intent mapIntent = new Intent(context, MapMeasureActivity.class);
                    mapIntent.putExtra("key_need_backdata", false);
                    context.startActivity(mapIntent);
                } else if (toclass == ActivationManagerActivity.class) {
                    // Only 抗联专家 users reach this screen; for other users the click does nothing
                    // and shows no message.
                    if (MApplication.getUsermodel().getUserType().equals(UserTypeEnum.抗联专家.name())) {
                        Intent activationIntent = new Intent(context, ActivationManagerActivity.class);
                        context.startActivity(activationIntent);
                    }
                } else {

                    // Every JSON field except className is copied as a string extra, e.g.
                    // {"className":"X","pageType":"A"} yields the extra pageType="A".
                    Iterator<String> iterator = obj.keys();
                    Intent itercom = new Intent(context, toclass);

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = obj.getString(key);
                        if (CLASS_NAME_KEY.equals(key)) {
                            continue;
                        }
                        itercom.putExtra(key, value);
                    }
                    //其他类型在此处理
                    if (toclass == RecodesActivity.class) {
                        // pageType is required here: if it is absent, getString throws and nothing
                        // opens. Any value other than the 示范试验 name falls back to 探索试验.
                        String pageType = obj.getString("pageType");
                        ExperienceType type = ExperienceType.探索试验;
                        if (!TextUtils.isEmpty(pageType) && pageType.equals(ExperienceType.示范试验.toString())) {
                            type = ExperienceType.示范试验;
                        }
                        itercom.putExtra("intent_key_expType", type);
                    } else if (toclass == ResistanceMapActivity.class) {
                        // valueOf throws for a pageType that names no ResistanceTypeEnum constant,
                        // and the catch turns that into no navigation.
                        itercom.putExtra("Res_Type_value", ResistanceTypeEnum.valueOf(obj.getString("pageType")));

                    } else if (toclass == DevelopingActivity.class) {
                        String title = appMenu.getName();
                        itercom.putExtra(DevelopingActivity.TITLE_KEY, title);
                    }

                    // Child menus are passed only when present, as a Serializable list extra.
                    if (appMenuModelList != null && appMenuModelList.size() > 0)
                        itercom.putExtra("appMenuModelList", appMenuModelList);

                     context.startActivity(itercom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 抗联专家 users with no selected customer get a confirmation prompt; the confirm button still
     * opens the trace center, while cancel or dismiss opens nothing. Other users, including a null
     * user model, go straight to the screen.
     */
    private static void toTraceCenter(final Context context) {

        UserModel userModel = MApplication.getUsermodel();
        if (userModel != null && UserTypeEnum.抗联专家.name().equals(userModel.getUserType())) {
            if (MApplication.getCircleUser() != null) {
                Intent itercom = new Intent(context, TraceCenterActivity.class);
                context.startActivity(itercom);
            } else {
                AlertDialogUtil.confirmDialog(context, "温馨提示", "请选择您需要服务的客户", new AlertDialogUtil.onAlertDialogListener() {
                    @Override
                    public void onSure() {
                        Intent itercom = new Intent(context, TraceCenterActivity.class);
                        context.startActivity(itercom);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        } else {
            Intent itercom = new Intent(context, TraceCenterActivity.class);
            context.startActivity(itercom);
        }
    }

}
