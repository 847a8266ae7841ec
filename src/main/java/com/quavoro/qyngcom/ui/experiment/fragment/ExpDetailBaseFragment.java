package com.quavoro.qyngcom.ui.experiment.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.dto.ExperienceType;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.ArrayList;

/**
 * A read-only page of one trial: the trial (argument under ExperienceModel.getSerialVersionUID())
 * and its kind (argument intent_key_expType) come from NewExperienceDetialActivity; subclasses
 * fill the page with titled sections of label / value rows.
 */
public abstract class ExpDetailBaseFragment extends BaseFragment {

    /** Shown for a field the trial leaves empty. */
    protected static final String EMPTY_VALUE = "无";

    protected ExperienceModel model;
    protected ExperienceType experienceType;
    private LinearLayout rows;
    private LayoutInflater inflater;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_exp_detail;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            model = (ExperienceModel) getArguments().getSerializable(ExperienceModel.getSerialVersionUID());
            experienceType = (ExperienceType) getArguments().getSerializable("intent_key_expType");
        }
        rows = (LinearLayout) findViewById(R.id.ll_rows);
        inflater = LayoutInflater.from(ac);
        if (model == null) {
            showEmptyView(EmptyLayout.NO_DATA);
            return;
        }
        fillRows(model);
    }

    /**
     * Adds the page's sections for this trial.
     */
    protected abstract void fillRows(ExperienceModel model);

    protected void addSection(String title) {
        TextView view = (TextView) inflater.inflate(R.layout.item_exp_detail_section, rows, false);
        view.setText(title);
        rows.addView(view);
    }

    /**
     * One label / value row; an empty value shows EMPTY_VALUE.
     */
    protected void addRow(String label, String value) {
        View row = inflater.inflate(R.layout.item_exp_detail_row, rows, false);
        ((TextView) row.findViewById(R.id.tv_label)).setText(label);
        ((TextView) row.findViewById(R.id.tv_value)).setText(TextUtils.isEmpty(value) ? EMPTY_VALUE : value);
        rows.addView(row);
    }

    /**
     * Adds a row only when the value is set.
     */
    protected void addRowIfSet(String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            addRow(label, value);
        }
    }

    /**
     * Adds every row of the adapter, one after another (the page scrolls as a whole).
     */
    protected void addAdapterRows(BaseAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.addView(adapter.getView(i, null, rows));
        }
    }

    /**
     * Thumbnails of pictures in one scrolling strip; tapping one opens the pictures full size,
     * with their texts and kinds.
     */
    protected void addPictures(final ArrayList<String> urls, final ArrayList<String> texts, final ArrayList<String> types) {
        HorizontalScrollView scroll = new HorizontalScrollView(ac);
        LinearLayout strip = new LinearLayout(ac);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            ImageView image = new ImageView(ac);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(R.color.bg_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, 0, margin);
            strip.addView(image, params);
            LoadImgUtils.loadImg(image, urls.get(i));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ac, ImagePagerActivity.class);
                    intent.putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
                    intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
                    intent.putStringArrayListExtra(ImagePagerActivity.DESCRIPTION_IMAGE, texts);
                    intent.putStringArrayListExtra(ImagePagerActivity.IMAGETYPE, types);
                    startActivity(intent);
                }
            });
        }
        scroll.addView(strip);
        rows.addView(scroll);
    }

    /**
     * Joins the non-empty parts with "，".
     */
    protected static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (sb.length() > 0) sb.append("，");
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * "label：value", or null when the value is empty (so join leaves it out).
     */
    protected static String labeled(String label, String value) {
        return TextUtils.isEmpty(value) ? null : label + "：" + value;
    }
}
