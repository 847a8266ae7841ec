/*
 * A popup list of message strings. The constructor wraps the array in a list, inflates a
 * PopListView of width popWidth, gives it a PopAdapter, and then wraps the content in a
 * PopupWindow. Tapping an item passes its string to OnChooseMsgClick. showAsPullUp places the
 * popup above an anchor, and onDismiss or onClick close it. setOnChooseMsgClick must be called
 * before any item can be tapped, because the item listener calls it without a null check.
 */
package com.quavoro.qyngcom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.PopAdapter;

import java.util.Arrays;
import java.util.List;

@SuppressLint("InflateParams")
public class MsgPopuwindow implements View.OnClickListener {
    Context mcontext;
    // 弹出窗口内容视图
    View view_Pop;
    // 条目数据
    List<String> list;
    PopupWindow mpopupWindow;
    PopListView list_pop;
    PopAdapter popAdapter;
    int popWidth;
    private OnChooseMsgClick onChooseMsgClick = null;

    public MsgPopuwindow(Context mcontext, String[] list, int popWidth) {
        super();
        this.mcontext = mcontext;
        // Arrays.asList returns a fixed-size list backed by the given array.
        this.list = Arrays.asList(list);
        this.popWidth = popWidth;
        // initview must run first, because InitPopMenu sets view_Pop as the window's content.
        initview();
        InitPopMenu();
    }

    private void initview() {

        view_Pop = View.inflate(mcontext.getApplicationContext(), R.layout.popupwindow_msg, null);
        list_pop = view_Pop.findViewById(R.id.list_pop);
        // The list is popWidth pixels wide, and its height wraps its items.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        list_pop.setLayoutParams(layoutParams);
        list_pop.setItemsCanFocus(false);
        list_pop.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list_pop.setOnItemClickListener(listClickListener);
        refreshData_type();
    }

    /**
     * 刷新列表数据
     */
    private void refreshData_type() {
        popAdapter = new PopAdapter(mcontext, list);
        list_pop.setAdapter(popAdapter);
    }

    /**
     * 条目点击
     **/
    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String item = (String) list_pop.getItemAtPosition(position);
            onChooseMsgClick.onClick(item);
        }
    };

    public void InitPopMenu() {

        // The guard keeps a single PopupWindow per instance. A later call to InitPopMenu only
        // reattaches the content view.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(mcontext);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mpopupWindow.setBackgroundDrawable(mcontext.getResources().getDrawable(R.color.touming));
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(view_Pop);

    }

    /**
     * 在锚点视图上方居中显示
     */
    public void showAsPullUp(View anchor) {

        // A measure spec of 0 means UNSPECIFIED for both dimensions, so the content reports its
        // natural size before it has ever been shown.
        view_Pop.measure(0, 0);
        // 弹出窗口的宽度
        int pop_w = view_Pop.getMeasuredWidth();
        // 在Y方向上弹出窗口的偏移
        int pop_h = view_Pop.getMeasuredHeight() * list.size() + 1;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The x value centers the popup on the anchor: an anchor at x=100 with width 200 and a
        // popup 120 wide gives 100+100-60=140. The y value places the popup pop_h pixels above the
        // anchor's top.
        mpopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - pop_w / 2,
                location[1] - pop_h);
    }

    /**
     * 隐藏弹出窗口
     */
    public void onDismiss() {

        if (mpopupWindow != null) {
            mpopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        onDismiss();
    }

    public OnChooseMsgClick getOnChooseMsgClick() {
        return onChooseMsgClick;
    }

    public void setOnChooseMsgClick(OnChooseMsgClick onChooseMsgClick) {
        this.onChooseMsgClick = onChooseMsgClick;
    }

    public interface OnChooseMsgClick {
        void onClick(String type);
    }
}
