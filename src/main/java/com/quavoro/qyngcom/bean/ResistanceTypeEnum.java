/*
 * Lists the three resistance record types with codes 1 to 3. valueOf(int) scans them in order and
 * returns null for any other code, such as 0 or 4.
 */
package com.quavoro.qyngcom.bean;

/**
 * Function :  抗性类型 枚举
 */
public enum ResistanceTypeEnum {
    抗性反馈(1),
    抗性调查(2),
    种子采集(3),
    ;




    int						code;


    ResistanceTypeEnum(int code) {
        this.code = code;
    }
    
    

    public int getCode() {
        return code;
    }

    /**
     * Each enum constant is one shared instance, so setCode changes the code for every user of
     * that constant and changes what valueOf(int) finds.
     */
    public void setCode(int code) {
        this.code = code;
    }


    public static ResistanceTypeEnum valueOf(int code){
        for (ResistanceTypeEnum rte:ResistanceTypeEnum.values()){
            if (rte.getCode() == code) return rte;
        }
        return null;
    }
}
