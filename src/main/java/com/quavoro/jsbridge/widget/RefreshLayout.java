/*
 * SwipeRefreshLayout that starts a pull only when a move is steeper than 45 degrees and the
 * Refresh flag is true. Other moves are left to the child. canChildScrollUp can follow a view
 * given through setScrollView, treating list, scroll and web views in their own ways, and
 * otherwise uses the default check.
 */
package com.quavoro.jsbridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.jsbridge.utils.L;

/**
 * 
 * 扩展下啦刷新，根据上啦状态控制
 * 
 * 
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * JsBridgeWebView sets this through setRefresh. When false, move events never start a pull.
     */
    boolean Refresh=true;
	public RefreshLayout(Context context) {
		this(context, null);
	}


	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setColorSchemeResources(android.R.color.holo_blue_dark,
				android.R.color.holo_purple, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

    /**
     * Down position, used on each move to measure the gesture's angle.
     */
    private float mDownY;
    private float mDownX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("onTouchEvent", "RefreshLayout--onInterceptTouchEvent:"+ev.getAction());
    	switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            //----------------------------记录坐标位置-------------------
            mDownX = ev.getX();
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            //----------------------------记录下滑动的角度-------------------
            float dy = Math.abs(ev.getY() - mDownY);//可知在直角三角形abc中 已知 Ａc的边长 ，bC边的边长 ，求出  角度
            float dx = Math.abs(ev.getX() - mDownX);
            double sqrt =Math.sqrt(dy*dy+dx*dx);
            // Angle from horizontal is asin(dy / distance). For example, dx 30 and dy 40 give
            // distance 50 and about 53 degrees, so a pull is allowed; dx 40 and dy 30 give 37
            // degrees, which is refused. With no movement the ratio is NaN, which rounds to 0 and
            // is refused.
            int angle = Math.round((float) (Math.asin(dy / sqrt) / Math.PI * 180));// 弧度转换成角度
            if (angle > 45 && Refresh) {//滑动的角度大于45度 就正常下拉刷新
                return super.onInterceptTouchEvent(ev);
            }else {//否则 不接受此事件，传到下层
            	// Returning false leaves the gesture to the child, for example a sideways swipe.
            	return false;
			}
        }

        // Down, up and other actions still reach super so it tracks the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.i("onInterceptTouchEvent", "RefreshLayout--onTouchEvent:"+ev.getAction());
        return super.onTouchEvent(ev);
    }

    private View scrollView=null;
	@Override
	public boolean canChildScrollUp() {
		boolean can=false;

	    if (scrollView!=null) {
	        if (scrollView instanceof AbsListView) {
	            final AbsListView absListView = (AbsListView) scrollView;
	            // A list can scroll up when its first visible row is past 0 or its top child sits
	            // above the top padding.
	            can=absListView.getChildCount() > 0
	                    && (absListView.getFirstVisiblePosition() > 0 || absListView
	                            .getChildAt(0).getTop() < absListView
	                            .getPaddingTop());
	        } else {
	            if(scrollView instanceof ScrollView)
	                can= scrollView.getScrollY()>0;
	            else if(scrollView instanceof WebView){
					float scrollY=(float)((WebView)scrollView).getScrollY();
					L.i("scrollY:"+scrollY);
	                // For a web view, this always answers false, so a pull may start at any scroll
	                // position.
	                return  false ;
				}
	            else
	                can= super.canChildScrollUp();
	        }

	    }else
	    	can= super.canChildScrollUp();

		return can;

	}

	public void setRefresh(boolean refresh) {
		this.Refresh = refresh;
	}
 public void setScrollView(View scrollView){
	 this.scrollView=scrollView;
 }

}
