/*
 * Lists public welfare items a page at a time on top of BaseListActivity and opens a web view with
 * an item's detail page when a row is tapped. loadPage and onResume both request the list service,
 * the first for a given page and the second for the current pageNo.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.WebViewActivity;
import com.quavoro.qyngcom.bean.CommonMsgModel;

/**
 * 公益活动类
 */
public class UtilityCenterActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void loadPage(int pageNum) {
        // The request is sent before the base class handles the page number.
        requestList(pageNum + "", "http://203.0.113.10:8080/Service/publicWelfare/List");
        super.loadPage(pageNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "抗联公益";
        topBar.setTitle(title);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail address ends with the item's data id, and TYPE marks it as a CommonMsg page
        // for WebViewActivity.
        CommonMsgModel msgModel = (CommonMsgModel) listView.getItemAtPosition(position);
        if (msgModel != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("TYPE", "CommonMsg");
            intent.putExtra(
                    "URL",
                    "http://203.0.113.10:8080/Service/publicWelfare/Detail?id="
                            + msgModel.getDataId());
            context.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so the current page is
        // fetched again each time the screen returns.
        requestList(pageNo + "", "http://203.0.113.10:8080/Service/publicWelfare/List");
        super.onResume();
    }

}
