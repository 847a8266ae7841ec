/*
 * Wraps every subclass's screen inside one shared root layout, which holds a progress overlay, an
 * empty or error view and a shadow view. onCreate must run before setContentView, because
 * setContentView adds the subclass layout into root_content and installs the root view built in
 * onCreate. Around that root it offers two lazily created dialogs and hides the soft keyboard on
 * pause or on taps outside a focused EditText. On every resume it may show a no-network empty
 * view. getResources pins font scaling so sp sizes ignore the system font setting.
 */
package com.quavoro.qyngcom.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.dialog.HyLoadingDialog;
import com.quavoro.qyngcom.dialog.KProgressDialog;
import com.quavoro.qyngcom.interfaces.EmptyLayoutContex;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.CommonUtil;
import com.quavoro.qyngcom.widget.progressview.ProgressView;

import java.util.List;

public class RootActivity extends BaseActivity implements EmptyLayoutContex {
    /**
     * Stays null until onCreate runs.
     */
    protected MSPUtils mSPUtils = null;
    protected View shadow;
    protected EmptyLayout emptyLayout;
    private View rootView;
    private LinearLayout contentParent;
    private FrameLayout progressFrame;
    private ProgressView progressView;
    private KProgressDialog progressDialog;
    /**
     * Set only by either supportNetErrorView overload and read by checkNetWork on each resume;
     * refArea stays null when the no-argument overload is used.
     */
    private boolean supportNetErrorView = false;
    private View refArea;
    /**
     * Created on the first showLoading call and reused after that; it is separate from
     * progressDialog.
     */
    private HyLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Inflated with no parent; it becomes the real window content only when a subclass calls
        // setContentView.
        rootView = getLayoutInflater().inflate(R.layout.activity_root, null);
        progressView = (ProgressView) rootView.findViewById(R.id.progressView);
        contentParent = (LinearLayout) rootView.findViewById(R.id.root_content);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        progressFrame = (FrameLayout) rootView.findViewById(R.id.progress_fram);
        shadow = rootView.findViewById(R.id.shadow);
        // Starts hidden; subclasses reach it through the protected field.
        shadow.setVisibility(View.GONE);
        mSPUtils = new MSPUtils(this);
        // Must follow the findViewById for emptyLayout, since initSet registers a listener on it.
        initSet();
    }

    private void initSet() {
        // Taps on the empty view go to onRefreshData, which is a no-op here until a subclass
        // overrides it.
        emptyLayout.setEmptyViewListener(this::onRefreshData);
    }

    @Override
    public void setContentView(int layoutResID) {
        // With a null parent, the inflated layout's own root layout params are dropped, so
        // MATCH_PARENT is applied by addView instead.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        contentParent.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each call appends another child to contentParent, so calling setContentView twice leaves
        // both layouts stacked in the LinearLayout.
        super.setContentView(rootView);

    }

    @Override
    public void setContentView(View view) {
        contentParent.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        super.setContentView(rootView);
        
    }

    public void showLoading(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new HyLoadingDialog(this);
            // Neither an outside touch nor the back key can close this dialog, so only
            // showLoading(false) dismisses it.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
    
    public void setRefreshing(boolean refresh) {
        setRefreshing(refresh, true);
    }

    /**
     * When shown, the frame is clickable only if isShowBlock is false; a clickable view consumes
     * the touches that land on it. Hiding the frame leaves its clickable state as it was.
     */
    public void setRefreshing(boolean refresh, boolean isShowBlock) {
        progressFrame.setVisibility(refresh ? View.VISIBLE : View.GONE);
        if (refresh) {
            progressFrame.setClickable(!isShowBlock);
        }
        progressView.setRefreshing(refresh);
    }

    /**
     * Checks the overlay and progressDialog only; a dialog opened by showLoading does not count.
     */
    public boolean isRefreshing() {
        if (progressFrame.getVisibility() == View.VISIBLE) {
            return true;
        } else if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One dialog is reused, and its message and cancelable flag are updated even while it is
     * already showing. show is skipped while finishing or when already visible, so repeated calls
     * never stack windows.
     */
    protected void showProgress(String message, boolean cancelable) {
        if (progressDialog == null)
            progressDialog = new KProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        if (!isFinishing() && !progressDialog.isShowing())
            progressDialog.show();
    }


    protected void dismissProgress() {
        // Also runs while finishing, so a dialog still open at that point is dismissed here;
        // skipped once destroyed, when its window is already gone.
        if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Acts as a one-shot flag: it is cleared before finish, so later resumes skip this
            // step. Any exception is printed and swallowed, so checkNetWork still runs.
            if (CommonUtil.isToBaiduNav) {
                CommonUtil.isToBaiduNav = false;
                BaiduMapRoutePlan.finish(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("QYNGAPP", this.getClass().getName());
        checkNetWork();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hidInput();
    }

    /**
     * Returns whatever hideSoftInputFromWindow reports, or false when no view has focus or the
     * call throws.
     */
    public boolean hidInput() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the keyboard gets hidden, this ACTION_DOWN is consumed and never reaches any view,
        // so that gesture only closes the keyboard.
        if (keyBoardEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    protected boolean keyBoardEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideKeyboard(v, event)) { //判断用户点击的是否是输入框以外的区域
                return hidInput();   //收起键盘
            }
        }
        return false;
    }

    /**
     * 判断用户是否点击了输入框以外的区域
     *
     * @param v     输入框
     * @param event 事件
     * @return 结果
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Both rectangles are in window coordinates. With an EditText at (40,200) sized 300x60,
        // right is 340 and bottom is 260. A tap at (100,230) returns false, and a tap at (100,300)
        // returns true. The comparisons are strict, so a tap exactly on an edge counts as outside.
        if (v instanceof EditText) {  //判断得到的焦点控件是否包含EditText
            int[] leftTop = {0, 0};  //用于记录输入框的左上角坐标值
            v.getLocationInWindow(leftTop);     //获取输入框当前的location位置
            int left = leftTop[0];   //得到输入框左上角坐标的x值
            int top = leftTop[1];     //得到输入框左上角坐标的y值
            int bottom = top + v.getHeight();  //得到输入框底部坐标的y值
            int right = left + v.getWidth();    //得到输入框右侧坐标的x值
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        //如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在Edittext的时候
        return false;
    }

    protected String getCurrentAtyName() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the first entry of the task list and returns its top activity class name, or
        // "" when that is null.
        List<ActivityManager.RunningTaskInfo> runningActivitys = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningActivitys.get(0);
        ComponentName componentInfo = runningTaskInfo.topActivity;
        if (componentInfo != null) {
            return componentInfo.getClassName();
        }
        return "";
    }


    protected void onBroadcastReceive(Intent intent) {
    }


    /**
     * Receives taps from whichever EmptyLayout initSet last bound.
     */
    @Override
    public void onRefreshData() {

    }

    /**
     * Only shows the NO_NETWORK view; nothing here hides it again once the network returns.
     */
    public void checkNetWork() {
        if (supportNetErrorView && !MSysUtils.isNetworkConnected(this)) {
            showEmptyView(EmptyLayout.NO_NETWORK, refArea);
        }

    }

    public void supportNetErrorView() {
        supportNetErrorView = true;
    }

    public void supportNetErrorView(View targetView) {
        refArea = targetView;
        supportNetErrorView = true;
    }

    /**
     * Later showEmptyView and setEmptyViewAttr calls go to this layout, and the refresh listener
     * is bound to it again. The root's own EmptyLayout keeps its earlier listener.
     */
    protected void setSupportEmptyView(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
        initSet();
    }

    @Override
    public void showEmptyView(int viewType, View targetView) {
        emptyLayout.showEmptyView(viewType, targetView);
    }

    @Override
    public void showEmptyView(int viewType) {
        emptyLayout.showEmptyView(viewType);
    }

    @Override
    public void setEmptyViewAttr(int viewType, int icon, CharSequence describe) {
        emptyLayout.setEmptyView(viewType, icon, describe);
    }

    /**
     * Runs on every call and changes the shared Resources in place. fontScale is set to 1 and
     * scaledDensity to density, so with density 3.0 a 14sp text is 42px whatever the system font
     * size is.
     */
    @Override
    public Resources getResources() {//还原字体大小
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = (float) 1;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.scaledDensity = metrics.density;
        resources.updateConfiguration(configuration, metrics);
        return resources;
    }
}
