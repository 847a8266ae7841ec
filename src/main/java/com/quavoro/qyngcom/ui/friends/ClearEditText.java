/*
 * Keeps a clear button in the right compound-drawable slot only while it is wanted. init picks and
 * sizes the drawable once, hides it, and registers the view as its own focus listener and text
 * watcher. onFocusChange and onTextChanged then add or remove the button, and onTouchEvent empties
 * the field when a tap ends on it.
 */
package com.quavoro.qyngcom.ui.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its right end: the button shows while the field has focus and
 * text, and a tap on it empties the field. The button is the right compound drawable set in the
 * layout (drawableRight / drawableEnd), or the platform's clear icon when none is set.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Held even while hidden, because setClearIconVisible takes the button out of the view and
     * later puts this same drawable back.
     */
    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 of the absolute drawables is the right slot. The end slot of the relative
        // drawables, set by drawableEnd, is tried next.
        clearDrawable = drawables[2];
        if (clearDrawable == null) {
            Drawable[] relative = getCompoundDrawablesRelative();
            clearDrawable = relative[2];
        }
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // The platform icon gets a square 1.2 times the text size, so 40 px text gives 48 px.
            // setCompoundDrawables draws with bounds already set, so both branches must set them.
            int size = (int) (getTextSize() * 1.2f);
            if (clearDrawable != null) {
                clearDrawable.setBounds(0, 0, size, size);
            }
        } else {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /** A tap inside the clear button's area empties the field. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only checked while the button is shown. The hit zone runs from the drawable's inner edge
        // to the right padding, because totalPaddingRight includes the drawable and its padding.
        // For example, width 600, paddingRight 20, drawable 48 and drawablePadding 10 give x
        // between 522 and 580.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        Editable text = getText();
        setClearIconVisible(hasFocus && text != null && text.length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
