/*
 * Lists users fetched from a service and acts on a tapped user according to the "where" extra.
 * When it is "MyStorageActivity", the tap opens the scan screen to send stock to that user,
 * refusing the current user. Any other source returns the tapped name as the activity result. The
 * list URL comes from the "url" extra and is used only when it matches the default endpoint's
 * scheme, host and port; otherwise the default endpoint is loaded.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseListActivity;
import com.quavoro.qyngapp.base.ListItem;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;
import com.zbar.lib.StorageOutZbarActivity;

import java.util.ArrayList;

/** 人员的姓名列表页面 */
public class NamesActivity extends BaseListActivity
{
	ArrayList<UserModel> users = new ArrayList<>();
	//表示是从哪个页面进来的，以决定不同的需求
	String source = "";
	String url = "http://203.0.113.10:8080/Service/User/GetUserList";

	/**
	 * With no extras, no request is made and the list stays empty.
	 */
	private void initFromIntent()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			url = bundle.getString("url");
			source = getIntent().getExtras().getString("where");
			if (StringUtils.isEmpty(url) || !isServiceUrl(url))
			{
				url = "http://203.0.113.10:8080/Service/User/GetUserList";
				loadDefaultUsers();
			}
			else
				loadUsers(url);
		}
		titleBar.hideLeftButton();
	}

	/**
	 * Compares only the scheme and host (case-insensitively) and the port; the path is not
	 * compared. A URL on the same server with another path passes, while another port fails.
	 * Uri.getPort gives -1 when no port is written, so both URLs must omit it or give the same
	 * one.
	 */
	private boolean isServiceUrl(String target)
	{
		Uri base = Uri.parse("http://203.0.113.10:8080/Service/User/GetUserList");
		Uri uri = Uri.parse(target);
		return uri.getHost() != null
				&& base.getScheme().equalsIgnoreCase(uri.getScheme())
				&& base.getHost().equalsIgnoreCase(uri.getHost())
				&& base.getPort() == uri.getPort();
	}

	/** 写业务逻辑，当此方法被调用时，说明点击事件已经发生了 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id,
				  ListItem item)
	{
		if (source.equals("MyStorageActivity"))
		{
			UserModel model = MApplication.getUsermodel();
			String userId = model != null ? model.getId() : "";
			// With no logged-in user model, userId is "" and matches only an item whose user id is
			// also "".
			if (userId.equals(item.getUserId()))
			{
				AlertHelper.show(activity, "不能向自己出库");
			}
			else
			{
				Intent intent = new Intent(activity, StorageOutZbarActivity.class);
				intent.putExtra("toUserId", item.getUserId());
				startActivity(intent);
				// Finishes here so that backing out of the scanner does not land on this list
				// again.
				activity.finish();
			}
		}
		else
			returnName(item.getName());
	}

	/** 把选中的人的名称传回来 */
	public void returnName(String name)
	{
		Intent intent = new Intent();
		intent.putExtra("name", name);
		// RESULT_OK 是系统定义的一个常量
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 提供网络请求，只管发出请求 */
	public void loadUsers(String url)
	{
		// Uses the passed URL with UserListCallBack, whereas loadDefaultUsers posts to the url
		// field and uses DefaultUserListCallBack.
		XutilHttpUtils.InfoByHttpPost(url, null, new RequestParams(), null, MApplication.getToken(), new UserListCallBack(this));
	}

	public void loadDefaultUsers()
	{
		RequestParams params = new RequestParams();
		XutilHttpUtils.InfoByHttpPost(url, null, params, null, MApplication.getToken(), new DefaultUserListCallBack(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		titleBar.setTitle("人员姓名");
		titleBar.setRightIcon(R.drawable.nav_icon_cance_normal);
		titleBar.setRightClickListener(new NamesBackListener(this));

		initFromIntent();
	}
}
