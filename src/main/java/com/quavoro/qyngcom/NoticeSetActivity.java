/*
 * Lists notification categories for the signed-in user, each with a checkbox that shows an on/off
 * flag stored through MsgListUtils and keyed by the category title. initView first attaches an
 * adapter over the shared modles list; initData then fills that list and refreshes the adapter.
 * The user type string decides which categories appear: three rows for one type, six for another,
 * one for a third, and none for any other value, including the one returned when no user is
 * present.
 */
package com.quavoro.qyngcom;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MsgListUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeSetActivity extends ToolBarActivity {

    /**
     * Assigned in onCreate before initView and initData. Both pass it as the Context to
     * MsgListUtils, so it must be set first.
     */
    private static NoticeSetActivity me;
    ListView listview ;
    View line_top;
    List<NoticeModle> modles = new ArrayList<>();
    CommonAdapter<NoticeModle> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticeset);
        me = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (me == this)
            me = null;
    }

    private void initView() {
        listview = (ListView) this.findViewById(R.id.listview);
        line_top = this.findViewById(R.id.line_top);
        // Each row shows the model's title and sets its checkbox from the model's isCheck. The
        // click handler then works on the stored flag for that title.
        adapter = new CommonAdapter<NoticeModle>(this,modles,R.layout.ui_noticeset) {
            @Override
            public void convert(ViewHolder holder, NoticeModle modle) {
                holder.setText(R.id.tv_titel,modle.getTitle());
                holder.setChecked(R.id.cb,modle.isCheck());
                holder.setOnClickListener(R.id.cb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the stored flag, based on the stored value rather than the
                        // checkbox state. The row's NoticeModle.isCheck is then synced to it.
                        if (MsgListUtils.getMsgModel(me,modle.getTitle()))
                            MsgListUtils.setMsgModel(NoticeSetActivity.this.context,modle.getTitle(),false);
                        else
                            MsgListUtils.setMsgModel(NoticeSetActivity.this.context,modle.getTitle(),true);
                        modle.setCheck(MsgListUtils.getMsgModel(NoticeSetActivity.this.context,modle.getTitle()));
                    }
                });
            }
        };
        listview.setAdapter(adapter);
    }


    private void initData() {
        // getUserType never returns null, so these equals calls need no null check. The "未登录"
        // value matches no branch and leaves the list empty.
        String userType = getUserType();
        if (userType.equals("抗联会员")) {
            modles.add(new NoticeModle().setTitle("新闻中心").setCheck(MsgListUtils.getMsgModel(me,"新闻中心")));
            modles.add(new NoticeModle().setTitle("专家咨询").setCheck(MsgListUtils.getMsgModel(me,"专家咨询")));
            modles.add(new NoticeModle().setTitle("抗性反馈").setCheck(MsgListUtils.getMsgModel(me,"抗性反馈")));
        }else if (userType.equals("抗联专家")){
            modles.add(new NoticeModle().setTitle("新闻中心").setCheck(MsgListUtils.getMsgModel(me,"新闻中心")));
            modles.add(new NoticeModle().setTitle("专家咨询").setCheck(MsgListUtils.getMsgModel(me,"专家咨询")));
            modles.add(new NoticeModle().setTitle("抗性反馈").setCheck(MsgListUtils.getMsgModel(me,"抗性反馈")));
            modles.add(new NoticeModle().setTitle("示范试验").setCheck(MsgListUtils.getMsgModel(me,"示范试验")));
            modles.add(new NoticeModle().setTitle("抗性调查").setCheck(MsgListUtils.getMsgModel(me,"抗性调查")));
            modles.add(new NoticeModle().setTitle("种子采集").setCheck(MsgListUtils.getMsgModel(me,"种子采集")));
        }else if (userType.equals("普通用户")) {
            modles.add(new NoticeModle().setTitle("新闻中心").setCheck(MsgListUtils.getMsgModel(me,"新闻中心")));
        }
        // The adapter was built in initView over this same list, so notifying it is enough to show
        // the added rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * The signed-in user's UserType, "未登录" without a user.
     */
    private static String getUserType() {
        UserModel user = MApplication.getUsermodel();
        return user == null || user.getUserType() == null ? "未登录" : user.getUserType();
    }

    /**
     * Row model for one category. The title also serves as the MsgListUtils key, and the setters
     * return this so that each row can be built in one expression.
     */
    public class NoticeModle {
        String title;
        boolean isCheck;

        public String getTitle() {
            return title;
        }

        public NoticeModle setTitle(String title) {
            this.title = title;
            return this;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public NoticeModle setCheck(boolean check) {
            isCheck = check;
            return this;
        }
    }
}
