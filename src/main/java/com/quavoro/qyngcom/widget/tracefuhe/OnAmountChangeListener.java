package com.quavoro.qyngcom.widget.tracefuhe;

/**
 * Told after an edit on a review line changed one of its amounts, so the screen can update its
 * totals.
 */
public interface OnAmountChangeListener {
    void onChangeAmount();
}
