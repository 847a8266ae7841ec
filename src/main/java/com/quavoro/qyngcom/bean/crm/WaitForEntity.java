/*
 * Holds one integer waiting count, with a public field plus a getter and setter.
 */
package com.quavoro.qyngcom.bean.crm;

public class WaitForEntity {
    public int waitForNum;

    public int getWaitForNum() {
        return waitForNum;
    }

    public void setWaitForNum(int waitForNum) {
        this.waitForNum = waitForNum;
    }
}
