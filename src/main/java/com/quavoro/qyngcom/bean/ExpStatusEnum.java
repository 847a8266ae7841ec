/*
 * Gives each status an integer code from 1 to 8 and a colour int. The setters change a constant's
 * values for every user of that constant, and 未实施 and 全部 share the same colour value.
 */
package com.quavoro.qyngcom.bean;

public enum ExpStatusEnum {
    未实施(1, 0xFFDCDCC1) ,已实施(2, 0xFF00B050), 已观摩(3, 0xFFC00000) ,已观察(4, 0xFFFFCA66),  已评价(5, 0xFFFF66B6) ,
    已归档(6,0xFF3ADBFC),已弃档(7, 0xFFA5A5A5),全部(8, 0xFFDCDCC1);

    int code;

    int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }


    ExpStatusEnum( int code, int color) {
        this.code = code;
        this.color = color;
    }



    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


}
