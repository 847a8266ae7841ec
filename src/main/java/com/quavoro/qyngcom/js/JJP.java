package com.quavoro.qyngcom.js;

/**
 * The JSON a page passes to window.jj.JsCB: {"code": one of the JSInterface CODE_* values,
 * "info": the code's argument (an id for CODE_RELATED, an address for CODE_START_ACTIVITY,
 * otherwise usually empty)}.
 */
public class JJP {
    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
