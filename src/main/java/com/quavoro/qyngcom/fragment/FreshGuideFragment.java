/*
 * Loads the guide pages from the server, sorts them, and shows them as swipeable pictures with a
 * row of dots. initView wires the pager and its page listener, then starts loadGuide. The empty
 * notice's button also starts loadGuide, through onRefreshData. Each answer refills the shared
 * pages list, and showPages rebuilds the adapter and the dots together from it. Because the pager
 * adapter reads the same list, pages must be changed only before showPages runs.
 */
package com.quavoro.qyngcom.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.RootFragment;
import com.quavoro.qyngcom.bean.GuidePptModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新手引导: the guide pages of /Service/Ppt/GuidePptList (BaseData.GUIDEPPTLIST), one picture a
 * page in SortNo order, with a dot per page under them. No pages, or a failed load, shows the
 * empty notice, whose button loads again.
 */
public class FreshGuideFragment extends RootFragment {

    private ViewPager viewPager;
    private LinearLayout llDots;
    /**
     * The one list that both the adapter and the dot row read; every load clears it and fills it
     * again.
     */
    private final List<GuidePptModel> pages = new ArrayList<>();
    private GuidePagerAdapter adapter;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_fresh_guide;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        llDots = (LinearLayout) findViewById(R.id.ll_guide_dots);
        adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // The first load runs once the views and the adapter exist, because showPages touches
        // both.
        loadGuide();
    }

    @Override
    public void onRefreshData() {
        loadGuide();
    }

    private void loadGuide() {
        // Hides any earlier notice, such as an error, while the new request runs.
        showEmptyView(EmptyLayout.HIDE);
        setRefreshing(true);
        new HttpManagerS.Builder().build().send(API.BaseData.GUIDEPPTLIST(), HttpManagerS.params(),
                new RequestCallBack<NetBean<GuidePptModel, GuidePptModel>>() {
                    @Override
                    public void onSuccess(NetBean<GuidePptModel, GuidePptModel> result) {
                        // The answer can arrive after the fragment is detached, when its views and
                        // host activity must not be touched.
                        if (!isAdded()) {
                            return;
                        }
                        // Cleared before the status check, so a failed or empty answer leaves no
                        // pages and showPages shows the no-data notice.
                        pages.clear();
                        if (result.isOk() && result.getDatas() != null) {
                            pages.addAll(result.getDatas());
                            Collections.sort(pages, new Comparator<GuidePptModel>() {
                                @Override
                                public int compare(GuidePptModel a, GuidePptModel b) {
                                    // Ascending by the parsed SortNo. For example, "3", " 1" and
                                    // "abc" become 3, 1 and MAX_VALUE, so the order is 1, 3, abc.
                                    // Integer.compare cannot overflow here, unlike subtracting the
                                    // two values.
                                    return Integer.compare(sortNo(a), sortNo(b));
                                }
                            });
                        }
                        showPages();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        // The base callback shows the failure message as a toast.
                        super.onFailure(e, strMsg);
                        if (isAdded()) {
                            pages.clear();
                            showPages();
                            // Runs after showPages, which has just shown NO_DATA for the empty
                            // list, so the error notice replaces it.
                            showEmptyView(EmptyLayout.LOAD_ERROR);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (isAdded()) {
                            // Ends the refreshing state started in loadGuide.
                            setRefreshing(false);
                        }
                    }
                });
    }

    private static int sortNo(GuidePptModel model) {
        try {
            // A null SortNo throws a NullPointerException and unparseable text throws a
            // NumberFormatException. Both are caught, so such pages sort last. Collections.sort is
            // stable, so ties keep the server's order.
            return Integer.parseInt(model.getSortNo().trim());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    private void showPages() {
        // With getItemPosition returning POSITION_NONE, this makes the pager drop and rebuild
        // every page from the new list.
        adapter.notifyDataSetChanged();
        llDots.removeAllViews();
        // Dots are 8 dp square, with half a dot of margin on each side. With dp = 3, a dot is 24
        // px and the gap between two dots is 24 px.
        int size = (int) (8 * dp);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(ac);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            llDots.addView(dot, lp);
        }
        if (pages.isEmpty()) {
            showEmptyView(EmptyLayout.NO_DATA);
        } else {
            // New dots have no background, so a page must be selected here; otherwise no dot would
            // be highlighted after a reload.
            viewPager.setCurrentItem(0);
            selectDot(0);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < llDots.getChildCount(); i++) {
            // Dots are addressed by index, so the dot count must equal the page count, which
            // showPages guarantees.
            llDots.getChildAt(i).setBackgroundResource(i == position
                    ? R.drawable.frmt_guide_dot_black : R.drawable.frmt_guide_dot_gery);
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The stored picture address is formatted before LoadImgUtils loads it into the page.
            LoadImgUtils.loadImg(imageView, LoadImgUtils.getFormatUrl(pages.get(position).getPicUrl()));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager that every old page is stale, so a reload never keeps pictures from
            // the previous list.
            return POSITION_NONE;
        }
    }
}
