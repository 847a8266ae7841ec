package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.WeedCircleModel;
import com.quavoro.qyngapp.tyTest.LoadingDialog;
import com.quavoro.qyngapp.ui.ExperimentTitleBar;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public class ClearCirclePublishActivity extends BaseDetailActivity {

	ClearCirclePublishActivity activity;
	ExperimentTitleBar titleBar;
	RelativeLayout topBar = null;
	EditText contentInput = null;

	private boolean hasEmpty(String... strs) {
		boolean b = false;
		for (int i = 0; i < strs.length; i++) {
			if (strs[i] == null || strs[i].equals("")) {
				b = true;
				break;
			}
		}
		return b;
	}

	private void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.top);
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
		contentInput = (EditText) findViewById(R.id.et_content);
		showPictures(picturePaths);
	}

	final void publish() {
		RequestParams params = new RequestParams();
		String content = contentInput.getText().toString().replace(" ", "").replace("\n", "");
		if ("".equals(content)) {
			Toast.makeText(activity, "多少还是写点", Toast.LENGTH_SHORT).show();
		} else {
			if (!hasEmpty(provinceName, cityName, districtName)) {
				WeedCircleModel model = new WeedCircleModel();
				model.setProvinceName(provinceName);
				model.setCityName(cityName);
				model.setDistrictName(districtName);
				model.setMtContent(content);
				int count = 0;
				if (picturePaths != null)
					count = picturePaths.size();
				// 图片按倒序加入请求
				for (int i = 0; i < count; i++) {
					params.a("pic" + i, new File(picturePaths.get(count - (i + 1))));
				}
				final LoadingDialog loading = new LoadingDialog(activity);
				loading.show();
				XutilHttpUtils.InfoByHttpPostForVer2("http://203.0.113.10:8080/Service/WeedCircle/Add", model, params,
						MApplication.getToken(), new HttpResultCallback() {
							@Override
							public void onSuccess(String result) {
								loading.dismiss();
								ResultModel<Object> model = JsonParser.getCirclePublishResultModel(result);
								if (model != null) {
									if (model.getResultCode() == 1) {
										setResult(Activity.RESULT_OK, new Intent());
										activity.finish();
									} else {
										AlertHelper.show(activity, model.getStatusCode());
									}
								} else {
									AlertHelper.show(activity, getString(R.string.submit_fail));
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								loading.dismiss();
								AlertHelper.show(activity, getString(R.string.submit_fail));
							}
						});
			} else {
				AlertHelper.show(activity, "暂时还未取得你的位置");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_circle_publish);
		activity = this;
		maxPictureCount = 9;
		titleBar = new ExperimentTitleBar(activity);
		titleBar.titleText.setText("");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.rightImage.setImageResource(R.drawable.bg_save_submit_selector);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		titleBar.rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK, new Intent());
			Activity activity = this.activity;
			activity.finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
