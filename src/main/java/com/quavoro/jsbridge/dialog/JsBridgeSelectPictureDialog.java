/*
 * Shows a bottom sheet with three choices: camera, photo and cancel. Each tap calls the matching
 * method of the listener given to setSelectPictreListener, then dismisses the dialog. onCreate
 * inflates the layout, wires the three buttons and stretches the window across the bottom of the
 * screen.
 */
package com.quavoro.jsbridge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.jsbridgetlib.R;

/**
 * <p>描述：选择照片的bottomDialog</p>
 */
public class JsBridgeSelectPictureDialog extends Dialog {

    Context context;

    TextView btn_camera;

    TextView bt_photo;

    TextView bt_cancel;


    public JsBridgeSelectPictureDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look the buttons up in
        // it.
        setContentView(R.layout.brigde_dialog_selectpicture);

        btn_camera = (TextView) findViewById(R.id.item_popupwindows_camera);
        bt_photo = (TextView) findViewById(R.id.item_popupwindows_Photo);
        bt_cancel = (TextView) findViewById(R.id.item_popupwindows_cancel);

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it still sees the dialog as showing.
                selectpictrelistener.CameraOnclick();
                dismiss();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectpictrelistener.PhotoOnclick();
                dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectpictrelistener.CancelOnclick();
                dismiss();
            }
        });

        // Bottom gravity plus a width equal to the screen width makes the dialog span the full
        // width at the screen's foot.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    public interface SelectPictreListener{
        void CameraOnclick();
        void PhotoOnclick();
        void CancelOnclick();
    }

    /**
     * Null until setSelectPictreListener is called; the click handlers call it without a check, so
     * set it before the dialog is shown.
     */
    SelectPictreListener selectpictrelistener;
    public void setSelectPictreListener(SelectPictreListener listener){
        this.selectpictrelistener = listener;
    }
}
