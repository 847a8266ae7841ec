package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;

/**
 * One product name offered by the customer filter's product chooser, with the upper-case first
 * pinyin letter it is grouped under ("#" for names that don't start with a letter).
 */
public class ProChooseModel implements Serializable {
    private String ProName;
    private String SortLetter;

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getSortLetter() {
        return SortLetter;
    }

    public void setSortLetter(String sortLetter) {
        SortLetter = sortLetter;
    }
}
