package com.quavoro.qyngapp;

import com.quavoro.qyngcom.photo.PhotoSelector;

import java.util.List;

/** The photos picked on the photo wall for a {@link BaseActivity} screen. */
class PickedPhotosListener implements PhotoSelector.PhotoSelectorListener {
    private final BaseActivity activity;

    PickedPhotosListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> list) {
        activity.onPhotosPicked(list);
    }
}
