/*
 * Holds one dictionary entry with code, label, sort order, type, value, remark and status, and
 * exposes getters only.
 */
package com.quavoro.qyngcom.bean;

public class SysDictData {

    /**
     * dictCode and dictSort are boxed Long values that may be null; unboxing one into a long, as
     * in long s = getDictSort(), throws NullPointerException when it is null.
     */
    private Long dictCode;
    private String dictLabel;
    private Long dictSort;
    private String dictType;
    private String dictValue;
    private String remark;
    private String status;

    public Long getDictCode() {
        return dictCode;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public Long getDictSort() {
        return dictSort;
    }

    public String getDictType() {
        return dictType;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }
}
