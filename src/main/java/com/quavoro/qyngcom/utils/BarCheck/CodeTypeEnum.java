/*
 * Lists the code types a check result reports; 未知二维码 (-1) marks a string that no rule accepted,
 * and codes 4 and 5 are not used.
 */
package com.quavoro.qyngcom.utils.BarCheck;

/**
 * Project：Qyngcom
 */

public enum CodeTypeEnum {

    托码(0),
    箱码(1),
    袋码或新瓶码(2),
    旧瓶码(3),
    特殊产品码(6),
    种子大袋(7),
    种子大小袋大袋(8),
    种子大小袋小袋(9),
    未知二维码(-1);

    public int code;

    CodeTypeEnum(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
