/*
 * Makes every cell as tall as it is wide by measuring once for the width and then measuring the
 * children with that width as both exact dimensions.
 */
package com.quavoro.qyngcom.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height always equals its measured width (square grid cells of the photo
 * wall).
 */
public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This first pass only learns the width this layout is allowed to take.
		setMeasuredDimension (getDefaultSize(0, widthMeasureSpec),
				getDefaultSize (0, heightMeasureSpec));
		int childWidthSize= getMeasuredWidth();  
		// 高度和宽度一样
		widthMeasureSpec = MeasureSpec.makeMeasureSpec (childWidthSize,
				MeasureSpec.EXACTLY) ;
		// Example: a cell given 240px of width measures 240×240, whatever height spec it was
		// offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
