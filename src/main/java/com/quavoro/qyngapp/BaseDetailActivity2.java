/*
 * Holds the resistance record a detail screen shows and turns taps into other screens. onCreate
 * takes the record and its kind from the intent. A subclass then sets its layout, calls
 * setTitleText, fills addressView, pictureLayout and the coordinates, and registers this activity
 * as their click listener. showPictures builds the row of thumbnails that open the picture pager.
 * onClick sends the address view to the map and the other views to the author's card.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.OtherViewAdress;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngcom.UserDetailActivity;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngcom.jsbridge.MapViewActivity;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older resistance record details: the record comes in the intent under
 * {@link ResistanceModel#getSerialversionuid()}, its kind under "TITEL". Tapping the address
 * shows the place on the map, tapping the author opens the author's card, tapping a picture
 * opens the pictures.
 */
public class BaseDetailActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the intent carries no record under that key; the author tap in onClick then does
     * nothing until fillModel sets one.
     */
    protected ResistanceModel resistanceModel;
    protected String title;
    protected TitleBar titleBar;
    protected OtherViewAdress addressView;
    protected LinearLayout pictureLayout;
    /**
     * Kept as text and turned into floats only when the address is tapped; a null or unreadable
     * value becomes 0 there.
     */
    protected String longitude;
    protected String latitude;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resistanceModel = (ResistanceModel) getIntent().getSerializableExtra(ResistanceModel.getSerialversionuid());
        title = getIntent().getStringExtra("TITEL");
    }

    /** The title bar with a back button and this title (after the layout is set). */
    protected void setTitleText(String text) {
        titleBar = new TitleBar(this);
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(text);
    }

    /** The record shown. */
    protected void fillModel(ResistanceModel model) {
        resistanceModel = model;
    }

    /** One thumbnail per picture in {@link #pictureLayout}; a tap opens them all at that one. */
    protected void showPictures(List<ResistancePicsModel> pictures) {
        // Cleared first, so a second call replaces the row instead of adding to it.
        pictureLayout.removeAllViews();
        // One list of full-size pictures is built before the loop and shared by every thumbnail,
        // so the pager always gets all of them and only the start index differs.
        final ArrayList<String> urls = new ArrayList<String>();
        for (ResistancePicsModel picture : pictures) {
            urls.add(picture.getPicUrl());
        }
        for (int i = 0; i < pictures.size(); i++) {
            // Copied into a final local so each listener keeps its own position; for example, the
            // third thumbnail opens the pager at index 2.
            final int index = i;
            ImageView image = new ImageView(this);
            // 80 dp in pixels: at density 2.0 each thumbnail is 160 by 160 px with a 16 px gap to
            // its right.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 10;
            pictureLayout.addView(image, params);
            // Falls back to the full picture when the record has no thumbnail address.
            LoadImgUtils.loadImg(image, pictures.get(i).getThumbnailPicUrl() == null
                    ? pictures.get(i).getPicUrl() : pictures.get(i).getThumbnailPicUrl());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseDetailActivity2.this, ImagePagerActivity.class);
                    intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
                    intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The address view opens the map at the record's coordinates, titled with its address; any
        // other view using this listener opens the author's card by CreateMan, and only when a
        // record is loaded.
        if (v == addressView) {
            Intent intent = new Intent(this, MapViewActivity.class);
            intent.putExtra("lat", parse(latitude));
            intent.putExtra("lot", parse(longitude));
            intent.putExtra("titel", resistanceModel.getAddress());
            startActivity(intent);
        } else if (resistanceModel != null) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("ID", resistanceModel.CreateMan);
            startActivity(intent);
        }
    }

    /**
     * Float.parseFloat throws on null as well as on bad text, so both give 0 instead of breaking
     * the tap.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
