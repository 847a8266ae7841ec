/*
 * Wraps one list or scroll view between a header and a footer: pulling down at the top reveals the
 * header and asks for a refresh, pulling up at the bottom reveals the footer and asks for more.
 * The header is added in the constructor and the footer after inflation, so the content sits
 * between them. Every pull moves only the header's top margin, which rests at minus the header
 * height, is 0 with the header shown and minus header plus footer height with the footer shown.
 * canPull picks the drags to take over; onTouchEvent moves the margin.
 */
package com.quavoro.qyngcom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.R;

public class MsgPullToRefreshView extends LinearLayout {

	// use for inflater
	private LayoutInflater inflater;

	// header view content, use it to calculate the Header's height.
	private View headerView;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerText, headerUpdatedText;
	/**
	 * Measured once in initHeader; its negative is the header's hidden resting margin.
	 */
	private int headerHeight;
	/**
	 * PULL_TO_REFRESH, RELEASE_TO_REFRESH or REFRESHING once a pull down has begun; it starts at
	 * 0.
	 */
	private int headerState;

	// footer view
	private View footerView;
	private ImageView footerArrow;
	private ProgressBar footerProgress;
	private TextView footerText, footerUpdatedText;
	private int footerHeight;
	private int footerState;

	// let the listener to update the header/footer views
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private OnSlideListener slideListener;

	// last y, store the y value when touch down. we can calculate the distance
	// make the header update its view
	private int lastY;

	private int lastX;

	// 拉动方向：1为下拉，0为上拉
	private int pullDirection;

	/**
	 * When true, onTouchEvent consumes every event without moving anything.
	 */
	private boolean touchDisabled;

	public MsgPullToRefreshView(Context context) {
		super(context);
		// initAnimations also creates the inflater and adds the header, so the header is child 0
		// before any children from XML.
		initAnimations();
	}

	public MsgPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	/**
	 * xml加载完成后添加底部视图并查找内容视图
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// add footer view;
		initFooter();
		// Runs after the footer is added, so the footer is the last child, which findContentView
		// skips.
		findContentView();
	}

	/**
	 * 判断是否拦截下拉或上拉事件
	 */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// Raw screen coordinates; onTouchEvent measures later raw Y values against the lastY saved
		// here.
		int y = (int) event.getRawY();
		int x = (int) event.getRawX();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
		{
			lastY = y;
			lastX = x;

		}
			break;
		case MotionEvent.ACTION_MOVE: {

			int deltaY = y - lastY;
			int deltaX = x - lastX;
			// Taking over here sends the rest of the gesture to onTouchEvent; a drag that canPull
			// rejects stays with the children.
			if (canPull(deltaY)) {
				return true;
			}
		}
			break;
		}
		return false;
	}

	/**
	 * 判断是否可以拦截下拉或载入更多
	 * 
	 * @param distance
	 *            拉动的距离
	 * @return
	 */
	private boolean canPull(int distance) {

		// 如果正在刷新或加载，则整个自定义view拉不动
		if (headerState == REFRESHING || footerState == FOOTER_REFRESHING) {
			// While a refresh or load is running, no new pull can start until onHeaderRefreshComplete or
			// onFooterRefreshComplete is called.
			return false;
		}
		// A positive distance is a pull down, a negative one a pull up, and 0 never starts a pull.
		if (adapterView != null) {
			// 下拉刷新
			if (distance > 0) {
				// An empty list has no child, so no pull starts.
				View child = adapterView.getChildAt(0);
				if (child == null) {
					return false;
				}

				// Down is allowed with the first item showing and its top at 0, or within 8 px of
				// the list's top padding: padding 10 and top 4 pass since |4 - 10| = 6.
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					// The direction set here is what onTouchEvent acts on for the rest of the
					// gesture.
					pullDirection = 1;
					return true;
				}

				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8) {

					pullDirection = 1;
					return true;
				}

			} else if (distance < 0) {

				// 载入更多
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				// Up is allowed when the last item is the last visible one and its bottom lies
				// within this view's height.
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					pullDirection = 0;
					return true;
				}
			}
		}

		if (scrollView != null) {
			// check if the scroll view is at its top or bottom

			View child = scrollView.getChildAt(0);

			// A scroll view is at its top when scrollY is 0 and at its bottom when its child's
			// height fits within this view's height plus scrollY: child 1500, height 1000 and
			// scrollY 500 allow a pull up.
			if (distance > 0 && scrollView.getScrollY() == 0) {
				pullDirection = 1;
				return true;
			} else if (distance < 0
					&& child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				pullDirection = 0;
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchDisabled) {
			int y = (int) event.getRawY();
			int x = (int) event.getRawX();

			
			
			switch (event.getAction()) {
			// ACTION_UP has no break: after logging it runs the same release handling as
			// ACTION_CANCEL.
			case MotionEvent.ACTION_UP: {

				Out.log("PullToRefreshView", "pullrefresh!"
						+ "MotionEvent-ACTION_UP!");
			}
			case MotionEvent.ACTION_CANCEL: {
				int topMargin = getHeaderTopMargin();
				// For a pull down, a margin of 0 or more on release starts a refresh; anything
				// less hides the header again.
				if (pullDirection == 1) {

					if (headerListener != null) {
						// 下拉刷新
						if (topMargin >= 0) {
							// invoke refresh
							refreshHeader();

						} else {
							// 恢复头部位置
							setHeaderTopMargin(-headerHeight);
						}
					}

				} else if (pullDirection == 0) {

					// For a pull up the margin must reach minus header plus footer height: a 100
					// px header and an 80 px footer need -180 or lower to load more.
					if (footerListener != null) {
						// 上拉加载
						if (Math.abs(topMargin) >= headerHeight + footerHeight) {
							// invoke loading more
							loadMore();

						} else {
							// 恢复头部位置
							setHeaderTopMargin(-headerHeight);
						}
					}
				}

			}
				break;
			case MotionEvent.ACTION_MOVE: {
				// lastY is updated after each move, so deltaY is only the distance since the
				// previous event.
				int deltaY = y - lastY;
				// A pull moves nothing unless a listener for that direction is set.
				if (pullDirection == 1) {
					// 下拉
					// refresh
					if (headerListener != null) {

						Out.log("PullToRefreshView",
								" pull down!parent view move!");

						updateHeaderState(deltaY);
						if (slideListener!=null) {
							slideListener.onSlideDown(this);
						}
					}
				} else if (pullDirection == 0) {
					// 上拉
					// load
					if (footerListener != null) {
						Out.log("PullToRefreshView",
								"pull up!parent view move!");
						updateFooterState(deltaY);
						if (slideListener!=null) {
							slideListener.onSlideUp(this);
						}
					}
				}

				lastY = y;
			}
				break;
			}
			// Handled events are also passed to LinearLayout's own touch handling, whose result is
			// returned.
			return super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * 更新上拉或载入更多过程中的状态
	 * 
	 * @param deltaY
	 *            拉动距离
	 */

	private void updateFooterState(int deltaY) {
		// The footer starts INVISIBLE from initFooter and is shown on the first pull up.
		footerView.setVisibility(View.VISIBLE);

		int topMargin = moveHeader(deltaY);
		// The state check keeps the arrow animation from restarting on each move past the
		// threshold; back under it, the arrow turns back only if it had flipped.
		if (Math.abs(topMargin) >= headerHeight + footerHeight
				&& footerState != RELEASE_TO_REFRESH) {

			footerText.setText(R.string.msgpull_to_refresh_footer_release_label);
			footerUpdatedText.setVisibility(View.VISIBLE);

			footerArrow.clearAnimation();
			footerArrow.startAnimation(rotateUpAnimation);

			footerState = RELEASE_TO_REFRESH;
		} else if (Math.abs(topMargin) < headerHeight + footerHeight) {
			if (footerState == RELEASE_TO_REFRESH) {
				footerArrow.clearAnimation();
				footerArrow.startAnimation(rotateDownAnimation);
			}

			footerText.setText(R.string.msgpull_to_refresh_footer_pull_label);

			footerState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 下拉刷新过程中的状态更新
	 * 
	 * @param deltaY
	 *            拉动距离
	 */
	private void updateHeaderState(int deltaY) {
		int topMargin = moveHeader(deltaY);

		// A margin of 0 or more means the header is fully shown, so releasing will refresh.
		if (topMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
			headerText.setText(R.string.msgpull_to_refresh_release_label);
			headerUpdatedText.setVisibility(View.VISIBLE);

			headerArrow.clearAnimation();
			headerArrow.startAnimation(rotateUpAnimation);

			headerState = RELEASE_TO_REFRESH;
		} else if (topMargin < 0 && topMargin > -headerHeight) {
			if (headerState == RELEASE_TO_REFRESH) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateDownAnimation);
			}

			headerText.setText(R.string.msgpull_to_refresh_pull_label);

			headerState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 移动头顶
	 * 
	 * @param deltaY
	 * @return
	 */
	private int moveHeader(int deltaY) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		// Only 30% of the finger movement is applied: margin -100 with deltaY 50 gives -100 + 15 =
		// -85, and the int cast drops the fraction toward zero.
		float newTopMargin = lp.topMargin + deltaY * DRAG_RATE;
		int topMargin;
		// During a pull up, downward movement stops once the margin is back within the header
		// height, so the content is not dragged below its normal place.
		if (deltaY > 0 && pullDirection == 0
				&& Math.abs(lp.topMargin) <= headerHeight) {
			topMargin = lp.topMargin;
		}

		else if (deltaY < 0 && pullDirection == 1
				&& Math.abs(lp.topMargin) >= headerHeight) {
			topMargin = lp.topMargin;
		} else {

			lp.topMargin = (int) newTopMargin;
			headerView.setLayoutParams(lp);
			invalidate();
			topMargin = lp.topMargin;
		}

		return topMargin;
	}

	/**
	 * 从xml文件添加头部视图
	 * 
	 */
	private void initHeader() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		// Set before measuring so measureView sees a wrap-content height.
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerArrow = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
	

		measureView(headerView);
		// The height is known before the header is added, so a margin of -headerHeight hides it
		// exactly.
		headerHeight = headerView.getMeasuredHeight();

	
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		layoutParams.topMargin = -headerHeight;
		addView(headerView, layoutParams);
	}

	/**
	 * 添加底部视图
	 * 
	 * @return
	 */
	private View initFooter() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);
		footerUpdatedText = (TextView) footerView
				.findViewById(R.id.pull_to_refresh_updated_at);

		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		
		// Hidden until the first pull up; INVISIBLE still keeps its height in the layout.
		footerView.setVisibility(View.INVISIBLE);
		addView(footerView, layoutParams);
		return footerView;
	}

	/**
	 * 测量view
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// A view without layout params is measured as match-parent width and wrap-content height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Callers only read the measured height; the width spec comes from a zero, unspecified
		// parent spec.
		int childWidthSpec = ViewGroup
				.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly; match-parent and wrap-content are negative
		// and take the unspecified branch.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			// UNSPECIFIED, so the view reports its natural content height.
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 找到视图文件的dom
	 * 
	 */
	private void findContentView() {
		int childCount = getChildCount();

		// Header, content and footer are the minimum children.
		if (childCount < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}

		// The last child, the footer, is skipped; if several children qualify, the last
		// AdapterView and last ScrollView found are kept.
		for (int i = 0; i < childCount - 1; i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
			}

			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}

		}

		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 刷新头部
	 */
	private void refreshHeader() {

		headerState = REFRESHING;
		// Margin 0 keeps the header fully shown until onHeaderRefreshComplete is called.
		setHeaderTopMargin(0);

		// The arrow image is removed here and restored by onHeaderRefreshComplete.
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);

		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);

		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	/**
	 * 获取header顶上外边距
	 * 
	 * @return
	 */
	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {

		footerState = FOOTER_REFRESHING;
		// This margin keeps the footer shown while loading, as margin 0 does for the header.
		setHeaderTopMargin(-(headerHeight + footerHeight));

		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);

		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);

		if (footerListener != null) {
			footerListener
					.onFooterRefresh(this);
		}
	}

	/**
	 * 设置header顶上外边距
	 * 
	 * @param topMargin
	 */
	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView
				.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * 重置头部视图
	 */
	public void onHeaderRefreshComplete() {
		// Hides the header, restores the arrow removed by refreshHeader and stamps the current
		// time; resetting the state lets canPull accept new pulls.
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		headerText.setText(R.string.msgpull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		headerUpdatedText.setText("最近加载:" + MyTimeUtils.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		headerState = PULL_TO_REFRESH;
	}

	/**
	 * 重置底部视图
	 */
	public void onFooterRefreshComplete() {
		// Returning the margin to minus the header height hides the footer and brings the content
		// back; the state reset lets canPull accept new pulls.
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setText(R.string.msgpull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerUpdatedText.setText("最近更新:" + MyTimeUtils.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		footerState = PULL_TO_REFRESH;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// null hides the updated-time line; any other text shows it.
		if (lastUpdated != null) {
			headerUpdatedText.setVisibility(View.VISIBLE);
			headerUpdatedText.setText(lastUpdated);
		} else {
			headerUpdatedText.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置页脚刷新监听
	 * 
	 * @param listener
	 */
	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/**
	 * 设置头刷新监听
	 * 
	 * @param listener
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		// The arrow turns about its own centre.
		rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250L);
		// setFillAfter keeps the arrow at its end angle after the 250 ms turn, so it stays flipped
		// while the state holds.
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(250L);
		rotateDownAnimation.setFillAfter(true);
		// The inflater must exist before initHeader inflates the header.
		inflater = LayoutInflater.from(getContext());
		initHeader();
	}
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * Shares the value 4 with REFRESHING, but header and footer states are kept in separate fields
	 * and each is compared against its own constant.
	 */
	private static final int FOOTER_REFRESHING = 4;
	/**
	 * Share of each finger movement that moveHeader applies to the margin.
	 */
	private static final float DRAG_RATE = 0.3F;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	
	public OnSlideListener getOnSlideListener() {
		return slideListener;
	}


	public void setOnSlideListener(OnSlideListener slideListener) {
		this.slideListener = slideListener;
	}

	/**
	 * Called from refreshHeader once the header is shown; the receiver ends the refresh with
	 * onHeaderRefreshComplete.
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(MsgPullToRefreshView view);
	}

	/**
	 * Called from loadMore once the footer is shown; the receiver ends it with
	 * onFooterRefreshComplete.
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(MsgPullToRefreshView view);
	}

	/**
	 * Told on each move event of a pull that has a matching refresh listener.
	 */
	public interface OnSlideListener {
		void onSlideDown(MsgPullToRefreshView view);

		void onSlideUp(MsgPullToRefreshView view);
	}
}
