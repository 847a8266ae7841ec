package com.quavoro.qyngapp.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

/**
 * The input bar of the older chat screens: the views of layout/view_msg_input_bar, which the
 * screen's layout includes; a left part, the text box, the send button and a right part with the
 * add (picture) button.
 */
public class MsgInputBar {

    public final View leftView;
    public final View rightView;
    public final ImageView addButton;
    public final TextView sendButton;
    private final EditText input;

    public MsgInputBar(Activity activity) {
        leftView = activity.findViewById(R.id.iv_msg_input_left);
        rightView = activity.findViewById(R.id.fl_msg_input_right);
        addButton = (ImageView) activity.findViewById(R.id.iv_msg_input_add);
        sendButton = (TextView) activity.findViewById(R.id.tv_msg_input_send);
        input = (EditText) activity.findViewById(R.id.et_msg_input);
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }
}
