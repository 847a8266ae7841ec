package com.zbar.lib;

import android.content.Intent;
import android.os.Bundle;

import com.quavoro.qyngapp.MyStorageScanListActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.ui.trace.QrScanActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Storage-out scanner, opened from the names list with toUserId, the person the boxes go to. Each
 * box code is taken once; 完成 hands the codes (cartonNos) with toUserId to the scan list, which
 * looks them up and sends them out.
 */
public class StorageOutZbarActivity extends QrScanActivity {

    private final ArrayList<String> cartonNos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("出库扫描");
    }

    @Override
    protected void onInputResult(String result) {
        handleResult(result);
    }

    @Override
    protected void handleResult(String result) {
        super.handleResult(result);
        String code = formatResult(result);
        if (cartonNos.contains(code)) {
            ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR04.getMessage());
        } else {
            cartonNos.add(code);
            ToastUtil.showShort(R.string.trace_scan_success);
            setNum(cartonNos.size());
        }
        restartPreviewAfterDelay(1000);
    }

    @Override
    protected void toList() {
        Intent intent = new Intent(this, MyStorageScanListActivity.class);
        intent.putExtra("toUserId", getIntent().getStringExtra("toUserId"));
        intent.putStringArrayListExtra("cartonNos", cartonNos);
        startActivity(intent);
        finish();
    }
}
