/*
 * Lays out an image with a progress overlay and a marker for local images, inflated from
 * layout_image_download. start and stop show or remove the overlay, and setProgress passes values
 * to its MyRoundProcess bar. The view also carries a model id and a network URL that callers set
 * and read back; it does no loading itself.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavoro.qyngcom.R;

public class ImageDownloadView extends RelativeLayout {

    private ImageView img,imgLocal;
    private LinearLayout llProgress;
    private MyRoundProcess progressBar;

    private boolean isLocal;
    private String ModelId;
    //网络原图
    private String url;

    public ImageDownloadView(Context context) {
        super(context);
        init(context);
    }

    public ImageDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View view= LayoutInflater.from(context).inflate(R.layout.layout_image_download,this,true);
        img= (ImageView) view.findViewById(R.id.img);
        llProgress= (LinearLayout) view.findViewById(R.id.ll_progress);
        // Inflating with this as root and attachToRoot true returns this widget, so these lookups
        // search the same children as those through view.
        imgLocal= (ImageView) findViewById(R.id.img_local);
        progressBar= (MyRoundProcess) findViewById(R.id.progressBar);
        // Each new view starts with its progress bar at 0.
        setProgress(0.0f);
    }

    public void stop(){
        // GONE removes the overlay from layout altogether.
        llProgress.setVisibility(GONE);
    }

    public void start(){
        llProgress.setVisibility(VISIBLE);
    }

    public void setLocal(boolean local){
        // The flag is kept for isLocal, and the imgLocal marker is shown only when it is true.
        isLocal = local;
        setImgLocal(local);
    }

    private void setImgLocal(boolean isLocal){
        if(isLocal){
            imgLocal.setVisibility(VISIBLE);
        }else{
            imgLocal.setVisibility(GONE);
        }
    }

    public void setProgress(float progress){
        progressBar.setProgress(progress);
    }

    public ImageView getImg() {
        return img;
    }

    public String getModelId() {
        return ModelId;
    }

    public String getUrl(){
        return url;
    }


    public boolean isLocal() {
        return isLocal;
    }

    public void setModelId(String taskid) {
        this.ModelId = taskid;
    }

    public void setUrl(String url){
        this.url = url;
    }
}
