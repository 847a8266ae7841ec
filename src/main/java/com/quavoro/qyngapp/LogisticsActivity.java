/*
 * Shows the trace history for a scanned code. onCreate wires the title bar, back button and intro
 * text, reads the code from the CODE extra and posts it with the session token to the track-back
 * service. TrackBackCallback receives the reply; traces starts empty, and adapter is left unset
 * here.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.adapter.LogisticsAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.bean.TraceBackUserModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {
    //变量声明
    String trackingCode;
    /**
     * Starts as an empty list, so the field is never null before any reply arrives.
     */
    List<TraceBackUserModel> traces=new ArrayList<TraceBackUserModel>();

    //界面声明
    TitleBar titleBar;
    ListView logisticsList;
    LinearLayout resultLayout;
    TextView introText;

    static LogisticsActivity instance;

    LogisticsAdapter adapter;

    /**
     * Posts the code as the "code" body field to the given URL with the session token; the reply
     * goes to TrackBackCallback.
     */
    private void requestTrace(String url,String code){
        RequestParams params=new RequestParams();
        params.addBodyParameter("code", code);
        XutilHttpUtils.InfoByHttpPost(url,null, params, null, MApplication.getToken(), new TrackBackCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);

        instance=this;

        titleBar=new TitleBar(instance);
        titleBar.setLeftImage(R.drawable.top_back_selector);
        introText=(TextView)findViewById(R.id.tv_intro);
        titleBar.setLeftClickListener(new LogisticsBackListener(this));

        logisticsList=(ListView)findViewById(R.id.list_logistics);
        resultLayout=(LinearLayout)findViewById(R.id.ll_zar_result);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

        // trackingCode stays null when there is no launching Intent, and the request is then sent
        // with that null value.
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            trackingCode=bundle.getString("CODE");
        }

        introText.setOnClickListener(new IntroClickListener(this));

        // The request starts at the end of onCreate, after all views and listeners are set, so the
        // callback can use them.
        requestTrace("http://203.0.113.10:8080/Service/Scan/TrackBack", trackingCode);
    }
}
