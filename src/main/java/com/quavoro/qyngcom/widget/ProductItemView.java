/*
 * Builds a product card whose body is a stack of ProductSetView rows, each showing a title, a
 * value and a unit, with optional status labels, a type badge, a check box and an expand arrow.
 * Rows created by the data methods go both into ll_content and into productSetViews, and every
 * lookup by title or position reads that list. A title lookup tests whether a row's stored title
 * contains the given text. Stored titles end with the colon that ProductSetView.setTitle appends,
 * so "Weight" finds the row shown as "Weight:". The status labels and the status image start
 * hidden and each setter shows its view; setters return this for chaining.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ProStyleEnum;

import java.util.ArrayList;
import java.util.List;

public class ProductItemView extends LinearLayout {

    View rootView = null;
    Context context = null;
    LinearLayout ll_content = null;
    CheckedTextView rbt_check = null;
    /**
     * Holds the state that isChecked returns. Only setChecked writes it, so toggling rbt_check
     * directly does not change it.
     */
    Boolean isChecked = false;
    ProductItemView me = null;
    ImageView img_next = null;
    ImageView img_status = null;
    TextView tv_status = null;
    TextView tv_status_bottom = null;

    /**
     * 添加中间信息
     */
    TextView tvStatusCenter;

    private StateCheckBox tv_order_type;
    /**
     * Rows are kept in the order they were added; getProductSetViewByPostion and
     * setContentColorByPosition index into this list.
     */
    List<ProductSetView> productSetViews = new ArrayList<ProductSetView>();

    public ProductItemView(Context context) {
        super(context);
        init(context);

    }

    /**
     * 构造方法
     */
    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAtt) {
        super(context, attrs, defStyleAtt);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        me = this;
        this.context = context;
        // Inflating with this as the root makes the layout's views children of this view, which is
        // why findViewById on this finds tv_status_center further down.
        rootView = View.inflate(context, R.layout.adapter_pro_item, this);

        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        rbt_check = (CheckedTextView) rootView.findViewById(R.id.rbt_check);
        img_next = (ImageView) rootView.findViewById(R.id.img_next);
        img_status = (ImageView) rootView.findViewById(R.id.img_status);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        tv_status_bottom = (TextView) rootView.findViewById(R.id.tv_status_bottom);
        tv_order_type = (StateCheckBox) rootView.findViewById(R.id.tv_order_type);

        // 初始化
        tv_status.setVisibility(GONE);
        tv_status_bottom.setVisibility(GONE);
        img_status.setVisibility(GONE);

        // Tapping the status image opens the order error dialog; the image can only be tapped
        // after setStatusImg(true) makes it visible.
        img_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderErrorDialog();
            }
        });

        // 中间添加提示信息
        tvStatusCenter = (TextView) findViewById(R.id.tv_status_center);
    }

    /**
     * 实现ProductSetView
     */
    public ProductSetView addItemView(ProductSetView productSetView) {
        // The row goes into the layout only and is not put into productSetViews, so title and
        // position lookups never return it.
        ll_content.addView(productSetView);
        return productSetView;
    }

    /**
     * 添加数据  增加表格数据
     */
    public ProductSetView addItemViewByData(String title, String count, String unit) {
        // A new row is built first even when a matching row exists; in that case it is dropped and
        // the matched row is returned instead.
        ProductSetView productSetView = new ProductSetView(context);
        productSetView.setTitle(title);
        productSetView.setCount(count);
        productSetView.setUnit(unit);

        // 如果数据中存在则更新内容，否则个更新的数据添加
        boolean isAdd = false;
        // The loop does not stop at the first match. Every row whose title contains title is
        // overwritten, including its title, so a row "Batch No:" matched by "No" becomes "No:".
        // The last match is the one returned.
        for (ProductSetView productSetView1 : productSetViews) {
            if (productSetView1.getTitle().contains(title)) {
                productSetView1.setTitle(title);
                productSetView1.setCount(count);
                productSetView1.setUnit(unit);
                productSetView = productSetView1;
                isAdd = true;
            }
        }

        if (!isAdd) {
            productSetViews.add(productSetView);
            ll_content.addView(productSetView);
        }

        return productSetView;
    }

    /**
     * An empty title matches any row, because every string contains the empty string; with no rows
     * the result is false.
     */
    public boolean isHaveProductSetView(String title) {
        boolean isHave = false;
        for (ProductSetView productSetView : productSetViews) {
            if (productSetView.getTitle().contains(title)) {
                isHave = true;
            }
        }
        return isHave;
    }

    public ProductSetView addItemViewByData(String title, String count) {
        // TextUtils.isEmpty covers both null and "". Either one is shown as the placeholder 未填写,
        // with an empty unit.
        if (!TextUtils.isEmpty(count)) {
            return addItemViewByData(title, count, "");
        } else {
            return addItemViewByData(title, "未填写", "");
        }

    }


    public ProductItemView setCenterText(String text, String title) {
        // The text goes through setCount, so ProductSetView's date formatting applies. When no row
        // matches, nothing is added.
        for (ProductSetView productSetView : productSetViews) {
            if (productSetView.getTitle().contains(title)) {
                productSetView.setCount(text);
            }
        }
        return this;
    }

    /**
     * 根据位置获取 ProductSetView
     */
    public ProductSetView getProductSetViewByPostion(int postion) {
        // Throws IndexOutOfBoundsException when postion is outside 0 to size minus one.
        return productSetViews.get(postion);
    }

    /**
     * 移除所有数据 数据清空
     */
    public void removeAllViews() {
        // The rows are removed from the layout and from productSetViews.
        ll_content.removeAllViews();
        // This method overrides ViewGroup.removeAllViews, so calling it on the card keeps the
        // check box, status and badge views; only the rows are cleared.
        productSetViews.clear();
    }

    /**
     * 获得 中产品内容 获得ProductSetView
     */
    public ProductSetView getProductSetViewByTitle(String title) {
        // Scanning goes on after a match, so the last row whose title contains title wins; the
        // result is null when none does.
        ProductSetView pro = null;
        for (ProductSetView productSetView : productSetViews) {
            if (productSetView.getTitle().contains(title)) {
                pro = productSetView;
            }
        }
        return pro;
    }

    /**
     * 设置状态
     */
    public ProductItemView setStatus(String text, int color) {
        // color is a color resource id, resolved in setStatusColor; setStatusColorValue takes a
        // ready color int instead.
        setStatusText(text);
        setStatusColor(color);
        return this;
    }

    /**
     * 扩展添加了中间位置提示信息
     *
     * @param text
     * @return
     */
    public ProductItemView setStatusCenterText(String text) {
        tvStatusCenter.setVisibility(VISIBLE);
        tvStatusCenter.setText(text);
        return this;
    }

    /**
     * 设置中间提示信息的颜色
     *
     * @param color
     * @return
     */
    public ProductItemView setCenterStatusColor(int color) {
        tvStatusCenter.setTextColor(color);
        return this;
    }

    public ProductItemView setStatusText(String text) {
        tv_status.setVisibility(VISIBLE);
        tv_status.setText(text);
        return this;
    }

    /**
     * 设置 底部标题
     */
    public ProductItemView setStatusBottomText(String text) {
        tv_status_bottom.setVisibility(VISIBLE);
        tv_status_bottom.setText(text);
        return this;
    }

    /**
     * 设置状态 图片
     */
    public ProductItemView setStatusImg(boolean visible) {
        if (visible) {
            img_status.setVisibility(VISIBLE);
        } else {
            img_status.setVisibility(GONE);
        }

        return this;
    }


    public ProductItemView setStatusColor(int color) {
        tv_status.setVisibility(VISIBLE);
        // color is resolved through getColor as a resource id, so a plain ARGB value belongs in
        // setStatusColorValue.
        tv_status.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public ProductItemView setStatusColorValue(int color) {
        tv_status.setVisibility(VISIBLE);
        tv_status.setTextColor(color);
        return this;
    }

    public ProductItemView setStatusBottomColor(int color) {
        tv_status_bottom.setVisibility(VISIBLE);
        tv_status_bottom.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public ProductItemView setProStyle(ProStyleEnum proStyle) {
        // A null style leaves the badge as it was, whether visible or not. A non-null style shows
        // the badge with the style's text and color.
        if (proStyle != null) {
            tv_order_type.setVisibility(VISIBLE);
            tv_order_type.setText(proStyle.toString());
            tv_order_type.setColor(proStyle.getColor());

        }
        return this;
    }

    public ProductItemView setContentColorByPosition(int postion, int color) {
        // color is passed to ProductSetView.setTextColor, which resolves it as a resource id for
        // all three texts of the row.
        getProductSetViewByPostion(postion).setTextColor(color);
        return this;
    }

    public ProductItemView setContentColorByTitle(String title, int color) {
        for (ProductSetView item : productSetViews) {
            if (item.getTitle().contains(title)) {
                item.setTextColor(color);

            }
        }
        return this;
    }


    /**
     * 判断是否被选中
     */
    public boolean isChecked() {
        // me is set to this in init, so this returns the field that setChecked writes.
        return me.isChecked;
    }

    /**
     * 设置当前选中状态
     *
     * @param isChecked
     */
    public ProductItemView setChecked(boolean isChecked) {
        // Updates the check view and the field that isChecked() reads.
        me.isChecked = isChecked;
        rbt_check.setChecked(isChecked);
        return this;
    }

    public ProductItemView setEdit(boolean isEdit) {
        if (isEdit) {
            // The check box is shown only in edit mode. Hiding it does not change its checked
            // state.
            rbt_check.setVisibility(View.VISIBLE);
        } else {
            rbt_check.setVisibility(View.GONE);
        }
        return this;
    }

    public ProductItemView setIsExtend(boolean isExtend) {
        if (isExtend) {
            img_next.setVisibility(View.VISIBLE);
        } else {
            img_next.setVisibility(View.GONE);
        }
        return this;
    }

    boolean isShowWarning = true;

    private void showOrderErrorDialog() {
        // The positive button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.trace_order_error_hint)
                .setPositiveButton(R.string.trace_know, null)
                .show();
    }

    public ImageView getIsExtendView() {
        // Exposes the expand arrow so callers can attach their own click handling or change it.
        return img_next;
    }
}
