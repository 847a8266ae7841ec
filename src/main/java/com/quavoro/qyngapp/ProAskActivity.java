package com.quavoro.qyngapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.CommentListAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.ProQuestionModel;
import com.quavoro.qyngapp.bean.ProQuestionPicsModel;
import com.quavoro.qyngapp.bean.ProQuestionReplyModel;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.photoutils.ImagePagerActivity;
import com.quavoro.qyngapp.ui.CommentItemListener;
import com.quavoro.qyngapp.ui.DrawableCenterTextView;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.DateUtils;
import com.quavoro.qyngapp.utils.NonceUtils;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProAskActivity extends BaseActivity implements View.OnClickListener,CommentItemListener{
	static ProAskActivity instance;

	TitleBar titleBar;

	ImageView userImage = null;// 头像
	TextView nameText = null;// 名字
	TextView timeText = null;// 时间

	TextView contentText = null;// 内容
	ImageView picOne = null;
	ImageView picTwo = null;
	ImageView picThree = null;
	TextView collectText = null;// 收藏
	TextView commentText = null;// 回复数
	TextView supportText = null;// 点赞
	ListView commentList = null;// 评论列表
	TextView addressText = null;// 地址
	TextView authenticateText;//是否认证
	DrawableCenterTextView collectButton = null;
	DrawableCenterTextView commentButton = null;
	DrawableCenterTextView supportButton = null;

	List<ProQuestionReplyModel> replyList = new ArrayList<ProQuestionReplyModel>();
	CommentListAdapter commentAdapter;

	RelativeLayout inputLayout;
	EditText inputEdit;
	Button sendButton;

	ScrollView fileScrollView;
	RelativeLayout fileLayout;

	boolean isCollected;
	boolean isSupported;
	boolean collectPending;
	boolean supportPending;

	String commentType;
	String commentContent;
	ProQuestionReplyModel replyTarget;

	public static ProQuestionModel proQuestion = new ProQuestionModel();

	String[] pics = null;

	ArrayList<String> picUrlList = new ArrayList<String>();

	String proQuestionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proask);

		instance = this;

		titleBar = new TitleBar(instance);
		titleBar.setTitle("咨询详情");
		titleBar.setLeftIcon(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new ProAskBackListener(this));

		userImage = (ImageView) findViewById(R.id.img_user);
		nameText = (TextView) findViewById(R.id.tv_name);
		timeText = (TextView) findViewById(R.id.tv_time);
		contentText = (TextView) findViewById(R.id.tv_context);
		picOne = (ImageView) findViewById(R.id.img_one);
		picTwo = (ImageView) findViewById(R.id.img_two);
		picThree = (ImageView) findViewById(R.id.img_three);
		collectText = (TextView) findViewById(R.id.tv_collect);
		commentText = (TextView) findViewById(R.id.tv_comment);
		supportText = (TextView) findViewById(R.id.tv_support);
		commentList = (ListView) findViewById(R.id.list_comment);
		addressText = (TextView) findViewById(R.id.tv_adress);
		authenticateText=(TextView) findViewById(R.id.tv_authenticate);
		collectButton = (DrawableCenterTextView) findViewById(R.id.tv_action_collect);
		commentButton = (DrawableCenterTextView) findViewById(R.id.tv_action_comment);
		supportButton = (DrawableCenterTextView) findViewById(R.id.tv_action_support);

		inputLayout=(RelativeLayout)findViewById(R.id.rl_input);
		inputEdit=(EditText)findViewById(R.id.et_input);
		sendButton=(Button)findViewById(R.id.btn_send);

		nameText.setOnClickListener(this);
		userImage.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		picOne.setOnClickListener(this);
		picTwo.setOnClickListener(this);
		picThree.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		supportButton.setOnClickListener(this);
		commentText.setOnClickListener(this);
		
		inputEdit.addTextChangedListener(new ProAskTextWatcher(this));

		fileScrollView = (ScrollView) findViewById(R.id.sl_file);
		fileLayout = (RelativeLayout) findViewById(R.id.ll_file);

		loadIntentData();
		bindData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	//检查触摸点是否落在输入区域之外
	private boolean isTouchOutside(View v, MotionEvent event){
		boolean isOutside=false;
		if (v != null && (v instanceof RelativeLayout)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)) {
				isOutside=true;
			}
		}
		return isOutside;
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {  
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
	        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）  
	        View v = getCurrentFocus(); 
	        if (isTouchOutside(inputLayout, ev)) {  
	        	hideInput(inputLayout.getWindowToken());
	        }
	    }  
	        //必不可少，否则所有的组件都不会有TouchEvent了  
	        return super.dispatchTouchEvent(ev);  
	}  
	

	private void hideInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			inputLayout.setVisibility(View.GONE);
			inputEdit.setText("");
		}
	}

	private void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, new ProAskImageListener(this));
	}

	private void requestById(String id, String url) {
		RequestParams rp = new RequestParams();
		rp.b("id", id);
		XutilHttpUtils.InfoByHttpPost(url, null, rp, null, MApplication.getToken(),
				new ProAskIdRequestCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	

	private ArrayList<String> getPicUrls(List<ProQuestionPicsModel> picList) {
		ArrayList<String> picUrlList = new ArrayList<String>();
		if (picList != null) {
			if (picList.size() >= 1) {
				picUrlList.add(picList.get(0).getPicUrl());
			}

			if (picList.size() >= 2) {
				picUrlList.add(picList.get(1).getPicUrl());
			}

			if (picList.size() >= 3) {
				picUrlList.add(picList.get(2).getPicUrl());
			}
		}

		return picUrlList;
	}

	protected void openPreviewInActivity(int index, ArrayList<String> urlList) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urlList);
		intent.putExtra("image_index", index);
		intent.putExtra("SHOWINDEX", "NOTSHOW");
		context.startActivity(intent);
	}
	
	@Override
	public void onItemAction(int index) {
		
	}

	protected void openImagePager(int index, ArrayList<String> urlList) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urlList);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

	private void collectThumbnails(List<ProQuestionPicsModel> picList) {
		if (picList != null) {
			if (picList.size() >= 1) {
				picUrlList.add(picList.get(0).getThumbnailPicUrl());
			}

			if (picList.size() >= 2) {
				picUrlList.add(picList.get(1).getThumbnailPicUrl());
			}

			if (picList.size() >= 3) {
				picUrlList.add(picList.get(2).getThumbnailPicUrl());
			}
		}
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		proQuestion = (ProQuestionModel) intent.getExtras().getSerializable(ProQuestionModel.getSerialversionuid());
		proQuestionId = intent.getExtras().getString("ID");

		// 没有传入咨询对象时根据id请求详情
		if (proQuestion == null) {
			proQuestion = new ProQuestionModel();
			requestById(proQuestionId, "http://203.0.113.10:8080/Service/ProQuestion/GetById");
		}
	}

	final void bindData() {

		String neckName = "" + proQuestion.getNickName();
		if (neckName.equals("null")) {
			nameText.setText("");
		} else {
			nameText.setText(neckName);
		}

		timeText.setText("" + DateUtils.formatTime(proQuestion.getCreateTime()));

		String content = proQuestion.getDescription();
		contentText.setText(content);

		String address = proQuestion.getAddress();
		addressText.setText("" + address);

		String collectNum = proQuestion.getCollectNum();
		collectText.setText("收藏 " + collectNum);

		String supportNum = proQuestion.getZanNum();
		supportText.setText("点赞 " + supportNum);

		String reviewNum = proQuestion.getReplyNum();
		commentText.setText("回复 " + reviewNum);

		String headImageUrl = proQuestion.getHeadPic();
		if (StringUtils.isNotEmpty(headImageUrl)) {
			ImageLoader.getInstance().displayImage(headImageUrl, userImage,new ProAskHeadImageListener(this));
		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_user);
			userImage.setImageDrawable(drawable);
		}

		collectThumbnails(proQuestion.getPicList());

		if (picUrlList.size() >= 1) {
			if (StringUtils.isNotEmpty(picUrlList.get(0))) {
				picOne.setVisibility(View.VISIBLE);
				loadImage(picUrlList.get(0), picOne);
			}
		}

		if (picUrlList.size() >= 2) {
			if (StringUtils.isNotEmpty(picUrlList.get(1))) {
				picTwo.setVisibility(View.VISIBLE);
				loadImage(picUrlList.get(1), picTwo);
			}
		}

		if (picUrlList.size() >= 3) {
			if (StringUtils.isNotEmpty(picUrlList.get(2))) {
				picThree.setVisibility(View.VISIBLE);
				loadImage(picUrlList.get(2), picThree);
			}
		}

		/*
		 * 判断综资讯是否被收藏
		 */
		String isCollected = "" + proQuestion.getIsCollect();
		if (isCollected.equals("null") || isCollected.equals("0")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.bg_collect_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
			collectButton.setCompoundDrawables(drawable, null, null, null);// 画在左边
			this.isCollected = false;
		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.bg_iscollect_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
			collectButton.setCompoundDrawables(drawable, null, null, null);// 画在左边
			this.isCollected = true;
		}

		/*
		 * 判断综资讯是否被点赞
		 */
		String isSupported = "" + proQuestion.getIsZan();
		if (isSupported.equals("null") || isSupported.equals("0")) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.bg_support_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
			supportButton.setCompoundDrawables(drawable, null, null, null);// 画在左边
			this.isSupported = false;
		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.bg_issupport_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
			supportButton.setCompoundDrawables(drawable, null, null, null);// 画在左边
			this.isSupported = true;
		}
		
		String userType=proQuestion.getUserType();
		if(StringUtils.isEmpty(userType)){
			userType="";
		}
		
		if (userType.equals("普通用户")) {
			authenticateText.setVisibility(View.VISIBLE);
		} else {
			authenticateText.setVisibility(View.GONE);
		}

		/*
		 * 获取评论数据
		 */
		loadComments(proQuestion.getId(), "1");
	}

	final void loadComments(String proQuestionId, String page) {
		titleBar.showLoading();

		RequestParams rp = new RequestParams();
		rp.b("proQuestionId", proQuestionId);
		rp.b("page", page);
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/ProQuestion/CommentList", null, rp, null, MApplication.getToken(), new ProAskCommentListCallback(this));
	}

	private void uncollectQuestion(String proQuestionId) {
		titleBar.showLoading();

		RequestParams rp = new RequestParams();
		rp.b("proQuestionId", proQuestionId);

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/Collect/ProQuestionDelete", null, rp, null,
				MApplication.getToken(), new ProAskUncollectCallback(this));
	}

	private void collectQuestion(String proQuestionId) {
		titleBar.showLoading();

		RequestParams rp = new RequestParams();
		rp.b("proQuestionId", proQuestionId);

		XutilHttpUtils.InfoByHttpPost(
				"http://203.0.113.10:8080/Service/Collect/ProQuestionAdd", null, rp, null, MApplication.getToken(), new ProAskCollectCallback(this));

	}

	private void postComment(String proQuestionId, String replyId) {
		titleBar.showLoading();

		RequestParams rp = new RequestParams();
		rp.b("Content", commentContent);
		if (proQuestionId != null) {
			rp.b("proQuestionId", proQuestionId);
		}
		if (replyId != null) {
			rp.b("ReplyId", replyId);
		}

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/ProQuestion/Comment", replyId, rp, null, MApplication.getToken(), new ProAskCommentCallback(this));
	}

	private void sendReply() {

		String replyId = null;
		commentContent = inputEdit.getText().toString();
		if (commentContent.length() <= 0) {
			AlertHelper.show(instance, "回复内容不能为空!");
		} else {
			String targetId = null;

			if (commentType.equals("comment")) {
				targetId = proQuestion.getId();
			} else if (commentType.equals("replycomment") && replyTarget != null) {
				replyId = replyTarget.getId();
				targetId = replyTarget.getProQuestionId();
			}
			sendButton.setEnabled(false);
			postComment(targetId, replyId);
		}
	}

	private void likeQuestion(String proQuestionId) {
		titleBar.showLoading();

		RequestParams rp = new RequestParams();
		rp.b("proQuestionId", proQuestionId);

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/ProQuestion/Zan", null, rp, null, MApplication.getToken(), new ProAskZanCallback(this));
	}

	@Override
	public void onClick(View v) {

		/*
		 * 避免用户收藏或评论自己的咨询
		 */
		String creatMan = proQuestion.getCreateMan();
		UserModel loginedUser=MApplication.getLoginUser();
		if (v == collectButton) {
			if (loginedUser != null) {
				if (creatMan.equals(MApplication.getLoginUser().getId())) {
					AlertHelper.show(context, "不能收藏自己的咨询");
				} else {
					if (collectPending == false) {
						collectPending = true;
						if (isCollected) {
							uncollectQuestion(proQuestion.getId());
						} else {
							collectQuestion(proQuestion.getId());
						}
					}
				}
			} else {
				AlertHelper.show(context, "请先登录");
				Intent intent = new Intent(ProAskActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == commentButton) {

			if (loginedUser != null) {
				
				String userType = MApplication.getLoginUser().getUserType();

				if (userType.equals("普通用户")) {
					AlertHelper.show(context, "对不起，您没有权限回复");
				} else if (creatMan.equals(MApplication.getLoginUser().getId())) {
					AlertHelper.show(context, "不能评论自己的咨询");
				} else {
					commentType = "comment";
					inputLayout.setVisibility(View.VISIBLE);
					inputEdit.requestFocus();

					InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			} else {
				AlertHelper.show(context, "请先登录");
				Intent intent = new Intent(ProAskActivity.this, LoginActivity.class);
				startActivity(intent);
			}

		} else if (v == supportButton) {
			
			if (loginedUser != null) {

				if (supportPending == false) {
					supportPending = true;
					likeQuestion(proQuestion.getId());
				}
			} else {
				AlertHelper.show(context, "请先登录");
				Intent intent = new Intent(ProAskActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == picOne) {
			openImagePager(0, getPicUrls(proQuestion.getPicList()));
		} else if (v == picTwo) {
			openImagePager(1, getPicUrls(proQuestion.getPicList()));
		} else if (v == picThree) {
			openImagePager(2, getPicUrls(proQuestion.getPicList()));
		} else if (v == sendButton) {
			sendReply();
		} else if (v == nameText) {
			NonceUtils.openUserInfo(context,proQuestion.getCreateMan());
		} else if (v == userImage) {
			ArrayList<String> list=new ArrayList<String>();
			String headImageUrl = proQuestion.getHeadPic();
			list.add(headImageUrl);
			if (StringUtils.isNotEmpty(headImageUrl)) {
				openPreviewInActivity(1,list);
			} else {
				AlertHelper.show(instance, "该用户没有设置头像");
			}
		}
	}


	@Override
	public void onCheckedChange(int index, boolean done) {
		
	}

	@Override
	public void onReplyClick(int index) {
		commentType = "replycomment";
		replyTarget = replyList.get(index);

		inputLayout.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();

		InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
