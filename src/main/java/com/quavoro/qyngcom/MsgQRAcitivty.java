/*
 * Runs a camera QR scan screen that takes a code from the live preview, from a picked photo or
 * from a typed number, and sends the text to a login confirmation, a trace-circle lookup, a coupon
 * check or a barcode check that opens a detail or web page. Every decoded string goes through
 * handleResult, which tries the checks in a fixed order: login prefix, circle URL, coupon support,
 * then the barcode strategy. The preview is paused while a dialog or a photo decode is pending,
 * and most branches restart it through restartPreviewAfterDelay once they end. A successful login
 * finishes the screen, and opening a trace or logistics page leaves the preview as it is.
 */
package com.quavoro.qyngcom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.com.google.zxing.client.android.BaseQRScanActivity;
import com.com.google.zxing.client.android.DecodeBitmap;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.dialog.IdentificationDialog;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.ui.com.CommWebActivity;
import com.quavoro.qyngcom.ui.coupon.couponcheck.CouponMainCheckStrategy;
import com.quavoro.qyngcom.ui.coupon.couponcheck.CouponScanCheck;
import com.quavoro.qyngcom.ui.coupon.couponcheck.OnCouponCheckStrategyListener;
import com.quavoro.qyngcom.ui.coupon.model.CouponModel;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;
import com.quavoro.qyngcom.ui.trace.ScanCircle;
import com.quavoro.qyngcom.ui.trace.v2.TraceDetailActivity;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.BarCheck.OnVerifyRuleListner;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.quavoro.qyngcom.utils.ProgressDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckStrategy;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码扫描页面
 */
public class MsgQRAcitivty extends BaseQRScanActivity implements View.OnClickListener {

    /**
     * Prefix of a scan-login code. The whole formatted string, prefix included, is passed on to
     * login as its argument.
     */
    private static final String LOGINTAG = "login:";
    private RelativeLayout mContainer = null;
    private RelativeLayout mCropLayout = null;
    private ImageButton imgbtnClose;
    private ImageButton imgbtnPhoto;
    /**
     * This activity, used as the context for the laser-code dialog builder inside the click
     * handler.
     */
    private MsgQRAcitivty me;
    private LinearLayout llInputnum;
    private ScanCircle scanCircle;
    private PhotoSelector photoSelector;
    /**
     * Fallback checker for any text that is not a login, circle or coupon code.
     */
    private BarCodeCheckStrategy barCodeCheckStrategy;
    /**
     * Built in initData, so it exists before the first result can reach handleResult.
     */
    private CouponScanCheck couponScanCheck;
    /**
     * Attached to the ScanCircle built in onCreate. When a circle lookup ends, the preview
     * restarts after 2000 ms.
     */
    private ScanCircle.OnScanCircleListner onScanCircleListner = new ScanCircle.OnScanCircleListner() {
        @Override
        public void onFinish() {
            restartPreviewAfterDelay(2000);
        }
    };

    /**
     * The translucent-status flag is added before super.onCreate and setContentView. initMPScanner
     * runs last, after textureView and the crop layout returned by getScanView have been assigned.
     */
    @Override
    public void onCreate(Bundle icicle) {
        //设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(icicle);
        setContentView(R.layout.activity_msg_qr_scan);
        me = this;

        mContainer = findViewById(R.id.capture_containter);
        mCropLayout = findViewById(R.id.capture_crop_layout);
        imgbtnClose = findViewById(R.id.imgbtn_close);
        imgbtnPhoto = findViewById(R.id.imgbtn_photo);
        imgbtnPhoto.setOnClickListener(this);


        // textureView is an inherited field and is assigned here for the scanner to use.
        textureView = findViewById(R.id.capture_preview);
        llInputnum = findViewById(R.id.ll_inputnum);
        ImageView mQrLineView = findViewById(R.id.capture_scan_line);
        // X stays fixed while Y moves from 0 to 0.9 of the parent height. With REVERSE and an
        // INFINITE repeat count, the line sweeps down in 1500 ms and back up in 1500 ms, forever.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(mAnimation);

        imgbtnClose.setOnClickListener(this);
        llInputnum.setOnClickListener(this);

        showAnim();
        initData();
        barCodeCheckStrategy = new BarCodeCheckStrategy();
        scanCircle = new ScanCircle(this);
        scanCircle.setOnScanCircleListner(onScanCircleListner);
        initMPScanner();
    }

    /**
     * Called from onCreate. Builds the coupon checker with CouponMainCheckStrategy and restarts
     * the preview with no delay whenever a coupon check finishes, whatever the outcome. The
     * per-coupon result callback does nothing on this screen.
     */
    @Override
    protected void initData() {
        super.initData();
        couponScanCheck = new CouponScanCheck(this);
        couponScanCheck.setListener(new OnCouponCheckStrategyListener() {
            @Override
            public void onResult(CouponModel model) {

            }

            @Override
            public void onFinish() {
                restartPreviewAfterDelay(0);
            }
        });

        CouponMainCheckStrategy couponCheckStrategy = new CouponMainCheckStrategy(this);
        couponScanCheck.setStrategy(couponCheckStrategy);
    }

    /**
     * If the screen is in its paused state when the camera opens, the preview is paused again
     * right after the base class starts scanning, so reopening the camera does not undo an earlier
     * pause.
     */
    @Override
    protected void openCameraAndStartScan() {
        super.openCameraAndStartScan();
        if (isPause()) {
            pausePreviewAfterDelay();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but the item is still passed to the base class and its return
        // value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getScanView() {
        return mCropLayout;
    }

    /**
     * Text that matches several checks takes the first one in order: login prefix, circle URL,
     * coupon support, then the barcode strategy for everything left. Refreshing is switched on
     * here, and each branch that ends in this method clears it. The coupon branch and the
     * circle-member branch do not clear it here.
     */
    @Override
    protected void handleResult(String result) {
        super.handleResult(result);
        setRefreshing(true);
        String msg = formatResult(result);
        if (msg.startsWith(LOGINTAG)) {//扫码登录
            loginDaiglog(msg);
        } else if (ScanCircle.isCircleUrl(msg)) {//溯源圈二维码
            // Circle codes need a logged-in user. Without one, the login screen opens and the
            // preview restarts at once.
            UserModel usermodel = MApplication.getUsermodel();
            if (usermodel != null) {
                // Recreated if null. An instance built here has no finish listener attached.
                if (scanCircle == null) scanCircle = new ScanCircle(this);
                // The user type decides the outcome. UserTypeEnum.抗联专家 opens a fixed document
                // page. 抗联会员 looks up the receiver info for the circle data id. Any other type
                // gets a no-permission toast, and scanning resumes after 2000 ms.
                if (MApplication.getUserTypeEnum() == UserTypeEnum.抗联专家) {
                    setRefreshing(false);
                    Intent intent = new Intent(this, CommWebActivity.class);
                    intent.putExtra("intent_key_url", "http://doc.vendor.example/handbook3.5/qrdoc-android.html");
                    startActivity(intent);
                    restartPreviewAfterDelay(0);
                } else if (MApplication.getUserTypeEnum() == UserTypeEnum.抗联会员) {
                    CustomerModel circleUser = MApplication.getCircleUser();
                    // The customer id stays 0 when no circle user is stored.
                    int customerId = 0;
                    if (circleUser != null) customerId = circleUser.getCustomerId();
                    String data_id = scanCircle.getCircleDataId(msg);
                    scanCircle.getQRReceiverBaseInfo(customerId, data_id);
                } else {
                    setRefreshing(false);
                    restartPreviewAfterDelay(2000);
                    ToastUtil.showShort(R.string.circlr_qr_no_permission);
                }
            } else {
                setRefreshing(false);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                restartPreviewAfterDelay(0);
            }

        } else if (couponScanCheck.isSupport(msg)) {
            couponScanCheck.check(msg);
        } else {
            barCodeCheckStrategy.startCheck(msg, new OnVerifyRuleListner() {
                @Override
                public void onResult(BarCodeCheckResult checkResult) {
                    // In the callback, the raw message prefix is checked first. The check result's
                    // code type is used only when no known prefix matches. Trace prefixes open
                    // TraceDetailActivity with the check result. A known code type opens the
                    // logistics page.
                    if (msg.startsWith(ConstantData.BOTTLEBEGIN)
                            || msg.startsWith(ConstantData.BOTTLEBEGIN_VERSION2)
                            || msg.startsWith(ConstantData.SEED_BEGIN)) {//溯源二维码
                        Intent intent = new Intent(MsgQRAcitivty.this, TraceDetailActivity.class);
                        intent.putExtra("intent_url_key", checkResult);
                        startActivity(intent);
                    } else if (msg.startsWith("http://10.120.2.31:8631/")) {
                        Intent intent = new Intent(MsgQRAcitivty.this, TraceDetailActivity.class);
                        intent.putExtra("intent_url_key", checkResult);
                        startActivity(intent);
                    } else if (checkResult.getCodeTypeEnum() != CodeTypeEnum.未知二维码.code) {
                        UserTypeEnum userTypeEnum = MApplication.getUserTypeEnum();
                        // A missing user type falls back to UserTypeEnum.普通用户. The logistics URL
                        // then carries code, userType and share=true.
                        if (userTypeEnum == null) userTypeEnum = UserTypeEnum.普通用户;
                        Map<String, String> params = new HashMap<>();
                        params.put("code", msg);
                        params.put("userType", userTypeEnum.name());
                        params.put("share", "true");
                        String logisticsUrl = HttpManagerS.getUrl(API.WebUrl.Logistic(), params);
                        Intent intent = new Intent(MsgQRAcitivty.this, FarmerWebActivity.class);
                        intent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_OTHER);
                        intent.putExtra(FarmerWebActivity.WEB_TYPE, logisticsUrl);
                        startActivity(intent);
                    } else {
                        // matches needs the whole string to be exactly sixteen digits.
                        // "1234567890123456" passes. Fifteen or seventeen digits, or any space,
                        // falls through to the raw result screen.
                        if (msg.matches("\\d{16}")) {//激光码
                            UserTypeEnum userTypeEnum = MApplication.getUserTypeEnum();
                            if (userTypeEnum == null) userTypeEnum = UserTypeEnum.普通用户;
                            Map<String, String> params = new HashMap<>();
                            params.put("code", msg);
                            params.put("userType", userTypeEnum.name());
                            params.put("share", "true");
                            String logisticsUrl = HttpManagerS.getUrl(API.WebUrl.Logistic(), params);
                            Intent intent = new Intent(MsgQRAcitivty.this, FarmerWebActivity.class);
                            intent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_OTHER);
                            intent.putExtra(FarmerWebActivity.WEB_TYPE, logisticsUrl);
                            startActivity(intent);
                        } else {
                            // Unrecognised text is shown as it is. Only this branch of the
                            // callback restarts the preview.
                            Intent intent = new Intent(MsgQRAcitivty.this, MsgQRResultActivity.class);
                            intent.putExtra("DATA", msg);
                            startActivity(intent);
                            restartPreviewAfterDelay(0);
                        }
                    }
                    // Cleared after whichever branch of the callback ran.
                    setRefreshing(false);
                }
            });

        }
    }

    /**
     * 单击事件
     *
     * @param view 单击View
     */
    @Override
    public void onClick(View view) {
        // The preview is paused while the laser-code dialog is open. A sixteen-digit entry goes
        // straight to the logistics page. Any other non-empty entry runs through handleResult as
        // if it had been scanned. Empty input does nothing.
        if (view == llInputnum) {
            pausePreviewAfterDelay();
            final IdentificationDialog.Builder builder = new IdentificationDialog.Builder(me);
            builder.setTitle("激光码");
            builder.setet_input("请输入正确的激光码");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//点击完确定后，触发的监听
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String number = builder.getInput();
                    if (!TextUtils.isEmpty(number)) {
                        if (number.matches("\\d{16}")) {//激光码
                            UserTypeEnum userTypeEnum = MApplication.getUserTypeEnum();
                            if (userTypeEnum == null) userTypeEnum = UserTypeEnum.普通用户;
                            Map<String, String> params = new HashMap<>();
                            params.put("code", number);
                            params.put("userType", userTypeEnum.name());
                            params.put("share", "true");
                            String logisticsUrl = HttpManagerS.getUrl(API.WebUrl.Logistic(), params);
                            Intent intent = new Intent(MsgQRAcitivty.this, FarmerWebActivity.class);
                            intent.putExtra(FarmerWebActivity.WEB_FARMER_FROM, FarmerWebActivity.FROM_OTHER);
                            intent.putExtra(FarmerWebActivity.WEB_TYPE, logisticsUrl);
                            startActivity(intent);
                        } else {
                            handleResult(number);
                        }
                    }
                }
            });
            builder.setNegativeButton(0xFFE13E3F, "取消", new DialogInterface.OnClickListener() {//取消按钮，可以监听动作
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            IdentificationDialog dialog = builder.create();
            dialog.show();
            // Set after show. The preview restarts with no delay whenever the dialog is dismissed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    restartPreviewAfterDelay(0);
                }
            });
        } else if (view == imgbtnClose) {
            closeAnim();
        } else if (view == imgbtnPhoto) {
            // At most one photo is picked, without compression. The first photo's path goes to
            // startScanPhoto, and an empty selection does nothing.
            photoSelector = PhotoSelector.form(MsgQRAcitivty.this);
            photoSelector.setMaxCount(1).setCompression(false);
            photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                @Override
                public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> photos) {
                    if (photos != null && photos.size() > 0) {
                        PhotoSelector.SelectPhotoModel model = photos.get(0);
                        startScanPhoto(model.path);
                    }
                }
            });
        }
    }

    /**
     * Confirming calls login with the full scanned string. Both the cancel button and a back-press
     * cancel restart the preview.
     */
    private void loginDaiglog(final String result) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("Windows示例物流追溯系统登录确认")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        login(result);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        restartPreviewAfterDelay(0);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                restartPreviewAfterDelay(0);
            }
        }).show();
    }

    /**
     * A non-empty message is toasted. Success finishes the screen. A failed result restarts
     * scanning, and onError does the same without a toast. The progress dialog is stopped on every
     * callback.
     */
    private void login(String guid) {
        ProgressDialogUtil.show(this, "登录中...");
        LogInUtils logInUtils = new LogInUtils(this);
        logInUtils.setLogInResultListener(new LogInUtils.LogInResult() {
            @Override
            public void ForResult(boolean result, String msg) {
                if (!TextUtils.isEmpty(msg)) ToastUtil.showShort(msg);

                ProgressDialogUtil.stop(MsgQRAcitivty.this);
                if (result) {
                    finish();
                } else {
                    restartPreviewAfterDelay(0);
                }
            }

            @Override
            public void onError(Exception error, String msg) {
                ProgressDialogUtil.stop(MsgQRAcitivty.this);
                restartPreviewAfterDelay(0);
            }
        });
        logInUtils.ScanCodeLogin(guid);
    }


    /**
     * The fade-out transition is applied right after super.finish so the close animates.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_stay_anim, R.anim.alpha_out_anim);
    }

    /**
     * Rotates the close button from 0 to 90 degrees in 100 ms as the screen opens.
     */
    public void showAnim() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(imgbtnClose,
                "rotation", 0f, 90);
        anim.setDuration(100);//设置动画播放时常
        anim.start();
    }

    /**
     * Same rotation as showAnim. The screen finishes when the animation ends or is cancelled, so
     * it closes either way.
     */
    public void closeAnim() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(imgbtnClose,
                "rotation", 0f, 90);
        anim.setDuration(100);//设置动画播放时常
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoSelector exists only after a photo click, so it is forwarded the result only then.
        // scanCircle is created in onCreate and always receives it.
        if (photoSelector != null) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
        scanCircle.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Pauses the preview and decodes the image off the UI thread. Only the follow-up work is
     * posted back through runOnUiThread. The parsed display text is trimmed and then handled like
     * a camera result. A failed decode shows a hint and restarts scanning.
     */
    private void startScanPhoto(String path) {
        pausePreviewAfterDelay();
        setRefreshing(true, false);
        //开启线程解析图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result rawResult = DecodeBitmap.decodeFile(MsgQRAcitivty.this, path);
                runOnUiThread(new Runnable() {
                    public void run() {
                        setRefreshing(false);
                        if (rawResult != null) {
                            ParsedResult result = ResultParser.parseResult(rawResult);
                            String strResult = result.getDisplayResult().trim();
                            handleResult(strResult);
                        } else {
                            ToastUtil.showShort(R.string.image_qr_scan_hint);
                            restartPreviewAfterDelay(0);
                        }
                    }
                });
            }
        }).start();
    }


}
