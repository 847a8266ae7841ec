/*
 * A compound view for one picture cell. It inflates an image and a delete button into itself and
 * passes a tap on either one to the PictureListener set through setpictureListener. The image can
 * come from a Bitmap, a drawable resource or a local file path loaded with LoadImgUtils. The
 * delete button's icon and visibility can be changed separately. Callers reach both child views
 * through getpicture and getDelete.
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

public class Picture_item extends RelativeLayout  {
    static Picture_item picture_item;
    public ImageView img_picture;
    public   ImageView btn_delete;
    Context context;
    View view;
    PictureListener pictureListener;
    /**
     * Neither click listener checks pictureListener for null, so setpictureListener must be called
     * before the user can tap the image or the delete button.
     */
    private View.OnClickListener imge_pictureclicklistener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pictureListener.onPictureClickListener(v);
        }
    };
    private View.OnClickListener btnclicklistener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pictureListener.onPictureDelete(v);
        }
    };
    public Picture_item(Context context) {
        super(context);
        this.context = context;
        initView(context);
        picture_item=this;
    }

    public Picture_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(Context context) {
        // With attachToRoot true, the children are added straight into this RelativeLayout and
        // inflate returns this item, so view and this are the same object.
        view = LayoutInflater.from(context).inflate(R.layout.item_picture_grida, this, true);
        img_picture=(ImageView)view. findViewById(R.id.item_grida_image);
       btn_delete= (ImageView)view.findViewById(R.id.item_grida_bt);
        img_picture.setOnClickListener(imge_pictureclicklistener);
        btn_delete .setOnClickListener(btnclicklistener);
    }
    //更改删除按钮背景
    public  void setDeleteBg(int Bg){
        btn_delete.setImageResource(Bg);
    }
    //加载bitmap类型的图片
    public  void setImgePicture (Bitmap bitmap){
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        img_picture. setImageDrawable(bitmapDrawable);
    }
    //加载drawable文件夹中的图片
    public  void setImagePiceture (int Bg){
        img_picture. setImageResource(Bg);
    }
    //加载本地图片
    public  void setImgePicture (String Path){
        // The null third argument is passed on to LoadImgUtils.loadLocalImg as given.
        LoadImgUtils.loadLocalImg(img_picture, Path, null);
    }

    public  void setpictureListener(PictureListener listener){
        pictureListener=listener;
    }
    public  ImageView getpicture(){
        return img_picture;
    }
    public  ImageView  getDelete(){
        return btn_delete;
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
     */
    public  void setBtnDeleteVisibility(boolean isVisibility){
        if(isVisibility){
            btn_delete.setVisibility(VISIBLE);
        }
        else{
            btn_delete.setVisibility(GONE);
        }
    }

}
