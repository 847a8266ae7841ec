package com.quavoro.qyngcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.main.AppMenuModel;
import com.quavoro.qyngcom.bean.main.MenuInfoModel;
import com.quavoro.qyngcom.fragment.FindFragment;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.crm.CustomerFragment;
import com.quavoro.qyngcom.utils.MainMenuUtil;
import com.quavoro.qyngcom.utils.UpdateUtil;
import com.quavoro.qyngapp.fragment.LevelIcons;
import com.quavoro.qyngapp.ui.app.AppFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the tabs that share the container fl_main. Each tab's fragment is created on its first
 * selection and reused after that. The home tab also shows the menu the server sends. The static
 * fields are filled in onCreate, so the static helpers below need an instance created first.
 */
public class MainActivity extends RootActivity implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Set on the intent that brings this screen back after the server ended the session.
     */
    public static final String ACTION_APP_LOGIN_OUT = "action_app_login_out";

    FrameLayout fragmentContainer = null;
    View bottomLine = null;
    public static RadioGroup tabGroup = null;

    RadioButton appTab = null;
    RadioButton findTab = null;
    public static RadioButton friendsTab = null;
    RadioButton meTab = null;

    GridView menuGrid = null;
    final List<AppMenuModel> menus = new ArrayList<>();
    ArrayAdapter<String> menuAdapter;

    AppFragment appFragment = null;
    FindFragment findFragment = null;
    CustomerFragment friendsFragment = null;
    LevelIcons meFragment = null;

    private FragmentManager fragmentManager;

    /**
     * The R.id of the last tab actually shown. Tabs that need a login check this id again when no
     * user is signed in.
     */
    int currentTabId;// 记录当前选中的选项卡id

    public static TextView tv_dot;

    /**
     * 功能：显示相应的Fragment
     *
     * @param id
     */
    private void showFragment(int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment created so far goes through hideFragments before the chosen one is
        // handled, so only the selected index stays visible.
        hideFragments(transaction);
        // Indexes 1 to 4 map to home, find, customers and me. Any other id matches no case, and no
        // fragment is created or chosen.
        switch (id) {
            case 1:
                if (appFragment == null) {
                    appFragment = new AppFragment();
                    transaction.add(R.id.fl_main, appFragment);
                } else {
                    transaction.show(appFragment);
                }
                break;

            case 2:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.fl_main, findFragment);
                } else {
                    transaction.show(findFragment);
                }
                break;

            case 3:
                if (friendsFragment == null) {
                    friendsFragment = new CustomerFragment();
                    transaction.add(R.id.fl_main, friendsFragment);
                } else {
                    transaction.show(friendsFragment);
                }
                break;

            case 4:
                if (meFragment == null) {
                    meFragment = new LevelIcons();
                    transaction.add(R.id.fl_main, meFragment);
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        menuGrid.setVisibility(id == 1 ? View.VISIBLE : View.GONE);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 功能：隐藏已显示的Fragment，避免重叠
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (appFragment != null) {
            transaction.hide(appFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (friendsFragment != null) {
            transaction.hide(friendsFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * A zero or negative count hides the badge and resets the count to 0, so -3 becomes 0.
     * INVISIBLE keeps the badge's layout space.
     */
    public static void refreshDotBadge() {
        if (MApplication.unreadnum > 0) {
            tv_dot.setVisibility(View.VISIBLE);
            tv_dot.setText(String.valueOf(MApplication.unreadnum));
        } else {
            tv_dot.setVisibility(View.INVISIBLE);
            MApplication.unreadnum = 0;
        }
    }

    private void bindViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_main);
        bottomLine = findViewById(R.id.bottom_line);
        menuGrid = (GridView) findViewById(R.id.gv_menu);

        tabGroup = (RadioGroup) findViewById(R.id.radioGroup_home);
        appTab = (RadioButton) findViewById(R.id.rbt_app);
        findTab = (RadioButton) findViewById(R.id.rbt_find);
        friendsTab = (RadioButton) findViewById(R.id.rbt_friends);
        meTab = (RadioButton) findViewById(R.id.rbt_me);

        tv_dot = (TextView) findViewById(R.id.tv_dot);

        tabGroup.setOnCheckedChangeListener(this);

        menuAdapter = new ArrayAdapter<>(this, R.layout.item_main_menu, R.id.tv_menu_name);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainMenuUtil.changePage(MainActivity.this, menus.get(position));
            }
        });
    }

    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        // Starts on the app tab, index 1, and currentTabId is set to match it.
        showFragment(1);
        currentTabId = R.id.rbt_app;
        loadMenu();
        handleLoginOut(getIntent());

        // 用于检查版本更新
        new UpdateUtil(this).checkVersion();
    }

    /**
     * The home menu comes from the server; its items show in the order they are sent.
     */
    private void loadMenu() {
        new HttpManagerS.Builder().build().send(API.BaseData.APP_MENU_LIS(), HttpManagerS.params(),
                new RequestCallBack<NetBean<MenuInfoModel, AppMenuModel>>() {
                    @Override
                    public void onSuccess(NetBean<MenuInfoModel, AppMenuModel> result) {
                        MenuInfoModel info = result.getData();
                        if (result.isOk() && info != null && info.getAppMenuModelList() != null) {
                            menus.clear();
                            menus.addAll(info.getAppMenuModelList());
                            menuAdapter.clear();
                            for (AppMenuModel menu : menus) {
                                menuAdapter.add(menu.getName());
                            }
                        }
                    }
                });
    }

    /**
     * The server ended the session: the user is asked to sign in again.
     */
    private void handleLoginOut(Intent intent) {
        if (intent != null && ACTION_APP_LOGIN_OUT.equals(intent.getAction())) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLoginOut(intent);
        refreshDotBadge();
    }

    @Override
    public void onCheckedChanged(RadioGroup tabGroup, int checkedId) {
        UserModel user = MApplication.getUsermodel();
        switch (checkedId) {
            case R.id.rbt_app:
                // App, find and me open without a login.
                setTitle("示例农合");
                showFragment(1);
                currentTabId = checkedId;
                break;

            case R.id.rbt_find:
                setTitle("发现");
                showFragment(2);
                currentTabId = checkedId;
                break;

            case R.id.rbt_friends:
                if (user == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    // 将激活的选项改回之前的状态
                    MainActivity.tabGroup.check(currentTabId);
                } else {
                    setTitle("客户");
                    showFragment(3);
                    currentTabId = checkedId;
                }
                break;

            case R.id.rbt_me:
                setTitle("我");
                showFragment(4);
                currentTabId = checkedId;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("示例农合");

        bindViews();
        initTabs();
    }

    /**
     * Starts at 0, so the first back press always shows the toast. A second press within 2000 ms
     * finishes the activity and exits the process.
     */
    private long EXIT_TIME = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 按两次返回键才退出
            if (System.currentTimeMillis() - EXIT_TIME > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                EXIT_TIME = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);

            }
            // Returning true keeps the default back handling from closing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Refreshed each time the activity comes back to the foreground, before super.onResume.
        refreshDotBadge();
        super.onResume();
    }
}
