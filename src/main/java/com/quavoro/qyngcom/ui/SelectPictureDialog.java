/*
 * Inflates a three-option picture-source layout and sends each option's click to the matching
 * callback of the registered listener, or just dismisses the dialog when none is registered. The
 * listener field is the only state shared between the setter and the click handlers, and it is
 * read at click time.
 */
package com.quavoro.qyngcom.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

/**
 * Bottom sheet asking where a picture comes from: camera, gallery or cancel. The caller places the
 * window (gravity, width, animations) and dismisses it from the listener; the listener must be set
 * before the dialog is shown.
 */
public class SelectPictureDialog extends Dialog {

    /**
     * Read on every click rather than captured in onCreate; while null, every button only
     * dismisses the dialog.
     */
    private SelectPictreListener selectPictreListener;

    public SelectPictureDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookups find no views and the
        // listener calls below fail.
        setContentView(R.layout.dialog_select_picture);

        // The casts assume these three ids are TextViews in dialog_select_picture.
        TextView btnCamera = (TextView) findViewById(R.id.item_popupwindows_camera);
        TextView btnPhoto = (TextView) findViewById(R.id.item_popupwindows_Photo);
        TextView btnCancel = (TextView) findViewById(R.id.item_popupwindows_cancel);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the dialog stays open unless the callback dismisses it.
                if (selectPictreListener != null) {
                    selectPictreListener.cameraOnclick();
                } else {
                    dismiss();
                }
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPictreListener != null) {
                    selectPictreListener.photoOnclick();
                } else {
                    dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPictreListener != null) {
                    selectPictreListener.cancelOnclick();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null restores dismiss-only buttons.
     */
    public void setSelectPictreListener(SelectPictreListener listener) {
        this.selectPictreListener = listener;
    }
}
