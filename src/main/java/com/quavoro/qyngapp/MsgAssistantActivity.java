/*
 * Runs a chat-style message screen with an assistant account. It loads messages of one type page
 * by page, posts typed text to a helper endpoint, offers a bottom tab menu whose buttons open web
 * pages, and reacts to push broadcasts. onCreate sets the layout and builds the list, menus, title
 * bar, a Handler and a PushLoader. Each onResume either sends a logged-out user to LoginActivity
 * or requests page one and schedules pollRunnable. addMessages puts a batch in front of the
 * current list. refreshMessages merges new or changed messages in place and scrolls to the end
 * when the last merged one was new.
 */
package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.ScreenUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.MessageAdapter;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.CommonMsgModel;
import com.quavoro.qyngapp.bean.JpushModel;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.dialog.ConfirmDialogBuilder;
import com.quavoro.qyngapp.ui.MsgPullToRefreshView;
import com.quavoro.qyngapp.ui.TabBar;
import com.quavoro.qyngapp.ui.TabSelectListener;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.ui.TitleMenu;
import com.quavoro.qyngapp.utils.PushListener;
import com.quavoro.qyngapp.utils.PushLoader;
import com.quavoro.qyngapp.utils.PushNotifier;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 抗联助手 Activity
 */
public class MsgAssistantActivity extends BaseMsgActivity implements
		AdapterView.OnItemClickListener, TabSelectListener {

	/**
	 * Set in onCreate and used as the Context for the adapter, menus, title bar, dialogs and
	 * alerts.
	 */
	static MsgAssistantActivity activity;

	TitleBar titleBar;
	TabBar menuPanel;

	TitleMenu faqButtons, feedbackButtons, onlineButtons;

	String[] faqTitles = new String[] { "常见问题", "认证流程", "关于我们" };
	String[] feedbackTitles = new String[] { "意见反馈" };
	String[] onlineTitles = new String[] { "在线咨询" };

	/**
	 * Fixed in onCreate; it is posted as msgType with every list request and shown as the title.
	 */
	String msgType;
	ListView listView;
	MsgPullToRefreshView refreshView;
	PushLoader pushLoader;
	MessageAdapter msgAdapter;
	/**
	 * The single list the adapter shows: showMessages passes it to the adapter, and addMessages
	 * and mergeMessages change it in place.
	 */
	List<CommonMsgModel> msgList = new ArrayList<CommonMsgModel>();
	/**
	 * Set to true by onResume when a user is logged in and cleared again in onPause.
	 */
	boolean loading = false;
	/**
	 * pollDelay is in milliseconds, as Handler.postDelayed expects, so polling starts 3 seconds
	 * after a resume.
	 */
	int selectedPosition, pollDelay = 3000;
	CommonMsgModel lastMsg;
	Handler handler;
	/**
	 * Created once with this activity and posted by every onResume that has a non-empty userId.
	 */
	Runnable pollRunnable = new PollTask(this);
	String userId, helperId;

	// 推送消息监听
	private PushListener pushListener = new PushHandler(this);

	/**
	 * Builds an outgoing message stamped with currentTime(); userId is only assigned in onResume,
	 * so before the first resume the sender is null.
	 */
	private CommonMsgModel buildMessage(String title) {
		CommonMsgModel newMsg = new CommonMsgModel();
		newMsg.setContent(title);
		newMsg.setCreateTime(currentTime());
		newMsg.setFromUserId(userId);
		newMsg.setToUserId(helperId);
		newMsg.setDataType("抗联助手");
		return newMsg;
	}

	private void showMessages(List<CommonMsgModel> msgList) {
		// The first call creates and binds the adapter; later calls hand over the list and notify,
		// so the ListView keeps the same adapter.
		if (msgAdapter == null) {
			// 创建 Adapter
			msgAdapter = new MessageAdapter(activity, msgList);
			listView.setAdapter(msgAdapter);
		} else {
			msgAdapter.setList(msgList);
			msgAdapter.notifyDataSetChanged();
		}
	}

	private void sendToHelper(final String msgText) {
		// The loading indicator is shown before the post, and SendCallback receives the outcome.
		titleBar.showLoading();
		RequestParams params = new RequestParams();
		params.b("title", msgText);
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.1:8080/Service/MsgCenter/TalkWithHelper", null, params,
				null, MApplication.getUrlParams(), new SendCallback(this));
	}

	// 合并消息，创建时间相同的就地替换，其余追加到末尾；返回最后一条是否为新消息
	private boolean mergeMessages(List<CommonMsgModel> lists) {
		// With null or empty input the loop is skipped and the method returns true, so
		// refreshMessages still scrolls to the bottom.
		int pageCount = (lists != null) ? lists.size() : 0;
		int oldCount = (msgList != null) ? msgList.size() : 0;

		boolean newDise = true;
		// Example: old [t1, t2] and incoming [t2', t3] give [t1, t2', t3] and return true, while
		// incoming [t3, t2'] gives the same list but returns false. Times are compared as strings,
		// and oldCount is fixed at the start, so messages appended in this call are never matched.
		for (int i = 0; i < pageCount; i++) {
			CommonMsgModel newDisease = lists.get(i);
			newDise = true;
			for (int j = 0; j < oldCount; j++) {
				CommonMsgModel oldDisease = msgList.get(j);
				if ((newDisease.getIosCreateTime() + "").equals(oldDisease
						.getIosCreateTime() + "")) {
					// Removing and re-inserting at the same j keeps the message's position, and
					// every old entry with a matching time is replaced.
					msgList.remove(j);
					msgList.add(j, newDisease);
					newDise = false;
				}
			}

			if (newDise) {
				msgList.add(newDisease);
			}
		}

		return newDise;
	}

	@SuppressLint("SimpleDateFormat")
	public static String currentTime() {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	// 初始化 ListView
	private void initListView() {
		// findViewById only finds these views because onCreate calls setContentView before this
		// method.
		listView = (ListView) findViewById(R.id.list_msg);

		refreshView = (MsgPullToRefreshView) findViewById(R.id.pullToRefreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The true argument makes computeItemWidth subtract the margin, and all three menus get
		// the same width.
		int width = computeItemWidth(true);
		faqButtons = new TitleMenu(activity, faqTitles, width);
		faqButtons.setListener(this);

		feedbackButtons = new TitleMenu(activity, feedbackTitles, width);
		feedbackButtons.setListener(this);

		onlineButtons = new TitleMenu(activity, onlineTitles, width);
		onlineButtons.setListener(this);

		titleBar = new TitleBar(activity);
		titleBar.setTitle(msgType);
		titleBar.setLeftIcon(R.drawable.top_back_selector); // 设置顶部左边的按钮
		titleBar.setBackListener(new BackClick(this));

		listView.setOnItemClickListener(this);
	}

	private void initMenu() {
		menuPanel = new TabBar(activity);
		menuPanel.firstButton.setOnClickListener(new FaqClick(this));
		menuPanel.secondButton.setOnClickListener(new FeedbackClick(this));
		menuPanel.thirdButton.setOnClickListener(new OnlineClick(this));
		menuPanel.closeButton.setOnClickListener(new CloseClick(this));
	}

	final void scrollToBottom() {
		// setSelection jumps to the last index and smoothScrollToPosition animates to the same
		// index.
		listView.setSelection(listView.getCount() - 1);
		listView.smoothScrollToPosition(listView.getCount() - 1);
	}

	@Override
	protected void loadPage(int page) {
		super.loadPage(page);
		// Sends the page argument itself, as text, to the list endpoint.
		requestMessages("" + page, "http://203.0.113.1:8080/Service/MsgCenter/List");
	}

	// 系统消息标记为已读
	public void markRead(final String msgId, int position) {
		// ReadCallback receives the row position along with the response.
		RequestParams params = new RequestParams();
		params.b("id", msgId);

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.1:8080/Service/Jpush/ReadJpush", null, params,
				null, MApplication.getUrlParams(), new ReadCallback(this, position));
	}

	// 请求消息
	public void requestMessages(String pageNumber, String requestUrl) {
		RequestParams params = new RequestParams();
		params.b("page", pageNumber);
		params.b("msgType", msgType);
		XutilHttpUtils.InfoByHttpPost(requestUrl, null, params, null,
				MApplication.getUrlParams(), new MessagesCallback(this));
	}

	public void addMessages(List<CommonMsgModel> msgList) {
		// Index 0 puts the whole batch in front of the messages already shown, keeping the batch's
		// own order.
		this.msgList.addAll(0, msgList);

		showMessages(this.msgList);
		if (this.msgList != null)
			listView.post(new ScrollRunnable(this));
	}

	@Override
	protected void handlePush(Intent data) {
		super.handlePush(data);

		Bundle bundle = data.getExtras();
		Out.log("接收广播");
		// Expects a JpushModel extra stored under the getSerialversionuid() key.
		JpushModel newMsg = (JpushModel) bundle.getSerializable(JpushModel
				.getSerialversionuid());
		// This local variable shadows the msgType field, so the field keeps its value.
		String msgType = newMsg.getInfoType();
		// Both known push types reset refreshing and reload page one; any other type is ignored.
		if (msgType.equals("抗联助手")) {
			// 如果是抗联助手消息，则刷新列表
			refreshing = false;
			requestMessages("1", "http://203.0.113.1:8080/Service/MsgCenter/List");
		} else if (msgType.equals("圈人确认")) {
			// 如果是圈人确认消息，则刷新列表
			refreshing = false;
			requestMessages("1", "http://203.0.113.1:8080/Service/MsgCenter/List");
		}
	}

	public int computeItemWidth(boolean hasMargin) {
		// Example: a 1080-pixel-wide screen with density 3 gives (1080 - 15) / 3 = 355 with the
		// margin, or 1080 / 3 = 360 without it.
		int width = ScreenUtils.getScreenWidth(activity);
		if (hasMargin) {
			return (width - (int) (5 * density)) / 3;
		} else {
			// 如果列与列之间没有margin的话
			return width / 3;
		}
	}

	// 按所点按钮的标题打开对应页面
	@Override
	public void onTabSelected(String menuTitle) {
		// Titles are checked in array order, and each matched branch opens WebViewActivity with
		// TYPE, TITEL and URL extras; only the feedback page appends the user's URL parameters.
		if (menuTitle.equals(faqTitles[0])) {
			// 常见问题
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "feedBack");
			intent.putExtra("TITEL", "常见问题");
			intent.putExtra("URL", "http://203.0.113.1:8080/Service/Content/WebView?title=常见问题");
			context.startActivity(intent);
		} else if (menuTitle.equals(faqTitles[1])) {
			// 认证流程
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "feedBack");
			intent.putExtra("TITEL", "认证流程");
			intent.putExtra("URL", "http://203.0.113.1:8080/Service/Content/WebView?title=认证流程");
			context.startActivity(intent);
		} else if (menuTitle.equals(faqTitles[2])) {
			// 关于我们
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "feedBack");
			intent.putExtra("TITEL", "关于我们");
			intent.putExtra("URL", "http://203.0.113.1:8080/Service/Content/WebView?title=关于我们");
			context.startActivity(intent);
		} else if (menuTitle.equals(feedbackTitles[0])) {
			// 意见反馈
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "feedBack");
			intent.putExtra("TITEL", "意见反馈");
			intent.putExtra("URL", "http://203.0.113.1:8080/Service/Option/OpintionView?" + MApplication.getUrlParams());
			context.startActivity(intent);
		} else if (menuTitle.equals(faqTitles[0])) {
		}
	}

	// 刷新list
	public void refreshMessages(List<CommonMsgModel> msgList) {
		// mergeMessages changes this.msgList before showMessages rebinds it, so the list shown
		// already includes the merge.
		boolean deal = mergeMessages(msgList);
		showMessages(this.msgList);

		if (deal)
			scrollToBottom();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initListView, which looks up views in it.
		setContentView(R.layout.activity_msgassistant);

		// Must precede initListView and initMenu, which build their views with activity as the
		// Context.
		activity = this;
		msgType = "抗联助手";
		initListView();
		initMenu();

		lastMsg = new CommonMsgModel();
		handler = new Handler();
		// PushLoader gets the PushHandler listener immediately after it is created.
		pushLoader = new PushLoader(activity);
		pushLoader.setListener(pushListener);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tap position is shifted down by one and accepted only from 0 up to getCount() - 3;
		// with 10 adapter items, taps at list positions 1 through 8 pass.
		int position = arg2 - 1;
		if (position < 0 || position >= (msgAdapter.getCount() - 2))
			return;

		CommonMsgModel msg = (CommonMsgModel) listView
				.getItemAtPosition(position);
		String title = msg.getDataType();
		int isRead = msg.getIsRead();
		if (title.equals("系统消息")) {
			// An unread system message (isRead 0) is marked read, and the page opens whether or
			// not it was read; the URL carries the message's dataId and the user's URL parameters.
			if (isRead == 0) {
				markRead(msg.getJpushId(), position);
			}

			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "SysMsg");
			intent.putExtra(
					"URL",
					"/Service/MsgCenter/SystemInfo" + "?id="
							+ msg.getDataId() + "&"
							+ MApplication.getUrlParams());
			context.startActivity(intent);

		} else if (title.equals("圈人确认")) {
			// An isRead of 1 only produces an alert; otherwise the confirm dialog's buttons
			// receive the unshifted arg2 and the message.
			if (isRead == 1) {
				// 如果已经标记为了已读
				AlertHelper.show(activity, "该消息已确认");
			} else {
				// 加入圈子的确认提示
				ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
				builder.setMessage("你被别人圈了哦");
				builder.setContent(msg.getContent());
				builder.setPositiveButton("同意", new AgreeClick(this, arg2,
						msg));
				builder.setNegativeButton(0xFFE13E3F, "拒绝", new RefuseClick(this,
						arg2, msg));
				builder.create().show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on every pause, so the flag is true only between a resume with a logged-in user
		// and the next pause.
		loading = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 清除本类相关的提醒
		PushNotifier.clearByType("抗联助手");
		PushNotifier.clearByType("圈人确认");

		UserModel userBean = MApplication.getUser();
		// With no user, nothing is requested and no polling is scheduled; the screen waits for the
		// next resume.
		if (userBean == null) {
			// 如果当前没有登录，则等待用户登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			loading = true;
			userId = userBean.getId();
			// The list request and the poll are started only for a non-empty userId, while the
			// menus are refreshed for any logged-in user.
			if (StringUtils.isNotEmpty(userId)) {
				refreshing = false;
				titleBar.showLoading();
				requestMessages("1", "http://203.0.113.1:8080/Service/MsgCenter/List");

				// 开始轮询
				handler.postDelayed(pollRunnable, pollDelay);
			}

			faqButtons.refresh();
			onlineButtons.refresh();
			feedbackButtons.refresh();
		}
	}

}
