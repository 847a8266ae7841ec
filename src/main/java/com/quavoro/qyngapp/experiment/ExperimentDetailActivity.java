/*
 * Detail screen for one experiment. Its body is a WebView page fetched for the experiment id and
 * session token. The title bar's right controls depend on the status and on whether the current
 * user created the experiment, and a collapsible panel of buttons starts follow-up screens.
 * onCreate binds views, reads the MODEL and ID extras and configures the WebView. Each onResume
 * calls refreshView, which runs loadContent and collapses the panel. Archiving goes through a
 * confirm dialog before archive sends a GET request.
 */
package com.quavoro.qyngapp.experiment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.dialog.ConfirmDialogBuilder;
import com.quavoro.qyngapp.ui.TitleBar;
import com.lidroid.xutils.http.RequestParams;

public class ExperimentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public static reference replaced by every onCreate. updateButtons finishes the screen
     * through it.
     */
    public static ExperimentDetailActivity instance = null;
    public TitleBar titleBar;
    Button btnObserved = null;
    Button btnWatch = null;
    Button btnEntrust = null;
    Button btnFile = null;
    Button btnAbundFile = null;
    LinearLayout llWeb = null;
    LinearLayout llBtn = null;
    WebView webView = null;
    RelativeLayout webContainer;
    View shelterView;

    ExperienceModel model;
    String experienceId;
    String status;
    /**
     * Always the opposite of the panel state: false while llBtn is shown and true while it is
     * hidden. Only setPanelVisible writes it.
     */
    boolean collapsed = true;
    /**
     * Set to the marker "model==null" in onCreate when no MODEL extra arrived; otherwise it stays
     * empty.
     */
    String loadMode = "";
    /**
     * Last requested panel state, handed to setPanelVisible by refreshView and by the shelter tap.
     */
    boolean panelVisible;

    /**
     * A single listener instance shared by both right-hand title controls. updateButtons attaches
     * it only when the current user is the creator.
     */
    private View.OnClickListener ownerClickListener = new DetailOwnerClickListener(this);

    /**
     * Shows or hides llBtn and swaps the title bar's right image: a cancel image while the panel
     * is open and an add image while it is closed. The Boolean is unboxed, so passing null would
     * throw.
     */
    final void setPanelVisible(Boolean state) {
        if (state) {
            llBtn.setVisibility(View.VISIBLE);
            this.collapsed = false;
            titleBar.setRightImage(R.drawable.imgbtn_experence_cancel);
        } else {
            llBtn.setVisibility(View.GONE);
            this.collapsed = true;
            titleBar.setRightImage(R.drawable.bg_add_selector);
        }
    }

    /**
     * 执行查询操作
     *
     * @param opUrl
     *            查询的URL
     * @param paramId
     *            实验ID
     */
    private void requestItems(String opUrl, String paramId) {
        // The id travels as the experienceId body field, the token goes to the helper separately,
        // and ItemsRequestCallback receives the reply.
        RequestParams params = new RequestParams();
        params.addBodyParameter("experienceId", paramId);
        XutilHttpUtils.InfoByHttpPost(opUrl, null, params, null, MApplication.getToken(),
                new ItemsRequestCallback(this));

    }

    final void openAssess(String exId) {
        // Opens AssessActivity with the experiment id in the INFO extra.
        Intent assessIntent = new Intent(this, AssessActivity.class);
        assessIntent.putExtra("INFO", exId);
        startActivity(assessIntent);
    }

    /**
     * 执行归档操作
     *
     * @param experienceId
     *            实验ID
     * @param status
     *            实验状态
     */
    final void archive(String experienceId, String status) {
        RequestParams params = new RequestParams();
        // Unlike the POST calls, this request sends the token as a request parameter. The current
        // status goes under the pr_Status key, the new Status is a fixed literal, and
        // ArchiveRequestCallback handles the response.
        params.addBodyParameter("token", MApplication.getToken());
        params.addBodyParameter("API.ExperienceController.pr_Status", status);
        params.addBodyParameter("Status", "已归档");
        params.addBodyParameter("Id", experienceId);

        XutilHttpUtils.InfoByHttpGet("http://203.0.113.10:8080/Service/Experience/UpdateStatus", null, params,
                new ArchiveRequestCallback(this));
    }

    /**
     * Runs on every onResume, so returning from any child screen reloads the content and leaves
     * the panel closed.
     */
    final void refreshView() {
        loadContent();
        panelVisible = false;
        setPanelVisible(panelVisible);
    }

    /**
     * Sets the right controls in two passes, first by status and then by ownership, and the second
     * pass can hide what the first showed. For example, status "已实施" for a non-creator first shows
     * rightView with the add image, then the final else hides both controls. For "已观察" or "已观摩"
     * the first pass changes nothing, so the earlier visibility carries over.
     */
    private void updateButtons() {
        if (status.equals("已归档")) {
            if (model.getIsComment() == 0) { // 未评价
                titleBar.rightText.setVisibility(View.VISIBLE);
                titleBar.rightView.setVisibility(View.GONE);
            } else if (model.getIsComment() == 1) { // 已评价
                titleBar.rightText.setVisibility(View.GONE);
                titleBar.rightView.setVisibility(View.GONE);
            }
        } else if (status.equals("已实施")) {
            titleBar.setRightImage(R.drawable.bg_add_selector);
            titleBar.rightText.setVisibility(View.GONE);
            titleBar.rightView.setVisibility(View.VISIBLE);
        } else if (status.equals("已弃档")) {
            titleBar.rightText.setVisibility(View.GONE);
            titleBar.rightView.setVisibility(View.GONE);
        } else if (status.equals("已评价")) {
            titleBar.rightText.setVisibility(View.GONE);
            titleBar.rightView.setVisibility(View.GONE);
        } else if (!status.equals("已观察") && !status.equals("已观摩")) {
            titleBar.rightText.setVisibility(View.GONE);
            titleBar.rightView.setVisibility(View.GONE);
        }
        // 设置按钮监听.
        String createMan = String.valueOf(model.getCreateMan());
        UserModel user = MApplication.getUsermodel();
        if (user == null) {
            // 判断是否登录
            Intent intent = new Intent(instance, LoginActivity.class);
            startActivity(intent);
            // With no logged-in user, the login screen opens and this screen is closed through the
            // static instance.
            instance.finish();
        } else if (createMan.equals(user.getId())) {
            titleBar.rightText.setOnClickListener(ownerClickListener);
            titleBar.rightView.setOnClickListener(ownerClickListener);
        } else {
            titleBar.rightText.setVisibility(View.GONE);
            titleBar.rightView.setVisibility(View.GONE);
        }
    }

    final void showArchiveConfirm() {
        // The confirm and cancel actions are handled by ArchiveConfirmListener and
        // ArchiveCancelListener, each given this activity.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(instance);
        builder.setTitle("归档");
        builder.setMessage("您确定要归档吗？一旦归档将不可进行更改！");
        builder.setPositiveButton("确认", new ArchiveConfirmListener(this));
        builder.setNegativeButton("取消",new ArchiveCancelListener(this));
        builder.create().show();
    }

    /**
     * 执行查询操作，打开界面时需要调用
     */
    public void loadContent() {
        if (this.model != null) {
            if (loadMode.equals("model==null")) {
                // With a model present, both the id and the status come from the model and replace
                // the ID extra read in onCreate. The page request carries the id and token as
                // query parameters.
                experienceId = model.getId();
            } else {
                experienceId = model.getId();
            }
            status = model.getStatus();
            webView.loadUrl("http://203.0.113.10:8080/Service/Experience/GetExperienceItemList?experienceId=" + experienceId
                    + "&token=" + MApplication.getToken());
            updateButtons();
        } else {
            // Without a model, the experienceId read from the ID extra is posted, so that extra
            // must be supplied in this case.
            requestItems("http://203.0.113.10:8080/Service/Experience/GetExperienceItems",
                    experienceId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one used when btnEntrust starts FriendsActivity. An ISOK result
        // of true changes the model's status and hides both right controls. onActivityResult runs
        // before onResume, so the following refreshView reads that new status. It matches none of
        // the explicit branches in updateButtons, falls to the last else-if, and the controls stay
        // hidden.
        if (requestCode == 10) {
            if (data != null) {
                boolean isok = data.getBooleanExtra("ISOK", false);
                if (isok) {
                    this.model.setStatus("已委托");
                    titleBar.rightText.setVisibility(View.GONE);
                    titleBar.rightView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each panel button passes experienceId on, under the key ID or EXID. Only the entrust
        // screen is started for a result.
        if (v == btnObserved) {
            Intent intent = new Intent(this, NewObservedActivity.class);
            intent.putExtra("ID", experienceId);
            startActivity(intent);
        } else if (v == btnWatch) {
            Intent intent = new Intent(this, NewWatchActivity.class);
            intent.putExtra("ID", experienceId);
            startActivity(intent);
        } else if (v == btnEntrust) {
            Intent intent = new Intent(this, FriendsActivity.class);
            intent.putExtra("EXID", experienceId);
            startActivityForResult(intent, 10);
        } else if (v == btnFile) {
            showArchiveConfirm();
        } else if (v == btnAbundFile) {
            Intent intent = new Intent(this, AbandActivity.class);
            intent.putExtra("EXID", experienceId);
            startActivity(intent);
        } else if (v == shelterView) {
            panelVisible = false;
            setPanelVisible(panelVisible);
        }
    }

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experimentdetail);
        instance = this;
        titleBar = new TitleBar(instance);
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new DetailBackListener(this));
        titleBar.rightText.setText("追踪");
        titleBar.rightText.setVisibility(View.GONE);

        btnObserved = (Button) findViewById(R.id.btn_observed);
        btnWatch = (Button) findViewById(R.id.btn_watch);
        btnEntrust = (Button) findViewById(R.id.btn_entrust);
        btnFile = (Button) findViewById(R.id.btn_file);
        btnAbundFile = (Button) findViewById(R.id.btn_abundfile);
        llWeb = (LinearLayout) findViewById(R.id.ll_web);
        llBtn = (LinearLayout) findViewById(R.id.ll_btn);
        webView = (WebView) findViewById(R.id.webview);
        shelterView = findViewById(R.id.shelterview);
        webContainer = (RelativeLayout) findViewById(R.id.rl_web);

        shelterView.setOnClickListener(this);
        btnObserved.setOnClickListener(this);
        btnWatch.setOnClickListener(this);
        btnEntrust.setOnClickListener(this);
        btnFile.setOnClickListener(this);
        btnAbundFile.setOnClickListener(this);
        model = (ExperienceModel) getIntent().getExtras().getSerializable("MODEL");
        experienceId = getIntent().getExtras().getString("ID");
        // JavaScript is enabled for the page, and LOAD_NO_CACHE makes each load fetch from the
        // network rather than the cache.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Must come after the TitleBar and findViewById setup, since it touches llBtn and the
        // title bar image.
        setPanelVisible(false);
        if (model == null) {
            loadMode = "model==null";
        }
        webView.setWebViewClient(new DetailWebViewClient(this));
        // Exposes DetailJsBridge to page scripts under the global name sy.
        webView.addJavascriptInterface(new DetailJsBridge(this), "sy");
    }

    @Override
    protected void onResume() {
        // Refreshes before super.onResume, every time the screen comes back to the foreground.
        refreshView();
        super.onResume();
    }
}
