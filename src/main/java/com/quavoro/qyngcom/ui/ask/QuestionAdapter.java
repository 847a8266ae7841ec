package com.quavoro.qyngcom.ui.ask;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.utils.CommUtils;

import java.util.List;

/**
 * Rows of expert questions: asker, date, question text, place, and a row of counters (收藏, 赞,
 * 评论). In mode {@link #MODE_SEARCH} the counters row is hidden (search results only open the
 * question); in any other mode a tap on a counter goes to the {@link ItemSelectListener}, and the
 * 收藏 and 赞 counters are red when the user has already collected or liked the question.
 */
public class QuestionAdapter extends CommonAdapter<ProQuestionModel> {

    public static final String MODE_SEARCH = "SEARCH";

    /**
     * What the counters row of a question row reports.
     */
    public interface ItemSelectListener {
        /**
         * 收藏 tapped on the question at position.
         */
        void onCollect(int position);

        /**
         * 赞 tapped.
         */
        void onZan(int position);

        /**
         * 评论 tapped.
         */
        void onComment(int position);
    }

    private final String mode;
    private ItemSelectListener itemSelectListener;

    public QuestionAdapter(Context context, List<ProQuestionModel> list, String mode) {
        super(context, list, R.layout.item_ask_question);
        this.mode = mode;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void convert(ViewHolder holder, ProQuestionModel item) {
        final int position = holder.getPosition();
        String nickName = item.getNickName();
        holder.setText(R.id.tv_question_author, "咨询者:" + (MTextUtils.notEmpty(nickName) ? nickName : ""));
        holder.setText(R.id.tv_question_time, MTextUtils.notEmpty(item.getCreateTime())
                ? CommUtils.getTime(item.getCreateTime(), "MM-dd") : "");
        holder.setText(R.id.tv_question_content, item.getDescription() == null ? "" : item.getDescription());
        String address = item.getAddress();
        holder.setVisible(R.id.tv_question_address, MTextUtils.notEmpty(address));
        holder.setText(R.id.tv_question_address, address == null ? "" : address);

        boolean searchMode = MODE_SEARCH.equals(mode);
        holder.setVisible(R.id.ll_question_actions, !searchMode);
        if (searchMode) {
            return;
        }
        TextView collect = holder.getView(R.id.tv_question_collect);
        TextView zan = holder.getView(R.id.tv_question_zan);
        TextView comment = holder.getView(R.id.tv_question_comment);
        collect.setText("收藏 " + count(item.getCollectNum()));
        zan.setText("赞 " + count(item.getZanNum()));
        comment.setText("评论 " + count(item.getReplyNum()));
        int red = ContextCompat.getColor(mContext, R.color.tv_main_red);
        int gray = ContextCompat.getColor(mContext, R.color.ask_text_gray);
        collect.setTextColor(isSet(item.getIsCollect()) ? red : gray);
        zan.setTextColor(isSet(item.getIsZan()) ? red : gray);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    itemSelectListener.onCollect(position);
                }
            }
        });
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    itemSelectListener.onZan(position);
                }
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    itemSelectListener.onComment(position);
                }
            }
        });
    }

    static boolean isSet(Integer flag) {
        return flag != null && flag > 0;
    }

    /**
     * The server's count strings; null or empty shows as 0.
     */
    static String count(String number) {
        return MTextUtils.isEmpty(number) || "null".equals(number) ? "0" : number;
    }
}
