package com.quavoro.uihelper.window;

import android.content.Context;

/**
 * Short notices of the older screens: the same toast as {@link Alert#ShowInfo(Context, String)}.
 */
public class AlertHelper {

    public static void show(Context context, String message) {
        Alert.ShowInfo(context, message);
    }
}
