/*
 * Maps five constants to int codes and looks them up by code, returning null when no constant has
 * the given code.
 */
package com.quavoro.qyngcom.bean.experiment;

public enum  ExpAssistEnum {
    /**
     * A leading zero makes these octal literals, which for 01 to 05 equal 1 to 5.
     */
    协助人员(01),
    施药人员(02),
    关联经销商(03),
    关联零售商(04),
    关联农场主(05);

    int code;

    private ExpAssistEnum(int code) {
        this.code = code;
    }

    public static ExpAssistEnum valueOf(int code) {
        for (ExpAssistEnum eae : ExpAssistEnum.values()) {
            if (eae.getCode() == code)
                return eae;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
