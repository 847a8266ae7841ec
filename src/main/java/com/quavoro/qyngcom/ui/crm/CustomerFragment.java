/*
 * Hosts a tabbed pager of customer lists along with the matching toolbar actions. initData reads
 * the action type from the arguments. Only for users whose type is UserTypeEnum.抗联专家 does it build
 * three child fragments that share those arguments and attach them to the ViewPager and TabLayout;
 * other users get no pages. The menu offers search and, in manage mode with add permission, an add
 * action, and onOptionsItemSelected opens the matching screens. loginOut empties the pages so that
 * onHiddenChanged rebuilds them the next time the fragment is shown.
 */
package com.quavoro.qyngcom.ui.crm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AuthorUser;
import com.quavoro.qyngcom.bean.AuthorUserTypeEnum;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerActionTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerSearchTypeEnum;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomerFragment extends BaseFragment {

    public static final String INTENT_KEY_ACTION_TYPE = "intent_key_action_type";

    private TabLayout tabType;
    private ViewPager viewFragment;

    /**
     * Manage mode is used when there are no arguments. If arguments exist but lack this key, the
     * value becomes null, which matches neither manage nor select mode. The value decides the
     * search type and whether the add item can appear.
     */
    private CustomerActionTypeEnum actionTypeEnum = CustomerActionTypeEnum.ACTION_MANAGE;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Pages shown by the pager adapter, in tab order. loginOut empties it, and an empty list tells
     * onHiddenChanged to rebuild.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        tabType = (TabLayout) view.findViewById(R.id.tab_type);
        viewFragment = (ViewPager) view.findViewById(R.id.view_fragment);
        // Unselected tabs are black; the selected tab and the indicator use the main red colour.
        tabType.setTabTextColors(Color.BLACK,getResources().getColor(R.color.tv_main_red));
        tabType.setSelectedTabIndicatorColor(getResources().getColor(R.color.tv_main_red));
        initData();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionTypeEnum = (CustomerActionTypeEnum) bundle.getSerializable(INTENT_KEY_ACTION_TYPE);
        }
        // Without a signed-in user there are no pages (getUserTypeEnum is then null). authorUser
        // is read only inside the branch below.
        AuthorUser authorUser = getAuthorUser();
        if(MApplication.getUserTypeEnum()== UserTypeEnum.抗联专家){
            MyResponsibleFragment myResponsibleFragment = new MyResponsibleFragment();
            // All three pages receive the same Bundle, so they see the same action type and
            // selector extras.
            myResponsibleFragment.setArguments(bundle);

            SubordinateFragment subordinateFragment = new SubordinateFragment();
            subordinateFragment.setArguments(bundle);
            ShareFragment shareFragment = new ShareFragment();
            shareFragment.setArguments(bundle);
            fragments.add(myResponsibleFragment);
            fragments.add(subordinateFragment);
            fragments.add(shareFragment);
            // The pager reads pages straight from the fragments list, so getCount follows its
            // size. getPageTitle returns the default null titles, which is why the tab texts are
            // set only after setupWithViewPager has built the tabs.
            viewFragment.setAdapter(pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return super.getPageTitle(position);
                }
            });
            tabType.setupWithViewPager(viewFragment);
            viewFragment.setCurrentItem(0);
            // With three pages, a limit of 3 keeps every page alive rather than recreating pages
            // while swiping.
            viewFragment.setOffscreenPageLimit(3);
            //如果是管理员并且拥有客户管理员权限就显示全公司的,否则显示我负责的
            if (authorUser != null && authorUser.getUserType() != null
                    && authorUser.getUserType().IsAdmin == AuthorUserTypeEnum.客户管理员.code) {
                // Tabs are addressed by index 0 to 2, which relies on exactly the three pages
                // added above.
                tabType.getTabAt(0).setText("全公司的");
            } else {
                tabType.getTabAt(0).setText("我负责的");
            }
            tabType.getTabAt(1).setText("我下属的");
            tabType.getTabAt(2).setText("共享给我的");
        }

    }

    /**
     * The signed-in user's permissions; null when nobody is signed in or the server sent none.
     */
    private static AuthorUser getAuthorUser() {
        UserModel userModel = MApplication.getUsermodel();
        return userModel != null ? userModel.getAuth() : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //地图
        MenuItem menuItem0 = menu.add(Menu.NONE, 0, 0, "");
        menuItem0.setIcon(R.drawable.ic_search_menu);
        menuItem0.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        //搜索
        MenuItem menuItem = menu.add(Menu.NONE, 1, 0, "search");
        menuItem.setIcon(R.drawable.ic_search_menu);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        if(actionTypeEnum== CustomerActionTypeEnum.ACTION_MANAGE){
            AuthorUser authorUser = getAuthorUser();
            if(authorUser !=null&&authorUser.getAuthAdd()!=null&&authorUser.getAuthAdd().enableAdd()) {
                //添加
                MenuItem menuItem1 = menu.add(Menu.NONE, 2, 0, "add");
                menuItem1.setIcon(R.drawable.ic_add);
                menuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every prepare, so only search (id 1) and, when
        // permitted, add (id 2) remain. The id 0 map item from onCreateOptionsMenu is removed
        // here.
        menu.clear();
        MenuItem menuItem = menu.add(Menu.NONE, 1, 0, "");
        menuItem.setIcon(R.drawable.ic_search_menu);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        if(actionTypeEnum== CustomerActionTypeEnum.ACTION_MANAGE){
            AuthorUser authorUser = getAuthorUser();
            if(authorUser !=null&&authorUser.getAuthAdd()!=null&&authorUser.getAuthAdd().enableAdd()) {
                //添加
                MenuItem menuItem1 = menu.add(Menu.NONE, 2, 0, "add");
                menuItem1.setIcon(R.drawable.ic_add);
                menuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 1) {
            Intent intent = new Intent(getActivity(), SearchCustomerActivity.class);
            // In select mode, the already-checked customer ids and the selector parameter are
            // passed on from the arguments, when arguments exist.
            if (actionTypeEnum == CustomerActionTypeEnum.ACTION_SELECT) {
                intent.putExtra("intent_key_search_type", CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER_SELECTOR);
                Bundle bundle = getArguments();
                if(bundle!=null) {
                    intent.putExtra("intent_key_check_customer_ids", bundle.getSerializable("intent_key_check_customer_ids"));
                    intent.putExtra("intent_key_selector_param", bundle.getSerializable("intent_key_selector_param"));
                }
            } else {
                intent.putExtra("intent_key_search_type", CustomerSearchTypeEnum.SEARCH_TYPE_MANAGER);
            }
                // The search is started from the activity with request code 1234, so the result
                // goes to the hosting activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(intent,1234);
            return true;
        } else if (id == 2) {
            try {
                // The target screen is looked up by class name at run time. If the class is not
                // found, the error is only logged and the tap is still consumed.
                Intent intent1 = new Intent(getActivity(), Class.forName("com.quavoro.qyngapp.ui.app.info.add.AddCustomerActivity"));
                startActivity(intent1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (id == 0) {
            try {
                // The map screen is looked up by class name in the same way; if the class is
                // missing, nothing opens.
                Intent intent2 = new Intent(getActivity(), Class.forName("com.quavoro.qyngapp.ui.app.info.CustomerPolyMapActivity"));
                startActivity(intent2);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Pages are rebuilt only when the list is empty, for example after loginOut.
            if (fragments.isEmpty()) {
                initData();
            }
        }
    }
    public void loginOut(){
        // Empties the page list, tells the adapter, then removes the pager's child views, so the
        // next time the fragment is shown, initData builds them again.
        fragments.clear();
        if(pagerAdapter!=null){
            pagerAdapter.notifyDataSetChanged();
        }
        if(viewFragment!=null){
            viewFragment.removeAllViews();
        }
    }
}
