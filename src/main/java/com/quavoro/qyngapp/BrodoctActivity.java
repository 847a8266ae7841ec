/*
 * Relays a push notification tap. onCreate reads the JpushModel from the intent extras, starts the
 * message screen matching its info type, and finishes at once so only that screen stays open.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.MsgAssistantActivity;
import com.quavoro.qyngcom.bean.JpushModel;

public class BrodoctActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        handleIntent(i);
        // Runs right after handleIntent whether or not a screen was started, so this activity does
        // not stay on the back stack.
        finish();
    }

    protected void handleIntent(Intent intent) {
        // 处理极光推送的消息
        if (intent != null) {
            Bundle data = intent.getExtras();
            // Missing extras become an empty Bundle, so the lookup below returns null and nothing
            // is started.
            if (data == null) {
                data = new Bundle();
            }
            // The model is stored under the key returned by JpushModel.getSerialversionuid.
            JpushModel jpushModel = (JpushModel) data.getSerializable(JpushModel.getSerialversionuid());
            if (jpushModel != null) {
                String infoType = jpushModel.getInfoType();
                // Each known type string opens its own message list; a type matching none of them
                // starts nothing.
                if (infoType.equals("抗联助手")) {
                    Intent intent_1 = new Intent(this, MsgAssistantActivity.class);
                    startActivity(intent_1);
                } else if (infoType.equals("专家咨询")) {
                    Intent intent_2 = new Intent(this, MsgAskActivity.class);
                    startActivity(intent_2);
                } else if (infoType.equals("抗性反馈")) {
                    Intent intent_1 = new Intent(this, MsgFBRActivity.class);
                    startActivity(intent_1);
                } else if (infoType.equals("抗性调查")) {
                    Intent intent_1 = new Intent(this, MsgFBSActivity.class);
                    startActivity(intent_1);
                } else if (infoType.equals("种子采集")) {
                    Intent intent_1 = new Intent(this, MsgZZCJActivity.class);
                    startActivity(intent_1);
                } else if (infoType.equals("示范实验")) {
                    Intent intent_1 = new Intent(this, MsgTrailActivity.class);
                    startActivity(intent_1);
                } else if (infoType.equals("新闻中心")) {
                    Intent intent_1 = new Intent(this, MsgNewsActivity.class);
                    startActivity(intent_1);
                }
            }
        }
    }
}
