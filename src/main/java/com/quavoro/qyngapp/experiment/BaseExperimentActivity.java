package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.FragmentManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.http.RequestParams;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older trial forms (a new trial, an observation, a visit): where the record is made
 * (located on opening), the weather there, and the record's photos (compPic: the compressed
 * copies uploaded; orgPic: the originals), sent with the record.
 */
public class BaseExperimentActivity extends BaseActivity {

    protected String address;
    protected String longitude;
    protected String latitude;
    protected String city;
    protected ImageListModel compPic = new ImageListModel();
    protected ImageListModel orgPic = new ImageListModel();
    /** Turns the weather's refresh button while the weather is asked for. */
    protected Animation refreshAnimation;
    private LocationClient locationClient;

    /** The kind of trial being worked on (示范实验, 探索实验 or 实验记录); 示范实验 until one is set. */
    static String getExperimentType() {
        return MApplication.ExperimentType == null ? "示范实验" : MApplication.ExperimentType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(1000);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationClient.stop();
                if (!isFinishing() && location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                    city = location.getCity();
                    onLocationResult(location.getAddrStr(), String.valueOf(location.getLongitude()),
                            String.valueOf(location.getLatitude()));
                    requestWeather(city);
                }
            }
        });
        locationClient.start();
    }

    /** The place found: kept for the record. */
    protected void onLocationResult(String address, String longitude, String latitude) {
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /** Asks the server for the weather in the city; the answer goes to onWeatherResult ("" when none). */
    protected void requestWeather(String city) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("city", city == null ? "" : city);
        XutilHttpUtils.InfoByHttpPost(API.Weather.WEATHERReport(), null, params, null, MApplication.getToken(),
                new WeatherCallback(this));
    }

    /** The weather where the record is made. */
    protected void onWeatherResult(String weather) {
    }

    /** The record's photos to upload (the compressed copies). */
    protected List<ExperiencePicModel> getPicList() {
        return compPic == null || compPic.getModels() == null ? new ArrayList<ExperiencePicModel>() : compPic.getModels();
    }

    protected int getPicCount() {
        return getPicList().size();
    }

    /**
     * Sends a record of the trial (its JSON, with its photos as files in the order of getPicList)
     * to the server; the answer closes the form.
     */
    final void submitItem(String json) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("strJson", json);
        List<ExperiencePicModel> pics = getPicList();
        for (int i = 0; i < pics.size(); i++) {
            params.addBodyParameter("profile_picture" + i, new File(pics.get(i).getPicUrl()));
        }
        XutilHttpUtils.InfoByHttpPost(API.ExperienceController.AddExperienceItem(), null, params, null,
                MApplication.getToken(), new ItemSubmitCallback(this));
    }

    /** The manager of the form's tab pages. */
    protected FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        super.onDestroy();
    }
}
