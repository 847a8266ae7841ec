/*
 * Runs at launch: starts loading the current user, the weed data and the slide list, and logs in
 * again when an account and password are stored. It then opens MainActivity. The weed-data
 * callback and a three-second timer both call goToMain, which uses the active flag to act only
 * once. onPause finishes the splash and clears active, so later callbacks do nothing.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.utils.LoginRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

public class SplashActivity extends BaseActivity {

	/**
	 * Set in onCreate. The timer and the network callbacks use it to start MainActivity and finish
	 * the splash.
	 */
	private static SplashActivity instance;
	ImageView logoView;

	/**
	 * One-shot guard: goToMain clears it on its first run, and onPause clears it too.
	 */
	boolean active = true;

	String account;
	String password;


	/**
	 * Passes any extras from the launch intent on to MainActivity, then finishes the splash.
	 */
	final void goToMain() {
		if (!active)
			return;
		active = false;
		Intent intent = new Intent(instance, MainActivity.class);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			intent.putExtras(bundle);

		instance.startActivity(intent);
		instance.finish();
	}

	/**
	 * Sends the stored data_version, or an empty string if none is stored. On a success command it
	 * caches each returned WeedCtlType and stores the current time string as the new data_version.
	 * Success and failure both end in goToMain, so navigation can come before the three-second
	 * timer.
	 */
	protected void loadWeedData() {

		String dataVersion = PreferenceStore.getString("data_version");
		if (StringUtils.isEmpty(dataVersion)) {
			Out.log("loadData", "data_version is null");
			dataVersion = "";
		}

		RequestParams params = new RequestParams();
		params.b("version", dataVersion);
		new HttpUtils().send(HttpMethod.POST, "http://203.0.113.10:8080/Service/Weed/AllListByVersion", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				String command = Base64SerializableObject.getJSONValueString(json,
						"command");

				if (command.equals("success")) {

					String string = Base64SerializableObject.getJSONValueString(json,
							"datas");
					List<WeedCtlType> list = Base64SerializableObject
							.base64StringToList(string, WeedCtlType.class);

					int number = list.size();

					for (int n = 0; n < number; n++) {

						WeedCtlType type = list.get(n);
						WeedCtlTypeFragment.putCache(type);
					}

					long now = System.currentTimeMillis();
					String nowString = Out.getDateTimeStr(now);

					PreferenceStore.putString("data_version", nowString);
				}

				goToMain();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				goToMain();
			}
		});
	}

	/**
	 * Stores the decoded slide models through PptModel.putPptModels. A failure is ignored, and
	 * this request never triggers navigation.
	 */
	protected void loadPptList() {

		RequestParams params = new RequestParams();
		new HttpUtils().send(HttpMethod.POST, "http://203.0.113.10:8080/Service/Ppt/StartPptList", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				List<PptModel> models = Base64SerializableObject.base64StringToList(result, PptModel.class);
				PptModel.putPptModels(models);
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	/**
	 * Does nothing without a token. Otherwise it posts the token and, on a success command, stores
	 * the returned user in MApplication.
	 */
	protected void loadCurrentUser() {

		String token = MApplication.getToken();
		if (StringUtils.isEmpty(token))
			return;

		RequestParams params = new RequestParams();
		params.b("token", token);

		new HttpUtils().send(HttpMethod.POST, "http://203.0.113.10:8080/Service/User/CurrentUser", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				String command = Base64SerializableObject.getJSONValueString(result,
						"command");
				if (command.equals("success")) {

					UserModel user = Base64SerializableObject
							.getJSONValueObject(result, "datas", UserModel.class);

					MApplication.setUser(user);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		instance = this;

		logoView = (ImageView) findViewById(R.id.imageView1);

		loadCurrentUser();
		loadWeedData();
		loadPptList();

		account = MApplication.getAccount();
		password = MApplication.getPassword();
		// Login runs only when both the account and the password are non-empty.
		if (StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(password)) {
			new LoginRequest(instance).login(account, password);
		}

		// After 3000 ms, with no network, goToMain is called at once. Otherwise it is called only
		// while active is set. goToMain checks active itself, so it does nothing after navigation
		// or onPause.
		new Handler().postDelayed(new Runnable() {
			public void run() {

				int networkType = Tools.getNetWorkType(instance);
				if (networkType == Tools.NONE_NETWORK) {
					goToMain();
					return;
				}

				if (!active)
					return;

				goToMain();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Leaving the splash finishes it and clears active, so a pending timer or response will not
	 * open MainActivity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
		active = false;
	}
}
