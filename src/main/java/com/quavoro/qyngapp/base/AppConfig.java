package com.quavoro.qyngapp.base;

import com.quavoro.qyngcom.base.MApplication;

/**
 * Settings of the older screens.
 */
public class AppConfig {
    /** The folder of the files the older screens keep (the app's files folder). */
    public static final String FILE_PATH = MApplication.getContext().getFilesDir().getPath();
    /** The token sent when no one is signed in: none. */
    public static final String DEFAULT_TOKEN = "";
}
