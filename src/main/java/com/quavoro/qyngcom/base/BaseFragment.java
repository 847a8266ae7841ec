/*
 * Base fragment that wraps a subclass layout inside a shared frame with an empty-state layout and
 * a progress overlay. onCreate captures the activity and asks initViewLayoutId for the content
 * layout. onCreateView then inflates the frame, inserts the content, calls the initView hook,
 * wires the empty layout's refresh action to onRefreshData and runs the network check. Subclasses
 * override those three hooks. To show the offline state at creation, they call supportNetErrorView
 * no later than initView.
 */
package com.quavoro.qyngcom.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.interfaces.EmptyLayoutContex;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.widget.progressview.ProgressView;

public class BaseFragment extends Fragment implements EmptyLayoutContex {
    public Activity ac;
    /**
     * 填充的布局view
     */
    protected View mainView = null;
    /**
     * EmptyLayout
     */
    protected EmptyLayout emptyLayout = null;

    /**
     * 填充的布局
     */
    protected int layoutId = 0;

    /**
     * 是否支持网络页面
     */
    private boolean supportNetErrorView = false;


    public BaseFragment me;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        ac = getActivity();
        layoutId = initViewLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater, container);
        if (mainView != null) {
            return mainView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    private ProgressView progressView;

    private FrameLayout progressFram;

    private void initView(LayoutInflater inflater,ViewGroup container) {
        // Inflated with no parent, so any layout params on fragment_base's root are not resolved.
        // The content view below is inflated against container with attachToRoot false, so it
        // keeps its own layout params without being added to container.
        mainView = LayoutInflater.from(ac).inflate(R.layout.fragment_base, null);
        progressFram = mainView.findViewById(R.id.progress_fram);
        LinearLayout linearLayout = mainView.findViewById(R.id.fragment_content);
        emptyLayout = (EmptyLayout) mainView.findViewById(R.id.empty_layout);
        progressView = (ProgressView) mainView.findViewById(R.id.progressView);
        // A layoutId of 0, the default from initViewLayoutId, inserts an empty placeholder View.
        // This keeps the frame valid for subclasses that build their views entirely in initView.
        View contentView = layoutId == 0 ? new View(ac) : inflater.inflate(layoutId, container,false);
        linearLayout.addView(contentView);
        // The hook runs after the content is attached, so findViewById calls in it reach both the
        // frame's views and the subclass layout through mainView.
        initView();
        emptyLayout.setEmptyViewListener(new EmptyLayout.EmptyViewListener() {
            @Override
            public void onRefresh() {
                BaseFragment.this.onRefreshData();
            }
        });
        // Runs after emptyLayout has been found, so showEmptyView acts on it rather than being
        // dropped.
        checkNetWork();
    }

    /**
     * mainView is null until onCreateView runs, so calling this earlier throws
     * NullPointerException.
     */
    protected View findViewById(int resId) {
        return mainView.findViewById(resId);
    }

    /**
     * 空的实现层，子类来实现
     */
    protected void initView() {

    }
    /**
     * 数据源
     */
    @Override
    public void onRefreshData() {

    }

    protected int initViewLayoutId() {
        return 0;
    }

    public Activity getValidActivity() {
        return getActivity();
    }


    /**
     * 判断网络错误
     */
    public void checkNetWork() {
        // Does nothing unless one of the supportNetErrorView overloads set the flag. Because it is
        // public, it can be called again after creation to re-check connectivity.
        if (supportNetErrorView) {
            if (!MSysUtils.isNetworkConnected(ac)) {
                // Shows the no-network notice when offline and hides it when online. refArea stays
                // null unless supportNetErrorView(View) was used.
                showEmptyView(EmptyLayout.NO_NETWORK,refArea);
            } else {
                showEmptyView(EmptyLayout.HIDE);
            }
        }
    }

    @Override
    public void showEmptyView(int status,View targetView) {
        // The null check makes these delegates silently drop calls made before onCreateView has
        // found emptyLayout.
        if (emptyLayout != null) {
            emptyLayout.showEmptyView(status,targetView);
        }
    }

    @Override
    public void showEmptyView(int status) {
        if (emptyLayout != null) {
            emptyLayout.showEmptyView(status);
        }
    }

    @Override
    public void setEmptyViewAttr(int status, int emptyImgResId, CharSequence emptyTip) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyView(status, emptyImgResId, emptyTip);
        }
    }

    /**
     * Defaults isCanable to true, so the overlay stays non-clickable and taps reach the content
     * beneath it.
     */
    public void setRefreshing(boolean isRefreshing) {
       setRefreshing(isRefreshing,true);
    }

    /**
     * While refreshing, isCanable false makes the frame clickable, so it consumes touches and
     * blocks the content under it. Clickability is not reset on hide because a GONE view gets no
     * touches. progressFram is set only in onCreateView, so calling this earlier throws
     * NullPointerException.
     */
    public void setRefreshing(boolean isRefreshing,boolean isCanable) {
        progressFram.setVisibility(isRefreshing?View.VISIBLE:View.GONE);
        if (isRefreshing) {
            progressFram.setClickable(!isCanable);
        }
        progressView.setRefreshing(isRefreshing);
    }


    /**
     * 开启网络错误监听
     */
    public void supportNetErrorView() {
        supportNetErrorView = true;
    }

    private View refArea ;
    /**
     * 开启网络错误监听
     */
    public void supportNetErrorView(View refArea) {
        // refArea becomes the target view passed with the no-network state. The no-argument
        // overload leaves any earlier refArea in place.
        this.refArea = refArea;
        supportNetErrorView = true;
    }

    /**
     * 隐藏输入法
     */
    public boolean hidInput(){
        // Returns the result of hideSoftInputFromWindow. Any exception, including no focused view,
        // a detached fragment or a context that is not an Activity, yields false instead.
        try {
            Activity activity = (Activity) getContext();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            return false;
        }
    }

}
