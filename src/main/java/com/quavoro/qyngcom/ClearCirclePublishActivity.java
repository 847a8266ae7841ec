package com.quavoro.qyngcom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;

import java.io.File;

/**
 * 发表除草圈: text plus up to nine pictures, tagged with the province / city / district of the
 * current location (WeedCircle/Add). Answers RESULT_OK, so ClearCircleActivity reloads.
 */
public class ClearCirclePublishActivity extends PhotoRootActivity {
    private static final int MENU_SUBMIT = 1;

    ClearCirclePublishActivity activity;
    EditText contentInput = null;

    private LocationClient locationClient;
    /**
     * Filled by the first location result that names all three; publishing waits for them.
     */
    String provinceName, cityName, districtName;

    private boolean hasEmpty(String... strs) {
        boolean anyEmpty = false;
        for (int i = 0; i < strs.length; i++) {
            if (strs[i] == null || strs[i].equals("")) {
                anyEmpty = true;
                break;
            }
        }
        return anyEmpty;
    }

    private void initViews() {
        ll_add_img = (LinearLayout) findViewById(R.id.ll_picture);
        contentInput = (EditText) findViewById(R.id.et_content);
        dynamicPicture(compdrr);
    }

    final void publish() {
        String content = contentInput.getText().toString();
        if ("".equals(content.replace(" ", "").replace("\n", ""))) {
            Toast.makeText(activity, "多少还是写点", Toast.LENGTH_SHORT).show();
        } else {
            if (!hasEmpty(provinceName, cityName, districtName)) {
                RequestParams params = HttpManagerS.params();
                params.addBodyParameter("ProvinceName", provinceName);
                params.addBodyParameter("CityName", cityName);
                params.addBodyParameter("DistrictName", districtName);
                params.addBodyParameter("MtContent", content);
                int count = compdrr.size();
                // 图片按倒序加入请求
                for (int i = 0; i < count; i++) {
                    params.addBodyParameter("pic" + i, new File(compdrr.get(count - (i + 1))));
                }
                showLoading(true);
                new HttpManagerS.Builder().build().send(API.URL_CIRCLE.FIND_CLEAR_CIRCLE_ADD(), params, new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> model) {
                        showLoading(false);
                        if (model.isOk()) {
                            setResult(Activity.RESULT_OK, new Intent());
                            activity.finish();
                        } else {
                            Alert.ShowInfo(activity, StringUtils.isEmpty(model.getInfo()) ? getString(R.string.submit_fail) : model.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception error, String msg) {
                        super.onFailure(error, msg);
                        showLoading(false);
                        Alert.ShowInfo(activity, getString(R.string.submit_fail));
                    }
                });
            } else {
                Alert.ShowInfo(activity, "暂时还未取得你的位置");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_circle_publish);
        activity = this;
        setTitle("发表除草圈");
        maxPhotoNum = 9;
        initViews();
        startLocation();
    }

    /**
     * One location fix for the post's area; stops as soon as the address is complete.
     */
    private void startLocation() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null || hasEmpty(location.getProvince(), location.getCity(), location.getDistrict())) {
                    return;
                }
                provinceName = location.getProvince();
                cityName = location.getCity();
                districtName = location.getDistrict();
                locationClient.stop();
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem submit = menu.add(0, MENU_SUBMIT, 0, "发布");
        submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SUBMIT) {
            publish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
