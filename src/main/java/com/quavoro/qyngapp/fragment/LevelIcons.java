package com.quavoro.qyngapp.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.MsgAssistantActivity;
import com.quavoro.qyngcom.MsgWorkActivity;
import com.quavoro.qyngcom.MyCollectActivity;
import com.quavoro.qyngcom.NoticeSetActivity;
import com.quavoro.qyngcom.SystemSettingActivity;
import com.quavoro.qyngcom.UserDataActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootFragment;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.utils.HeadPicUtils;

/**
 * 我 tab of the main screen. The header shows the signed-in user (head picture, nick name, user
 * type and, when the server sent one, UserLevel) and opens the own profile; without a user it
 * says 未登录 and opens the login screen. Below it are rows to the message centre, the assistant,
 * notice settings, favourites and system settings. The header is read again from {@link MApplication#getUsermodel()} on every
 * onResume and whenever the tab is shown again, so sign-in, sign-out and profile edits appear.
 */
public class LevelIcons extends RootFragment implements View.OnClickListener {

    private ImageView headImage;
    private TextView nameText;
    private TextView typeText;
    private TextView levelText;

    @Override
    protected int initViewLayoutId() {
        return R.layout.frg_main_me;
    }

    @Override
    protected void initView() {
        headImage = (ImageView) findViewById(R.id.iv_me_head);
        nameText = (TextView) findViewById(R.id.tv_me_name);
        typeText = (TextView) findViewById(R.id.tv_me_type);
        levelText = (TextView) findViewById(R.id.tv_me_level);
        findViewById(R.id.ll_me_header).setOnClickListener(this);
        findViewById(R.id.ll_me_msg_work).setOnClickListener(this);
        findViewById(R.id.ll_me_msg_assistant).setOnClickListener(this);
        findViewById(R.id.ll_me_notice).setOnClickListener(this);
        findViewById(R.id.ll_me_collect).setOnClickListener(this);
        findViewById(R.id.ll_me_setting).setOnClickListener(this);
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    /**
     * Fills the header from the stored user. Does nothing before the views exist.
     */
    private void showUser() {
        if (nameText == null || getActivity() == null) {
            return;
        }
        UserModel user = MApplication.getUsermodel();
        if (user == null) {
            headImage.setImageResource(R.drawable.icon_app);
            nameText.setText(R.string.me_not_logon);
            typeText.setText(R.string.me_tap_to_login);
            levelText.setVisibility(View.GONE);
            return;
        }
        HeadPicUtils.getHeadPic(user.getHeadPic(), headImage, getActivity());
        String name = user.getNickName();
        if (TextUtils.isEmpty(name)) {
            name = user.getMobile();
        }
        nameText.setText(name);
        UserTypeEnum type = MApplication.getUserTypeEnum();
        typeText.setText(type != null ? type.name() : "");
        String level = user.getUserLevel();
        if (TextUtils.isEmpty(level)) {
            levelText.setVisibility(View.GONE);
        } else {
            levelText.setText(getString(R.string.me_user_level, level));
            levelText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_me_header) {
            if (MApplication.getUsermodel() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), UserDataActivity.class));
            }
        } else if (id == R.id.ll_me_msg_work) {
            startActivity(new Intent(getActivity(), MsgWorkActivity.class));
        } else if (id == R.id.ll_me_msg_assistant) {
            startActivity(new Intent(getActivity(), MsgAssistantActivity.class));
        } else if (id == R.id.ll_me_notice) {
            startActivity(new Intent(getActivity(), NoticeSetActivity.class));
        } else if (id == R.id.ll_me_collect) {
            startActivity(new Intent(getActivity(), MyCollectActivity.class));
        } else if (id == R.id.ll_me_setting) {
            startActivity(new Intent(getActivity(), SystemSettingActivity.class));
        }
    }
}
