/*
 * Collects a question description and photos, takes one location fix, and posts them as a
 * multipart request. onCreate finds the views, caps photos at three through the PhotoRootActivity
 * fields and starts the location client, whose listener fills latitude, longitude and address. The
 * 提交 menu item runs submitQuestion, which checks the input, copies it into the ProQuestionModel
 * and calls uploadQuestion. The submitted flag blocks repeat taps until the request fails.
 */
package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.PhotoRootActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.uihelper.window.Alert;

import java.io.File;

/**
 * 我要提问 (描述你的问题): a new expert question, its description (more than 10 characters), up
 * to three photos and the place it was asked from (one location fix: latitude, longitude,
 * address), sent to ProQuestion/Add. The action bar's 提交 sends it once; on success the screen
 * closes with RESULT_OK, on failure it can be sent again.
 */
public class DescribeProblemActivity extends PhotoRootActivity {
    private static final int MENU_SUBMIT = 1;

    DescribeProblemActivity activity;
    UserModel user;
    ProQuestionModel question = new ProQuestionModel();
    String description;// 描述
    EditText descriptionInput;// 描述
    TextView addressText;// 位置
    boolean submitted;
    ScrollView scrollView;// 滚动

    private LocationClient locationClient;
    /**
     * Filled by the first location fix that has an address; the question cannot be sent before.
     */
    String latitude, longitude, address;

    final void onSubmitClick() {
        submitQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describeproblemcopy);
        activity = this;
        user = MApplication.getUsermodel();
        setTitle("描述你的问题");
        // Read by the PhotoRootActivity picker; compdrr holds the chosen photo paths that
        // uploadQuestion later attaches as files.
        maxPhotoNum = 3;
        descriptionInput = (EditText) findViewById(R.id.et_input);
        ll_add_img = (LinearLayout) findViewById(R.id.ll_picture);
        scrollView = (ScrollView) findViewById(R.id.sl_file);
        addressText = (TextView) findViewById(R.id.tv_describe_address);
        dynamicPicture(compdrr);
        startLocation();
    }

    /**
     * One location fix for the question's place; stops as soon as it has an address.
     */
    private void startLocation() {
        // The client is built and configured once and then kept, so later calls, such as the one
        // from isInputValid after a missing fix, reuse it.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            // With a 1000 ms scan span the client keeps reporting every second until the listener
            // stops it.
            option.setScanSpan(1000);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Fixes without an address string are ignored, so the client keeps scanning
                    // and the three location fields stay unset.
                    if (location == null || StringUtils.isEmpty(location.getAddrStr())) {
                        return;
                    }
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    address = location.getAddrStr();
                    addressText.setText(address);
                    // Stopping here turns the scan into a single fix; a later startLocation call
                    // starts the client again.
                    locationClient.stop();
                }
            });
        }
        // A client that is still running is asked for a fresh fix, and a stopped one is started.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    private void submitQuestion() {
        if (submitted) {
            // 只提交一次
            return;
        }
        if (isInputValid()) {
            question.setDescription(description);
            question.setLatitude(latitude);
            question.setLongitude(longitude);
            question.setAddress(address);
            // With no signed-in user CreateMan stays null, and uploadQuestion then leaves that
            // parameter out.
            question.setCreateMan(user == null ? null : user.getId());
            Out.print(question.toString());
            // Set before the request goes out so that another 提交 tap returns early; allowResubmit
            // clears it on failure.
            submitted = true;
            descriptionInput.setEnabled(false);
            uploadQuestion(question);
        }
    }

    private boolean isInputValid() {
        description = descriptionInput.getText().toString();
        // Length counts chars, so a 10-character description is rejected and an 11-character one
        // passes.
        if (description.length() <= 10) {
            Alert.ShowInfo(activity, "请输入大于10个字的描述!");
        } else if (StringUtils.isEmpty(address)) {
            Alert.ShowInfo(activity, "定位失败，需重新定位");
            // A missing address triggers a new fix; the user has to tap 提交 again once it arrives.
            startLocation();
        } else {
            return true;
        }
        return false;
    }

    private void uploadQuestion(ProQuestionModel question) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("Description", question.getDescription());
        params.addBodyParameter("Latitude", question.getLatitude());
        params.addBodyParameter("Longitude", question.getLongitude());
        params.addBodyParameter("Address", question.getAddress());
        if (StringUtils.isNotEmpty(question.getCreateMan())) {
            params.addBodyParameter("CreateMan", question.getCreateMan());
        }
        int pathSize = compdrr.size();
        // 图片按倒序加入上传参数
        for (int imgIndex = 0; imgIndex < pathSize; imgIndex++) {
            // With paths [a, b, c], profile_picture0 gets c, profile_picture1 gets b and
            // profile_picture2 gets a.
            File file = new File(compdrr.get(pathSize - (imgIndex + 1)));
            params.addBodyParameter("profile_picture" + imgIndex, file);
        }
        // The loading view stays up until onFinished hides it.
        showLoading(true);
        new HttpManagerS.Builder().build().send(API.ProQuestionController.mt_Add(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> model) {
                        // On a reply flagged ok, the screen returns RESULT_OK with an empty Intent
                        // and closes; otherwise it shows the server's info text, or submit_fail
                        // when that text is empty.
                        if (model.isOk()) {
                            Alert.ShowInfo(activity, "提交成功");
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        } else {
                            Alert.ShowInfo(activity, StringUtils.isEmpty(model.getInfo())
                                    ? getString(R.string.submit_fail) : model.getInfo());
                            allowResubmit();
                        }
                    }

                    @Override
                    public void onFailure(Exception error, String msg) {
                        // A network or parse failure gets the same recovery as a rejected reply.
                        Alert.ShowInfo(activity, getString(R.string.submit_fail));
                        allowResubmit();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        showLoading(false);
                    }
                });
    }

    /**
     * Clears the single-submit lock and re-enables the description field so the same question can
     * be sent again.
     */
    private void allowResubmit() {
        submitted = false;
        descriptionInput.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops a client that is still scanning, for example when the screen closes before a fix
        // with an address arrived.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem submit = menu.add(0, MENU_SUBMIT, 0, "提交");
        // Keeps 提交 in the action bar instead of the overflow menu.
        submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SUBMIT) {
            onSubmitClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
