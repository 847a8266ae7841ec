/*
 * Shows one experience record as two tabs. onCreate reads the record id and experience type from
 * the launching intent. It then asks the presenter for the ExperienceModel, and the presenter's
 * callback calls initialize. initialize builds a description fragment and a plan fragment inside a
 * ViewPager linked to a TabLayout.
 */
package com.quavoro.qyngcom.ui.experiment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.TabAdapter;
import com.quavoro.qyngcom.bean.dto.ExperienceType;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.interfaces.ExperiencePresenterLisetener;
import com.quavoro.qyngcom.presenter.ExperiencePresenterI;
import com.quavoro.qyngcom.presenter.impl.ExperiencePresenterIImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.experiment.fragment.ExpDescDetailFragment;
import com.quavoro.qyngcom.ui.experiment.fragment.ExpProDetailFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewExperienceDetialActivity extends ToolBarActivity {

    /**
     * Extra key under which launchers pass the record id that getBundle reads.
     */
    public static String DATA_ID = "data_id";
    private TabLayout tab;
    private ViewPager viewpager;
    private List<String> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    String experienceID;     //数据id
    private ExperienceType experienceType;
    ExperiencePresenterI presenterI;
    ExpDescDetailFragment descDetailFragment;
    ExpProDetailFragment proDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_experience);
        // Must run before getExperienceModel so experienceID is filled. With no extras the id
        // stays null and is passed on as null.
        getBundle();
        // The type may be absent; the title then falls back to a fixed text instead of the type's
        // name plus the suffix.
        experienceType = (ExperienceType) getIntent().getSerializableExtra("intent_key_expType");
        setTitle(experienceType == null ? "试验详情" : experienceType.name() + "详情");
        presenterI = new ExperiencePresenterIImpl(this, experienceType);
        // The views and fragments are only built inside this callback, so the screen shows no tabs
        // until the presenter calls back.
        presenterI.getExperienceModel(experienceID, new ExperiencePresenterLisetener.ExperienceModellisetener() {
            @Override
            public void onExperienceModel(ExperienceModel model) {
                initialize(model);
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void initialize(ExperienceModel model) {
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabs.add("试验描述");
        tabs.add("试验方案");

        tab.setTabTextColors(Color.BLACK, getResources().getColor(R.color.tv_main_red));
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.tv_main_red));

        Bundle bundle = new Bundle();
        // Both fragments get this same Bundle. It holds the model under the key from
        // getSerialVersionUID and the type under the key used for the intent extra.
        bundle.putSerializable(ExperienceModel.getSerialVersionUID(), model);
        bundle.putSerializable("intent_key_expType", experienceType);

        descDetailFragment = new ExpDescDetailFragment();
        descDetailFragment.setArguments(bundle);
        proDetailFragment = new ExpProDetailFragment();
        proDetailFragment.setArguments(bundle);

        fragments.add(descDetailFragment);
        fragments.add(proDetailFragment);

        // The adapter receives both lists, so tab titles and fragments must stay in the same
        // order: index 0 is description, index 1 is plan.
        viewpager.setAdapter(new TabAdapter(getSupportFragmentManager(), tabs, fragments));
        tab.setupWithViewPager(viewpager);
    }

    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            experienceID = bundle.getString(DATA_ID);

        }
    }
}
