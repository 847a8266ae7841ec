package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;

/**
 * One labelled row of a profile form: the title, a red * when the row must be filled, and the
 * value. A typed row edits its value in place; a "next" row (setAll's isNext) is filled by a
 * choice list ({@link #setNextEvent(String[], String, boolean)}) or by the caller's own screen
 * ({@link #setNextEvent(MOnClickListener)}, which then calls {@link #setText}), and shows an arrow.
 */
public class BaseUiInfoView extends LinearLayout {

    /**
     * Tap on a "next" row.
     */
    public interface MOnClickListener {
        void onClick(View v);
    }

    private final TextView tvTitle;
    private final TextView tvMust;
    private final EditText etValue;
    private final ImageView ivNext;
    private String title = "";
    private boolean isNext;
    private boolean isMust;
    private boolean editable = true;
    private MOnClickListener nextListener;

    public BaseUiInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_base_ui_info, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_info_title);
        tvMust = (TextView) findViewById(R.id.tv_info_must);
        etValue = (EditText) findViewById(R.id.et_info_value);
        ivNext = (ImageView) findViewById(R.id.iv_info_next);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUiInfoView.this.isNext && editable && nextListener != null) {
                    nextListener.onClick(BaseUiInfoView.this);
                }
            }
        };
        setOnClickListener(click);
        etValue.setOnClickListener(click);
        applyMode();
    }

    /**
     * @param title  the row's label, also used in the "please fill" prompt
     * @param isNext true: chosen through setNextEvent, not typed
     * @param isMust true: {@link BaseUiInfoViewUtils#isSomeNull()} refuses an empty value
     */
    public void setAll(String title, boolean isNext, boolean isMust) {
        this.title = title == null ? "" : title;
        this.isNext = isNext;
        this.isMust = isMust;
        tvTitle.setText(this.title);
        applyMode();
    }

    /**
     * Makes the row a choice among items: a tap opens a list titled dialogTitle and the chosen
     * item becomes the value. cancelable: whether the list may be closed without choosing.
     */
    public void setNextEvent(final String[] items, final String dialogTitle, final boolean cancelable) {
        setNextEvent(new MOnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle(dialogTitle)
                        .setCancelable(cancelable)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setText(items[which]);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * A tap on the row goes to listener (e.g. to open a picker screen).
     */
    public void setNextEvent(MOnClickListener listener) {
        this.nextListener = listener;
    }

    /**
     * false: the value is shown only (no typing, no choosing).
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        applyMode();
    }

    private void applyMode() {
        tvMust.setVisibility(isMust && editable ? VISIBLE : INVISIBLE);
        ivNext.setVisibility(isNext && editable ? VISIBLE : GONE);
        boolean typed = !isNext && editable;
        etValue.setFocusable(typed);
        etValue.setFocusableInTouchMode(typed);
        etValue.setCursorVisible(typed);
        etValue.setHint(editable ? (isNext ? "请选择" : "请填写") + title : "");
    }

    public void setText(String text) {
        etValue.setText(text == null ? "" : text);
    }

    public String getText() {
        return etValue.getText().toString().trim();
    }

    public String getTitle() {
        return title;
    }

    public boolean isNext() {
        return isNext;
    }

    public boolean isMust() {
        return isMust;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }
}
