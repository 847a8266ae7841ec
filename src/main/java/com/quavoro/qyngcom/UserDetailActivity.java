/*
 * Shows another user's profile, looked up by the ID extra the activity was started with, inside a
 * collapsing header that has two tabs below it. onCreate builds the views, then httpUserById
 * fetches the user; on an ok reply initUserData fills the name, avatar and user type and creates
 * both tab fragments from the same model bundle. The second tab can be opened only when the
 * viewer's type is 抗联专家 and the viewed user's type is 抗联会员; in every other case its tab is made
 * non-clickable and swiping is turned off. An app bar offset listener shows the small title avatar
 * and name only when the header is fully collapsed.
 */
package com.quavoro.qyngcom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.adapter.TabAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.fragment.UserBaseDataFragment;
import com.quavoro.qyngcom.fragment.UserMoreDataFragment;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.NoNestedViewPage;
import com.quavoro.qyngcom.ui.RoundAndCircleImageView;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.UserTypeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends RootActivity {

	private TextView tvName;// 姓名
	private RoundAndCircleImageView imgHead;// 头像
	private TabLayout tablayout;
	private UserTypeView userType;
	// -----------折叠栏----------------------------------------
	private NoNestedViewPage viewPager;
	private AppBarLayout appBar;// 折叠布局
	private FrameLayout frameHead;
	private RoundAndCircleImageView imgTitleHead;
	private TextView tvTitel;
	private LinearLayout linearName;

	/**
	 * With 1f, the toolbar title appears only when the header is scrolled its whole range.
	 */
	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		initView();
		// Without extras, only a toast is shown and no request is sent.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("ID");
			// The refresh indicator is cleared in onFinished, whether the reply is ok or not.
			setRefreshing(true);
			httpUserById(userId);
		} else {
			ToastUtil.showShort("该用户数据异常");
		}
	}

	private void initView() {
		//第一个界面
		tvName = findViewById(R.id.tv_name);
		imgHead = findViewById(R.id.img_head);
		tablayout = findViewById(R.id.tablayout);
		userType = findViewById(R.id.user_type);
		viewPager = findViewById(R.id.viewPager);
		// -----------折叠栏----------------------------------------
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// INVISIBLE rather than GONE keeps the view's layout space until initUserData sets the
		// type and shows it.
		userType.setVisibility(View.INVISIBLE);
		//-----------折叠栏----------------------------------------
		imgTitleHead = findViewById(R.id.img_title_head);
		tvTitel = findViewById(R.id.tv_titel);
		appBar = findViewById(R.id.app_bar);
		frameHead = findViewById(R.id.frame_head);
		linearName = findViewById(R.id.linear_name);

		appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				int maxScroll = appBarLayout.getTotalScrollRange();
				// The fraction of the collapse; for example, an offset of -300 on a range of 300
				// gives 1.0 and shows the title, while -150 gives 0.5 and hides it.
				float percentage = (float) Math.abs(i) / (float) maxScroll;
				if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
					imgTitleHead.setVisibility(View.VISIBLE);
					tvTitel.setVisibility(View.VISIBLE);
				} else {
					imgTitleHead.setVisibility(View.GONE);
					tvTitel.setVisibility(View.GONE);
					// At full expansion, the header and name are moved back to their layout
					// positions and scale, and the type badge is made fully opaque.
					if (percentage <= 0) {
						// 完全展开时复位头像和名称
						frameHead.setY(frameHead.getTop());
						frameHead.setScaleX(1);
						frameHead.setScaleY(1);
						frameHead.setX(frameHead.getLeft());
						linearName.setY(linearName.getTop());
						linearName.setX(linearName.getLeft());
						userType.setAlpha(1);

					}
				}
			}
		});
	}

	private String userId;
	//----------------------UI和数据--------------------
	private List<String> tabs = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();

	/**
	 * Set from the server reply in httpUserById before initUserData reads it.
	 */
	private UserModel userDetailModel;

	private void initUserData() {
		tvName.setText(userDetailModel.getNickName());
		tvTitel.setText(userDetailModel.getNickName());
		userType.setUserType(userDetailModel.getUserType());
		userType.setVisibility(View.VISIBLE);
		String url = LoadImgUtils.getFormatUrl(userDetailModel.getThumbnailPicUrl());
		LoadImgUtils.loadImg(imgHead, url);
		LoadImgUtils.loadImg(imgTitleHead, url);
		tabs.add("个人资料");
		UserBaseDataFragment userHomeFragment = new UserBaseDataFragment();
		Bundle bundle = new Bundle();
		// Both fragments receive the same bundle, so each one reads the same model under
		// data_usermodel_key.
		bundle.putSerializable("data_usermodel_key", userDetailModel);
		userHomeFragment.setArguments(bundle);
		fragments.add(userHomeFragment);

		UserModel currentUserModel = MApplication.getUsermodel();
		// 只有抗联专家查看抗联会员时认证资料页可切换
		UserMoreDataFragment userVerifyFragment = new UserMoreDataFragment();
		userVerifyFragment.setArguments(bundle);
		tabs.add("认证资料");
		fragments.add(userVerifyFragment);
		// 设置ViewPager的数据
		viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(),
			tabs, fragments));
		tablayout.setupWithViewPager(viewPager);
		// When these types match, both tabs are styled as usable; otherwise unselected tab text
		// turns grey and the user stays on page 0.
		if (currentUserModel != null && UserTypeEnum.抗联专家.name().equals(currentUserModel.getUserType())
			&& UserTypeEnum.抗联会员.name().equals(userDetailModel.getUserType())) {
			tablayout.setTabTextColors(Color.BLACK, Color.BLACK);
			tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tv_main_red));
		} else {
			tablayout.setTabTextColors(0xFFD9D9D9, Color.BLACK);
			tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tv_main_red));
			// The first child of the TabLayout holds the tab views, so index 1 is the second tab,
			// which is made non-clickable here.
			LinearLayout tabStrip = (LinearLayout) tablayout.getChildAt(0);
			View view = tabStrip.getChildAt(1);
			if (view != null) {
				view.setClickable(false);
			}
			viewPager.setScrollble(false);
		}
		viewPager.setCurrentItem(0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home button closes the screen before the call falls through to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}


	private void httpUserById(String getshopid) {
		String url = API.UserController.GETUSERBYID();
		RequestParams params = HttpManagerS.params();
		params.addBodyParameter("id", getshopid);
		new HttpManagerS.Builder().build()
			.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {
				@Override
				public void onSuccess(NetBean<UserModel, UserModel> netBean) {
					// Only an ok reply fills the screen; any other reply leaves the header empty
					// and the type badge hidden.
					if (netBean.isOk()) {
						userDetailModel = netBean.getData();
						initUserData();
					}
				}

				@Override
				public void onFinished() {
					super.onFinished();
					setRefreshing(false);
				}
			});
	}

}
