/*
 * Shows one titled group of pictures from an ImageListModel as a vertical list of ExpPhoto rows.
 * Its models list is the data that is kept: adds, deletes and caption edits change that list. A
 * placeholder ExPhotoEmpty fills the list while it has no child views. Each row calls back here
 * through ExpPhotoListener. A picture click opens ImagePagerActivity with every URL and caption,
 * and a tap on the title asks the owner to add an image.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.ExPhotoEmpty;
import com.quavoro.qyngcom.ui.ExpPhoto;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpPhotoItem extends LinearLayout implements ExpPhoto.ExpPhotoListener {
    private TextView tvTitle1;
    private LinearLayout linItem;
    private Context context;
    private ImageListModel imageListModel;
    private onExpPhotoItemListenr onExpPhotoItemListenr;
    private ExPhotoEmpty item;


    public ExpPhotoItem(Context context, ImageListModel imageListModel) {
        super(context);
        this.context = context;
        this.imageListModel = imageListModel;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expphoto_item, this);
        tvTitle1 = view.findViewById(R.id.tv_title1);
        linItem = view.findViewById(R.id.lin_item);

        // The title tap goes straight to onExpPhotoItemListenr, so a listener must be set before
        // the user can tap.
        tvTitle1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpPhotoItemListenr.onClickAddImage(ExpPhotoItem.this);
            }
        });
        tvTitle1.setText(imageListModel.getType());
        initItem();
        // This runs after initItem, so the placeholder appears only when the model had no
        // pictures.
        addEmpty();
    }

    private void initItem() {
        List<ExperiencePicModel> models = imageListModel.getModels();
        for (int i = 0; i < models.size(); i++) {
            addExpPhoto(models.get(i));
        }
    }

    /**
     * 添加图片
     *
     * @param pictureUrl
     * @param thumbUrl
     */
    public void addPicture(String pictureUrl, String thumbUrl) {
        ExperiencePicModel picModel = new ExperiencePicModel();
        picModel.setPicUrl(pictureUrl);
        picModel.setPicType(imageListModel.getType());

        ExperiencePicModel currentModel = new ExperiencePicModel();
        currentModel.setPicUrl(thumbUrl);
        currentModel.setPicType(imageListModel.getType());

        // When the list is empty, linItem holds only the placeholder. Clearing it first keeps the
        // placeholder from staying above the new picture.
        if (imageListModel.getModels().size() <= 0)
            linItem.removeAllViews();
        // Only the full-size pictureUrl model is stored and shown, with the group's type as its
        // picture type.
        imageListModel.getModels().add(picModel);
        addExpPhoto(picModel);

    }

    private void addExpPhoto(ExperiencePicModel experiencePicModel) {
        ExpPhoto expPhoto = new ExpPhoto(context, experiencePicModel.getPicType());
        expPhoto.setContent(experiencePicModel.getPicText());
        expPhoto.setExpphotolistener(this);
        // The row shows the full picture URL, and its caption comes from picText.
        LoadImgUtils.loadImg(expPhoto.getpicture(), experiencePicModel.getPicUrl());
        linItem.addView(expPhoto);
    }

    protected void imageBrower(int position, ArrayList<String> urls, ArrayList<String> desList) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The keys image_urls, DESCRIPTION and image_index must match what ImagePagerActivity
        // reads. urls and desList must line up index by index.
        intent.putExtra("image_urls", urls);
        intent.putExtra("DESCRIPTION", desList);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    @Override
    public void delete(int position) {
        List<ExperiencePicModel> models = imageListModel.getModels();
        if (models != null) {
            int size = models.size();
            // A position of -1 or one past the end is ignored. Only the model entry is removed
            // here.
            if (position != -1 && position < size)
                imageListModel.getModels().remove(position);
        }
        // The placeholder is added only if linItem already has no child views left.
        addEmpty();
    }

    @Override
    public void onPictureClick(int position) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> desList = new ArrayList<>();
        // The lists are built in model order, so position selects the same picture in the viewer.
        // A model with a null picUrl would throw on toString.
        for (int i = 0; i < imageListModel.getModels().size(); i++) {
            ExperiencePicModel model = imageListModel.getModels().get(i);
            urls.add("" + model.getPicUrl().toString());
            desList.add(model.getPicText());
        }
        imageBrower(position, urls, desList);
    }

    @Override
    public void changeText(int position, String text) {
        // position is used directly as an index into the models list, so it must be in range.
        imageListModel.getModels().get(position).setPicText(text);
    }

    private void addEmpty(){
        if(linItem.getChildCount() == 0){
            ExPhotoEmpty empty = new ExPhotoEmpty(context);
            empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linItem.addView(empty);
        }
    }

    public interface onExpPhotoItemListenr {
        void onClickAddImage(ExpPhotoItem item);
    }

    public void setOnExpPhotoItemListenr(onExpPhotoItemListenr onExpPhotoItemListenr) {
        this.onExpPhotoItemListenr = onExpPhotoItemListenr;
    }
}
