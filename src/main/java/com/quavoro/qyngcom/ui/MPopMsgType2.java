/*
 * Offers the same message categories as a grid, rebuilding the item list from the user type each
 * time it is shown. The constructor inflates pop_msg_type, builds the PopupWindow around it, then
 * binds a CommonAdapter to the shared msgItems list, which show refills before each display.
 * Tapping a cell passes the enum constant's name to addItem and closes the panel; every close
 * calls dismis.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.utils.MsgListUtils;

import java.util.ArrayList;
import java.util.List;

public class MPopMsgType2 extends PopupWindow implements PopupWindow.OnDismissListener {
    public MsgListUtils msgutils;

    View view_Pop;
    PopupWindow mpopupWindow;
    Context mcontext;

    /**
     * The adapter and the click handler both read this list, and a grid position indexes straight
     * into it, so it is edited only in show, right before notifyDataSetChanged.
     */
    List<MsgItem> msgItems = new ArrayList<>();
    private GridView gridView;
    private CommonAdapter<MsgItem> adapter;

    public MPopMsgType2(Context context) {
        this.mcontext = context;
        initview();
        InitPopMenu();
        msgutils = new MsgListUtils(mcontext);
        // initData needs gridView, which initview sets; the adapter starts empty until show fills
        // the list.
        initData();
    }


    private void initview() {
        view_Pop = View.inflate(mcontext.getApplicationContext(), R.layout.pop_msg_type, null);
        gridView = (GridView) view_Pop.findViewById(R.id.gridview);
    }

    private void initData() {
        adapter = new CommonAdapter<MPopMsgType2.MsgItem>(mcontext, msgItems,R.layout.item_function) {
            @Override
            public void convert(ViewHolder holder, MsgItem mpItem) {
                // An enum's default toString returns the constant name, so the label drawn and the
                // code sent to addItem are the same string.
                holder.setText(R.id.textview, mpItem.toString());
                holder.setImageResource(R.id.iv_icon, mpItem.icon);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MPopMsgType2.MsgItem msgItem = msgItems.get(position);
                // Here the panel stays open when no listener is set, because dismiss sits inside
                // the null check.
                if (addItemListener != null) {
                    addItemListener.addItem(msgItem.toString());
                    mpopupWindow.dismiss();
                }
            }
        });
    }

    public void InitPopMenu() {

        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(view_Pop, SystemUtils.GetScreenWidth(mcontext),
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            mpopupWindow.setBackgroundDrawable(mcontext.getResources().getDrawable(R.color.touming));
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
            mpopupWindow.setAnimationStyle(R.style.pop);
            mpopupWindow.setOnDismissListener(this);
        }
    }

    public void show(View view) {
        // Clearing first stops items from an earlier user type from piling up across repeated
        // shows.
        msgItems.clear();
        // The first user type gets five cells, the second all eight and the third two; any other
        // value leaves the list empty and the grid shows nothing.
        if (MApplication.getUserType().equals("抗联会员")) {
            msgItems.add(MsgItem.新闻中心);
            msgItems.add(MsgItem.专家咨询);
            msgItems.add(MsgItem.抗性反馈);
            msgItems.add(MsgItem.清原抗联);
            msgItems.add(MsgItem.抗联助手);
        } else if (MApplication.getUserType().equals("抗联专家")) {
            msgItems.add(MsgItem.新闻中心);
            msgItems.add(MsgItem.专家咨询);
            msgItems.add(MsgItem.抗性反馈);
            msgItems.add(MsgItem.示范试验);
            msgItems.add(MsgItem.抗性调查);
            msgItems.add(MsgItem.种子采集);
            msgItems.add(MsgItem.清原抗联);
            msgItems.add(MsgItem.抗联助手);
        } else if (MApplication.getUserType().equals("普通用户")) {
            msgItems.add(MsgItem.新闻中心);
            msgItems.add(MsgItem.抗联助手);
        }
        // Makes the grid re-read the refilled list before the window appears.
        adapter.notifyDataSetChanged();
        mpopupWindow.showAsDropDown(view);
    }



    addItemListener addItemListener;

    public MPopMsgType2.addItemListener getAddItemListener() {
        return addItemListener;
    }

    public void setAddItemListener(MPopMsgType2.addItemListener addItemListener) {
        this.addItemListener = addItemListener;
    }

    @Override
    public void onDismiss() {
        if (addItemListener != null) {
            addItemListener.dismis();
        }
    }

    /**
     * Each constant carries the drawable drawn as its cell icon; grid order comes from the add
     * calls in show, not from declaration order.
     */
    private enum MsgItem {
        抗联助手(R.drawable.msg_icon_help),
        专家咨询(R.drawable.msg_icon_expert),
        抗性反馈(R.drawable.msg_icon_feedback),
        新闻中心(R.drawable.msg_icon_news),
        抗性调查(R.drawable.msg_icon_survey),
        种子采集(R.drawable.msg_icon_gather),
        示范试验(R.drawable.msg_icon_demonstration),
        清原抗联(R.drawable.msg_icon_work),;

        private int icon;

        MsgItem(int valueId) {
            this.icon = valueId;
        }
    }
    public interface addItemListener {
        void addItem(String code);
        void dismis();
    }
}
