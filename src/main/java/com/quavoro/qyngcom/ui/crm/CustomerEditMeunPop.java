/*
 * A popup menu of text items, optionally with an icon per row, 120 dp wide on an opaque white
 * background. Both constructors copy the given lists, inflate the layout in initView and then
 * build the adapter in initData, which needs the list view found there. A row tap reports its
 * label to the registered listener. While shown, the host Activity's window is set to 0.9 alpha,
 * and dismiss sets it back to 1.0, so the popup's context must be an Activity.
 */
package com.quavoro.qyngcom.ui.crm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerEditMeunPop extends PopupWindow {

    private View contentView;
    /**
     * Copies of the caller's lists, so later changes to those lists do not reach the menu.
     */
    private List<String> menuItems = new ArrayList<>();
    private List<Integer> menuIcons = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private ListView listView;
    /**
     * Horizontal alignment for each row's text, combined with CENTER_VERTICAL in convert; the
     * constructors always overwrite this default.
     */
    private int gravity = Gravity.RIGHT;
    private OnCustomerEditMeunPopListener onCustomerEditMeunPopListener;

    public CustomerEditMeunPop(Context context, List<String> menuItems, int gravity) {
        super(context);
        if (menuItems != null) {
            this.menuItems.addAll(menuItems);
        }
        this.gravity = gravity;
        // initView must run first, because initData uses contentView and listView.
        initView(context);
        initData();
    }

    public CustomerEditMeunPop(Context context, List<String> menuItems, List<Integer> menuIcons, int gravity) {
        super(context);
        if (menuItems != null) {
            this.menuItems.addAll(menuItems);
        }
        if (menuIcons != null) {
            this.menuIcons.addAll(menuIcons);
        }
        this.gravity = gravity;
        initView(context);
        initData();
    }


    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_customer_user_edit_menu, null);
        setContentView(contentView);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // getPopWidth reads contentView's context, so this must follow setContentView.
        setWidth(getPopWidth());

        ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
        setBackgroundDrawable(colorDrawable);
        setElevation(10);

        listView = (ListView) contentView.findViewById(R.id.list_data);

    }

    private void initData() {
        adapter = new CommonAdapter<String>(contentView.getContext(), menuItems, R.layout.adapter_customer_user_menu) {
            @Override
            public void convert(ViewHolder holder, String s) {
                TextView textView = (TextView) holder.getView(R.id.tv_text);

                textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
                textView.setText(s);

                // When any icons are given, every row shows the icon view, but only rows whose
                // position is within the icon list get an image set; with 3 items and 2 icons, row
                // 2 gets none.
                if (menuIcons.size() > 0) {
                    holder.setVisible(R.id.img_icon, true);
                    if (holder.getPosition() < menuIcons.size()) {
                        holder.setImageResource(R.id.img_icon, menuIcons.get(holder.getPosition()));
                    }
                } else {
                    holder.setVisible(R.id.img_icon, false);
                }
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onCustomerEditMeunPopListener != null) {
                    // The listener is optional and receives the label rather than the position, so
                    // two rows with the same text report the same value.
                    onCustomerEditMeunPopListener.onMenuClick(menuItems.get(position));
                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = 0.9f; // 不透明度
        getActivity().getWindow().setAttributes(lp);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f; // 不透明度
        getActivity().getWindow().setAttributes(lp);
    }

    public int getPopHeight() {
        // (1 << 30) - 1 is the largest size a MeasureSpec can carry, so AT_MOST here lets the
        // content take its natural height.
        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST);
        contentView.measure(w, h);
        return contentView.getMeasuredHeight();
    }

    public int getPopWidth() {
        return DisplayUtil.dip2px(contentView.getContext(), 120);
    }

    /**
     * Casts the inflating context; constructing the popup with a non-Activity context makes
     * showAtLocation and dismiss throw ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) contentView.getContext();
    }

    public void setOnCustomerEditMeunPopListener(OnCustomerEditMeunPopListener onCustomerEditMeunPopListener) {
        this.onCustomerEditMeunPopListener = onCustomerEditMeunPopListener;
    }

    /**
     * Implemented by the host to act on the chosen menu label.
     */
    public interface OnCustomerEditMeunPopListener {
        void onMenuClick(String menu);
    }

}
