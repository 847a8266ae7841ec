package com.quavoro.qyngcom.utils.BarCheck;

import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

/**
 * Project：Qyngcom
 * Description：条码规则校验结果监听
 * <p>
 * Gets the one result of BarCodeCheckStrategy.startCheck / CheckXCode: the matched code type, or
 * CodeTypeEnum.未知二维码 when no rule fits. Called on the thread that started the check.
 */
public interface OnVerifyRuleListner {
    void onResult(BarCodeCheckResult checkResult);
}
