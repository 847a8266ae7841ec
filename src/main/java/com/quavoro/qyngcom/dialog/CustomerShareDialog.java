/*
 * Bottom share sheet that sends a link with thumbnail, title and description to a WeChat chat, the
 * WeChat timeline, or through QiYeWeiXinUtils. Callers either pass the share data to the
 * five-argument constructor and show the dialog, or use the context-only constructor and call
 * getShareInfo. getShareInfo fetches the data with an authorized GET, fills the fields and shows
 * the dialog when the server reports success. onCreate builds the view and wires every option to
 * onClick, which dismisses the dialog before starting the chosen share.
 */
package com.quavoro.qyngcom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.ProgressDialogUtil;
import com.quavoro.qyngcom.utils.QiYeWeiXinUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.WeiUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class CustomerShareDialog extends Dialog implements View.OnClickListener {
    private String shareUrl;
    private String title;
    private String description;
    private Button btnCancel;
    private LinearLayout llPengyouquan;
    private LinearLayout llQiyeWeixing;
    private LinearLayout llWeixing;
    private Context context;
    private String thumbUrl;

    public CustomerShareDialog(Context context) {
        // The share fields stay null here until getShareInfo fills them.
        super(context, R.style.dialog);
        this.context = context;
    }

    public CustomerShareDialog(Context context, String shareUrl, String thumburl, String title, String description) {
        super(context, R.style.dialog);
        this.context = context;
        this.shareUrl = shareUrl;
        this.thumbUrl = thumburl;
        this.description = description;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_dialog_share);
        // With the MATCH_PARENT width set below, the sheet spans the full width at the bottom of
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Writes the edited attributes back so the width change is applied.
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        llWeixing = (LinearLayout) findViewById(R.id.ll_weixing);
        llPengyouquan = (LinearLayout) findViewById(R.id.ll_pengyouquan);
        llQiyeWeixing = (LinearLayout) findViewById(R.id.ll_qiye_weixing);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        llWeixing.setOnClickListener(this);
        llPengyouquan.setOnClickListener(this);
        llQiyeWeixing.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each option dismisses first; the two WeChat options share only when WeiUtils.isSupport
        // passes, otherwise the click just closes the dialog.
        if (llWeixing == v) {
            dismiss();
            if (WeiUtils.isSupport(context)) {
                WeiUtils.shareToWeiXin(context, SendMessageToWX.Req.WXSceneSession, shareUrl, thumbUrl, title, description);
            }
        } else if (llPengyouquan == v) {
            dismiss();
            if (WeiUtils.isSupport(context)) {
                WeiUtils.shareToWeiXin(context, SendMessageToWX.Req.WXSceneTimeline, shareUrl, thumbUrl, title, description);
            }
        } else if (llQiyeWeixing == v) {
            dismiss();
            // Shares without a WeiUtils.isSupport check, unlike the two options above.
            QiYeWeiXinUtils.shareToQiYeWeiXin(context,shareUrl,thumbUrl,title,description);
        } else if (btnCancel == v) {
            dismiss();
        }
    }

    /**
     * 获得分享信息并显示出来
     * @param context
     * @param id
     * @param type
     */
    public void getShareInfo(final Context context, int id,String type) {
        // Requests the share data for id and type with a progress dialog showing. On success it
        // copies link, image, description and title into this dialog and shows it; on a failed
        // result only a toast appears. The progress dialog is stopped in both callbacks.
        ProgressDialogUtil.show(context, context.getString(R.string.please_wait));
        String url = API.FarmerService.getShareInfo();
        RequestParams params = HttpManagerS.newParams();
        // id is sent as its decimal string, e.g. 42 becomes "42".
        params.addQueryStringParameter("id", id+"");
        params.addQueryStringParameter("type", type);
        // The token from MApplication is sent as the Authorization header.
        params.addHeader("Authorization", MApplication.getToken());
        HttpManagerS.Builder builder = new HttpManagerS.Builder();
        builder.setHttpMethod(HttpMethod.GET);
        HttpManagerS httpManagerS = builder.build();
        httpManagerS.send(url, params, new RequestCallBack<NetResult<ShareInfo>>() {
            @Override
            public void onSuccess(NetResult<ShareInfo> result) {
                ProgressDialogUtil.stop(context);
                if (result.isOk()) {
                    CustomerShareDialog.this.shareUrl = result.getData().link;
                    CustomerShareDialog.this.thumbUrl = result.getData().imgUrl;
                    CustomerShareDialog.this.description = result.getData().desc;
                    CustomerShareDialog.this.title = result.getData().title;
                    // The first show runs onCreate, which inflates the layout and wires the
                    // options that later read these fields.
                    CustomerShareDialog.this.show();
                } else {
                    // The dialog stays hidden; the progress dialog was already stopped above.
                    ToastUtil.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                super.onFailure(ex, errorMsg);
                ProgressDialogUtil.stop(context);
            }
        });
    }

    /**
     * 分享信息
     */
    private static class ShareInfo {
        /**
         * Response data mapped by field name; type is parsed but not read in this class.
         */
        public String link;
        public String imgUrl;
        public String desc;
        public String title;
        public String type;
    }
}
