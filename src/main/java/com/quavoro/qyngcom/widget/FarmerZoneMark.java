/*
 * Renders a map marker that shows a name and one row per data point, each with an icon and a value
 * with its unit. Icons come from a static URL-keyed cache or are loaded with Glide. taskCount
 * counts icons still pending, and when it reaches zero the marker calls
 * OnDrawListener.onDrawFinish with itself and a null bitmap. loadGeneration ties each Glide
 * callback to the setInfo call that started it, so a reused marker ignores stale loads.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.ui.farm.model.FarmerDataAllPointModel;
import com.quavoro.qyngcom.ui.farm.model.FarmerListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmerZoneMark extends RelativeLayout {
    private View view;
    private TextView name;
    private LinearLayout llPopMain;
    private OnDrawListener drawListener;
    public FarmerZoneMark(Context context) {
        super(context);
        init(context);
    }

    public FarmerZoneMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FarmerZoneMark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        view= LayoutInflater.from(context).inflate(R.layout.view_marker_data,this);
        llPopMain= (LinearLayout) view.findViewById(R.id.ll_contact_group);
        name= (TextView) view.findViewById(R.id.tv_name);
    }

    /**
     * The cache is shared by all markers, keyed by the full icon URL. Entries are only added here,
     * so each URL is fetched through Glide until its first load succeeds.
     */
    private static Map<String,Drawable> iconCache=new HashMap<>();
    int taskCount=0;
    /**
     * Incremented by every setInfo call; icon callbacks from an earlier call leave taskCount alone.
     */
    private int loadGeneration=0;
    public void setInfo(FarmerListModel.InfoModel info, OnDrawListener onDrawListener) {
        drawListener=onDrawListener;
        loadGeneration++;
        // A name that isEmpty accepts leaves the previous name on a reused marker.
        if(!MTextUtils.isEmpty(info.getName()))
            name.setText(info.getName());

        llPopMain.removeAllViews();
        // With no data rows, the method returns before taskCount is set, so onDrawFinish is not
        // called for this update.
        if(info.getInfos()==null||info.getInfos().size()<=0){
            return;
        }

        List<FarmerDataAllPointModel> farmerInfos=info.getInfos();
        // The count is set before the loop, because cached icons decrement it during the loop. For
        // example, with 3 rows all cached it goes 3, 2, 1, 0, and the listener fires once, inside
        // this call.
        taskCount=farmerInfos.size();
        for (FarmerDataAllPointModel farmerInfo : farmerInfos) {
            addView(llPopMain,farmerInfo);
        }
    }

    private void  addView(LinearLayout llMain,FarmerDataAllPointModel farmerInfo){
        View viewItem= LayoutInflater.from(getContext()).inflate(R.layout.item_point_data_info,null);
        LinearLayout linearLayout= (LinearLayout) viewItem.findViewById(R.id.ll_contact_item);
        llMain.addView(linearLayout);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayout.setLayoutParams(layoutParams);
        final ImageView ivPic= (ImageView) viewItem.findViewById(R.id.iv_info_pic);
        TextView tvInfo= (TextView) viewItem.findViewById(R.id.tv_point_info);
        tvInfo.setText(String.format("%s%s",farmerInfo.getDataValue(),farmerInfo.getDataUnit()));

        // The icon URL is the farmer service address plus the row's picture path. The same string
        // is later used as the cache key, through model.
        String url=API.getFarmerServiceIp(false)+farmerInfo.getDataPic();
        if(iconCache.containsKey(url)){
            ivPic.setImageDrawable(iconCache.get(url));
            taskCount--;
            imgLoadFinish();
        }else{
            // This captures the generation of the setInfo call that started the load. If setInfo
            // runs again, say generation 1 becomes 2 before the icons arrive, callbacks for
            // generation 1 see a mismatch and leave the new count alone.
            final int generation=loadGeneration;
            Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed load still counts as finished for the current generation,
                            // so one bad icon does not stop onDrawFinish.
                            if(generation==loadGeneration){
                                taskCount--;
                                imgLoadFinish();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                            boolean current=generation==loadGeneration;
                            if(current) taskCount--;
                            // The icon is set and cached even for a stale generation; only the
                            // count and the finish check are skipped.
                            ivPic.setImageDrawable(resource.getCurrent());
                            if(current) imgLoadFinish();
                            iconCache.put(model,resource.getCurrent());
                            // Returning false lets Glide also set the resource into ivPic.
                            return false;
                        }
                    }).into(ivPic);
        }

    }

    private void imgLoadFinish(){
        // The listener fires only when the count is exactly zero, and only if one was given to
        // setInfo.
        if(taskCount==0&&drawListener!=null){
            drawListener.onDrawFinish(this,null);
        }
    }

    public interface OnDrawListener{
        void onDrawFinish(View view, Bitmap bitmap);
    }
}
