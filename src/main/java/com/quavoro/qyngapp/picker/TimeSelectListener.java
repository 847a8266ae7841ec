package com.quavoro.qyngapp.picker;

import java.util.Date;

/**
 * Told the time picked in a {@link TimePopupWindow}.
 */
public interface TimeSelectListener {
    void onTimeSelect(Date date);
}
