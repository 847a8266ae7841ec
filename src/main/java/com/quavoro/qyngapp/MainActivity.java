package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.JpushModel;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.bean.VersionModel;
import com.quavoro.qyngapp.fragment.AppFragment;
import com.quavoro.qyngapp.fragment.FindFragment;
import com.quavoro.qyngapp.fragment.FriendsFragment;
import com.quavoro.qyngapp.fragment.LevelIcons;
import com.quavoro.qyngapp.fragment.MessageFragment;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.PushNotifier;
import com.quavoro.qyngapp.utils.VersionChecker;
import com.quavoro.qyngapp.utils.VersionListener;
import com.quavoro.qyngapp.dialog.ConfirmDialogBuilder;

/**
 * Hosts five tabs that share the container fl_main. Each tab's fragment is created on its first
 * selection and reused after that. The static fields are filled in onCreate, so the static helpers
 * below need an instance created first.
 */
public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, VersionListener {
    FrameLayout fragmentContainer = null;
    View bottomLine = null;
    public static RadioGroup tabGroup = null;

    RadioButton msgTab = null;
    RadioButton appTab = null;
    RadioButton findTab = null;
    public static RadioButton friendsTab = null;
    RadioButton meTab = null;

    MessageFragment msgFragment = null;
    AppFragment appFragment = null;
    FindFragment findFragment = null;
    FriendsFragment friendsFragment = null;
    LevelIcons meFragment = null;

    public static TitleBar homeView;

    private FragmentManager fragmentManager;

    /**
     * The R.id of the last tab actually shown. Tabs that need a login check this id again when no
     * user is signed in.
     */
    int currentTabId;// 记录当前选中的选项卡id

    VersionChecker versionChecker;// 用于检查版本更新

    public static TextView dotBadge;

    /**
     * 功能：显示相应的Fragment
     *
     * @param id
     */
    private void showFragment(int id) {
        FragmentTransaction transaction = fragmentManager.a();
        // Every fragment created so far goes through hideFragments before the chosen one is
        // handled, so only the selected index stays visible.
        hideFragments(transaction);
        // Indexes 0 to 4 map to message, app, find, friends and me. Any other id matches no case,
        // and no fragment is created or chosen.
        switch (id) {
            case 0:
                if (msgFragment == null) {
                    msgFragment = new MessageFragment();
                    transaction.a(R.id.fl_main, msgFragment);
                } else {
                    transaction.c(msgFragment);
                }
                break;

            case 1:
                if (appFragment == null) {
                    appFragment = new AppFragment();
                    transaction.a(R.id.fl_main, appFragment);
                } else {
                    transaction.c(appFragment);
                }
                break;

            case 2:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.a(R.id.fl_main, findFragment);
                } else {
                    transaction.c(findFragment);
                }
                break;

            case 3:
                if (friendsFragment == null) {
                    friendsFragment = new FriendsFragment();
                    transaction.a(R.id.fl_main, friendsFragment);
                } else {
                    transaction.c(friendsFragment);
                }
                break;

            case 4:
                if (meFragment == null) {
                    meFragment = new LevelIcons();
                    transaction.a(R.id.fl_main, meFragment);
                } else {
                    transaction.c(meFragment);
                }
                break;
        }
        transaction.a();
    }

    /**
     * 功能：隐藏已显示的Fragment，避免重叠
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (msgFragment != null) {
            transaction.b(msgFragment);
        }
        if (appFragment != null) {
            transaction.b(appFragment);
        }
        if (findFragment != null) {
            transaction.b(findFragment);
        }
        if (friendsFragment != null) {
            transaction.b(friendsFragment);
        }
        if (meFragment != null) {
            transaction.b(meFragment);
        }
    }

    /**
     * Needs homeView to be set, so it must run after onCreate. 8 is View.GONE. Both side actions
     * are hidden and disabled together.
     */
    public static void hideStatusAndSetTitle(String text) {
        homeView.leftAction.setVisibility(8);
        homeView.rightAction.setVisibility(8);
        homeView.titleText.setText(text);
        homeView.disableLeftAction();
        homeView.disableRightAction();
    }

    /**
     * 0 is View.VISIBLE. Only the message tab uses this variant.
     */
    public static void showStatusAndSetTitle(String text) {
        homeView.leftAction.setVisibility(0);
        homeView.rightAction.setVisibility(0);
        homeView.titleText.setText(text);
        homeView.enableLeftAction();
        homeView.enableRightAction();
    }

    /**
     * A zero or negative count hides the badge and resets the count to 0, so -3 becomes 0.
     * INVISIBLE keeps the badge's layout space.
     */
    public static void refreshDotBadge() {
        if (MApplication.unreadCount > 0) {
            dotBadge.setVisibility(View.VISIBLE);
            dotBadge.setText(String.valueOf(MApplication.unreadCount));
        } else {
            dotBadge.setVisibility(View.INVISIBLE);
            MApplication.unreadCount = 0;
        }
    }

    private void bindViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_main);
        bottomLine = findViewById(R.id.bottom_line);

        tabGroup = (RadioGroup) findViewById(R.id.radioGroup_home);
        msgTab = (RadioButton) findViewById(R.id.rbt_msg);
        appTab = (RadioButton) findViewById(R.id.rbt_app);
        findTab = (RadioButton) findViewById(R.id.rbt_find);
        friendsTab = (RadioButton) findViewById(R.id.rbt_friends);
        meTab = (RadioButton) findViewById(R.id.rbt_me);

        dotBadge = (TextView) findViewById(R.id.tv_dot);

        tabGroup.setOnCheckedChangeListener(this);

        // 普通用户或角色为农场主的抗联会员不显示“圈子”模块
        UserModel user = MApplication.getUserModel();
        if (user != null) {
            // Friends-tab rule. The same check is repeated in onActivityResult, so keep both
            // copies in step. With one tab gone, a weight sum of 4 lets the remaining four tabs
            // share the bar.
            if (user.getUserType().equals("普通用户")
                    || (user.getUserType().equals("抗联会员") && user
                    .getRoleType().equals("农场主"))) {
                friendsTab.setVisibility(View.GONE);
                tabGroup.setWeightSum(4f);
            }
        }
    }

    private void initTabs() {
        fragmentManager = f();
        // Starts on the app tab, index 1, and currentTabId is set to match it.
        showFragment(1);
        currentTabId = R.id.rbt_app;

        Bundle bundle = getIntent().getExtras();
        // Extras exist only when the launch intent carries them. A null bundle skips push
        // handling.
        if (bundle != null) {
            // 处理推送消息附带的数据
            handleJpushExtras(bundle);
        }

        versionChecker = new VersionChecker(context);
        versionChecker.setListener(this);
        versionChecker.checkVersion();
    }

    protected void handleJpushExtras(Bundle bundle) {
        // Uses the same key as handleNewIntent. A missing model does nothing.
        JpushModel jm = (JpushModel) bundle.getSerializable(JpushModel
                .getSerialversionuid());
        if (jm != null) {
            String info_type = jm.getInfoType();
            PushNotifier.openByInfoType(context, info_type);
        }
    }

    @Override
    public void onVersionUpdate(VersionModel model) {
        // 有新版本时弹出更新提示
        if (versionChecker.hasNewVersion()) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.setTitle("版本更新");
            builder.setMessage(versionChecker.getUpdateMessage());

            builder.setPositiveButton("确定", new VersionOkListener(MainActivity.this));
            builder.setNegativeButton(-2015681, "取消", new VersionCancelListener(
                    MainActivity.this));
            builder.create().show();
        }
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        JpushModel jm = (JpushModel) intent.getExtras().getSerializable(
                JpushModel.getSerialversionuid());
        // A push is passed on only while the message tab is checked. Otherwise only the badge is
        // refreshed.
        if (msgTab.isChecked()) {
            if (msgFragment == null) {
                msgFragment = new MessageFragment();
            }
            msgFragment.handleInfoType(jm.getInfoType());
        }
        refreshDotBadge();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Re-applies the friends-tab rule for whichever user is now stored. Nothing is
                // done when no user is stored.
                if (resultCode == RESULT_OK) {
                    FragmentTransaction transaction = fragmentManager
                            .a();

                    // 普通用户或角色为农场主的抗联会员不加载“圈子”模块
                    UserModel user = MApplication.getUserModel();
                    if (user != null) {
                        if (user.getUserType().equals("普通用户")
                                || (user.getUserType()
                                .equals("抗联会员") && user
                                .getRoleType().equals("农场主"))) {
                            friendsTab.setVisibility(View.GONE);
                            tabGroup.setWeightSum(4f);

                            if (appFragment == null) {
                                appFragment = new AppFragment();
                                transaction.a(R.id.fl_main,
                                        appFragment);
                            } else {
                                transaction.c(appFragment);
                            }
                            // Posted so it runs on a later turn of the main looper, after this
                            // callback returns.
                            new Handler().post(new RestoreTabRunnable(this));
                        } else {
                            // A new FriendsFragment replaces the reference even if one already
                            // existed.
                            friendsFragment = new FriendsFragment();
                            transaction.a(R.id.fl_main,
                                    friendsFragment);
                        }
                        transaction.b();
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup tabGroup, int checkedId) {
        UserModel user = MApplication.getUserModel();
        switch (checkedId) {
            case R.id.rbt_msg:
                // Message and friends tabs need a login. Checking currentTabId again fires this
                // listener for the previous tab, which re-applies that tab's title and fragment.
                if (user == null) {
                    startActivity(new Intent(context, LoginActivity.class));
                    // 将激活的选项改回之前的状态
                    MainActivity.tabGroup.check(currentTabId);
                } else {
                    showStatusAndSetTitle("消息");
                    showFragment(0);
                    currentTabId = checkedId;
                }
                break;

            case R.id.rbt_app:
                // App, find and me open without a login.
                hideStatusAndSetTitle("示例农合");
                showFragment(1);
                currentTabId = checkedId;
                break;

            case R.id.rbt_find:
                hideStatusAndSetTitle("发现");
                showFragment(2);
                currentTabId = checkedId;
                break;

            case R.id.rbt_friends:
                if (user == null) {
                    startActivity(new Intent(context, LoginActivity.class));
                    // 将激活的选项改回之前的状态
                    MainActivity.tabGroup.check(currentTabId);
                } else {
                    hideStatusAndSetTitle("圈子");
                    showFragment(3);
                    currentTabId = checkedId;
                }
                break;

            case R.id.rbt_me:
                hideStatusAndSetTitle("我");
                showFragment(4);
                currentTabId = checkedId;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created before bindViews and initTabs, so the static title helpers can already use it.
        homeView = new TitleBar(this);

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
    protected void onRestart() {
        super.onRestart();

        // Every tab except message gets the app title here, including find and me.
        hideStatusAndSetTitle("示例农合");
        if (msgTab.isChecked())
            showStatusAndSetTitle("消息");
    }

    @Override
    protected void onResume() {
        // Refreshed each time the activity comes back to the foreground, before super.onResume.
        refreshDotBadge();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
