/*
 * Pairs each crop or herbicide category with an integer code from 1 to 5 and finds a category
 * again from that code.
 */
package com.quavoro.qyngcom.bean;

public enum DrugTypeEnum {
    小麦田(1), 水稻田(2), 玉米田(3), 灭生性(4), 清原农冠(5);
    int code;

    DrugTypeEnum(int code) {
        this.code = code;
    }

    /**
     * 传递成员的编号获取枚举项对象
     */
    public static DrugTypeEnum valueOf(int value) {
        // Scans values() in declaration order and returns the first constant whose code matches;
        // codes with no match, such as 0 or 6, give null.
        for (DrugTypeEnum dte : DrugTypeEnum.values()) {
            if (dte.getCode() == value) {
                return dte;
            }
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
