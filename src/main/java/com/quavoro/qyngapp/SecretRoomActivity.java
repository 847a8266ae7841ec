/*
 * Shows a scrolling list of room messages, loads them from a list endpoint and posts new text or
 * image messages to an add endpoint. All data lives in the shared messages list. Pages are merged
 * into it by matching createTime, a successful post prepends the returned items, and showMessages
 * rebinds the adapter after either change. After each successful post, on each resume and on
 * matching push intents, page 1 is requested again. requestDone, autoScroll and currentPage come
 * from BaseMsgActivity and mark when a request ends and how the list is positioned.
 */
package com.quavoro.qyngapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.adapter.CommonMsgAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CommonMsgModel;
import com.quavoro.qyngcom.bean.JpushModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.ui.MsgInputBar;
import com.quavoro.qyngcom.ui.MsgPullToRefreshView;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.photo.PhotoWallActivity;
import com.quavoro.qyngapp.ui.TitleBar;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class SecretRoomActivity extends BaseMsgActivity {


	/**
	 * Holds every message shown. addNewMessages appends to it, prependMessages inserts at the
	 * front, and the adapter receives this same list through showMessages.
	 */
	List<CommonMsgModel> messages = new ArrayList<CommonMsgModel>();
	CommonMsgAdapter msgAdapter;
	ListView msgList;
	MsgPullToRefreshView refreshView;

	TitleBar titleBar;
	MsgInputBar actionBar;

	String userId;


	/**
	 * Asks for confirmation before sending a picked image. The dialog cannot be dismissed by
	 * touching outside it, so the user must choose a button.
	 */
	private void showSendConfirm(final String src) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("");
		builder.setMessage("你确定要发送图片");
		builder.setCancelable(false);

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// The model is left without content. The picture is sent as the file attachment
				// through src.
				CommonMsgModel news = new CommonMsgModel();

				uploadMessage(news, src);

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.show();
	}


	/**
	 * Creates and attaches the adapter on the first call. Later calls hand the adapter the list
	 * and refresh it instead of creating a new adapter.
	 */
	final void showMessages(List<CommonMsgModel> msgs) {
		if (msgAdapter == null) {
			msgAdapter = new CommonMsgAdapter(context, msgs);
			msgList.setAdapter(msgAdapter);
		}
		else {
			msgAdapter.setList(msgs);
			msgAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Appends each incoming message whose createTime, compared as a string, matches no existing
	 * message, and returns whether anything was appended. For example, existing times 100 and 200
	 * with incoming 200 and 300 append only 300 and return true. A null or empty input returns
	 * false.
	 */
	private boolean addNewMessages(List<CommonMsgModel> list) {
		int newSize = list != null ? list.size() : 0;
		// size is taken once before the loop. Items appended during this call are not compared
		// against later incoming items, so two incoming messages with the same createTime are both
		// added.
		int size = messages != null ? messages.size() : 0;

		boolean newHas = true;
		boolean added = false;
		for (int i = 0; i < newSize; i++) {
			CommonMsgModel model = list.get(i);
			newHas = true;
			for (int j = 0; j < size; j++) {
				CommonMsgModel existing = messages.get(j);
				if ((model.getCreateTime() + "").equals(existing.getCreateTime() + "")) {
					newHas = false;
				}
			}

			if (newHas) {
				messages.add(model);
				added = true;
			}
		}

		return added;
	}

	/**
	 * Builds the title bar and the input bar and binds the list and refresh views. It uses
	 * context, so onCreate must assign context before calling it.
	 */
	private void initViews() {
		titleBar = new TitleBar(context);
		titleBar.setTitle("密室");
			titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setOnBackClickedListener(new TitleBar.OnBackClickedListener() {
			@Override
			public void onClicked() {
				finish();
			}
		});

		actionBar = new MsgInputBar(context);
			actionBar.addButton.setImageResource(com.quavoro.qyngapp.R.drawable.iconplus);
		actionBar.hideView(actionBar.leftView);
		actionBar.showView(actionBar.rightView);
		actionBar.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setItems(R.array.add_image_soucre, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// The first item opens PhotoWallActivity for a result under
						// PhotoSelector.RESULT_LOAD_IMAGE. Any other item goes to
						// selectDeviceImage.
						if (whichButton == 0) {
							Intent intent = new Intent(context, PhotoWallActivity.class);
							startActivityForResult(intent, PhotoSelector.RESULT_LOAD_IMAGE);

							dialog.dismiss();
						}
						else {
							selectDeviceImage();
						}
					}
				});

				builder.show();
			}
		});
			actionBar.sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String text = actionBar.getText();

				// Text that is empty after trimming, such as only spaces, shows the empty-input
				// alert and sends nothing.
				if(StringUtils.isEmpty(text.trim())){
					alertEmptyInput(context);
					return;
				}

				CommonMsgModel news = new CommonMsgModel();
				news.setContent(text == null ? "" : text);

				// A null file path sends only the text content.
				uploadMessage(news, null);

			}
		});

		msgList = (ListView) findViewById(com.quavoro.qyngapp.R.id.list_msg);
		refreshView = (MsgPullToRefreshView) findViewById(com.quavoro.qyngapp.R.id.pullToRefreshView);
		// This activity serves as both the header and the footer refresh listener.
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * Jumps to the last row and then smooth-scrolls there. With an empty list the target position
	 * is -1.
	 */
	final void scrollToBottom() {
		msgList.setSelection(msgList.getCount() - 1);
		msgList.smoothScrollToPosition(msgList.getCount() - 1);

	}


	@Override
	protected void loadPage(int pageIndex) {
		super.loadPage(pageIndex);

		// The page index is sent as a string in the page body parameter.
		requestList(pageIndex + "", "http://203.0.113.10:8080/Service/SecretHouse/List");
	}

	/**
	 * Posts the page number with the app token. Both outcomes call requestDone, so the loading
	 * state ends either way. On success the decoded list is merged and shown through
	 * onMessagesLoaded.
	 */
	public void requestList(String page, String api) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page);
		XutilHttpUtils.InfoByHttpPost(api, null, params, null, MApplication.getToken(), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				requestDone();
				onMessagesLoaded(Base64SerializableObject.base64StringToList(result, CommonMsgModel.class));
			}

			@Override
			public void onFailure(HttpException e, String s) {

				requestDone();
			}
		});
	}

	/**
	 * Shows progress, then sends the model as JSON in strJson with an optional file. Only a
	 * response whose command is success prepends the returned items, resets to page 1, reloads it
	 * and clears the input. Any other command, or a network failure, only calls requestDone.
	 */
	private void uploadMessage(CommonMsgModel model, String filePath) {

		titleBar.showProgress();

		RequestParams params = new RequestParams();

		params.addBodyParameter("strJson", JsonHelper.toJson(model));

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/SecretHouse/Add", null, params, filePath, MApplication.getToken(), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String cmd = Base64SerializableObject.getJSONValueString(result, "command");

				if (!"success".equals(cmd)) {
					requestDone();
				}
				else {

					List<CommonMsgModel> models = Base64SerializableObject.base64StringToList(result, CommonMsgModel.class);

					prependMessages(models);

					// The success branch does not call requestDone itself. It ends through the
					// page-1 reload, whose callbacks call it.
					autoScroll = true;
					currentPage = 1;
					requestList("1", "http://203.0.113.10:8080/Service/SecretHouse/List");

					actionBar.setText("");

				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

				requestDone();
			}
		});
	}

	/**
	 * Inserts the list at index 0 and redraws. The scroll is posted to the list so that it runs
	 * after the list has been laid out with the new rows.
	 */
	public void prependMessages(List<CommonMsgModel> list) {

		messages.addAll(0, list);
		showMessages(messages);

		if (messages != null) {

			msgList.post(new Runnable() {
				@Override
				public void run() {
					scrollToBottom();
				}
			});
		}
	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);

		Bundle bundle = intent.getExtras();
		Out.print("接收广播");
		// The push payload is read from the extras under the key returned by getSerialversionuid.
		JpushModel jpushModel = (JpushModel) bundle.getSerializable(JpushModel.getSerialversionuid());
		String infoType = jpushModel.getInfoType();


		// Only this info type reloads page 1. Here autoScroll is cleared.
		if(infoType.equals("密室")){
			autoScroll = false;
			requestList("1", "http://203.0.113.10:8080/Service/SecretHouse/List");
		}
	}

	/**
	 * Scrolls to the bottom only when the merge appended at least one message. A refresh with
	 * nothing new leaves the position unchanged.
	 */
	public void onMessagesLoaded(List<CommonMsgModel> list) {

		boolean hasNews = addNewMessages(list);
		showMessages(messages);

		if (hasNews)
			scrollToBottom();
	}

	@Override
	protected void onSubmitResult(String key, String src) {
		super.onSubmitResult(key, src);

		// Both image selections are cleared before the confirmation appears, so a later pick
		// starts empty.
		pendingImages.clear();
		selectedImages.clear();

		showSendConfirm(src);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.quavoro.qyngapp.R.layout.activity_secretroom);
		context = this;
		initViews();

		currentPage = 1;
	}

	/**
	 * With no logged-in user the activity closes. Otherwise, when the user id is not empty, each
	 * resume shows progress and reloads page 1 without auto-scroll.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		UserModel user = MApplication.getUsermodel();
		if (user == null) {
			finish();
			return;
		}

		userId = user.getId();
		if (StringUtils.isNotEmpty(userId)) {
			autoScroll = false;
			titleBar.showProgress();

			requestList("1", "http://203.0.113.10:8080/Service/SecretHouse/List");
		}
	}
}
