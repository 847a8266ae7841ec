package com.quavoro.qyngapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The place of a trial record: its address and, below, its longitude and latitude. */
public class ViewAdress extends LinearLayout {

    private final TextView addressView;
    private final TextView latlngView;

    public ViewAdress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addressView = new TextView(context);
        addressView.setText("定位中...");
        latlngView = new TextView(context);
        latlngView.setTextSize(12);
        addView(addressView);
        addView(latlngView);
    }

    public void setAdress(String address) {
        addressView.setText(address);
    }

    /** Whether the place is still being found; a record's known place is not. */
    public void setLocation(boolean locating) {
        if (!locating && "定位中...".contentEquals(addressView.getText())) {
            addressView.setText("");
        }
    }

    public void setLatlng(String latlng) {
        latlngView.setText(latlng);
    }
}
