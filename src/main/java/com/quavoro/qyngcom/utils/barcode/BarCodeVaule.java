package com.quavoro.qyngcom.utils.barcode;

import java.io.Serializable;

/**
 * <b>说明：</b>
 * <p>条码拆分结果：条码中的一段字符及其字段类型</p>
 * The slice of the standard code that starts at {@code start} and is {@code length} characters
 * long; {@code fieldType} is a FieldTypeEnum code.
 */
public class BarCodeVaule implements Serializable, Cloneable {
    /** 字段类型 (FieldTypeEnum.code)*/
    int fieldType;
    /** 起始位置*/
    int start;
    /** 长度*/
    int length;
    /** 截取的值*/
    String value;

    /**
     * A field-by-field copy; all fields are immutable, so the copy is independent.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
