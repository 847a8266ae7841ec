/*
 * A photo entry row that inflates an image, a delete button and a text field, and reports picture
 * taps, deletions and text edits to an ExpPhotoListener. Each event carries the row's current
 * position among its LinearLayout parent's children, looked up fresh through getIndex, so a caller
 * can keep a list that runs parallel to those children. Only the (Context, String) constructor
 * inflates the layout and attaches the listeners.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.LoadImgUtils;

public class ExpPhoto extends RelativeLayout {
    Context context;
    View view;
    public ImageView imgview;
    public Button btn_delete;
    EditText et_input;
    ExpPhotoListener expphotolistener;
    String type;

    public interface ExpPhotoListener {
        void onPictureClick(int index);

        void delete(int index);

        void changeText(int index, String str);
    }

    private View.OnClickListener imge_pictureclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (expphotolistener != null) {
                int index = getIndex();
                if (index != -1) {
                    expphotolistener.onPictureClick(index);
                }
            }
        }
    };
    /**
     * Taps on the delete button do nothing unless a listener is set. In that case the row first
     * removes itself from its parent and then reports the index it held before removal.
     */
    private View.OnClickListener btnclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (expphotolistener != null) {

                // The index must be read before removeView. Once detached, getParent returns null
                // and getIndex would return -1, so delete would never be reported.
                int index = getIndex();
                ViewParent par = getParent();
                if (par != null) {
                    ((LinearLayout) par).removeView(ExpPhoto.this);
                }
                if (index != -1) {
                    expphotolistener.delete(index);
                }
            }
        }
    };

    public ExpPhoto(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        initView(context);
    }

    public ExpPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.adapter_uploadphotoitem_new, this, true);
        imgview = view.findViewById(R.id.imgview);
        btn_delete = (Button) view.findViewById(R.id.item_grida_bt);
        et_input = (EditText) view.findViewById(R.id.et_input);
        // The new entry's text field asks for focus as soon as it is built, so typing goes
        // straight into it.
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();

        imgview.setOnClickListener(imge_pictureclicklistener);
        btn_delete.setOnClickListener(btnclicklistener);
        et_input.addTextChangedListener(edchangeListener);

    }

    private TextWatcher edchangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // This also fires for text set through setContent. Filling a row programmatically
        // therefore reports changeText to an attached listener, just as typing does.
        @Override
        public void afterTextChanged(Editable s) {
            int index = getIndex();
            if (expphotolistener != null && index != -1) {
                expphotolistener.changeText(index, s.toString());
            }
        }
    };

    public void setImgePicture(Bitmap bmp) {
        BitmapDrawable bd = new BitmapDrawable(bmp);
        imgview.setImageDrawable(bd);
    }

    public void setImgePicture(String picpath) {
        LoadImgUtils.loadLocalImg(imgview, picpath);
    }

    public void setContent(String content) {
        et_input.setText(content);
    }

    public void setBtnDeleteVisibility(boolean visibility) {
        if (visibility) {
            btn_delete.setVisibility(VISIBLE);
        } else {
            btn_delete.setVisibility(GONE);
        }
    }

    /**
     * Returns -1 when the row is detached or its parent is not a LinearLayout. As a third child of
     * a LinearLayout it returns 2.
     */
    public int getIndex() {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof LinearLayout) {
            return ((LinearLayout) parent).indexOfChild(this);
        }
        return -1;
    }

    public Button getDelete() {
        return btn_delete;
    }

    public ExpPhotoListener getExpphotolistener() {
        return expphotolistener;
    }

    public ImageView getpicture() {
        return imgview;
    }

    public void setExpphotolistener(ExpPhotoListener expphotolistener) {
        this.expphotolistener = expphotolistener;
    }
}
