package com.quavoro.qyngapp;

import java.util.HashMap;

/** Told of the earlier search keyword tapped (map key "keyword"). */
public interface OnHistoryClickListener {
    void onHistoryClick(HashMap<String, Object> map);
}
