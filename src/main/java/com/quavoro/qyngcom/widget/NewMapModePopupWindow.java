/*
 * Shows a full-screen popup for picking a map display mode among a flat 2D map, a satellite map
 * and a 3D view, and reports the pick to a listener. One shared window per Context comes from
 * getInstance, and init inflates the layout, wires the clicks and sets the popup options once.
 * Callers set a listener, may mark the current mode with setLayerType, then call show, which
 * places the window and slides the left panel in. A click on a mode row moves the check mark to
 * that row, calls the listener with the matching MapType and dismisses the window; a click on the
 * layer label or the blank area only dismisses it.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

public class NewMapModePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RelativeLayout rl2d;
    /**
     * 卫星
     */
    private RelativeLayout rlWeixing;
    /**
     * 3D
     */
    private RelativeLayout rl3d;
    /**
     * 影藏/显示 图层
     */
    private TextView tvLayer;
    /**
     * 空白
     */
    private View viewBlank;
    private View check2d;
    private View checkWeixin;
    private View check3d;
    /**
     * 整个UI
     */
    private LinearLayout llView;
    private Animation myAnimation;

    private LinearLayout ll_left;

    private int height;

    /**
     * Single shared instance; it is rebuilt whenever getInstance is called with a different
     * Context, so its views always belong to the caller's Context.
     */
    private static NewMapModePopupWindow me;

    /**
     * Contexts are compared by reference. With the same Context the existing window is returned,
     * so its listener and check marks carry over between calls. A different Context builds a new
     * window, which has no listener until setOnMapModeChangeListener is called again.
     */
    public static NewMapModePopupWindow getInstance(Context context) {
        if (me == null || me.context != context) {
            me = new NewMapModePopupWindow(context);
        }
        return me;
    }

    private NewMapModePopupWindow(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so layout attributes on the XML root are not
        // applied; the popup's own width and height set below decide its size.
        View contentView = inflater.inflate(R.layout.layout_map_mode_new, null);

        ll_left = (LinearLayout) contentView.findViewById(R.id.ll_left);
        llView = (LinearLayout) contentView.findViewById(R.id.ll_view);
        tvLayer = (TextView) contentView.findViewById(R.id.tv_layer);
        check2d = contentView.findViewById(R.id.check_2d);
        checkWeixin = contentView.findViewById(R.id.check_weixin);
        check3d = contentView.findViewById(R.id.check_3d);
        rl2d = (RelativeLayout) contentView.findViewById(R.id.rl_2d);
        rlWeixing = (RelativeLayout) contentView.findViewById(R.id.rl_weixing);
        rl3d = (RelativeLayout) contentView.findViewById(R.id.rl_3d);
        viewBlank = contentView.findViewById(R.id.view_blank);

        // Only these five views get this listener, and onClick tells them apart by comparing these
        // exact references.
        rl2d.setOnClickListener(this);
        rlWeixing.setOnClickListener(this);
        rl3d.setOnClickListener(this);
        tvLayer.setOnClickListener(this);
        viewBlank.setOnClickListener(this);

        // 设置弹出窗体的宽高和View
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setContentView(contentView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Measuring with 0 and 0 passes MeasureSpec.UNSPECIFIED for both sides, so height is the
        // content's natural height rather than the full-screen size set above.
        this.getContentView().measure(0, 0);
        height = this.getContentView().getMeasuredHeight();
    }

    /**
     * 选择图层类型
     *
     * @param LayerType
     */
    public void setLayerType(int LayerType) {
        // The integers follow MapType order: 0 is 平面图2D, 1 is 卫星图 and 2 is 俯视图3D. Any other value
        // leaves all three marks as they were. Only the marks change here; the listener is not
        // called.
        if (LayerType == 0) {
            check2d.setVisibility(View.VISIBLE);
            checkWeixin.setVisibility(View.GONE);
            check3d.setVisibility(View.GONE);
        } else if (LayerType == 1) {
            check2d.setVisibility(View.GONE);
            checkWeixin.setVisibility(View.VISIBLE);
            check3d.setVisibility(View.GONE);

        } else if (LayerType == 2) {

            check2d.setVisibility(View.GONE);
            checkWeixin.setVisibility(View.GONE);
            check3d.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Each mode row shows only its own mark, notifies the listener, then dismisses. onChange
        // is called on the listener directly, so a listener must be set before any row is clicked.
        if (v == rl2d) {
            check2d.setVisibility(View.VISIBLE);
            checkWeixin.setVisibility(View.GONE);
            check3d.setVisibility(View.GONE);
            onMapModeChangeListener.onChange(MapType.平面图2D);
            dismiss();
        } else if (v == rlWeixing) {
            check2d.setVisibility(View.GONE);
            checkWeixin.setVisibility(View.VISIBLE);
            check3d.setVisibility(View.GONE);
            onMapModeChangeListener.onChange(MapType.卫星图);
            dismiss();
        } else if (v == rl3d) {
            check2d.setVisibility(View.GONE);
            checkWeixin.setVisibility(View.GONE);
            check3d.setVisibility(View.VISIBLE);
            onMapModeChangeListener.onChange(MapType.俯视图3D);
            dismiss();
        } else if (v == tvLayer || v == viewBlank) {
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(View parent, int[] location) {
        // location holds x at index 0 and y at index 1. With NO_GRAVITY these are offsets from the
        // top-left of the window that parent belongs to. The slide-in animation is loaded again on
        // every show and is started only after the window is shown.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
        myAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right_map_mode);
        //加载动画资源
        ll_left.startAnimation(myAnimation);//启动刚才定义好的动画效果
    }

    /**
     * 地图种类切换接口
     */
    public interface onMapModeChangeListener {
        /**
         * 切换地图类型
         *
         * @param MapType
         */
        void onChange(MapType MapType);
    }

    onMapModeChangeListener onMapModeChangeListener;

    public void setOnMapModeChangeListener(onMapModeChangeListener onMapModeChangeListener) {
        this.onMapModeChangeListener = onMapModeChangeListener;
    }

    /**
     * 地图显示种类分类
     */
    public enum MapType {
        /**
         * The constant order matches the integers accepted by setLayerType.
         */
        平面图2D, 卫星图, 俯视图3D;
    }
}
