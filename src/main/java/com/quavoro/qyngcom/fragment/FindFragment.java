/*
 * Shows the discover tab: three rows that open the clear-grass circle, nearby and
 * anti-counterfeiting screens, plus a red dot for new circle messages. onCreateView inflates the
 * layout, binds the views in initView, then calls showNewMesg, which asks the server for updates
 * and shows or hides the dot. The dot is checked again each time the fragment becomes visible and
 * after any activity result returns. It is also hidden as soon as the circle screen opens. Taps on
 * the rows open the login screen instead when no user model is stored.
 */
package com.quavoro.qyngcom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.AroundActivity;
import com.quavoro.qyngcom.ClearCircleActivity;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.MsgQRAcitivty;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CommonMsgModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.BannerPager;

public class FindFragment extends Fragment implements View.OnClickListener, BannerPager.OnPageClickListner {

    private View rootView;
    private Context context;
    LinearLayout ll_clear_grass = null;
    LinearLayout ll_around = null;
    LinearLayout ll_anti_counterfeiting = null;
    private ImageView redpoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frg_main_find, container, false);
        // The hosting activity serves as the context for every Intent built in onClick.
        context = getActivity();
        initView();
        // Must run after initView, since the response callback writes to redpoint.
        showNewMesg();
        return rootView;
    }

    private void initView() {
        ll_clear_grass = (LinearLayout) rootView.findViewById(R.id.ll_clear_grass);
        ll_around = (LinearLayout) rootView.findViewById(R.id.ll_around);
        ll_anti_counterfeiting = (LinearLayout) rootView.findViewById(R.id.ll_anti_counterfeiting);
        redpoint = (ImageView) rootView.findViewById(R.id.redpoint);
        ll_clear_grass.setOnClickListener(this);
        ll_around.setOnClickListener(this);
        ll_anti_counterfeiting.setOnClickListener(this);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {  //如果是显示状态
            showNewMesg();
        }
    }

    /**
     * Shows the dot when the response reports isOk and hides it otherwise; on failure the dot
     * keeps whatever state it had.
     */
    private void showNewMesg() {
        new HttpManagerS.Builder().build().send(API.URL_CIRCLE.UPDATE_CLEAR_CIRCLE_MESG(), HttpManagerS.params(), new RequestCallBack<NetBean<CommonMsgModel, CommonMsgModel>>() {
            @Override
            public void onSuccess(NetBean<CommonMsgModel, CommonMsgModel> netBean) {
                if (netBean.isOk()) {

                    redpoint.setVisibility(View.VISIBLE);
                } else {
                    redpoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // A missing user model sends every row to login, whichever row was tapped.
        if (MApplication.getUsermodel() == null) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            switch (v.getId()) {
                case R.id.ll_clear_grass://清草圈
                    Intent intent = new Intent(context, ClearCircleActivity.class);
                    // Opened for a result so that returning from the circle screen reaches
                    // onActivityResult, which asks the server again.
                    startActivityForResult(intent, 6);
                    // Hidden right away, without waiting for the server, so the dot disappears as
                    // the user enters the circle.
                    redpoint.setVisibility(View.GONE);
                    break;
                case R.id.ll_around://周边
                    startActivity(new Intent(context, AroundActivity.class));
                    break;
                case R.id.ll_anti_counterfeiting://防伪查询

                    startActivity(new Intent(context, MsgQRAcitivty.class));
                    break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for every request and result code, not only request code 6.
        showNewMesg();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v, int position) {

    }
}
