/*
 * Verify types a rule declares; CheckRunableV2 maps each one to a CodeTypeEnum, folding the old
 * and new box codes, and the old and new pallet codes, into one type each.
 */
package com.quavoro.qyngcom.utils.BarCheck;

/**
 * Project：Qyngcom
 */

public enum VerifyTypeV2Enum {
    旧箱码(0),
    新箱码(1),
    旧瓶码(2),
    新瓶码(3),
    旧托码(4),
    新托码(5),
    特殊产品码(6),
    种子大袋(7),
    种子大小袋大袋(8),
    种子大小袋小袋(9);

    public int code;

    VerifyTypeV2Enum(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
