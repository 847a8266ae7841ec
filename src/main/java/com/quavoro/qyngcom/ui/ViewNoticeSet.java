/*
 * A labelled checkbox row whose toggle saves a notification setting for one message type through
 * MsgListUtils.setMsgModel.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.MsgListUtils;

public class ViewNoticeSet extends RelativeLayout implements CompoundButton.OnCheckedChangeListener{

    public TextView tv_klzs;
    public CheckBox cb;
    Context context;
    View view;
    String msgtype;
    public ViewNoticeSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initview();
    }

    private void initview() {
        // With attachToRoot true the layout is added under this RelativeLayout and this view
        // itself is returned, so the lookups below search the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.ui_noticeset,this,true);
        tv_klzs = (TextView)view.findViewById(R.id.tv_titel);
        cb = (CheckBox) view.findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(this);
    }

    public void setTitel(String titel){
        tv_klzs.setText(titel);
    }

    public void setCb(Boolean doneCb){
        cb.setChecked(doneCb);
    }

    /**
     * Call this before setCb: setChecked with a different value fires onCheckedChanged, which
     * saves under whatever msgtype holds at that moment.
     */
    public void setMsgtype(String msgtype){
        this.msgtype = msgtype;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MsgListUtils.setMsgModel(context,msgtype,isChecked);
    }
}
