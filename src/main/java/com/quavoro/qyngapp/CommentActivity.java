package com.quavoro.qyngapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.ProQuestionModel;
import com.quavoro.qyngapp.bean.ProQuestionReplyModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

public class CommentActivity extends BaseActivity {
    static CommentActivity activity;

    TitleBar titleBar;
    EditText commentInput;
    ProQuestionModel question;
    ProQuestionReplyModel reply;
    String content;

    private void postComment(String id, String replyId) {
        titleBar.showLoading();
        RequestParams form = new RequestParams();
        form.b("Content", content);
        if (id != null) {
            form.b("proQuestionId", id);
        }
        if (replyId != null) {
            form.b("ReplyId", replyId);
        }
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/ProQuestion/Comment",
                replyId, form, null, MApplication.getToken(), new HttpResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ResultModel<Object> model = JsonParser.getProQuestionResultModel(result);
                        titleBar.hideLoading();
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
                        titleBar.hideLoading();
                        AlertHelper.show(activity, getString(R.string.submit_fail));
                    }
                });
    }

    final void submit() {
        content = commentInput.getText().toString();
        if (content.length() > 0) {
            String id = null;
            String replyId = null;
            if (question != null) {
                id = question.getId();
                Out.debug("TK", "id"+id);
            } else if (reply != null) {
                replyId = reply.getId();
                id = reply.getProQuestionId();
                Out.debug("TK", "id"+id);
                Out.debug("TK", "id"+replyId);
            }
            postComment(id, replyId);
        } else {
            AlertHelper.show(activity, "回复内容不能为空!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        question = (ProQuestionModel) getIntent().getExtras().getSerializable(
                ProQuestionModel.getSerialversionuid());
        reply = (ProQuestionReplyModel) getIntent().getExtras().getSerializable(
                ProQuestionReplyModel.getSerialversionuid());
        activity = this;
        titleBar = new TitleBar(activity);
        titleBar.setTitle("回复");
        titleBar.leftText.setText("取消");
        titleBar.leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        titleBar.rightText.setText("发送");
        titleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        commentInput = (EditText) findViewById(R.id.et_comment);
    }
}
