package com.quavoro.qyngapp.experiment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The save button of {@link NewExpPhotoActivity}: the photos of all kinds, as compressed copies
 * (compPic) and originals (orgPic), with their texts, go back to the record that opened it.
 */
class SaveClickListener2 implements View.OnClickListener {
    private final NewExpPhotoActivity activity;

    SaveClickListener2(NewExpPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("compPic", images(activity.compPics1, activity.compPics2, activity.compPics3,
                activity.compPics4, activity.compPics5));
        data.putExtra("orgPic", images(activity.orgPics1, activity.orgPics2, activity.orgPics3,
                activity.orgPics4, activity.orgPics5));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @SafeVarargs
    private static ImageListModel images(List<ExperiencePicModel>... kinds) {
        List<ExperiencePicModel> all = new ArrayList<ExperiencePicModel>();
        for (List<ExperiencePicModel> kind : kinds) {
            all.addAll(kind);
        }
        ImageListModel images = new ImageListModel();
        images.setModels(all);
        return images;
    }
}
