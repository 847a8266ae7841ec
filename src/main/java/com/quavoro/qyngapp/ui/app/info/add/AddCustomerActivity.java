/*
 * Runs a six-step wizard for creating a CRM customer, with one fragment per step (base, contacts,
 * superior/subordinate links, addresses, certificates, banks) in a single container. The step
 * index drives setTabSelection, which hides every fragment and adds or shows the current one.
 * isNext copies the current fragment's data into the shared CustomerAddModel and decides whether
 * leaving the step is allowed. The previous/next buttons, the drawer entries and the toolbar
 * submit item all go through isNext before moving. addCustomer sends the model as JSON plus the
 * photo files in one multipart request, and the saved-instance Bundle keeps the index, model,
 * channel type and paths.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerAddressAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerBankAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerBaseAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerCertAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerContactAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerDutyAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerParentsAddModel;
import com.quavoro.qyngcom.bean.crm.DataSubmitTypeModel;
import com.quavoro.qyngcom.bean.crm.OperationTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.crm.SuccessActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class AddCustomerActivity extends ToolBarActivity implements View.OnClickListener, AddMenuPop.OnClickMenuItem {

    private FragmentManager fragmentManager;
    /**
     * Accumulates every step's data as the user leaves each page; it is what the exit check
     * inspects and what addCustomer serializes.
     */
    private CustomerAddModel customerAddModel;
    private Button btnPrevious, btnNext;
    private ImageButton ibnMenu;
    private DrawerLayout dlCustomer;
    private AddCustomerBaseFragment addCustomerBaseFragment;
    private AddCustomerContactFragment addCustomerContactFragment;
    private AddCustomerDepartFragment addCustomerDepartFragment;
    private AddCustomerAddressFragment addCustomerAddressFragment;
    private AddCustomerCertFragment addCustomerCertFragment;
    private AddCustomerBankFragment addCustomerBankFragment;
    private Menu aMenu;
    private AddMenuPop popAddMenu;
    /**
     * Channel type string taken from the base page; it is passed to the depart, cert and bank
     * fragments and chooses the validation rule on steps 4 and 5.
     */
    private String channelType;

    /**
     * Current step, kept between indexMin (0, base info) and indexMax (5, bank info); the title,
     * the buttons and the drawer state all follow it.
     */
    private int index = 0;
    private int indexMin = 0;
    private int indexMax = 5;

    /**
     * File paths of the four certificate images, copied out of the cert model on step 4 so
     * addCustomer can attach them as files.
     */
    private String idZPic;
    private String idFPic;
    private String idLPic;
    private String idPPic;

    /**
     * Store photo file paths from the base page, uploaded as parts store0, store1 and so on.
     */
    private String[] pics;

    /**
     * Controls the toolbar submit item; it is only ever set to true (on reaching step 5), so the
     * item stays visible after moving back.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_add);

        // Before asking, the base page's current input is copied into the model so isHaveData also
        // sees typing that has not yet passed isNext.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCustomerBaseFragment customerBaseFragment = getAddCustomerBaseFragment();
                if (customerBaseFragment != null) {
                    customerAddModel.setBaseInfo(customerBaseFragment.getBaseModel());
                }

                if (customerAddModel.isHaveData()) {
                    AlertDialogUtil.confirmDialog(AddCustomerActivity.this, "退出确认", "数据未保存，确认退出该页面？", new AlertDialogUtil.onAlertDialogListener() {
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

                } else {
                    finish();
                }
            }
        });

        // Restores exactly the keys written in onSaveInstanceState; on a fresh start these stay
        // null and index stays 0.
        if (savedInstanceState != null) {
            customerAddModel = (CustomerAddModel) savedInstanceState.getSerializable(CustomerAddModel.getSerialVersionUID());
            index = savedInstanceState.getInt("index", 0);
            channelType = savedInstanceState.getString("channelType");

            pics = savedInstanceState.getStringArray("pics");
            idZPic = savedInstanceState.getString("idZPic");
            idFPic = savedInstanceState.getString("idFPic");
            idLPic = savedInstanceState.getString("idLPic");
            idPPic = savedInstanceState.getString("idPPic");
        }

        if (customerAddModel == null) {
            customerAddModel = new CustomerAddModel();
        }

        // The responsible salesperson is always the logged-in user, rebuilt on every creation;
        // Integer.parseInt throws NumberFormatException if the user id is not numeric.
        CustomerDutyAddModel dutySaler = new CustomerDutyAddModel();
        dutySaler.setSalerId(Integer.parseInt(MApplication.getUsermodel().getUserId()));
        dutySaler.setSalerName(MApplication.getUsermodel().getUserName());
        dutySaler.setSalerMobile(MApplication.getUsermodel().getMobile());
        customerAddModel.setDutySaler(dutySaler);

        initView();
    }

    private void initView() {
        dlCustomer = (DrawerLayout) findViewById(R.id.dl_customer);
        btnPrevious = (Button) findViewById(R.id.btn_previous);
        btnNext = (Button) findViewById(R.id.btn_next);
        ibnMenu = (ImageButton) findViewById(R.id.ibn_menu);

        // Drawer entries start disabled and are enabled step by step as the user reaches them.
        popAddMenu = (AddMenuPop) findViewById(R.id.pop_add_menu);
        popAddMenu.setViewEnable(false);

        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ibnMenu.setOnClickListener(this);

        popAddMenu.setOnClickMenu(this);

        initData();
    }

    private void initData() {
        fragmentManager = getSupportFragmentManager();
        // setTabSelection also sets the title, so the next call repeats that work.
        setTabSelection(index);
        setCurrentTitle(index);

        // Hides the previous button on the first step, the same result setBtnShow gives for index
        // 0.
        if (index == 0) {
            btnPrevious.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        }

        // After recreation at step N, entries 0..N are re-enabled; for example index 3 enables
        // base, contact, depart and address.
        for (int i = 0; i <= index; i++) {
            popAddMenu.setEnable(i);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model is stored under the key returned by CustomerAddModel.getSerialVersionUID(),
        // and onCreate reads it back with that same key.
        outState.putSerializable(CustomerAddModel.getSerialVersionUID(), customerAddModel);
        outState.putInt("index", index);
        outState.putString("channelType", channelType);

        outState.putStringArray("pics", pics);
        outState.putString("idZPic", idZPic);
        outState.putString("idFPic", idFPic);
        outState.putString("idLPic", idLPic);
        outState.putString("idPPic", idPPic);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds a single submit item with id 0; it starts hidden because checkOptionMenu hides
     * everything while isShow is false.
     */
    private void addMenuItem(Menu menu) {
        MenuItem add = menu.add(0, 0, 0, "提交");
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The submit item validates the current page first, then either submits at once
                // or, without the no-approval permission, asks the user to confirm entering the
                // approval flow.
                isNext(new NextCallBack() {
                    @Override
                    public void onResult(boolean isNext) {
                        if (isNext) {
                            if (MApplication.getUsermodel().getAuth().getAuthAdd().enableAddNoApprove()) {
                                addCustomer(customerAddModel);
                            } else {
                                AlertDialogUtil.confirmDialog(AddCustomerActivity.this, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        addCustomer(customerAddModel);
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
                    }
                });

                return true;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps a reference to the menu so checkOptionMenu can toggle it later from
        // setCurrentTitle without waiting for another prepare pass.
        aMenu = menu;
        checkOptionMenu();

        return super.onPrepareOptionsMenu(menu);
    }

    private void checkOptionMenu() {
        // Does nothing until onPrepareOptionsMenu has stored the menu; after that it sets
        // visibility and enabled state of every item to isShow.
        if (aMenu != null) {
            if (isShow) {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(false);
                    aMenu.getItem(i).setEnabled(false);
                }
            }
        }

    }

    /**
     * Uses the same tag setTabSelection adds the base fragment with; returns null if the base page
     * has never been added.
     */
    private AddCustomerBaseFragment getAddCustomerBaseFragment() {
        return (AddCustomerBaseFragment) getSupportFragmentManager().findFragmentByTag("基础信息");
    }

    /**
     * Each step's fragment is created once and then only hidden or shown, so its input survives
     * moving between steps; fragments are found by tag, which also reconnects the fields to
     * fragments restored after recreation.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Hides every fragment the manager holds, so only the one shown or added below is visible
        // after the commit.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        switch (index) {
            case 0:
                addCustomerBaseFragment = (AddCustomerBaseFragment) getSupportFragmentManager().findFragmentByTag("基础信息");
                if (addCustomerBaseFragment == null) {
                    addCustomerBaseFragment = new AddCustomerBaseFragment();
                    transaction.add(R.id.fl_info, addCustomerBaseFragment, "基础信息");
                } else {
                    transaction.show(addCustomerBaseFragment);
                }
                break;
            case 1:
                addCustomerContactFragment = (AddCustomerContactFragment) getSupportFragmentManager().findFragmentByTag("联系人信息");
                if (addCustomerContactFragment == null) {
                    addCustomerContactFragment = new AddCustomerContactFragment();
                    transaction.add(R.id.fl_info, addCustomerContactFragment, "联系人信息");
                } else {
                    transaction.show(addCustomerContactFragment);
                }
                break;
            case 2:
                addCustomerDepartFragment = (AddCustomerDepartFragment) getSupportFragmentManager().findFragmentByTag("上下级信息");
                if (addCustomerDepartFragment == null) {
                    addCustomerDepartFragment = new AddCustomerDepartFragment();
                    transaction.add(R.id.fl_info, addCustomerDepartFragment, "上下级信息");
                } else {
                    transaction.show(addCustomerDepartFragment);
                }

                // Steps 2, 4 and 5 receive the current channel type as the "type" argument, set
                // again on every visit so they see a channel type changed on the base page.
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", channelType);
                addCustomerDepartFragment.setArguments(bundle2);
                break;
            case 3:
                addCustomerAddressFragment = (AddCustomerAddressFragment) getSupportFragmentManager().findFragmentByTag("地址信息");
                if (addCustomerAddressFragment == null) {
                    addCustomerAddressFragment = new AddCustomerAddressFragment();
                    transaction.add(R.id.fl_info, addCustomerAddressFragment, "地址信息");
                } else {
                    transaction.show(addCustomerAddressFragment);
                }
                break;
            case 4:
                addCustomerCertFragment = (AddCustomerCertFragment) getSupportFragmentManager().findFragmentByTag("证件信息");
                if (addCustomerCertFragment == null) {
                    addCustomerCertFragment = new AddCustomerCertFragment();
                    transaction.add(R.id.fl_info, addCustomerCertFragment, "证件信息");
                } else {
                    transaction.show(addCustomerCertFragment);
                }

                Bundle bundle4 = new Bundle();
                bundle4.putString("type", channelType);
                addCustomerCertFragment.setArguments(bundle4);
                break;
            case 5:
                addCustomerBankFragment = (AddCustomerBankFragment) getSupportFragmentManager().findFragmentByTag("银行信息");
                if (addCustomerBankFragment == null) {
                    addCustomerBankFragment = new AddCustomerBankFragment();
                    transaction.add(R.id.fl_info, addCustomerBankFragment, "银行信息");
                } else {
                    transaction.show(addCustomerBankFragment);
                }

                Bundle bundle5 = new Bundle();
                bundle5.putString("type", channelType);
                addCustomerBankFragment.setArguments(bundle5);
                break;
        }
        transaction.commit();

        // Sets the title, the button state and enables the drawer entry for this step; reaching
        // step 5 also reveals the submit item via setCurrentTitle.
        setCurrentTitle(index);
        setBtnShow(index);
        popAddMenu.setEnable(index);

    }

    private void setCurrentTitle(int index) {
        switch (index) {
            case 0:
                setTitle("新建-基础信息");
                break;
            case 1:
                setTitle("新建-联系人信息");
                break;
            case 2:
                setTitle("新建-上下级信息");
                break;
            case 3:
                setTitle("新建-地址信息");
                break;
            case 4:
                setTitle("新建-证件信息");
                break;
            case 5:
                setTitle("新建-银行信息");
                // Reaching the bank step is the only place the submit item becomes visible.
                isShow = true;
                checkOptionMenu();
                break;
            default:
                setTitle("新建");
        }
    }

    /**
     * Example: index 0 hides the previous button and labels next "下一步"; index 5 shows previous and
     * turns next into a blue "提交" (submit) button.
     */
    private void setBtnShow(int index) {
        if (index > indexMin) {
            btnPrevious.setVisibility(View.VISIBLE);
        } else {
            btnPrevious.setVisibility(View.GONE);
        }

        if (index < indexMax) {
            btnNext.setText("下一步");
            btnNext.setBackgroundResource(R.drawable.btn_red_selector);
        } else {
            btnNext.setText("提交");
            btnNext.setBackgroundResource(R.drawable.btn_customer_blue_selector);
        }

    }

    @Override
    public void onClick(View v) {
        // Going back also requires the current page to be valid, so an incomplete page cannot be
        // left in either direction.
        if (v == btnPrevious) {
            isNext(new NextCallBack() {
                @Override
                public void onResult(boolean isNext) {
                    if (isNext) {
                        if (index > indexMin) {
                            index--;
                            setTabSelection(index);
                        } else {
                            // Only reached when index is already 0, which leaves it unchanged.
                            index = indexMin;
                        }
                    }
                }
            });

        } else if (v == btnNext) {
            isNext(new NextCallBack() {
                @Override
                public void onResult(boolean isNext) {
                    if (isNext) {
                        if (index < indexMax) {
                            // The first time the base page is left, the user must confirm the
                            // channel type because it is locked afterwards; once getTextIsEnable
                            // returns false the step advances directly.
                            if (index == 0 && addCustomerBaseFragment.getTextIsEnable()) {
                                AlertDialogUtil.confirmDialog(AddCustomerActivity.this, "提示", "当前渠道类型为：" + channelType + "\n点击确定后不可修改", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        index++;
                                        setTabSelection(index);
                                        // Locks the channel type field only after the user
                                        // confirmed and the step has changed.
                                        addCustomerBaseFragment.setTextEnable();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            } else {
                                index++;
                                setTabSelection(index);
                            }
                        } else {
                            // On the last step the next button acts as submit, with the same
                            // permission check as the toolbar item.
                            index = indexMax;
                            if (MApplication.getUsermodel().getAuth().getAuthAdd().enableAddNoApprove()) {
                                addCustomer(customerAddModel);
                            } else {
                                AlertDialogUtil.confirmDialog(AddCustomerActivity.this, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        addCustomer(customerAddModel);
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
                    }
                }
            });

        } else if (v == ibnMenu) {
            // Toggles the step drawer that slides from the end edge.
            if (dlCustomer.isDrawerOpen(Gravity.END)) {
                dlCustomer.closeDrawer(Gravity.END);
            } else {
                dlCustomer.openDrawer(Gravity.END);
            }
        }
    }

    /**
     * Receives whether the current page is complete; for step 0 the answer arrives after a server
     * round trip, for the other steps straight away.
     */
    private interface NextCallBack {
        void onResult(boolean isNext);
    }

    private void isNext(NextCallBack nextCallBack) {
        // A one-element array so the anonymous callback can write the flag; it is read as soon as
        // getCallBack returns, so a step only passes if the fragment delivered its data before
        // returning.
        final boolean[] bIsNext = {false};
        switch (index) {
            case 0:
                // Besides the base info, this keeps the channel type and store photo paths that
                // later steps and addCustomer depend on.
                addCustomerBaseFragment.getCallBack(new AddCustomerBaseFragment.CallBack() {
                    @Override
                    public void getBaseData(CustomerBaseAddModel baseModel) {
                        customerAddModel.setBaseInfo(baseModel);
                        channelType = baseModel.getChannelType();
                        pics = baseModel.getStorePhotoList();
                        bIsNext[0] = baseModel.isInputAll();
                    }

                });

                // the customer name is checked on the server before leaving the base page
                if (bIsNext[0]) {
                    CustomerBaseAddModel baseInfo = addCustomerBaseFragment.getBaseModel();
                    CustomerBaseAddModel baseInfoV = new CustomerBaseAddModel();
                    baseInfoV.setCustomerName(baseInfo.getCustomerName());
                    // Only the customer name is sent for verification; the result of the server
                    // check, not the local check, is what reaches the caller.
                    verifyBaseInfo(baseInfoV, new NextCallBack() {
                        @Override
                        public void onResult(boolean isNext) {
                            nextCallBack.onResult(isNext);
                        }
                    });
                } else {
                    nextCallBack.onResult(false);
                }

                break;
            case 1:
                addCustomerContactFragment.getCallBack(new AddCustomerContactFragment.CallBack() {
                    @Override
                    public void getNext(List<CustomerContactAddModel> customerAddModels) {
                        customerAddModel.setContactsUsers(customerAddModels);
                        // Each list step passes only with at least one entry; an empty contact
                        // list keeps the user on this page.
                        bIsNext[0] = customerAddModels.size() > 0;
                    }
                });

                nextCallBack.onResult(bIsNext[0]);
                break;
            case 2:
                addCustomerDepartFragment.getCallBack(new AddCustomerDepartFragment.CallBack() {
                    @Override
                    public void getNext(List<CustomerParentsAddModel> parentCustomers) {
                        customerAddModel.setParentCustomers(parentCustomers);
                        bIsNext[0] = parentCustomers.size() > 0;
                    }
                });

                nextCallBack.onResult(bIsNext[0]);
                break;
            case 3:
                addCustomerAddressFragment.getCallBack(new AddCustomerAddressFragment.CallBack() {
                    @Override
                    public void getNext(List<CustomerAddressAddModel> customerAddModels) {
                        customerAddModel.setAddressInfos(customerAddModels);
                        bIsNext[0] = customerAddModels.size() > 0;
                    }
                });

                nextCallBack.onResult(bIsNext[0]);
                break;
            case 4:
                addCustomerCertFragment.getCallBack(new AddCustomerCertFragment.CallBack() {
                    @Override
                    public void getNext(CustomerCertAddModel customerCertAddModel) {
                        customerAddModel.setCertInfo(customerCertAddModel);

                        idZPic = customerCertAddModel.getZIDCardPicId();
                        idFPic = customerCertAddModel.getFIDCardPicId();
                        idLPic = customerCertAddModel.getBusinessLicensePicId();
                        idPPic = customerCertAddModel.getPermitLicensePicId();

                        // ChannelTypeEnum.valueOf throws if channelType is null or names no
                        // constant, so this relies on the base page having set it. 省平台 and 县级商 use
                        // the full isNull check, every other type the lighter isNullRetailer
                        // check.
                        if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台 ||
                                ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.县级商) {
                            bIsNext[0] = !customerCertAddModel.isNull();
                        } else {
                            bIsNext[0] = !customerCertAddModel.isNullRetailer();
                        }
                    }
                });
                nextCallBack.onResult(bIsNext[0]);
                break;
            case 5:
                addCustomerBankFragment.getCallBack(new AddCustomerBankFragment.CallBack() {
                    @Override
                    public void getNext(List<CustomerBankAddModel> customerBankAddModels) {

                        // Bank accounts are required only for 省平台 and 县级商; any other channel
                        // passes even with an empty list, which is still stored in the model.
                        if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台 ||
                                ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.县级商) {

                            customerAddModel.setBankList(customerBankAddModels);
                            bIsNext[0] = customerBankAddModels.size() > 0 ? true : false;
                        } else {
                            customerAddModel.setBankList(customerBankAddModels);
                            bIsNext[0] = true;
                        }
                    }
                });
                nextCallBack.onResult(bIsNext[0]);
                break;
            default:
                // An index outside 0..5 never passes.
                nextCallBack.onResult(false);
        }
    }

    /**
     * Wraps the partial base model in a fresh CustomerAddModel and posts it as the JSON field
     * "data"; a server rejection shows its message and answers false, a network failure answers
     * false.
     */
    private void verifyBaseInfo(CustomerBaseAddModel baseModel, NextCallBack callBack) {
        setRefreshing(true);

        CustomerAddModel addModel = new CustomerAddModel();
        addModel.setBaseInfo(baseModel);

        HttpManagerS httpManager = new HttpManagerS.Builder().build();

        RequestParams params = HttpManagerS.params();

        params.addBodyParameter("data", GsonUtils.toJSON(addModel));
        httpManager.send(API.Customer.verifyBaseInfo(), params, new RequestCallBack<NetBean<String, String>>() {
            @Override
            public void onSuccess(NetBean<String, String> responseInfo) {
                // On success the spinner is cleared by onFinished, not here.
                if (responseInfo.isOk()) {
                    callBack.onResult(true);
                } else {
                    ToastUtil.showLong(responseInfo.getInfo());
                    callBack.onResult(false);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                setRefreshing(false);
                callBack.onResult(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                setRefreshing(false);
            }

        });

    }

    /**
     * Each drawer entry validates the current page first and moves only if it passed and the
     * target differs; the drawer closes inside the callback, so on the base page it waits for the
     * server check.
     */
    @Override
    public void onClickBase() {
        isNext(new NextCallBack() {
            @Override
            public void onResult(boolean isNext) {
                if (isNext && index != 0) {
                    index = 0;
                    setTabSelection(index);
                }
                dlCustomer.closeDrawer(Gravity.END);
            }
        });

    }

    @Override
    public void onClickContact() {
        isNext(new NextCallBack() {
            @Override
            public void onResult(boolean isNext) {
                if (isNext && index != 1) {
                    index = 1;
                    setTabSelection(index);
                }
                dlCustomer.closeDrawer(Gravity.END);
            }
        });
    }

    @Override
    public void onClickDepart() {
        isNext(new NextCallBack() {
            @Override
            public void onResult(boolean isNext) {
                if (isNext && index != 2) {
                    index = 2;
                    setTabSelection(index);
                }
                dlCustomer.closeDrawer(Gravity.END);
            }
        });
    }

    @Override
    public void onClickAddress() {
        isNext(new NextCallBack() {
            @Override
            public void onResult(boolean isNext) {
                if (isNext && index != 3) {
                    index = 3;
                    setTabSelection(index);
                }
                dlCustomer.closeDrawer(Gravity.END);
            }
        });
    }

    @Override
    public void onClickCert() {
        isNext(new NextCallBack() {
            @Override
            public void onResult(boolean isNext) {
                if (isNext && index != 4) {
                    index = 4;
                    setTabSelection(index);
                }
                dlCustomer.closeDrawer(Gravity.END);
            }
        });
    }

    @Override
    public void onClickBank() {
        isNext(new NextCallBack() {
            @Override
            public void onResult(boolean isNext) {
                if (isNext && index != 5) {
                    index = 5;
                    setTabSelection(index);
                }

                dlCustomer.closeDrawer(Gravity.END);
            }
        });
    }

    /**
     * Sends the whole customer in one multipart request; files go as separate parts and the JSON
     * goes in "data".
     */
    private void addCustomer(CustomerAddModel addModel) {
        setRefreshing(true);

        String url = API.Customer.addCustomer();

        RequestParams params = HttpManagerS.params();

        // every uploaded file adds one minute to the connect timeout
        int TIME_OUT = 1 * 60 * 1000;
        // Example: three store photos plus front and back ID images give 60000 + 5 × 60000 =
        // 360000 ms.
        if (pics != null) {
            for (int i = 0; i < pics.length; i++) {
                // Each path must point to a readable local file, since it is sent as a File part.
                params.addBodyParameter("store" + i, new File(pics[i]));
                TIME_OUT += 1 * 60 * 1000;
            }
        }

        if (!TextUtils.isEmpty(idZPic)) {
            params.addBodyParameter("picZ", new File(idZPic));
            TIME_OUT += 1 * 60 * 1000;
        }

        if (!TextUtils.isEmpty(idFPic)) {
            params.addBodyParameter("picF", new File(idFPic));
            TIME_OUT += 1 * 60 * 1000;
        }

        if (!TextUtils.isEmpty(idLPic)) {
            params.addBodyParameter("picL", new File(idLPic));
            TIME_OUT += 1 * 60 * 1000;
        }

        if (!TextUtils.isEmpty(idPPic)) {
            params.addBodyParameter("picP", new File(idPPic));
            TIME_OUT += 1 * 60 * 1000;
        }

        params.setBodyContentType(BodyType.MULTIPART_BODY);

        // Clears the local paths in the model before it is turned into JSON at line "data",
        // because the images travel as file parts; this changes the shared customerAddModel
        // itself, while the path fields kept in the activity let a retry attach the files again.
        addModel.getBaseInfo().setStorePhotoList(new String[0]);
        addModel.getCertInfo().setZIDCardPicId("");
        addModel.getCertInfo().setFIDCardPicId("");
        addModel.getCertInfo().setBusinessLicensePicId("");
        addModel.getCertInfo().setPermitLicensePicId("");

        // The connect timeout is the only per-request setting; verifyBaseInfo uses the default
        // builder.
        HttpManagerS httpManager = new HttpManagerS.Builder().setConnectTimeOut(TIME_OUT).build();

        params.addBodyParameter("data", GsonUtils.toJSON(addModel));
        httpManager.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {
            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> responseInfo) {
                if (responseInfo.isOk()) {
                    // Only OPERATION_TYPE_CAN_BY_CHECK opens SuccessActivity; any other type just
                    // shows the server's message. Either way the screen closes on success.
                    if (responseInfo.getData().getOperationType() == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code){
                        Intent intent = new Intent(AddCustomerActivity.this, SuccessActivity.class);
                        startActivity(intent);
                    }else {
                        ToastUtil.showShort(responseInfo.getInfo());
                    }
                    finish();
                } else {
                    // A rejected submit keeps the screen open with all data, so the user can
                    // correct it and submit again.
                    ToastUtil.showShort(responseInfo.getInfo());
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                // Only the spinner is reset here; the screen and data stay as they were.
                setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                setRefreshing(false);
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit check as the toolbar navigation: copy the base page into the model, then ask
        // only if isHaveData reports unsaved input.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AddCustomerBaseFragment customerBaseFragment = getAddCustomerBaseFragment();
            if (customerBaseFragment != null) {
                customerAddModel.setBaseInfo(customerBaseFragment.getBaseModel());
            }

            if (customerAddModel.isHaveData()) {
                AlertDialogUtil.confirmDialog(AddCustomerActivity.this, "退出确认", "数据未保存，确认退出该页面？", new AlertDialogUtil.onAlertDialogListener() {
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

            } else {
                finish();
            }
        }

        // Returns false for every key, including back, whether or not the dialog was shown.
        return false;
    }
}
