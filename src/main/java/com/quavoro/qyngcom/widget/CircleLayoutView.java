/*
 * Builds a row widget from layout_circletext that has a title, a content area, a right-hand text,
 * an image button and a divider line. Settings come from CirCleText attributes or from a caller's
 * TypedArray. initAttr copies them into fields, and initView inflates the children and pushes
 * those fields through the public setters. The content is shown either in an EditText or in a
 * TextView, never both at once. Clicks anywhere on the widget report the stored index to a
 * CircleLayoutViewListener.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;

public class CircleLayoutView extends RelativeLayout implements View.OnClickListener {
    TextView tv_title, tv_data,tv_right;
    EditText et_data;
    ImageButton imgbtn_left;

    View view, line;
    String title, contentHint,rightData;
    /**
     * index stays 0 until setIndex is called, so every unindexed row reports 0 on click. bgColor
     * starts at -1 and is applied by initView.
     */
    int index, bgColor = -1, contentGravity;

    Context context;

    /**
     * These are the only values setGravity acts on. CENTER is also the default when the content
     * gravity attribute is absent.
     */
    static int LEFT = 1, CENTER = 2, RIGTH = 3;
    boolean editAble,nextAble,rigthAble;

    /**
     * Only the AttributeSet constructors fill this field. The TypedArray constructor leaves it
     * null unless setTypedarray is called.
     */
    TypedArray typedarray;

    /**
     * Reads settings from an already obtained TypedArray, with no AttributeSet passed to the
     * superclass.
     */
    public CircleLayoutView(Context context, TypedArray ta) {
        super(context, null);
        this.context = context;
        initAttr(ta);
        initView();
    }

    public CircleLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        typedarray = context.obtainStyledAttributes(attrs,
                R.styleable.CirCleText);
        // initAttr must run before initView, because initData copies the fields read here into the
        // child views.
        initAttr(typedarray);
        initView();
    }

    public CircleLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        typedarray = context.obtainStyledAttributes(attrs,
                R.styleable.CirCleText);
        initAttr(typedarray);
        initView();
    }

    private void initAttr(TypedArray typedarray) {
        // 以下是自定义组件属性
        editAble = typedarray.getBoolean(R.styleable.CirCleText_circle_editable, false);
        contentGravity = typedarray.getInt(R.styleable.CirCleText_circle_content_gravity, CENTER);
        title = typedarray.getString(R.styleable.CirCleText_circle_title);
        contentHint = typedarray.getString(R.styleable.CirCleText_circle_content_hint);
        rightData=typedarray.getString(R.styleable.CirCleText_circle_right);
        nextAble=typedarray.getBoolean(R.styleable.CirCleText_circle_nextable, false);
        rigthAble=typedarray.getBoolean(R.styleable.CirCleText_circle_rightable, false);
    }

    private void initView() {
        // Inflating with this as root attaches the layout to this widget and returns the widget
        // itself. The click listener set on view therefore covers the whole row, and the
        // findViewById calls search the inflated children.
        view = LayoutInflater.from(context).inflate(
                R.layout.layout_circletext, this);
        et_data = (EditText) findViewById(R.id.et_data);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right= (TextView) findViewById(R.id.tv_right);
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        line = findViewById(R.id.line);

        view.setOnClickListener(this);
        initData();
        // This goes through the override, so the color is both applied and recorded again in
        // bgColor.
        setBackgroundColor(bgColor);
    }

    /**
     * Re-applies all stored settings to the child views. A text setter skips any value that
     * MTextUtils.notEmpty rejects, so that view keeps its current text.
     */
    public void initData() {
        setTitel(title);
        setContentHint(contentHint);
        setTextRight(rightData);
        setGravity(contentGravity);
        setEditAble(editAble);
        setImagRightVisible(nextAble);
        setRightTextVisible(rigthAble);
    }

    /**
     * GONE removes the divider from layout, so it takes no space, not just becomes invisible.
     */
    public void lineVisibility(boolean lineAble){
        if(lineAble){
            line.setVisibility(VISIBLE);
        }else{
            line.setVisibility(GONE);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Recording the color keeps bgColor equal to the last color set on this widget.
        this.bgColor = color;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitel(String title) {
        // A title that notEmpty rejects leaves the previous title in place.
        if (MTextUtils.notEmpty(title))
            tv_title.setText(title);
    }

    /**
     * 设置内容HINT
     *
     * @param hintText
     */
    public void setContentHint(String hintText) {
        if (MTextUtils.notEmpty(hintText)){
            et_data.setHint(hintText);
            tv_data.setHint(hintText);
        }
    }

    /**
     * Both views get the text, so the content matches whichever one is visible. A value that
     * notEmpty rejects leaves both unchanged, so this cannot clear them.
     */
    public void setContent(String text) {
        if (MTextUtils.notEmpty(text)) {
            et_data.setText(text);
            tv_data.setText(text);
        }
    }

    public void setInputType(int type) {
        et_data.setInputType(type);
    }

    /**
     * 设置右侧文字
     *
     * @param rightData
     */
    public void setTextRight(String rightData) {
        if(MTextUtils.notEmpty(rightData)){
            tv_right.setText(rightData);
        }
    }

    /**
     * 设置图片
     *
     * @param resId
     */
    public void setImgbtnLeft(int resId) {
        imgbtn_left.setImageResource(resId);
    }

    @Override
    public void setGravity(int gravity) {
        // This expects the LEFT, CENTER and RIGTH values 1 to 3, not android.view.Gravity flags.
        // Any other value is stored but leaves both children's gravity unchanged.
        this.contentGravity = gravity;
        if (gravity == CENTER) {
            et_data.setGravity(Gravity.CENTER);
            tv_data.setGravity(Gravity.CENTER);
        } else if (gravity == LEFT) {
            et_data.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv_data.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravity == RIGTH) {
            et_data.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv_data.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
        // Editable mode shows et_data and removes tv_data, and read-only mode does the reverse, so
        // exactly one of them is visible.
        if (editAble) {
            tv_data.setVisibility(View.GONE);
            et_data.setVisibility(View.VISIBLE);
        } else {
            tv_data.setVisibility(View.VISIBLE);
            et_data.setVisibility(View.GONE);
        }
    }

    public String getContent(){
        // This reads only et_data. In read-only mode it still returns whatever setContent last
        // wrote there, because setContent fills both views.
        return et_data.getText().toString();
    }

    public void setImagRightVisible(boolean flag){
        // The flag toggles imgbtn_left and is kept in nextAble, the field initData reads.
        this.nextAble = flag;
        if(flag){
            imgbtn_left.setVisibility(View.VISIBLE);
        }else{
            imgbtn_left.setVisibility(View.GONE);
        }
    }

    public void setRightTextVisible(boolean flag){
        this.rigthAble = flag;
        if(flag){
            tv_right.setVisibility(View.VISIBLE);
        }else{
            tv_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A click with no listener set is ignored.
        if (circlelayoutviewlistener != null) {
            circlelayoutviewlistener.onClick(index);
        }
    }

    public int getIndex() {
        return index;
    }

    public TypedArray getTypedarray() {
        return typedarray;
    }

    public interface CircleLayoutViewListener {
        void onClick(int index);
    }

    CircleLayoutViewListener circlelayoutviewlistener;

    public void setCircleLayoutViewListener(
            CircleLayoutViewListener circlelayoutviewlistener) {
        this.circlelayoutviewlistener = circlelayoutviewlistener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTypedarray(TypedArray typedarray) {
        this.typedarray = typedarray;
    }
}
