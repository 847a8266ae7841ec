/*
 * Builds an icon, a message and a retry button in code, and shows them in place of a target view
 * for one of several statuses. Each status looks up its text and icon in two maps: setEmptyView
 * adds to or replaces these, and showEmptyView shows the notice while hiding the target, or the
 * reverse for HIDE.
 */
package com.quavoro.qyngcom.ui.com;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

/**
 * The notice that covers a screen's content. Status 0 hides it; 1 is no data, 2 a failed load,
 * 3 no network. Its button asks the listener for the data again.
 */
public class EmptyLayout extends LinearLayout {
    public static final int HIDE = 0;
    public static final int NO_DATA = 1;
    public static final int LOAD_ERROR = 2;
    public static final int NO_NETWORK = 3;

    private final ImageView icon;
    private final TextView describe;
    private final Button refresh;
    private final SparseArray<CharSequence> texts = new SparseArray<>();
    /**
     * No status has an icon until setEmptyView registers one, so the image stays hidden by
     * default.
     */
    private final SparseArray<Integer> icons = new SparseArray<>();
    private EmptyViewListener listener;
    private View target;

    public interface EmptyViewListener {
        void onRefresh();
    }

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        describe = new TextView(context);
        refresh = new Button(context);
        refresh.setText(R.string.empty_refresh);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        addView(icon);
        addView(describe);
        addView(refresh);
        texts.put(NO_DATA, context.getString(R.string.empty_no_data));
        texts.put(LOAD_ERROR, context.getString(R.string.empty_load_error));
        texts.put(NO_NETWORK, context.getString(R.string.empty_no_network));
        // Starts hidden, so the notice covers nothing until showEmptyView is called with a status
        // other than HIDE.
        setVisibility(GONE);
    }

    public void setEmptyViewListener(EmptyViewListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the text and icon for a status; a status that was never registered shows no icon
     * and no text.
     */
    public void setEmptyView(int viewType, int iconRes, CharSequence text) {
        icons.put(viewType, iconRes);
        texts.put(viewType, text);
    }

    public void showEmptyView(int viewType) {
        // Reuses the target from the previous call, so a screen can pass its view once and later
        // change only the status.
        showEmptyView(viewType, target);
    }

    /**
     * The target is the area the notice stands for: hidden while the notice shows.
     */
    public void showEmptyView(int viewType, View targetView) {
        // The target is replaced even with null, and a later one-argument call then leaves the
        // content's visibility untouched.
        target = targetView;
        boolean show = viewType != HIDE;
        setVisibility(show ? VISIBLE : GONE);
        if (targetView != null) {
            targetView.setVisibility(show ? GONE : VISIBLE);
        }
        // Hiding leaves the icon, text and button as they were; they are refreshed only when the
        // notice is shown.
        if (show) {
            Integer iconRes = icons.get(viewType);
            icon.setVisibility(iconRes == null ? GONE : VISIBLE);
            if (iconRes != null) {
                icon.setImageResource(iconRes);
            }
            describe.setText(texts.get(viewType));
            // Retrying makes no sense when the load simply returned nothing, so NO_DATA hides the
            // button and every other status shows it.
            refresh.setVisibility(viewType == NO_DATA ? GONE : VISIBLE);
        }
    }
}
