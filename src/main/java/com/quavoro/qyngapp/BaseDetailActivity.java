package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.jsbridge.MapViewActivity;
import com.quavoro.qyngcom.utils.CommonUtil;
import com.quavoro.qyngcom.utils.LoadImgUtils;

/**
 * Base of the older detail and navigation screens: the place a record was made
 * ({@link #longitude}, {@link #latitude}), shown on the map; pictures loaded into image views;
 * and a driving route from a start point ({@link #startLot}, {@link #startLat}) to a goal
 * ({@link #stopLot}, {@link #stopLat}).
 */
public class BaseDetailActivity extends BaseActivity {

    /** This screen, as the activity other screens are opened from. */
    protected Activity activity;
    /** The record's place. */
    protected String longitude;
    protected String latitude;
    /** Where the route starts (the device's place) and where it goes. */
    protected String startLot;
    protected String startLat;
    protected String stopLot;
    protected String stopLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /** Loads the picture at this address into the view. */
    protected void loadImage(String url, ImageView view) {
        LoadImgUtils.loadImg(view, url);
    }

    /** Shows the record's place on the map. */
    protected void showLocation() {
        Intent intent = new Intent(this, MapViewActivity.class);
        intent.putExtra("lat", parse(latitude));
        intent.putExtra("lot", parse(longitude));
        startActivity(intent);
    }

    /** The place shown again on the map. */
    protected void refreshLocation() {
        showLocation();
    }

    /** The driving route from the start point to the goal, in a map app. */
    protected void startNavigation() {
        CommonUtil.startNavi(this, point(startLat, startLot), point(stopLat, stopLot));
    }

    private static LatLng point(String lat, String lot) {
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lot));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
