/*
 * Shows a share sheet with three targets and a cancel button, and sends the web page given to the
 * constructor to the target the user taps. onCreate binds the four rows to this dialog as their
 * click listener. onClick closes the sheet first, then finds the target by comparing the tapped
 * view with the stored rows.
 */
package com.quavoro.qyngcom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.QiYeWeiXinUtils;
import com.quavoro.qyngcom.utils.WeiUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share sheet for a web page: sends the page address, with the given title (also used as the
 * description) and the app icon as thumbnail, to a WeChat chat, WeChat Moments or WeCom. The
 * caller places the window (gravity, animation, width).
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final String shareUrl;
    private final String title;
    private LinearLayout llWeixing;
    private LinearLayout llPengyouquan;
    private LinearLayout llQiyeWeixing;
    private Button btnCancel;

    public ShareDialog(Context context, String shareUrl, String title) {
        // R.style.dialog is the window theme; the caller still sets position, animation and width.
        super(context, R.style.dialog);
        this.context = context;
        this.shareUrl = shareUrl;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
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
        // Closing before the branch means the cancel button needs no case of its own, and a tapped
        // share target also closes the sheet.
        dismiss();
        if (v == llWeixing) {
            // When this check fails, the tap only closes the sheet and nothing is sent.
            if (WeiUtils.isSupport(context)) {
                WeiUtils.shareToWeiXin(context, SendMessageToWX.Req.WXSceneSession, shareUrl, null, title, title);
            }
        } else if (v == llPengyouquan) {
            if (WeiUtils.isSupport(context)) {
                // Same call as the chat branch; only the scene constant differs, so the page goes
                // to Moments instead of a single chat.
                WeiUtils.shareToWeiXin(context, SendMessageToWX.Req.WXSceneTimeline, shareUrl, null, title, title);
            }
        } else if (v == llQiyeWeixing) {
            // The WeCom share is not guarded by WeiUtils.isSupport, so it is attempted on every
            // tap of this row.
            QiYeWeiXinUtils.shareToQiYeWeiXin(context, shareUrl, null, title, title);
        }
    }
}
