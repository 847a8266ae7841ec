/*
 * Text view that draws its left compound drawable and its text as one block centred horizontally,
 * by shifting the canvas before the normal drawing.
 */
package com.quavoro.qyngapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if(drawables!=null){
			Drawable drawableLeft = drawables[0];
			if(drawableLeft!=null){
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = drawableLeft.getIntrinsicWidth();
				// Block width is text plus drawable padding plus drawable width: a 300 px view
				// with 100 px text, 10 px padding and a 40 px icon gives 150 px, so the canvas
				// moves right by 75 px.
				float bodyWidth = textWidth + drawablePadding + drawableWidth;
				// 调整 画布位置, 居中显示
				canvas.translate((getWidth() - bodyWidth)/2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
