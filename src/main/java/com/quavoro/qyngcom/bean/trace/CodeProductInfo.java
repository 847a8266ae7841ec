/*
 * Read-only product details tied to a code: group, specification and category. With no setters or
 * constructor, values can only arrive through direct field writes, such as reflective
 * deserialization.
 */
package com.quavoro.qyngcom.bean.trace;

public class CodeProductInfo {
    private String code;
    private String prodGroupCode;
    private String prodGroupName;
    private String prodSpecCode;
    private String prodSpecInfo;
    private String prodSystemCategory;

    public String getCode() {
        return code;
    }

    public String getProdGroupCode() {
        return prodGroupCode;
    }

    public String getProdGroupName() {
        return prodGroupName;
    }

    public String getProdSpecCode() {
        return prodSpecCode;
    }

    public String getProdSpecInfo() {
        return prodSpecInfo;
    }

    public String getProdSystemCategory() {
        return prodSystemCategory;
    }
}
