package com.quavoro.qyngcom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavoro.qyngcom.UserDetailActivity;

/**
 * Small helpers shared by list screens: opening a user's page and formatting server times.
 */
public class CommUtils {

    /**
     * Opens the user detail page of the given user id (UserDetailActivity reads it as "ID").
     */
    public static void goUserInfoActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("ID", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reformats a server time string with the given pattern, e.g. ("2016-05-03 10:20:00", "MM-dd")
     * gives "05-03"; see {@link MyTimeUtils#toString(String, String)}.
     */
    public static String getTime(String time, String pattern) {
        return MyTimeUtils.toString(time, pattern);
    }
}
