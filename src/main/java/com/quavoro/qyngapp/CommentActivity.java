package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.bean.ProQuestionReplyModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.uihelper.window.Alert;

/**
 * 回复: writes a reply (ProQuestion/Comment) to a question, given as a ProQuestionModel extra
 * under {@link ProQuestionModel#getSerialversionuid()}, or to another reply, given as a
 * ProQuestionReplyModel extra under {@link ProQuestionReplyModel#getSerialversionuid()}. The
 * action bar's 发送 sends it; on success the screen closes with RESULT_OK, the back arrow cancels.
 */
public class CommentActivity extends ToolBarActivity {
    private static final int MENU_SEND = 1;

    static CommentActivity activity;

    EditText commentInput;
    ProQuestionModel question;
    ProQuestionReplyModel reply;
    String content;
    /**
     * True while a reply is on its way, so 发送 cannot send it twice.
     */
    boolean sending;

    private void postComment(String id, String replyId) {
        sending = true;
        showLoading(true);
        RequestParams form = HttpManagerS.params();
        form.addBodyParameter(API.ProQuestionController.pr_content, content);
        if (id != null) {
            form.addBodyParameter(API.ProQuestionController.pr_proQuestionId, id);
        }
        if (replyId != null) {
            form.addBodyParameter("ReplyId", replyId);
        }
        new HttpManagerS.Builder().build().send(API.ProQuestionController.mt_Comment(), form,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> model) {
                        if (model.isOk()) {
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        } else {
                            Alert.ShowInfo(CommentActivity.this, StringUtils.isEmpty(model.getInfo())
                                    ? getString(R.string.submit_fail) : model.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception error, String msg) {
                        Alert.ShowInfo(CommentActivity.this, getString(R.string.submit_fail));
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        sending = false;
                        showLoading(false);
                    }
                });
    }

    final void submit() {
        if (sending) {
            return;
        }
        content = commentInput.getText().toString();
        if (content.length() > 0) {
            String id = null;
            String replyId = null;
            if (question != null) {
                id = question.getId();
                Out.debug("TK", "id" + id);
            } else if (reply != null) {
                replyId = reply.getId();
                id = reply.getProQuestionId();
                Out.debug("TK", "id" + id);
                Out.debug("TK", "id" + replyId);
            }
            postComment(id, replyId);
        } else {
            Alert.ShowInfo(activity, "回复内容不能为空!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            question = (ProQuestionModel) extras.getSerializable(
                    ProQuestionModel.getSerialversionuid());
            reply = (ProQuestionReplyModel) extras.getSerializable(
                    ProQuestionReplyModel.getSerialversionuid());
        }
        activity = this;
        setTitle("回复");
        commentInput = (EditText) findViewById(R.id.et_comment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem send = menu.add(0, MENU_SEND, 0, "发送");
        send.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEND) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
