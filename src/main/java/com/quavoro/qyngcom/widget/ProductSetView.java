/*
 * Shows one row of three text views: a title on the left, a value in the center and a unit on the
 * right. setTitle stores the text with a colon appended and getTitle returns it that way;
 * ProductItemView's title lookups depend on that form. setCount turns empty input into "" and
 * reformats dates for rows whose title mentions 日期, so a row's title should be set before its
 * count. The color setters whose names do not end in Value take color resource ids.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.MyTimeUtils;

public class ProductSetView extends LinearLayout {

    View rootView = null;
    Context context = null;
    TextView tt_title = null;
    TextView tv_count = null;
    TextView tt_unit = null;

    public ProductSetView(Context context) {
        super(context);
        init(context);

    }

    /**
     * 构造方法
     */
    public ProductSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductSetView(Context context, AttributeSet attrs, int defStyleAtt) {
        super(context, attrs, defStyleAtt);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.adapter_pro, this);

        tv_count = (TextView) rootView.findViewById(R.id.tv_count);
        tt_title = (TextView) rootView.findViewById(R.id.tt_title);
        tt_unit = (TextView) rootView.findViewById(R.id.tt_unit);

        // Clears the unit, so a new row shows nothing on the right until setUnit or setRightText
        // is called.
        setRightText("");
    }

    public enum POSTION {
        LEFT, //最左边
        CENTER,//中间
        RIGHT//最右边
    }

    /**
     * 获取 指定的 TextView
     */

    public TextView getTextViewByEm(POSTION postion) {
        // LEFT maps to the title, CENTER to the value and RIGHT to the unit.
        switch (postion) {
            case LEFT:
                return tt_title;
            case CENTER:
                return tv_count;
            case RIGHT:
                return tt_unit;
        }
        return null;
    }

    public ProductSetView setLeftText(String text) {
        // Concatenating with the empty string turns a null argument into the text "null".
        tt_title.setText("" + text);
        return this;
    }

    public ProductSetView setLeftText(int resId) {
        tt_title.setText(context.getResources().getString(resId));
        return this;
    }

    public ProductSetView setLeftTextColor(int color) {
        tt_title.setTextColor(context.getResources().getColor(color));
        return this;
    }


    public ProductSetView setCenterText(String text) {
        tv_count.setText("" + text);
        return this;
    }

    public ProductSetView setCenterText(CharSequence text) {
        // This overload keeps any spans in the CharSequence. The String overload above is chosen
        // whenever the argument is typed as String.
        tv_count.setText(text);
        return this;
    }

    public ProductSetView setCenterTextHint(String text) {
        tv_count.setHint(text);
        return this;
    }

    public ProductSetView setCenterTextColor(int color) {
        tv_count.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public ProductSetView setCenterTextColorValue(int color) {
        tv_count.setTextColor(color);
        return this;
    }

    public ProductSetView setRightText(String text) {
        tt_unit.setText("" + text);
        return this;
    }

    public ProductSetView setRightTextColor(int color) {
        tt_unit.setTextColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * 与以上重复功能的辅助 函数
     */
    public ProductSetView setTitle(String text) {
        // For example, setTitle("Weight") shows "Weight:", and getTitle then returns "Weight:".
        return setLeftText(text + ":");
    }

    public ProductSetView setTitle(int resId) {
        return setTitle(context.getResources().getString(resId));
    }

    public String getTitle() {
        return "" + tt_title.getText();
    }

    public String getCount() {
        return tv_count.getText().toString();
    }

    public String getUnit() {
        return tt_unit.getText().toString();
    }

    public ProductSetView setCount(String text) {
        // Null and empty input both become "", so the contains checks below never see null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // The value is reformatted by MyTimeUtils to the pattern yyyy-MM-dd HH:mm only when the
        // title contains 日期 and the value contains Date; otherwise it is shown unchanged.
        if (getTitle().contains("日期")) {
            if (text.contains("Date")) {
                Out.d("text of time :" + text);
                text = MyTimeUtils.toString(text, "yyyy-MM-dd HH:mm");
            }
        }
        return setCenterText("" + text);
    }

    public ProductSetView setUnit(String text) {
        return setRightText("" + text);
    }


    public void setTextColor(int color) {
        // color is a resource id, resolved once for each of the three text views.
        setLeftTextColor(color);
        setCenterTextColor(color);
        setRightTextColor(color);
    }
}
