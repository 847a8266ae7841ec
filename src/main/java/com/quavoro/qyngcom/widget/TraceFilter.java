/*
 * Builds an order filter from two radio groups and two date fields, and passes it out when 确定 is
 * tapped. The filter is read fresh from the views on each tap, so no filter state is kept between
 * taps. setMarkType only moves the state selection, which the next read then picks up. Nothing is
 * reported while no listener is set.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;

/**
 * The order filter of the My orders drawer: order type (发货单, 退货单, 调货单), state (全部, 待签收 =
 * 已出库, 已签收) and a begin and end date (yyyy-MM-dd, empty = open). 确定 hands the chosen filter to
 * the listener.
 */
public class TraceFilter extends LinearLayout {

    public interface OnTraceFilterListener {
        void onFilterBack(OrderTypeEntity orderTypeEntity);
    }

    private RadioGroup rgOrderType;
    private RadioGroup rgMarkType;
    private EditText etBeginTime;
    private EditText etEndTime;
    private OnTraceFilterListener listener;

    public TraceFilter(Context context) {
        super(context);
        init(context);
    }

    public TraceFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_trace_filter, this);
        rgOrderType = findViewById(R.id.rg_filter_order_type);
        rgMarkType = findViewById(R.id.rg_filter_mark_type);
        etBeginTime = findViewById(R.id.et_filter_begin_time);
        etEndTime = findViewById(R.id.et_filter_end_time);
        // Each tap builds a new entity through getOrderTypeEntity, so the listener gets the
        // selection as it stands at that moment.
        findViewById(R.id.btn_filter_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterBack(getOrderTypeEntity());
                }
            }
        });
    }

    public void setOnTraceFilterListener(OnTraceFilterListener listener) {
        this.listener = listener;
    }

    /**
     * A new entity holding the chosen order type, state and dates.
     */
    public OrderTypeEntity getOrderTypeEntity() {
        OrderTypeEntity entity = new OrderTypeEntity();
        // Any id other than the 退货单 and 调货单 buttons falls through to 发货单, including -1 when
        // nothing is checked.
        int type = rgOrderType.getCheckedRadioButtonId();
        entity.setOrderType(type == R.id.rb_filter_tuihuo ? OrderType.退货单.getCode()
                : type == R.id.rb_filter_tiaohuo ? OrderType.调货单.getCode() : OrderType.发货单.getCode());
        // The state uses the same fallback: an unmatched id or -1 gives 全部. For example, a checked
        // rb_filter_yichuku yields the code of 已出库.
        int mark = rgMarkType.getCheckedRadioButtonId();
        entity.setMarkType(mark == R.id.rb_filter_yichuku ? MarkTypeEnum.已出库.getCode()
                : mark == R.id.rb_filter_yiqianshou ? MarkTypeEnum.已签收.getCode() : MarkTypeEnum.全部.getCode());
        // Only surrounding spaces are removed and the text is passed on as typed, so a blank field
        // becomes an empty string.
        entity.setBeginTime(etBeginTime.getText().toString().trim());
        entity.setEndTime(etEndTime.getText().toString().trim());
        return entity;
    }

    /**
     * Chooses the state (全部, 已出库 or 已签收; any other keeps 全部).
     */
    public void setMarkType(MarkTypeEnum markType) {
        // A null argument takes the last branch and checks 全部.
        if (markType == MarkTypeEnum.已出库) {
            rgMarkType.check(R.id.rb_filter_yichuku);
        } else if (markType == MarkTypeEnum.已签收) {
            rgMarkType.check(R.id.rb_filter_yiqianshou);
        } else {
            rgMarkType.check(R.id.rb_filter_quanbu);
        }
    }
}
