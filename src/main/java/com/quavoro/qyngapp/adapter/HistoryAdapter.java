/*
 * Lists search history keywords followed by one clear row. getCount adds the clear row only when
 * there is at least one keyword, so an empty or null history shows nothing at all. Two view types
 * keep keyword rows and the clear row from being recycled into each other. The clear row is
 * disabled as a list item. Its tv_history_clear view takes the tap, which first calls the clear
 * listener and then reports every keyword to the history listener. A keyword row reports its text
 * to the history-click listener as a one-entry map.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

import java.util.List;

/**
 * Rows of earlier search keywords, each a LinearLayout whose first child is the keyword's
 * TextView, followed by one last row 清除历史记录. That row is not a list item (no item click):
 * a tap on it goes to the listener given to {@link #setOnClearClickListener}.
 */
public class HistoryAdapter extends BaseAdapter {
    /**
     * These values must stay within 0..getViewTypeCount()-1, as the list's recycler requires.
     */
    private static final int TYPE_KEYWORD = 0;
    private static final int TYPE_CLEAR = 1;

    private final Context context;
    private final List<String> keywords;
    private View.OnClickListener onClearClickListener;
    private HistoryLisenter historyListener;
    private com.quavoro.qyngapp.OnHistoryClickListener onHistoryClickListener;

    public HistoryAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public void setOnClearClickListener(View.OnClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    /**
     * Told of each keyword the 清除历史记录 row deletes.
     */
    public void setHistoryListener(HistoryLisenter historyListener) {
        this.historyListener = historyListener;
    }

    /** Told of the keyword row tapped, as a map with the key "keyword". */
    public void setOnHistoryClickListener(com.quavoro.qyngapp.OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }

    private int keywordCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public int getCount() {
        int count = keywordCount();
        // For example, 3 keywords give 4 rows: positions 0 to 2 are keywords and position 3 is the
        // clear row. 0 keywords give 0 rows, not a lone clear row.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        // The clear row has no item, so it returns null.
        return position < keywordCount() ? keywords.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < keywordCount() ? TYPE_KEYWORD : TYPE_CLEAR;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list check isEnabled row by row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only keyword positions are enabled, so the clear position gets no item click or
        // highlight.
        return position < keywordCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CLEAR) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_search_history_clear,
                        parent, false);
            }
            // The row itself is disabled, so the tap is caught on this inner view.
            view.findViewById(R.id.tv_history_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear listener runs before the deletes are reported.
                    if (onClearClickListener != null) {
                        onClearClickListener.onClick(v);
                    }
                    if (historyListener != null) {
                        // Goes through the adapter's list as it is at tap time. Each entry is
                        // reported once, so a duplicated keyword is reported as many times as it
                        // appears.
                        for (String keyword : keywords) {
                            historyListener.onDelete(keyword);
                        }
                    }
                }
            });
            return view;
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent,
                    false);
        }
        TextView keyword = (TextView) view.findViewById(R.id.tv_history_key);
        keyword.setText(keywords.get(position));
        // Captured on each bind, so a recycled row reports the keyword it now shows.
        final String text = keywords.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHistoryClickListener != null) {
                    java.util.HashMap<String, Object> map = new java.util.HashMap<String, Object>();
                    map.put("keyword", text);
                    onHistoryClickListener.onHistoryClick(map);
                }
            }
        });
        return view;
    }
}
