/*
 * Builds a popup menu from layout_farmer_menu, sized to wrap its content, with three rows (add,
 * share, delete) that each send clicks to this window. It is focusable and outside-touchable, so a
 * touch outside the popup can close it. All setup happens in the constructor, so a caller only
 * needs to show it at an anchor.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavoro.qyngcom.R;

public class FarmerMenuPopuwindow extends PopupWindow implements View.OnClickListener{
    LinearLayout llInfoAdd;
    LinearLayout llInfoShare;
    LinearLayout llInfoDelete;
    public FarmerMenuPopuwindow(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.layout_farmer_menu, null);
        llInfoAdd= (LinearLayout) rootView.findViewById(R.id.ll_info_add);
        llInfoShare = (LinearLayout) rootView.findViewById(R.id.ll_info_share);
        llInfoDelete= (LinearLayout) rootView.findViewById(R.id.ll_info_delete);

        llInfoAdd.setOnClickListener(this);
        llInfoShare.setOnClickListener(this);
        llInfoDelete.setOnClickListener(this);

        this.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        setContentView(rootView);
        // A non-null background lets the platform handle outside touches and back presses for the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    @Override
    public void onClick(View v) {
    }
}
