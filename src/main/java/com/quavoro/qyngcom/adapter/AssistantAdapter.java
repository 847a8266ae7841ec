/*
 * Builds rows by view type: the hint and blank rows are inflated once and handed back untouched on
 * reuse. Message rows keep a Panel of looked-up views on the row's tag, and every message field is
 * rebound on each call. The message list is held by reference, so changes made to it show after
 * the next notifyDataSetChanged.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CommonMsgModel;

import java.util.List;

/**
 * Rows of the message screens (MsgWorkActivity, MsgAssistantActivity): a hint row first, one row
 * per message (oldest first), then a blank row that keeps the last message clear of the bottom
 * menu. getItem(i) is the i-th message, so a list position p shows message p - 1; the screens'
 * click handlers count on this. The user's own messages stand on the right.
 */
public class AssistantAdapter extends BaseAdapter {
    private static final int TYPE_HINT = 0;
    private static final int TYPE_MSG = 1;
    private static final int TYPE_BLANK = 2;

    Context context;
    List<CommonMsgModel> list;

    public AssistantAdapter(Context context, List<CommonMsgModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Two rows are added to the messages. With 3 messages the count is 5: position 0 is the
        // hint, positions 1 to 3 are messages and position 4 is the blank row.
        return list.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three TYPE_ constants, so ListView keeps a separate recycle pool for each
        // type and never hands a hint or blank view to a message row, whose tag must be a Panel.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list still gives a count of 2: position 0 is the hint and position 1 is the
        // blank row, so no message row is built.
        if (position == 0) return TYPE_HINT;
        if (position == getCount() - 1) return TYPE_BLANK;
        return TYPE_MSG;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_HINT) {
            // Hint and blank rows carry no data, so a recycled view is returned as it is.
            return view != null ? view : LayoutInflater.from(context).inflate(R.layout.item_msg_hint, parent, false);
        }
        if (type == TYPE_BLANK) {
            return view != null ? view : LayoutInflater.from(context).inflate(R.layout.item_msg_blank, parent, false);
        }
        Panel p;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
            p = new Panel(view);
            view.setTag(p);
        } else {
            p = (Panel) view.getTag();
        }
        // Steps past the hint row, so list position 1 binds message 0.
        CommonMsgModel model = list.get(position - 1);
        p.tv_time.setText(model.getCreateTime());
        // Falls back to the message's data type when it has no title.
        String title = MTextUtils.isEmpty(model.getTitle()) ? model.getDataType() : model.getTitle();
        p.tv_title.setText(title);
        p.tv_content.setText(model.getContent());
        // Empty content is hidden rather than left as a blank gap in the bubble.
        p.tv_content.setVisibility(MTextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);
        // The unread badge shows only when isRead is 0; any other value hides it.
        p.tv_unread.setVisibility(model.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        // A message counts as the user's own when the logged-in user's id, as a string, equals
        // fromUserId. With no logged-in user every message is placed on the left.
        boolean own = MApplication.getUsermodel() != null
                && String.valueOf(MApplication.getUsermodel().getId()).equals(model.getFromUserId());
        p.ll_bubble.setGravity(own ? Gravity.END : Gravity.START);
        return view;
    }

    /**
     * Holds the row's view lookups, made once when the row is inflated.
     */
    public class Panel extends BasePanel {
        public LinearLayout ll_bubble;
        public TextView tv_time;
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_unread;

        public Panel(View v) {
            super(v);
            ll_bubble = (LinearLayout) v.findViewById(R.id.ll_bubble);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_unread = (TextView) v.findViewById(R.id.tv_unread);
        }
    }
}
