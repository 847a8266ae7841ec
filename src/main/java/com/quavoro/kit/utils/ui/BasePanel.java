package com.quavoro.kit.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A holder of the views of one part of a screen (a list row, a title bar, a dialog): subclasses
 * look their views up once through the load* helpers, which search the root given to the
 * constructor (a row's view, an activity's window or a dialog's window).
 */
public class BasePanel {

    private final Activity activity;
    private final View root;
    private final Dialog dialog;

    public BasePanel(Activity activity) {
        this.activity = activity;
        this.root = null;
        this.dialog = null;
    }

    public BasePanel(View view) {
        this.activity = null;
        this.root = view;
        this.dialog = null;
    }

    public BasePanel(Dialog dialog) {
        this.activity = null;
        this.root = null;
        this.dialog = dialog;
    }

    /**
     * The view with this id under the panel's root, or null when there is none.
     */
    public View view(int id) {
        if (root != null) {
            return root.findViewById(id);
        }
        if (activity != null) {
            return activity.findViewById(id);
        }
        if (dialog != null) {
            return dialog.findViewById(id);
        }
        return null;
    }

    public TextView loadText(int id) {
        return (TextView) view(id);
    }

    public ImageView loadImage(int id) {
        return (ImageView) view(id);
    }

    public ImageButton loadImageButton(int id) {
        return (ImageButton) view(id);
    }

    public RelativeLayout loadRelative(int id) {
        return (RelativeLayout) view(id);
    }
}
