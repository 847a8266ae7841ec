/*
 * Shows a place as three texts inflated from a layout, with an arrow that can be shown or removed;
 * each setter just replaces one view's text.
 */
package com.quavoro.qyngapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

/**
 * The address block of the older record screens: the address, its longitude and latitude, and an
 * arrow that tells the block can be tapped.
 */
public class OtherViewAdress extends LinearLayout {

    private final TextView addressView;
    private final TextView lotView;
    private final TextView latView;
    private final View nextView;

    public OtherViewAdress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout puts the inflated views inside it, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_other_adress, this, true);
        addressView = (TextView) findViewById(R.id.tv_adress_text);
        lotView = (TextView) findViewById(R.id.tv_adress_lot);
        latView = (TextView) findViewById(R.id.tv_adress_lat);
        nextView = findViewById(R.id.tv_adress_next);
    }

    public void setAdress(String address) {
        addressView.setText(address);
    }

    public void setLot(String longitude) {
        lotView.setText(longitude);
    }

    public void setLat(String latitude) {
        latView.setText(latitude);
    }

    public void setNextVis(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden arrow also gives up its space.
        nextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
