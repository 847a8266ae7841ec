/*
 * Hosts a six-section customer editing screen: one fragment per section (base, contact,
 * parent/depart, address, certificate, bank) is shown in fl_info, chosen by the current index. The
 * user's edit flags, read from the application's user model, decide which menu entries are enabled
 * and whether a section's fragment is shown at all. Before leaving the current section, every
 * route asks that fragment through isNext whether it may leave: the previous/next buttons, the
 * side menu, the toolbar navigation icon and the back key. If the fragment says no, a confirmation
 * dialog asks before discarding the edits.
 */
package com.quavoro.qyngapp.ui.app.info.edit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.info.add.AddMenuPop;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AuthorUser;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;

public class EditCustomerActivity extends ToolBarActivity implements View.OnClickListener, AddMenuPop.OnClickMenuItem {
    //页面相关控件
    private DrawerLayout dlCustomer;
    private Button btnPrevious;
    private Button btnNext;
    private ImageButton ibnMenu;
    /**
     * Section menu whose six buttons map to the same values 0 to 5 that index uses.
     */
    private AddMenuPop popAddMenu;

    //碎片
    private EditCustomerBaseFragment editCustomerBaseFragment;
    /**
     * The six fragments are created once in initData and reused by both setTabSelection and
     * isNext.
     */
    private EditCustomerContactFragment editCustomerContactFragment;
    private EditCustomerDepartFragment editCustomerDepartFragment;
    private EditCustomerAddressFragment editCustomerAddressFragment;
    private EditCustomerCertFragment editCustomerCertFragment;
    private EditCustomerBankFragment editCustomerBankFragment;

    // 碎片管理器，用于对碎片进行管理
    private FragmentManager fragmentManager;

    /**
     * Loaded in initData; its edit flags gate both the menu entries and what setTabSelection
     * shows.
     */
    private AuthorUser authorUser;

    //初始页
    private int index = 0;
    /**
     * Bounds used by previous/next; 0 to 5 covers the six sections.
     */
    private int indexMin = 0;
    private int indexMax = 5;
    /**
     * Read from the customer_type extra and passed as "type" to the depart, cert and bank
     * fragments only. It is null when the extra is absent.
     */
    private String channelType;
    /**
     * Customer id as text for fragment arguments. A missing int extra falls back to 0, so "0" is
     * passed; an extra of 42 gives "42".
     */
    private String customerId;

    /**
     * The id must be sent as an int extra, because it is read with getIntExtra.
     */
    public static final String INTENT_KEY_CUSTOMER_ID = "intent_key_customer_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_add);
        initView();
    }

    /**
     * Order matters: popAddMenu is fully disabled here before initData runs setPopViewEnable, so
     * only the permitted entries end up enabled.
     */
    private void initView(){
        dlCustomer = findViewById(R.id.dl_customer);
        btnPrevious = findViewById(R.id.btn_previous);
        btnNext = findViewById(R.id.btn_next);
        ibnMenu = findViewById(R.id.ibn_menu);
        popAddMenu = findViewById(R.id.pop_add_menu);

        // Toolbar back icon: closes at once if the current fragment allows leaving; otherwise it
        // asks before discarding edits.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNext()){
                   finish();
                }else {
                    AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                        @Override
                        public void onSure() {
                            finish();
                        }
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                }
            }
        });

        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ibnMenu.setOnClickListener(this);
        popAddMenu.setOnClickMenu(this);
        popAddMenu.setViewEnable(false);
        customerId = String.valueOf(getIntent().getIntExtra(INTENT_KEY_CUSTOMER_ID, 0));
        channelType = getIntent().getStringExtra("customer_type");
        initData();
    }

    /**
     * Builds the fragments, loads permissions, opens section 0 and hides previous/next, which
     * leaves the side menu as the visible way to change section.
     */
    private void initData(){
        editCustomerBaseFragment = new EditCustomerBaseFragment();
        editCustomerContactFragment = new EditCustomerContactFragment();
        editCustomerDepartFragment = new EditCustomerDepartFragment();
        editCustomerAddressFragment = new EditCustomerAddressFragment();
        editCustomerCertFragment = new EditCustomerCertFragment();
        editCustomerBankFragment = new EditCustomerBankFragment();
        // Must run before setPopViewEnable and setTabSelection, since both read authorUser.
        authorUser = MApplication.getUsermodel().getAuth();
        setPopViewEnable();
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);
        btnPrevious.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);

    }

    /**
     * Hides every fragment the manager holds. Then, if the user may edit the chosen section, it
     * replaces the fl_info content with that fragment and sets the title and arguments. Without
     * permission, or for an index outside 0 to 5, the transaction only hides, so the frame shows
     * nothing and the title stays unchanged. The parameter shadows the field, so callers update
     * index themselves beforehand.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务 用于 添加、移除、替换等操作
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragmentManager.getFragments();
        // 隐藏所有的碎片
        for(Fragment fragment : fragmentManager.getFragments()){
            transaction.hide(fragment);
        }

        Bundle bundle = new Bundle();
        // Every section receives the customer id under "id"; depart, cert and bank also receive
        // "type".
        bundle.putString("id", customerId);
        // 根据选择添加对应的碎片
        switch (index) {
            case 0:
                if(authorUser.getAuthEdit().enableBaseInfo()){
                    setTitle("编辑-基础信息");
                    transaction.replace(R.id.fl_info, editCustomerBaseFragment, "编辑基础信息");
                    editCustomerBaseFragment.setArguments(bundle);
                }
                break;
            case 1:
                if(authorUser.getAuthEdit().enableContactInfo()){
                    setTitle("编辑-联系人信息");
                    transaction.replace(R.id.fl_info, editCustomerContactFragment, "编辑联系人信息");
                    editCustomerContactFragment.setArguments(bundle);
                }
                break;
            case 2:
                if(authorUser.getAuthEdit().enableParentInfo()){
                    setTitle("编辑-上下级信息");
                    transaction.replace(R.id.fl_info, editCustomerDepartFragment, "编辑上下级信息");
                    bundle.putString("type", channelType);
                    editCustomerDepartFragment.setArguments(bundle);
                }
                break;
            case 3:
                if(authorUser.getAuthEdit().enableAddressInfo()){
                    setTitle("编辑-地址信息");
                    transaction.replace(R.id.fl_info, editCustomerAddressFragment, "编辑地址信息");
                    editCustomerAddressFragment.setArguments(bundle);
                }
                break;
            case 4:
                if(authorUser.getAuthEdit().enableCertInfo()){
                    setTitle("编辑-证件信息");
                    transaction.replace(R.id.fl_info, editCustomerCertFragment, "编辑证件信息");
                    bundle.putString("type", channelType);
                    editCustomerCertFragment.setArguments(bundle);
                }
                break;
            case 5:
                if(authorUser.getAuthEdit().enableBankInfo()){
                    setTitle("编辑-银行信息");
                    transaction.replace(R.id.fl_info, editCustomerBankFragment, "编辑银行信息");
                    bundle.putString("type", channelType);
                    editCustomerBankFragment.setArguments(bundle);
                }
                break;
        }
        // 提交事务
        transaction.commit();
    }

    /**
     * Enables only the menu entries whose edit permission is granted. It relies on all entries
     * having been disabled in initView first.
     */
    private void setPopViewEnable(){
        if(authorUser.getAuthEdit().enableBaseInfo()){
            popAddMenu.setEnable(0);
        }
        if(authorUser.getAuthEdit().enableContactInfo()){
            popAddMenu.setEnable(1);
        }
        if(authorUser.getAuthEdit().enableParentInfo()){
            popAddMenu.setEnable(2);
        }
        if(authorUser.getAuthEdit().enableAddressInfo()){
            popAddMenu.setEnable(3);
        }
        if(authorUser.getAuthEdit().enableCertInfo()){
            popAddMenu.setEnable(4);
        }
        if(authorUser.getAuthEdit().enableBankInfo()){
            popAddMenu.setEnable(5);
        }
    }

    /**
     * Asks the fragment for the current index whether leaving is allowed. The answer comes from
     * whatever the callback has written by the time getCallBack returns. If nothing was written,
     * false is returned and callers show the discard dialog. An index outside 0 to 5 also yields
     * false.
     */
    private boolean isNext(){
        // A one-element array lets the anonymous callbacks store a result that this method can
        // read after they run.
        final boolean[] next = {false};
        switch (index){
            case 0:
                editCustomerBaseFragment.getCallBack(new EditCustomerBaseFragment.CallBack() {
                    @Override
                    public void getBaseData(boolean isNext) {
                        next[0] = isNext;
                    }
                });
                break;
            case 1:
                editCustomerContactFragment.getCallBack(new EditCustomerContactFragment.CallBack() {
                    @Override
                    public void getBaseData(boolean isNext) {
                        next[0] = isNext;
                    }
                });
                break;
            case 2:
                editCustomerDepartFragment.getCallBack(new EditCustomerDepartFragment.CallBack() {
                    @Override
                    public void getBaseData(boolean isNext) {
                        next[0] = isNext;
                    }
                });
                break;
            case 3:
                editCustomerAddressFragment.getCallBack(new EditCustomerAddressFragment.CallBack() {
                    @Override
                    public void getBaseData(boolean isNext) {
                        next[0] = isNext;
                    }
                });
                break;
            case 4:
                editCustomerCertFragment.getCallBack(new EditCustomerCertFragment.CallBack() {
                    @Override
                    public void getBaseData(boolean isNext) {
                        next[0] = isNext;
                    }
                });
                break;
            case 5:
                editCustomerBankFragment.getCallBack(new EditCustomerBankFragment.CallBack() {
                    @Override
                    public void getBaseData(boolean isNext) {
                        next[0] = isNext;
                    }
                });
                break;
        }
        return next[0];
    }

    /**
     * Previous and next move index by one within indexMin to indexMax, for example from 3 to 2 or
     * to 4. At either end index stays at the bound and the page does not change. Either move needs
     * isNext to allow it or the user to confirm the discard.
     */
    @Override
    public void onClick(View v) {
        if(v == btnPrevious){
            if(isNext()){
                if(index > indexMin){
                    index--;
                    setTabSelection(index);
                }else {
                    // Already at the first section, so there is nothing to show.
                    index = indexMin;
                }
            }else {
                AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                    @Override
                    public void onSure() {
                        if(index > indexMin){
                            index--;
                            setTabSelection(index);
                        }else {
                            index = indexMin;
                        }
                    }
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }else if(v == btnNext){
            if(isNext()){
                if(index < indexMax){
                    index++;
                    setTabSelection(index);
                }else {
                    index = indexMax;
                }
            }else {
                AlertDialogUtil.confirmDialog(this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                    @Override
                    public void onSure() {
                        if(index < indexMax){
                            index++;
                            setTabSelection(index);
                        }else {
                            index = indexMax;
                        }
                    }
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }else if(v == ibnMenu){
            // Menu button opens the drawer if it is closed and closes it if it is open.
            if(dlCustomer.isDrawerOpen(Gravity.END)){
                dlCustomer.closeDrawer(Gravity.END);
            }else {
                dlCustomer.openDrawer(Gravity.END);
            }
        }
    }

    /**
     * Menu pick for section 0. Moving there needs isNext or the user's confirmation, and the page
     * is not rebuilt when section 0 is already shown.
     */
    @Override
    public void onClickBase() {
        if(isNext()){
            if(index != 0){
                index = 0;
                setTabSelection(index);
            }
        }else {
            AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                @Override
                public void onSure() {
                    if(index != 0){
                        index = 0;
                        setTabSelection(index);
                    }
                }
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                }
            });
        }
        // Closes the drawer once the pick is handled, whether the section changed directly or a
        // dialog was opened.
        dlCustomer.closeDrawer(Gravity.END);
    }

    /**
     * Menu pick for section 1, contact; same flow as onClickBase.
     */
    @Override
    public void onClickContact() {
        if(isNext()){
            if(index != 1){
                index = 1;
                setTabSelection(index);
            }
        }else {
            AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                @Override
                public void onSure() {
                    if(index != 1){
                        index = 1;
                        setTabSelection(index);
                    }
                }
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                }
            });
        }
        dlCustomer.closeDrawer(Gravity.END);
    }

    /**
     * Menu pick for section 2, parent/depart; same flow as onClickBase.
     */
    @Override
    public void onClickDepart() {
        if(isNext()){
            if(index != 2){
                index = 2;
                setTabSelection(index);
            }
        }else {
            AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                @Override
                public void onSure() {
                    if(index != 2){
                        index = 2;
                        setTabSelection(index);
                    }
                }
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                }
            });
        }
        dlCustomer.closeDrawer(Gravity.END);
    }

    /**
     * Menu pick for section 3, address; same flow as onClickBase.
     */
    @Override
    public void onClickAddress() {
        if(isNext()){
            if(index != 3){
                index = 3;
                setTabSelection(index);
            }
        }else {
            AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                @Override
                public void onSure() {
                    if(index != 3){
                        index = 3;
                        setTabSelection(index);
                    }
                }
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                }
            });
        }
        dlCustomer.closeDrawer(Gravity.END);
    }

    /**
     * Menu pick for section 4, certificate; same flow as onClickBase.
     */
    @Override
    public void onClickCert() {
        if(isNext()){
            if(index != 4){
                index = 4;
                setTabSelection(index);
            }
        }else {
            AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                @Override
                public void onSure() {
                    if(index != 4){
                        index = 4;
                        setTabSelection(index);
                    }
                }
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                }
            });
        }
        dlCustomer.closeDrawer(Gravity.END);
    }

    /**
     * Menu pick for section 5, bank; same flow as onClickBase.
     */
    @Override
    public void onClickBank() {
        if(isNext()){
            if(index != 5){
                index = 5;
                setTabSelection(index);
            }
        }else {
            AlertDialogUtil.confirmDialog(EditCustomerActivity.this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                @Override
                public void onSure() {
                    if(index != 5){
                        index = 5;
                        setTabSelection(index);
                    }
                }
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {
                }
            });
        }
        dlCustomer.closeDrawer(Gravity.END);
    }

    /**
     * Back key follows the same leave-or-confirm rule as the toolbar icon. The method returns
     * false for every key and never calls the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isNext()){
                finish();
            }else {
                AlertDialogUtil.confirmDialog(this, "提示", "确定要放弃已修改内容吗？", new AlertDialogUtil.onAlertDialogListener() {
                    @Override
                    public void onSure() {
                        finish();
                    }
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        }
        return false;
    }
}
