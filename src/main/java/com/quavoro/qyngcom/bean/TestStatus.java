package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.R;

/**
 * The states of an exam paper, named exactly as the server spells TestListModel.Status, so
 * {@code TestStatus.valueOf(status)} maps the server text; toString() gives the label shown on the
 * list row.
 */
public enum TestStatus {
    未开始(R.color.test_status_unstart),
    进行中(R.color.test_status_doing),
    已结束(R.color.test_status_end);

    private final int bgColor;

    TestStatus(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Colour resource of the status badge.
     */
    public int getBgColor() {
        return bgColor;
    }
}
