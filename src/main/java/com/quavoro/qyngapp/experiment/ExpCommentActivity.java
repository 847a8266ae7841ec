/*
 * Comment form for an experiment item. It shows the current user's nickname and the time the
 * screen opened, lets the user pick one of two choices, and holds submitComment to post the
 * result. onCreate builds the title bar with back and submit listeners, binds views in initViews,
 * then calls initData to fill the time, the ID extra and the user name. The chosen value lives in
 * qualified, and submitComment sends whatever arguments it receives together with the session
 * token from MApplication.
 */
package com.quavoro.qyngapp.experiment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExpCommentActivity extends BaseActivity implements View.OnClickListener {

    static ExpCommentActivity instance = null;
    TitleBar titleBar;
    TextView tvCom = null;
    TextView tvCommentName = null;
    TextView tvRe = null;
    TextView tvHege = null;
    TextView tvBuhege = null;
    TextView tvIn = null;
    EditText etInfo = null;
    TextView tvT = null;
    TextView tvTime = null;

    String userName;
    String content;
    /**
     * Starts at "1", the value tied to tvHege, so submitting without touching either choice uses
     * that value.
     */
    String qualified = "1";
    String experienceId;
    boolean submitting = false;

    /**
     * Packs its four arguments into POST body fields: qua becomes Score, uName becomes Name, name
     * becomes ExperienceItemId, and com becomes Content. The token is passed to the HTTP helper as
     * its own argument, and the reply goes to CommentSubmitCallback, which is given this activity.
     */
    final void submitComment(String qua, String com, String name, String uName) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Score", qua);
        params.addBodyParameter("Name", uName);
        params.addBodyParameter("ExperienceItemId", name);
        params.addBodyParameter("Content", com);
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/Experience/AddExperienceItemComment", null, params, null,
                MApplication.getToken(), new CommentSubmitCallback(this));

    }

    private void initViews() {
        tvCom = (TextView) findViewById(R.id.tv_com);
        tvCommentName = (TextView) findViewById(R.id.tv_commentname);
        tvRe = (TextView) findViewById(R.id.tv_re);
        tvHege = (TextView) findViewById(R.id.tv_hege);
        tvBuhege = (TextView) findViewById(R.id.tv_buhege);
        tvIn = (TextView) findViewById(R.id.tv_in);
        etInfo = (EditText) findViewById(R.id.et_info);
        tvT = (TextView) findViewById(R.id.tv_t);
        tvTime = (TextView) findViewById(R.id.tv_time);
        // Only the two choice views are routed to onClick. The other text views are display-only.
        tvHege.setOnClickListener(this);
        tvBuhege.setOnClickListener(this);
    }

    private void initData() {
        // The pattern gives year-month-day hour:minute. The time is formatted once when the screen
        // opens and is not refreshed afterwards.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        tvTime.setText(time);
        // Requires the ID extra; getExtras() returns null when the intent has no extras, and this
        // call would then throw.
        experienceId = getIntent().getExtras().getString("ID");
        UserModel user = MApplication.getUsermodel();
        if (user != null) {
            userName = user.getNickName();
            tvCommentName.setText(userName);
        } else {
            // 判断是否登录
            Intent intent = new Intent(instance, LoginActivity.class);
            // The login screen is started but this screen is not finished. userName therefore
            // stays null and tvCommentName keeps its layout text.
            startActivity(intent);
        }
    }

    /**
     * Works as an exclusive toggle: tapping one choice sets qualified and swaps background and
     * text colours between the two views. For example, tapping tvBuhege sets "0", gives tvBuhege
     * white text and gives tvHege black. Taps on any other view change nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == tvHege) {
            qualified = "1";
            tvHege.setBackgroundResource(R.drawable.btn_qualified_selected);
            tvBuhege.setBackgroundResource(R.drawable.btn_unqualified_default);
            tvHege.setTextColor(Color.WHITE);
            tvBuhege.setTextColor(Color.BLACK);
        } else if (v == tvBuhege) {
            qualified = "0";
            tvHege.setBackgroundResource(R.drawable.btn_unqualified_default);
            tvBuhege.setBackgroundResource(R.drawable.btn_qualified_selected);
            tvHege.setTextColor(Color.BLACK);
            tvBuhege.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expcomment);

        instance = this;
        titleBar = new TitleBar(instance);
        titleBar.setTitle("评价");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new CommentBackListener(this));

        titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
        titleBar.setRightClickListener(new CommentSubmitListener(this));
        initViews();
        initData();
    }
}
