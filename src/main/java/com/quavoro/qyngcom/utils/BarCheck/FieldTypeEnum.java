package com.quavoro.qyngcom.utils.BarCheck;

/**
 * Project：Qyngcom
 * Description：条码字段类型
 * <p>
 * The meaning of one slice of a checked barcode (BarCodeVaule.fieldType). Legacy rules get the
 * code from the server's rule items (VerifyItemModel.fieldType); CheckRunableV2 sets the two box
 * sequence types itself.
 */
public enum FieldTypeEnum {
    /**
     * Year part of the batch number.
     */
    批号年(1),
    /**
     * Running number of the first box a code stands for (the only box for a box code).
     */
    箱顺序码(5),
    /**
     * Running number of the last box of a pallet code. Only its last digits are stored, so
     * BarCodeCheckResult.getBoxCount compares it with the same number of trailing digits of the
     * 箱顺序码.
     */
    箱结束码(6);

    public int code;

    FieldTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
