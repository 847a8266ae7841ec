/*
 * A picture grid cell that inflates an image and a delete icon and forwards taps on either to a
 * PictureListener, passing the tapped view. Only the Context constructor inflates the layout.
 * setpictureListener must be called before any tap, because both click listeners call it without a
 * null check. A static field keeps the most recently built instance.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.LoadImgUtils;

public class PictureItem extends RelativeLayout {
    Context context;
    View view;
    public ImageView img_picture, btn_delete;
    PictureListener pictureListener;
    /**
     * Overwritten by every instance built through the Context constructor, so it always refers to
     * the last one built.
     */
    static PictureItem picture_item;

    private View.OnClickListener imge_pictureclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener receives the image view that was tapped, not this item.
            pictureListener.onPictureClickListener(v);
        }
    };
    private View.OnClickListener btnclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pictureListener.onPictureDelete(v);
        }
    };

    public PictureItem(Context context) {
        super(context);
        this.context = context;
        initView(context);
        picture_item = this;
    }

    public PictureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.item_picture_grida, this, true);
        img_picture = view.findViewById(R.id.item_grida_image);
        btn_delete = view.findViewById(R.id.item_grida_bt);
        img_picture.setOnClickListener(imge_pictureclicklistener);
        btn_delete.setOnClickListener(btnclicklistener);

    }

    /**
     * Replaces the delete icon's image content through setImageResource; the view's background is
     * left unchanged.
     */
    public void setDeleteBg(int id) {
        btn_delete.setImageResource(id);
    }

    public void setImgePicture(Bitmap bmp) {
        BitmapDrawable bd = new BitmapDrawable(bmp);
        img_picture.setImageDrawable(bd);
    }

    public void setImagePiceture(int id) {
        img_picture.setImageResource(id);
    }

    public void setImgePicture(String picpath) {
        LoadImgUtils.loadLocalImg(img_picture, picpath);
    }

    /**
     * GONE also frees the icon's layout space, whereas INVISIBLE would only hide it.
     */
    public void setBtnDeleteVisibility(boolean visibility) {
        if (visibility) {
            btn_delete.setVisibility(VISIBLE);
        } else {
            btn_delete.setVisibility(GONE);
        }
    }

    public ImageView getDelete() {
        return btn_delete;
    }

    public ImageView getpicture() {
        return img_picture;
    }

    public void setpictureListener(PictureListener pictureListener) {
        this.pictureListener = pictureListener;
    }
}
