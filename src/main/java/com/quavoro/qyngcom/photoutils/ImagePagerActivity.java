/*
 * Full-screen image browser: a ViewPager shows one ImageDetailFragment page per URL in the
 * EXTRA_IMAGE_URLS list, with a page indicator and optional per-image type and description labels.
 * The intent supplies the URLs, the starting index, two optional label lists indexed in parallel
 * with the URLs, and a flag that can hide the top bar. onCreate builds the pager and fills the
 * labels for the start page. The page-change listener refreshes them on each later selection.
 * onSaveInstanceState stores the current page so onCreate can restore it.
 */
package com.quavoro.qyngcom.photoutils;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.uihelper.widget.HackyViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends RootActivity {

    /**
     * Intent keys for callers: EXTRA_IMAGE_URLS, DESCRIPTION_IMAGE and IMAGETYPE carry string
     * ArrayLists, EXTRA_IMAGE_INDEX an int and SHOWINDEX a string.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String DESCRIPTION_IMAGE = "DESCRIPTION";
    public static final String IMAGETYPE = "IMAGETYPE";
    public static final String SHOWINDEX = "SHOWINDEX";
    /**
     * Passing exactly this value as SHOWINDEX hides rl_top; any other value, or no value, shows
     * it.
     */
    public static final String indexGone ="NOTSHOW";

    private static final String STATE_POSITION = "STATE_POSITION";
    private String show;
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private TextView tv_text;
    private TextView tv_imgtype;
    RelativeLayout rl_top;

    /**
     * Both are replaced in onCreate by the intent lists and may become null. Entry i labels page
     * i, and a list shorter than the pager hides the label on pages past its end.
     */
    ArrayList<String> descriptionlist = new ArrayList<>();
    ArrayList<String> imagtypelist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepager);
        // Starting page defaults to the first image when no index is supplied. A saved position
        // from recreation takes precedence over the intent index, so rotation keeps the current
        // page and its labels.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        show = getIntent().getStringExtra(SHOWINDEX);
        ArrayList<String> fileList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        descriptionlist = getIntent().getStringArrayListExtra(DESCRIPTION_IMAGE);
        imagtypelist = getIntent().getStringArrayListExtra(IMAGETYPE);

        mPager = (HackyViewPager) findViewById(R.id.pager);
        // A null URL list gives an adapter with zero pages rather than an error.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), fileList);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_imgtype = (TextView) findViewById(R.id.tv_imgtype);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);

        // Lets a long description scroll inside its TextView instead of being cut off.
        tv_text.setMovementMethod(new ScrollingMovementMethod());
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());

        if (MTextUtils.notEmpty(show)) {
            if (show.equals(indexGone)) {
                rl_top.setVisibility(View.GONE);
            } else {
                rl_top.setVisibility(View.VISIBLE);
            }
        } else {
            rl_top.setVisibility(View.VISIBLE);
        }
        // The size check covers a type list shorter than the pager; for example, a list of 2 with
        // start page 3 hides the label instead of throwing.
        if (imagtypelist != null && imagtypelist.size() > pagerPosition) {
            String tv_imgTypestr = imagtypelist.get(pagerPosition);
            if (MTextUtils.notEmpty(tv_imgTypestr)) {
                tv_imgtype.setText(tv_imgTypestr);
                tv_imgtype.setVisibility(View.VISIBLE);
            } else {
                tv_imgtype.setVisibility(View.GONE);
            }
        } else {
            tv_imgtype.setVisibility(View.GONE);
        }


        indicator.setText(text);
        if (descriptionlist != null && descriptionlist.size() > pagerPosition) {
            String descriptionStr = descriptionlist.get(pagerPosition);
            if (MTextUtils.notEmpty(descriptionStr)) {
                // An empty entry hides the view rather than showing the prefix alone.
                String setstr = "描述: " + descriptionStr;
                tv_text.setText(setstr);
                tv_text.setVisibility(View.VISIBLE);
            } else {
                tv_text.setVisibility(View.GONE);
            }
        } else {
            tv_text.setVisibility(View.GONE);
        }
        // Repeats the start-page label logic for every selected page and sets the indicator to the
        // one-based position over the count; for example, index 2 of 5 pages gives 3 and 5.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
                if (descriptionlist != null && descriptionlist.size() > arg0) {
                    String descriptionStr = descriptionlist.get(arg0);
                    if (MTextUtils.notEmpty(descriptionStr)) {
                        String setstr = "描述: " + descriptionStr;
                        tv_text.setText(setstr);
                        tv_text.setVisibility(View.VISIBLE);
                    } else {
                        tv_text.setVisibility(View.GONE);
                    }
                } else {
                    tv_text.setVisibility(View.GONE);
                }

                if (imagtypelist != null && imagtypelist.size() > arg0) {
                    String tv_imgTypestr = imagtypelist.get(arg0);
                    if (MTextUtils.notEmpty(tv_imgTypestr)) {
                        tv_imgtype.setText(tv_imgTypestr);
                        tv_imgtype.setVisibility(View.VISIBLE);
                    } else {
                        tv_imgtype.setVisibility(View.GONE);
                    }
                } else {
                    tv_imgtype.setVisibility(View.GONE);
                }

            }

        });

        // Runs after the listener is attached; the labels for this page were already filled in
        // above.
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where it overrides the intent index.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter can destroy page fragments that are out of view and save their
     * state, so each page's fragment is rebuilt from its URL through newInstance.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // Counting a null list as zero pages means getItem is never called for a position in a
            // null list.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, so this lookup stays in range.
            String url = fileList.get(position);
            return ImageDetailFragment.newInstance(url);
        }

    }
}
