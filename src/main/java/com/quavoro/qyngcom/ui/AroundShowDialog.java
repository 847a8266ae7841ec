/*
 * A dialog of seven tappable text items that forwards each tap to an AroundDialogListener. Three
 * items pass a fixed category label to UserOnclick, one passes a label to AllOnclick, and map and
 * cancel call their own callbacks; those six close the dialog after the callback. The delete item
 * only calls deletePosition and leaves the dialog open. The listener is read once in onCreate, so
 * setAroundDialogListener must be called before the dialog is first shown, or no item responds.
 */
package com.quavoro.qyngcom.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.interfaces.AroundDialogListener;

public class AroundShowDialog extends Dialog {

    Context context;
    AroundDialogListener aroundDialogListener;
    TextView item_jxs = null;
    TextView item_lss = null;
    TextView item_lcz = null;
    TextView item_all = null;
    TextView item_map = null;
    TextView item_cancel = null;


    TextView itemDelete = null;

    public AroundShowDialog(Context context) {
        // Applies the dialog style resource to the window.
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_around_show);
        initView();
        // Without a listener at this point no click handlers are attached, and setting one later
        // does not attach them.
        if (aroundDialogListener != null) {
            item_jxs
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener tells the three category items apart only by the label
                            // text passed here.
                            aroundDialogListener.UserOnclick("经销商");
                            AroundShowDialog.this.dismiss();
                        }
                    });

            item_lss
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aroundDialogListener.UserOnclick("零售商");
                            AroundShowDialog.this.dismiss();
                        }
                    });
            item_lcz
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aroundDialogListener.UserOnclick("农场主");
                            AroundShowDialog.this.dismiss();
                        }
                    });
            item_all
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aroundDialogListener.AllOnclick("查看全部");
                            AroundShowDialog.this.dismiss();
                        }
                    });
            item_map
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aroundDialogListener.MapOnclick();
                            AroundShowDialog.this.dismiss();
                        }
                    });
            item_cancel
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aroundDialogListener.CancelOnclick();
                            AroundShowDialog.this.dismiss();
                        }
                    });
            itemDelete
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other items, delete does not dismiss, so the dialog stays
                            // on screen afterwards.
                            aroundDialogListener.deletePosition();
                        }
                    });
        }
    }

    /**
     * Must run after setContentView, and each id must exist in the layout, because onCreate calls
     * setOnClickListener on every view found here.
     */
    private void initView() {
        item_jxs = (TextView) findViewById(R.id.item_jxs);
        item_lss = (TextView) findViewById(R.id.item_lss);
        item_lcz = (TextView) findViewById(R.id.item_lcz);
        item_all = (TextView) findViewById(R.id.item_all);
        item_map = (TextView) findViewById(R.id.item_map);
        item_cancel = (TextView) findViewById(R.id.item_cancel);
        itemDelete = (TextView) findViewById(R.id.item_delete);
    }

    public void setAroundDialogListener(AroundDialogListener aroundDialogListener) {
        this.aroundDialogListener = aroundDialogListener;
    }
}
