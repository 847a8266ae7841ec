/*
 * Shows one trial's details on two swipeable tabs, "实验描述" (description) and "实验方案" (plan), built
 * on the ExperienceModel passed in the "MODEL" extra. onCreate builds the title bar and reads the
 * model, then creates both pages on that one model object. It then makes the tab buttons and the
 * pager and selects the first tab. Each tab button is a LinearLayout whose first child TextView
 * carries its page index as a tag, and selectTab uses that tag to move the pager. When the trial's
 * status is "未实施", the title bar's right image becomes an upload button; submitFollow rebuilds the
 * model's picture list and sends the model with the login token.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.kit.utils.util.Out;
import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.qyngapp.BaseActivity3;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngapp.ui.ExperimentTitleBar;
import com.quavoro.qyngcom.ui.MyExpPager;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本实验详细信息
 *
 */
public class NewExperimentDetialActivity extends BaseActivity3 {
	// 标题栏
	ExperimentTitleBar titleBar;

	/**
	 * Holds the two tab buttons side by side; addTabViews fills it.
	 */
	private LinearLayout tabBar = null;
	private MyExpPager contentPager = null;

	/** Tab的点击事件对象 */
	ArrayList<LinearLayout> tabViews = new ArrayList<LinearLayout>();
	/** Tab的标题集合 */
	List<String> tabTitles = new ArrayList<String>();
	/** Tab的内容集合 */
	ArrayList<TabItem> tabFragments = new ArrayList<TabItem>();
	/** ViewPager 的 Adapter */
	TabPagerAdapter pagerAdapter = null;

	/** 0,1 的实验描述 */
	DescriptionPage descriptionFragment;
	/** 0,1 的实验方案 */
	PlanPage planFragment;

	/** 当前点击项 Layout */
	private LinearLayout selectedTab;

	/** Tab分页当前索引 */
	private int selectedIndex = 0;

	/**
	 * Set in onCreate before the title bar and tab buttons are built, since both take it as their
	 * context.
	 */
	static NewExperimentDetialActivity instance;

	// 实验Model
	ExperienceModel experience = new ExperienceModel();
	// 图片文字
	/** 全局图片 list */
	List<String> picUrls = new ArrayList<String>();
	/** 原始图片 list */
	private List<ExperiencePicModel> sourcePics;

	/**
	 * 选中一个导航Tab
	 *
	 * @param view
	 */
	final void selectTab(View view) {
		// Null only on the first call from onCreate; later calls first return the previously
		// chosen label to a white background and black text.
		if (selectedTab != null) {
			TextView tv = (TextView) selectedTab.getChildAt(0);

			tv.setBackgroundResource(R.color.white);
			tv.setTextColor(getResources().getColor(R.color.black));
		}

		selectedTab = (LinearLayout) view;

		TextView tv = (TextView) selectedTab.getChildAt(0);
		tv.setBackgroundResource(R.drawable.tab_text_bg_order);
		tv.setTextColor(getResources().getColor(R.color.red));

		// The tag is the page index set in addTabViews (0 description, 1 plan), boxed as an
		// Integer, so the button maps straight to a pager position.
		int index = (Integer) tv.getTag();
		// The pager moves only when the page differs; the first call from onCreate selects 0 while
		// selectedIndex is still 0, so nothing moves.
		if (index != getSelectedIndex()) {
			contentPager.setCurrentItem(index, true);
		}
		setSelectedIndex(index);
	}

	/**
	 * 转载图片List
	 *
	 * @param model
	 */
	private void copyPicList(ExperienceModel model) {
		List<ExperiencePicModel> pics = new ArrayList<ExperiencePicModel>();
		// The original list is read from the model once and kept, because the end of this method
		// replaces the model's list with copies that carry no address; a later call therefore
		// still sees the original paths.
		if (sourcePics == null) {
			sourcePics = model.getPicList();
		}
		// Cleared so a repeated submit rebuilds the address list instead of appending duplicates.
		picUrls.clear();

		if (sourcePics != null) {
			int i = 0;
			// Each copy keeps only the text and type, while the converted address goes to picUrls
			// in the same order, so picUrls.get(i) belongs to the i-th copy.
			for (ExperiencePicModel pic : sourcePics) {
				// /** 上传对象 成员属性 */
				ExperiencePicModel uploadPic = new ExperiencePicModel();
				// 设置图片路径
				String url = convertPicUrl(pic.getPicUrl(), i);
				// 添加到图片url 集合
				picUrls.add(url);
				Out.info("TKINFO", url);
				uploadPic.setPicText(pic.getPicText());
				uploadPic.setPicType(pic.getPicType());
				// 添加到上传队列 有序
				pics.add(uploadPic);
				// index ++
				i++;
			}
			// 设置到 Model
			experience.setPicList(pics);
		}
	}

	/** The address a photo of the trial is shown from: its file on the phone, or its address on the server. */
	private String convertPicUrl(String picUrl, int index) {
		return picUrl != null && picUrl.startsWith("/") ? "file://" + picUrl : picUrl;
	}

	/**
	 * 初始化分页选项卡
	 */
	private void initTabs() {
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		// 添加TabView
		addTabViews();

		contentPager = (MyExpPager) findViewById(R.id.tab_content_pager);
		// The adapter gets the lists addTabViews just filled, so page i is tabFragments.get(i)
		// titled tabTitles.get(i); both lists must keep description first and plan second to match
		// the tab tags.
		pagerAdapter = new TabPagerAdapter(tabFragments, getSupportFragmentManager(), tabTitles);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setOnPageChangeListener(new TabPageChangeListener2(this));
	}

	/**
	 * 初始化上传按钮
	 */
	private void initUploadButton() {
		// String.valueOf turns a null status into "null", which never matches, so only the
		// not-yet-carried-out status enables uploading; otherwise the right image is left as it
		// was.
		if (String.valueOf(experience.getStatus()).equals("未实施")) {
			// 启用按键
			titleBar.rightImage.setImageResource(R.drawable.bg_upload_selector);
			titleBar.rightImage.setOnClickListener(new UploadClickListener(this));
		}
	}

	/**
	 * 提交跟进
	 */
	final void submitFollow() {
		// 转异图片地址
		copyPicList(experience);

		// copyPicList has just replaced the model's picture list, so the model sent below carries
		// only picture texts and types.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MApplication.getToken());
		// The model and the token parameter go to the follow-up service, and FollowRequestCallback
		// receives the outcome along with this activity.
		XutilHttpUtils.InfoByHttpGet("http://203.0.113.10:8080/Service/Experience/AddFollow", experience, params,
				new FollowRequestCallback(this));

	}


	/**
	 * 添加选项卡内容
	 */
	private void addTabViews() {
		// Each tab takes half the screen width; for example, 1080 px gives two 540 px buttons
		// filling the bar.
		int width = ScreenUtils.getScreenWidth(this);

		LinearLayout button;
		TextView textView;
		// 添加实验描述选项卡
		button = new LinearLayout(instance);
		button.setLayoutParams(new LinearLayout.LayoutParams(width / 2, LayoutParams.MATCH_PARENT));
		button.setGravity(Gravity.CENTER);
		textView = new TextView(this);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		textView.setGravity(Gravity.CENTER);
		textView.setText("实验描述");
		// selectTab reads this tag as the page index, so it must equal descriptionFragment's
		// position in tabFragments.
		textView.setTag(0);
		// 设置点击监听事件
		button.setOnClickListener(new TabClickListener2(this));
		// 将文本载入按钮
		button.addView(textView);
		// 添加
		tabBar.addView(button);
		// 添加到 Fragment 集合
		tabFragments.add(descriptionFragment);
		// 添加到点击效果集合
		tabViews.add(button);

		// 添加实验方案选项卡
		button = new LinearLayout(instance);
		button.setLayoutParams(new LinearLayout.LayoutParams(width / 2, LayoutParams.MATCH_PARENT));
		button.setGravity(Gravity.CENTER);
		textView = new TextView(this);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		textView.setGravity(Gravity.CENTER);
		textView.setText("实验方案");
		// Index 1 pairs with planFragment, which is added second below.
		textView.setTag(1);
		// 设置点击监听事件
		button.setOnClickListener(new TabClickListener2(this));
		// 将文本载入按钮
		button.addView(textView);
		// 添加
		tabBar.addView(button);
		// 添加到 Fragment 集合
		tabFragments.add(planFragment);
		// 添加到点击效果集合
		tabViews.add(button);
	}

	/**
	 * @param selectedIndex
	 *            the selectedIndex to set
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_newexperiment);
		instance = this;

		// 初始化标题栏
		titleBar = new ExperimentTitleBar(instance);
		titleBar.setTitle("实验详情");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new ExperimentBackListener(this));

		// 获取实验 Model
		experience = (ExperienceModel) getIntent().getSerializableExtra("MODEL");

		// 初始化
		tabTitles.add("实验描述");
		tabTitles.add("实验方案");

		// The pages must exist before initTabs, because addTabViews puts these references into
		// tabFragments for the adapter.
		descriptionFragment = new DescriptionPage(experience, "看详情");
		planFragment = new PlanPage(experience, "看详情");

		// 初始化导航选项卡
		initTabs();
		// 初始化并配置选项卡
		initUploadButton();

		// Highlights the description tab; selectedIndex starts at 0, so the pager stays where it
		// is.
		selectTab(tabViews.get(0));
	}
}
