/*
 * Lists the partner selection modes with codes 1 to 8. valueOf(int) returns the first constant
 * with a matching code, or null when none matches.
 */
package com.quavoro.qyngcom.bean;

public enum PartnerEnum {

    组织单选(1),
    组织多选(2),
    组织多选_圈子管理(3),

    人员单选(4),
    人员多选(5),

    组织单选_只选组织(6),
    组织单选_指定类型(7),
    组织单选_只能选下级(8),

    ;

    private int code;

    PartnerEnum(int code) {
        this.code = code;
    }

    public static PartnerEnum valueOf(int code) {
        for (PartnerEnum pe : PartnerEnum.values()) {
            if (pe.getCode() == code) {
                return pe;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    /**
     * Changes the code on the shared constant, so valueOf(int) finds it under the new code from
     * then on.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
