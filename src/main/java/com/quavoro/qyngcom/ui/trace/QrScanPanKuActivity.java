/*
 * Scanner screen that records bar codes against one record id taken from the intent, using
 * TraceStoreDBImpl for storage. Each result, scanned or typed, is either checked and saved under
 * that id or deleted, depending on the inherited isAdd flag. Then the on-screen count is refreshed
 * and the preview restarts. toList hands the same id to PanKuScanDetailActivity.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavoro.qyngcom.interfaces.TraceStoreDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.utils.ToastUtil;

public class QrScanPanKuActivity extends QrScanActivity {

    public static final String ID_KEY = "id_key";

    private TraceStoreDBI storeDBI;

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        setTitle("盘库扫描");
        initTab();
    }

    private void init() {
        storeDBI = new TraceStoreDBImpl();
        // Falls back to -1 when the extra is absent; that value is still used for counts and
        // saves.
        id = getIntent().getIntExtra(ID_KEY, -1);

        // 设置数量
        setNum(storeDBI.getScanCount(id));
    }

    @Override
    protected void onInputResult(String result) {
        handleResult(result);
    }

    @Override
    protected void handleResult(String result) {
        super.handleResult(result);

        // Trims only non-empty input, so null reaches the storage calls unchanged.
        if (!TextUtils.isEmpty(result)) result = result.trim();
        if (isAdd) {
            // 添加扫描
            ScanOperateStatus scanOperateStatus = storeDBI.checkBarCode(result);
            if (scanOperateStatus == ScanOperateStatus.SUCCESS) {
                boolean saved = storeDBI.saveBarCode(id, result);
                // A failed save shows no toast, but the count below is still refreshed.
                if (saved) ToastUtil.showShort("操作成功");
            } else ToastUtil.showShort(scanOperateStatus.getMessage());

        } else {
            // 反扫
            ScanOperateStatus scanOperateStatus = storeDBI.deleteScanDataByBarCode(result);
            ToastUtil.showShort(scanOperateStatus.getMessage());
        }

        // 更新数量
        setNum(storeDBI.getScanCount(id));

        // 重启扫描
        restartPreviewAfterDelay(1000);
    }


    @Override
    protected void toList() {
        super.toList();

        Intent intent = new Intent(this, PanKuScanDetailActivity.class);
        intent.putExtra(ID_KEY, id);
        startActivity(intent);

        // Finishes so that Back from the detail list skips this scanner.
        finish();
    }


}
