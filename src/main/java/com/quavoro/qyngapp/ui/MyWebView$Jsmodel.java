/*
 * Serializable type with no state apart from its fixed serialVersionUID.
 */
package com.quavoro.qyngapp.ui;

import java.io.Serializable;

public class MyWebView$Jsmodel implements Serializable {
    private static final long serialVersionUID = 7871115529062177678L;
}
