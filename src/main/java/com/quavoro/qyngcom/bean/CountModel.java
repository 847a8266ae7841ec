/*
 * Holds two plain int counts, the number to be spot-checked and the number already checked;
 * nothing ties one to the other.
 */
package com.quavoro.qyngcom.bean;

/**
 * 抽查数模型
 *
 */

public class CountModel {
    private int AlloCount;//抽查数
    private int Signedcount;//已抽查数

    public int getAlloCount() {
        return AlloCount;
    }

    public void setAlloCount(int alloCount) {
        AlloCount = alloCount;
    }

    public int getSignedcount() {
        return Signedcount;
    }

    public void setSignedcount(int signedcount) {
        Signedcount = signedcount;
    }
}
