/*
 * Moves HttpTask notices from OkHttp's threads onto the main thread. The send methods wrap the
 * task and any progress numbers in a MessageObj and post it. handleMessage then calls the matching
 * task method on the main looper.
 */
package com.quavoro.kit.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InternalHandler extends Handler {

	private static final int MSG_WHAT_BASE = 1000000000;

	public static final int MSG_WHAT_ON_SUCCESS = MSG_WHAT_BASE + 0x03;
	public static final int MSG_WHAT_ON_ERROR = MSG_WHAT_BASE + 0x04;
	public static final int MSG_WHAT_ON_PROGRESS = MSG_WHAT_BASE + 0x05;

	InternalHandler() {
		// Binding to the main looper makes every callback run on the main thread, whichever thread
		// sent the message.
		super(Looper.getMainLooper());
	}

	public void sendSuccessMsg(HttpTask<?> task) {
		MessageObj msgObj = new MessageObj();
		msgObj.task = task;
		obtainMessage(MSG_WHAT_ON_SUCCESS, msgObj).sendToTarget();
	}

	
	public void sendFailureMsg(HttpTask<?> task) {
		MessageObj msgObj = new MessageObj();
		msgObj.task = task;
		obtainMessage(MSG_WHAT_ON_ERROR, msgObj).sendToTarget();
	}
	
	/**
	 * isDownloading is stored as isLoading and passed on unchanged.
	 */
	public void sendUpdateProgressMsg(HttpTask<?> task, long total, long current, boolean isDownloading) {
		MessageObj msgObj = new MessageObj();
		msgObj.task = task;
		msgObj.total = total;
		msgObj.current = current;
		msgObj.isLoading = isDownloading;
		obtainMessage(MSG_WHAT_ON_PROGRESS, msgObj).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		// A message without a MessageObj throws, and a what value outside the three codes is
		// ignored.
		if (msg.obj == null) {
			throw new IllegalArgumentException("msg must not be null");
		}
		MessageObj msgObj = null;
		if (msg.obj instanceof MessageObj) {
			msgObj = (MessageObj) msg.obj;
		}

		if (msgObj == null) {
			throw new RuntimeException("msg.obj not instanceof task");
		}

		switch (msg.what) {
		case MSG_WHAT_ON_SUCCESS:
			msgObj.task.success();
			break;
		case MSG_WHAT_ON_PROGRESS:
			msgObj.task.loading(msgObj.total, msgObj.current, msgObj.isLoading);
			break;
	
		case MSG_WHAT_ON_ERROR:
			msgObj.task.failure();
			break;
		}
	}

	static class MessageObj {
		public HttpTask<?> task;
		public boolean isLoading;
		public long total;
		public long current;

	}

}
