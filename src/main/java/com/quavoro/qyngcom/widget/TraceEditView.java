package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;

/**
 * Bottom action bar of the scan lists. It has two faces: the top view (编辑 / 扫码 / 上传) and the
 * edit view shown while rows are being picked (全选 / 删除 / 取消). Every tap is reported to the
 * listener as an {@link EditEnum}; the caller decides when to switch to the edit view
 * ({@link #setTopViewShow}). 取消 switches back to the top view by itself.
 */
public class TraceEditView extends LinearLayout implements View.OnClickListener {

    public enum EditEnum {
        编辑, 扫码, 上传, 全选, 全选取消, 删除, 取消
    }

    public interface OnTraceEditViewListener {
        void onEdit(EditEnum editEnum);
    }

    private LinearLayout llTop;
    private LinearLayout llEdit;
    private Button btnEdit;
    private Button btnScan;
    private Button btnUpload;
    private CheckBox cbCheckAll;
    private Button btnDelete;
    private Button btnCancel;
    private OnTraceEditViewListener listener;
    /**
     * Set while setCheckAll changes the box, so that change is not reported as a tap.
     */
    private boolean settingCheck;

    public TraceEditView(Context context) {
        super(context);
        init(context);
    }

    public TraceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_trace_edit, this);
        llTop = findViewById(R.id.ll_trace_edit_top);
        llEdit = findViewById(R.id.ll_trace_edit_edit);
        btnEdit = findViewById(R.id.btn_trace_edit_edit);
        btnScan = findViewById(R.id.btn_trace_edit_scan);
        btnUpload = findViewById(R.id.btn_trace_edit_upload);
        cbCheckAll = findViewById(R.id.cb_trace_edit_check_all);
        btnDelete = findViewById(R.id.btn_trace_edit_delete);
        btnCancel = findViewById(R.id.btn_trace_edit_cancel);

        btnEdit.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingCheck) {
                    report(isChecked ? EditEnum.全选 : EditEnum.全选取消);
                }
            }
        });
        setTopViewShow(true);
    }

    public void setOnTraceEditViewListener(OnTraceEditViewListener listener) {
        this.listener = listener;
    }

    /**
     * true shows 编辑 / 扫码 / 上传, false the row-picking buttons.
     */
    public void setTopViewShow(boolean show) {
        llTop.setVisibility(show ? VISIBLE : GONE);
        llEdit.setVisibility(show ? GONE : VISIBLE);
        if (show) {
            setCheckAll(false);
        }
    }

    /**
     * Ticks or clears 全选 without reporting it (the caller follows the rows' selection).
     */
    public void setCheckAll(boolean checkAll) {
        settingCheck = true;
        cbCheckAll.setChecked(checkAll);
        settingCheck = false;
    }

    /**
     * Shows or hides the 上传 button.
     */
    public void setUpdateVis(boolean visible) {
        btnUpload.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Label of the 上传 button (e.g. 签收 for receiving).
     */
    public void setUploadText(String text) {
        btnUpload.setText(text);
    }

    /**
     * Enables or disables every button of both faces.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnEdit.setEnabled(enabled);
        btnScan.setEnabled(enabled);
        btnUpload.setEnabled(enabled);
        cbCheckAll.setEnabled(enabled);
        btnDelete.setEnabled(enabled);
        btnCancel.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v == btnEdit) {
            report(EditEnum.编辑);
        } else if (v == btnScan) {
            report(EditEnum.扫码);
        } else if (v == btnUpload) {
            report(EditEnum.上传);
        } else if (v == btnDelete) {
            report(EditEnum.删除);
        } else if (v == btnCancel) {
            setTopViewShow(true);
            report(EditEnum.取消);
        }
    }

    private void report(EditEnum editEnum) {
        if (listener != null) {
            listener.onEdit(editEnum);
        }
    }
}
