/*
 * The constructor finds the assistant screen's menu and input views in the activity once, so the
 * activity's layout must already be set when it runs. showInput and showMenu then swap two
 * containers: one hides the menu row and shows the input row, the other does the reverse.
 */
package com.quavoro.qyngcom.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.qyngcom.R;

/**
 * Bottom menu of the assistant screen (activity_msgassistant): three menu entries, and the input
 * row for an online question that showInput puts in the menu's place; its menu button brings the
 * menu back.
 */
public class MsgMenu extends BasePanel {
    public RelativeLayout rl_second, rl_there;
    public TextView tv_second, tv_there, tv_four, tv_send;
    public EditText et_input;
    /**
     * After either show method exactly one of these two is visible; the class keeps no flag, so
     * these visibilities are the only state.
     */
    LinearLayout ll_msg_menu, ll_msg_input;

    public MsgMenu(Activity activity) {
        super(activity);
        rl_second = (RelativeLayout) activity.findViewById(R.id.rl_second);
        rl_there = (RelativeLayout) activity.findViewById(R.id.rl_there);
        tv_second = (TextView) activity.findViewById(R.id.tv_second);
        tv_there = (TextView) activity.findViewById(R.id.tv_there);
        tv_four = (TextView) activity.findViewById(R.id.tv_four);
        tv_send = (TextView) activity.findViewById(R.id.tv_send);
        et_input = (EditText) activity.findViewById(R.id.et_input);
        ll_msg_menu = (LinearLayout) activity.findViewById(R.id.ll_msg_menu);
        ll_msg_input = (LinearLayout) activity.findViewById(R.id.ll_msg_input);
        activity.findViewById(R.id.tv_msg_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    public void showInput() {
        ll_msg_menu.setVisibility(View.GONE);
        ll_msg_input.setVisibility(View.VISIBLE);
        // Focus moves to the field, so the question can be typed without tapping it first.
        et_input.requestFocus();
    }

    public void showMenu() {
        ll_msg_input.setVisibility(View.GONE);
        ll_msg_menu.setVisibility(View.VISIBLE);
    }
}
