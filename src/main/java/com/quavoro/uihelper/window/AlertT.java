package com.quavoro.uihelper.window;

/**
 * How Alert shows a notice.
 */
public enum AlertT {
    /**
     * A plain information notice.
     */
    Show_info
}
