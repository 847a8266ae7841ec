/*
 * Lists the user's submitted questions with description, month-day date, reply count and asker
 * nickname. Rows are recycled through a Panel kept in each view's tag. addItem appends a page of
 * results and refreshes, while setList only swaps the list. Reply counts above ten thousand are
 * shown in units of 万.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.utils.CommUtils;

import java.util.List;

public class MyAskAdapter extends BaseAdapter {
    private Context context;
    List<ProQuestionModel> list;

    public MyAskAdapter(Context context, List<ProQuestionModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the held list, which is the caller's object, or adopts the incoming list when
     * none is held; the view is then refreshed.
     */
    public void addItem(List<ProQuestionModel> list) {
        if (this.list != null) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final ProQuestionModel bean = list.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = convertView;
        Panel panel = null;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_myask, null);
            panel = new Panel(view);
            view.setTag(panel);
        } else {
            panel = (Panel) view.getTag();
        }

        panel.tv_feedback.setText(bean.getDescription());
        panel.tv_date.setText(CommUtils.getTime(bean.getCreateTime(), "MM-dd"));
        // String concatenation turns a null reply count into the text "null", which is replaced by
        // "0" so that parsing succeeds.
        String number = bean.getReplyNum() + "";
        if (number.equals("null")) {
            number = "0";
        }
        float f = Float.parseFloat(number);
        Out.i("TKINFO", "" + f);
        // Only counts strictly above 10000 are rescaled, for example 25000 becomes "2.5万" and
        // 12345 becomes "1.2345万". A count of exactly 10000 keeps its original text.
        if (f > 10000) {
            number = f / 10000 + "万";
        }
        panel.tv_answer.setText(number + "人回答");
        String nickName = bean.getNickName();
        // An empty or null nickname still shows the label, with nothing after it.
        if (MTextUtils.notEmpty(nickName)) {
            panel.tv_author.setText("咨询者:" + nickName);
        } else {
            panel.tv_author.setText("咨询者:");
        }

        return view;
    }

    public class Panel extends BasePanel {
        TextView tv_feedback, tv_date, tv_answer, tv_author;

        public Panel(View view) {
            super(view);
            this.tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
            this.tv_date = (TextView) view.findViewById(R.id.tv_date);
            this.tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            this.tv_author = (TextView) view.findViewById(R.id.tv_author);
        }
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * This does not refresh; call notifyDataSetChanged afterwards.
     */
    public void setList(List<ProQuestionModel> list) {
        this.list = list;
    }

}
