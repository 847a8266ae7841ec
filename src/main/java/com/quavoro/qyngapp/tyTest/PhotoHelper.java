package com.quavoro.qyngapp.tyTest;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick a picture from the device's gallery; the screen gets it in onActivityResult
 * under request code 5.
 */
public class PhotoHelper {

    public static void start(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 5);
    }
}
