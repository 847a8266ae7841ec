package com.quavoro.qyngcom.ui.activation;

import android.content.Intent;
import android.os.Bundle;

import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.http.HttpManagerS;

/**
 * 激活管理 (menu entry for experts): the activation home is a web page
 * (API.Activation.web_ActivationMain) shown in the H5 container, whose open handler answers the
 * page's "activeCode" (ActivationSelectCustomerActivity) and "activeCodeOperateList"
 * (ActivationHistoryActivity). This screen opens that page and closes, so back leaves the page.
 */
public class ActivationManagerActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, CircleProcessActivity.class);
        intent.putExtra("title_key", getString(R.string.activation_manager_title));
        intent.putExtra("url", HttpManagerS.getUrl(API.Activation.web_ActivationMain(), null));
        startActivity(intent);
        finish();
    }
}
