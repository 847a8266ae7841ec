/*
 * onCreate builds the form and offers any saved draft. Taps then reach pickers that load their
 * choices from the server, keep them in fields, and call themselves again to show them. Each pick
 * writes a state field (mechanism, receiver, receiverAddress, deliveryMode, relateApprove) and
 * copies contact details into the text fields, and setReceiver drops the address. Submitting
 * checks the header, then the rows, asks for confirmation, turns the form into one order through
 * buildOrder and toDetail, and posts it; success deletes the draft and closes the screen.
 */
package com.quavoro.qyngcom.ui.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.SysDictData;
import com.quavoro.qyngcom.bean.dto.OrderLocalInfoModel;
import com.quavoro.qyngcom.bean.dto.ProFormDto;
import com.quavoro.qyngcom.bean.order.CircleAddressModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.OnProFormListener;
import com.quavoro.qyngcom.interfaces.SaleOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.SaleOrderDBImpl;
import com.quavoro.qyngcom.model.entity.RelateApproveModel;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProForm;
import com.quavoro.qyngcom.widget.ProFormItem;
import com.quavoro.qyngcom.widget.ProFormLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form shared by the three apply orders (发货申请单, 退货申请单, 调货申请单) of the approval grid:
 * the sending and receiving circles with their contacts, for 发货/调货 the receiver's address and
 * the 发货方式, the product rows, a remark, and an optional 关联审批. The form can be kept as a draft
 * (SaleOrderDBI, one per order type; the grid marks it with a dot) and is submitted as an
 * InventoryPrevSaleOrderModel (strJson) to the type's create endpoint, which starts the approval.
 * <p>
 * Choices come from the server: circles Order.GET_IN_CIRCLE_LIST, addresses Order.CIRCLE_ADDRESS,
 * 发货方式 Order.GET_SEND_TYPE_LIST, approvals Order.APPROVE_CONNECT_VIEW, product types
 * Order.GET_PRO_TYPE_BY_ORDER_TYPE, products Order.GET_PRODUCT_LIST, specifications
 * Order.GET_PRODUCT_SPEC_LIST, 退货类型 the dictionary {@link #REFUND_TYPE_DICT}.
 */
public abstract class OrderApplyBaseActivity extends ToolBarActivity
        implements View.OnClickListener, OnProFormListener, ProFormItem.OnRefundTypeListener {

    /**
     * System dictionary (Order.sysConfig) holding the 退货类型: dictValue = code, dictLabel = name.
     */
    public static final String REFUND_TYPE_DICT = "app_refund_type";

    /**
     * Gives the text a picker shows for one item; showPicker turns a null text into an empty
     * entry.
     */
    protected interface Label<T> {
        String of(T item);
    }

    /**
     * Receives the item the user tapped in showPicker, on the main thread after the dialog click.
     */
    protected interface OnPick<T> {
        void onPick(T item);
    }

    /**
     * Created in onCreate before askRestoreDraft reads it; every call passes getApplyType, so each
     * order type keeps its own draft.
     */
    protected SaleOrderDBI saleOrderDBI;
    /**
     * Built by createProForm in initView and added to the layout through a cast to View, so
     * whatever a subclass returns must also be a View or initView throws ClassCastException.
     */
    protected ProForm proForm;

    /**
     * Null means no linked approval; pickRelateApprove offers the unlink entry only when this is
     * set.
     */
    protected RelateApproveModel relateApprove;
    /**
     * Null until picked or restored from a draft; checkHeader refuses to submit without it, and
     * buildOrder reads its id and group type without null checks.
     */
    protected CircleCommonModel mechanism;
    /**
     * Same rules as mechanism; loadAddresses also reads it and needs it non-null.
     */
    protected CircleCommonModel receiver;
    /**
     * Set to null by every setReceiver call, so it can only belong to the current receiver unless
     * restored by fillForm.
     */
    protected CircleAddressModel receiverAddress;
    /**
     * Optional: buildOrder sends an empty 发货方式 when it is null.
     */
    protected ConfigModel deliveryMode;

    /**
     * Bound in initView; the TextViews show the current choices, and the EditTexts are read
     * through text(), so surrounding spaces never reach the draft or the order.
     */
    private TextView tvRelateApprove;
    private TextView tvMechanism;
    private TextView tvReceiver;
    private TextView tvAddress;
    private TextView tvDeliveryMode;
    private EditText etMechanismName;
    private EditText etMechanismPhone;
    private EditText etClient;
    private EditText etClientTel;
    private EditText etContact;
    private EditText etContactTel;
    private EditText etResume;

    /**
     * Null until the first successful load, then shared by the mechanism and receiver pickers. A
     * failed load leaves it null, so the next tap asks the server again.
     */
    private List<CircleCommonModel> circles;
    /**
     * Like circles, each of these three lists is loaded once on demand and then reused; the 退货类型
     * list is rebuilt from dictionary entries.
     */
    private List<ConfigModel> proStyles;
    private List<ConfigModel> sendTypes;
    private List<ConfigModel> refundTypes;
    /**
     * Product lists per product type, keyed by the row's groupId with null stored under "". Lists
     * stay cached for the life of the screen, and a failed load stores nothing.
     */
    private final Map<String, List<InventoryProductModel>> productsByStyle = new HashMap<>();

    /**
     * The apply type: 发货申请单, 退货申请单 or 调货申请单.
     */
    protected abstract OrderType getApplyType();

    /**
     * Create endpoint of the type.
     */
    protected abstract String getSubmitUrl();

    /**
     * Label of the sending circle (发货机构, 退货机构, 调出机构).
     */
    protected abstract String getMechanismLabel();

    /**
     * Label of the receiving circle (收货机构, 调入机构).
     */
    protected abstract String getReceiverLabel();

    /**
     * Title over the product rows.
     */
    protected abstract String getProductsTitle();

    /**
     * The product rows of the type.
     */
    protected abstract ProForm createProForm();

    /**
     * True when the goods go to the receiver's address (发货, 调货): customer, address and 发货方式
     * are asked for.
     */
    protected boolean needReceiveAddress() {
        // When false, initView hides the client, address and 发货方式 rows, setReceiver fills the
        // receiving contact instead of the client fields, checkHeader skips the address, and
        // buildOrder sends no client, address or 发货方式.
        return true;
    }

    /**
     * A row got its specification (the concrete product).
     */
    protected void onSpecificationsChosen(int position, InventoryProductModel spec) {
    }

    /**
     * The receiving circle changed.
     */
    protected void onReceiverChanged() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before initView looks up views, and initView
        // must run before askRestoreDraft, whose fillForm writes into those views and into
        // proForm.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply);
        // The title is the enum constant's name, such as 调货申请单, which is also used in the draft
        // and confirm messages.
        setTitle(getApplyType().name());
        saleOrderDBI = new SaleOrderDBImpl();
        initView();
        askRestoreDraft();
    }

    private void initView() {
        tvRelateApprove = findViewById(R.id.tv_relate_approve);
        tvMechanism = findViewById(R.id.tv_mechanism);
        tvReceiver = findViewById(R.id.tv_receiver);
        tvAddress = findViewById(R.id.tv_address);
        tvDeliveryMode = findViewById(R.id.tv_delivery_mode);
        etMechanismName = findViewById(R.id.et_mechanism_name);
        etMechanismPhone = findViewById(R.id.et_mechanism_phone);
        etClient = findViewById(R.id.et_client);
        etClientTel = findViewById(R.id.et_client_tel);
        etContact = findViewById(R.id.et_contact);
        etContactTel = findViewById(R.id.et_contact_tel);
        etResume = findViewById(R.id.et_resume);
        ((TextView) findViewById(R.id.tv_mechanism_title)).setText(getMechanismLabel());
        ((TextView) findViewById(R.id.tv_receiver_title)).setText(getReceiverLabel());
        ((TextView) findViewById(R.id.tv_products_title)).setText(getProductsTitle());

        // These three rows are hidden together, so an order type without a receiver address also
        // has no client or 发货方式 input.
        int visibility = needReceiveAddress() ? View.VISIBLE : View.GONE;
        findViewById(R.id.ll_client).setVisibility(visibility);
        findViewById(R.id.ll_address).setVisibility(visibility);
        findViewById(R.id.ll_delivery_mode).setVisibility(visibility);

        // The form is created before the listener is set, and it calls back into the onSelect…
        // methods below when a row needs a choice.
        proForm = createProForm();
        proForm.setOnProFormListener(this);
        ((FrameLayout) findViewById(R.id.fl_pro_form)).addView((View) proForm,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        tvRelateApprove.setOnClickListener(this);
        tvMechanism.setOnClickListener(this);
        tvReceiver.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvDeliveryMode.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_relate_approve) {
            pickRelateApprove();
        } else if (id == R.id.tv_mechanism) {
            pickCircle(true);
        } else if (id == R.id.tv_receiver) {
            pickCircle(false);
        } else if (id == R.id.tv_address) {
            // loadAddresses reads receiver.getDataId(), so the address picker is only reached once
            // a receiver exists.
            if (receiver == null) {
                ToastUtil.showShort("请先选择" + getReceiverLabel());
            } else {
                loadAddresses(true);
            }
        } else if (id == R.id.tv_delivery_mode) {
            pickDeliveryMode();
        } else if (id == R.id.btn_save) {
            saveDraft();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    // ---------------------------------------------------------------- pickers

    /**
     * A single-choice list; an empty list only says so.
     */
    protected <T> void showPicker(String title, final List<T> items, Label<T> label, final OnPick<T> pick) {
        // An empty or missing list only shows a toast and opens no dialog, so cached empty lists
        // never show an empty picker.
        if (items == null || items.isEmpty()) {
            ToastUtil.showShort("暂无可选数据");
            return;
        }
        // Names are built in list order, so the dialog's index `which` maps straight back to
        // items.get(which).
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String name = label.of(items.get(i));
            names[i] = name == null ? "" : name;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick.onPick(items.get(which));
                    }
                })
                .setNegativeButton(R.string.dialog_util_cancel, null)
                .show();
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty in checkHeader.
     */
    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Falls back to ShowName when Name is empty; a null circle gives "", which lets fillForm and
     * buildOrder call it on unset choices.
     */
    private static String circleName(CircleCommonModel c) {
        if (c == null) {
            return "";
        }
        return TextUtils.isEmpty(c.getName()) ? c.getShowName() : c.getName();
    }

    private void pickCircle(final boolean isMechanism) {
        // On the first tap the list is loaded and this method runs again. circles is assigned
        // before then.run, so the second pass goes straight to the picker; a failed load stops
        // here with a toast.
        if (circles == null) {
            loadCircles(new Runnable() {
                @Override
                public void run() {
                    pickCircle(isMechanism);
                }
            });
            return;
        }
        // Each entry is the circle name with its leader in full-width brackets, so name N with
        // leader L reads N（L）. The leader is left out when empty or equal to the name.
        showPicker(isMechanism ? getMechanismLabel() : getReceiverLabel(), circles, new Label<CircleCommonModel>() {
            @Override
            public String of(CircleCommonModel item) {
                String name = circleName(item);
                if (!TextUtils.isEmpty(item.getLeaderUserName()) && !item.getLeaderUserName().equals(name)) {
                    name += "（" + item.getLeaderUserName() + "）";
                }
                return name;
            }
        }, new OnPick<CircleCommonModel>() {
            @Override
            public void onPick(CircleCommonModel item) {
                // Picking the receiver also notifies the subclass and then takes a default address
                // without showing a list (loadAddresses(false)).
                if (isMechanism) {
                    setMechanism(item);
                } else {
                    setReceiver(item);
                    onReceiverChanged();
                    if (needReceiveAddress()) {
                        loadAddresses(false);
                    }
                }
            }
        });
    }

    /**
     * The sending circle; its leader fills the contact fields.
     */
    protected void setMechanism(CircleCommonModel item) {
        // A non-null circle overwrites whatever was typed in the sender contact fields with its
        // leader's name and mobile; a null one clears only the shown name.
        mechanism = item;
        tvMechanism.setText(circleName(item));
        if (item != null) {
            etMechanismName.setText(item.getLeaderUserName());
            etMechanismPhone.setText(item.getLeaderMobile());
        }
    }

    /**
     * The receiving circle; its leader fills 客户名称 / 客户电话 (发货, 调货) or the receiving contact
     * (退货). The address of another circle no longer applies.
     */
    protected void setReceiver(CircleCommonModel item) {
        // The address is dropped before the contact fields are filled, and with a null address
        // setReceiverAddress leaves the contact fields alone.
        receiver = item;
        tvReceiver.setText(circleName(item));
        setReceiverAddress(null);
        if (item != null) {
            if (needReceiveAddress()) {
                etClient.setText(item.getLeaderUserName());
                etClientTel.setText(item.getLeaderMobile());
            } else {
                etContact.setText(item.getLeaderUserName());
                etContactTel.setText(item.getLeaderMobile());
            }
        }
    }

    /**
     * The receiver's address; its contact fills the receiving contact fields.
     */
    protected void setReceiverAddress(CircleAddressModel address) {
        // A null address clears only the shown text; a real one overwrites the receiving contact
        // fields with the address's contact.
        receiverAddress = address;
        tvAddress.setText(address == null ? "" : address.getAddress());
        if (address != null) {
            etContact.setText(address.getContact());
            etContactTel.setText(address.getContactTel());
        }
    }

    /**
     * Not cached: the list of approvals that can be linked is fetched on every tap for the current
     * order type code.
     */
    private void pickRelateApprove() {
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("OrderType", String.valueOf(getApplyType().getCode()));
        new HttpManagerS.Builder().build().send(API.Order.APPROVE_CONNECT_VIEW(), params,
                new RequestCallBack<NetBean<?, RelateApproveModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, RelateApproveModel> result) {
                        if (!result.isOk()) {
                            ToastUtil.showShort(result.getInfo());
                            return;
                        }
                        List<RelateApproveModel> list = new ArrayList<>();
                        // The unlink entry is a RelateApproveModel with a null id, labelled 不关联审批,
                        // and picking it sets relateApprove back to null.
                        if (relateApprove != null) {
                            // First entry: drop the link.
                            list.add(new RelateApproveModel());
                        }
                        if (result.getDatas() != null) {
                            list.addAll(result.getDatas());
                        }
                        showPicker(getString(R.string.order_apply_relate_approve), list, new Label<RelateApproveModel>() {
                            @Override
                            public String of(RelateApproveModel item) {
                                return item.getId() == null ? "不关联审批" : item.getTitle();
                            }
                        }, new OnPick<RelateApproveModel>() {
                            @Override
                            public void onPick(RelateApproveModel item) {
                                setRelateApprove(item.getId() == null ? null : item);
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    private void setRelateApprove(RelateApproveModel model) {
        relateApprove = model;
        tvRelateApprove.setText(model == null ? "" : model.getTitle());
    }

    private void pickDeliveryMode() {
        // Cached after the first load, like the circles; the reload calls this method again to
        // open the picker.
        if (sendTypes != null) {
            showPicker(getString(R.string.order_apply_delivery_mode), sendTypes, new Label<ConfigModel>() {
                @Override
                public String of(ConfigModel item) {
                    return item.getValue();
                }
            }, new OnPick<ConfigModel>() {
                @Override
                public void onPick(ConfigModel item) {
                    setDeliveryMode(item);
                }
            });
            return;
        }
        setRefreshing(true);
        new HttpManagerS.Builder().build().send(API.Order.GET_SEND_TYPE_LIST(), HttpManagerS.params(),
                new RequestCallBack<NetBean<?, ConfigModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, ConfigModel> result) {
                        if (result.isOk()) {
                            // A missing list becomes an empty one, so later taps show 暂无可选数据
                            // instead of asking the server again.
                            sendTypes = result.getDatas() == null ? new ArrayList<ConfigModel>() : result.getDatas();
                            pickDeliveryMode();
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    private void setDeliveryMode(ConfigModel model) {
        deliveryMode = model;
        tvDeliveryMode.setText(model == null ? "" : model.getValue());
    }

    // ---------------------------------------------------------------- requests

    private void loadCircles(final Runnable then) {
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("OrderType", String.valueOf(getApplyType().getCode()));
        new HttpManagerS.Builder().build().send(API.Order.GET_IN_CIRCLE_LIST(), params,
                new RequestCallBack<NetBean<?, CircleCommonModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, CircleCommonModel> result) {
                        if (result.isOk()) {
                            // A missing list is stored as empty, so then.run still runs and the
                            // picker reports that nothing can be chosen.
                            circles = result.getDatas() == null ? new ArrayList<CircleCommonModel>() : result.getDatas();
                            then.run();
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    /**
     * The receiver's addresses: shown for a pick, or (after choosing the receiver) the default one,
     * or the only one, is taken.
     */
    private void loadAddresses(final boolean show) {
        // The receiver is captured when the request starts; it must be non-null here, and both
        // callers make sure of that.
        final CircleCommonModel forReceiver = receiver;
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("CircleId", String.valueOf(forReceiver.getDataId()));
        new HttpManagerS.Builder().build().send(API.Order.CIRCLE_ADDRESS(), params,
                new RequestCallBack<NetBean<?, CircleAddressModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, CircleAddressModel> result) {
                        // If another receiver was picked while the request ran, this answer
                        // belongs to the old circle and is dropped rather than filling its address
                        // in.
                        if (forReceiver != receiver) {
                            return;
                        }
                        if (!result.isOk()) {
                            ToastUtil.showShort(result.getInfo());
                            return;
                        }
                        List<CircleAddressModel> list = result.getDatas();
                        if (show) {
                            showPicker(getString(R.string.order_apply_address), list, new Label<CircleAddressModel>() {
                                @Override
                                public String of(CircleAddressModel item) {
                                    return item.getShowText();
                                }
                            }, new OnPick<CircleAddressModel>() {
                                @Override
                                public void onPick(CircleAddressModel item) {
                                    setReceiverAddress(item);
                                }
                            });
                        } else if (list != null && !list.isEmpty()) {
                            // With one address, that address is taken; otherwise the first default
                            // one wins. For example, [A, B default] gives B, [A] gives A even when
                            // not default, and [A, B] with no default picks nothing and leaves the
                            // choice to the user.
                            CircleAddressModel chosen = list.size() == 1 ? list.get(0) : null;
                            for (CircleAddressModel a : list) {
                                if (a.isDefault()) {
                                    chosen = a;
                                    break;
                                }
                            }
                            if (chosen != null) {
                                setReceiverAddress(chosen);
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    // ---------------------------------------------------------------- product rows

    @Override
    public void onSelectProStyle(final int position, ConfigModel item) {
        // The tapped row's current item is not used; the cached list is shown, and the pick goes
        // to proForm.setProStyle for that row.
        if (proStyles != null) {
            showPicker(getString(R.string.order_apply_pro_style), proStyles, new Label<ConfigModel>() {
                @Override
                public String of(ConfigModel m) {
                    return m.getValue();
                }
            }, new OnPick<ConfigModel>() {
                @Override
                public void onPick(ConfigModel m) {
                    proForm.setProStyle(position, m);
                }
            });
            return;
        }
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("OrderType", String.valueOf(getApplyType().getCode()));
        new HttpManagerS.Builder().build().send(API.Order.GET_PRO_TYPE_BY_ORDER_TYPE(), params,
                new RequestCallBack<NetBean<?, ConfigModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, ConfigModel> result) {
                        if (result.isOk()) {
                            proStyles = result.getDatas() == null ? new ArrayList<ConfigModel>() : result.getDatas();
                            // Calls itself again now that proStyles is set, so this time it goes
                            // straight to the picker.
                            onSelectProStyle(position, null);
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onSelectPro(final int position, InventoryProductModel item, final String groupId) {
        // Null becomes "" both as the cache key and as the ProStyle parameter, so cached and
        // requested lists always match.
        final String key = groupId == null ? "" : groupId;
        List<InventoryProductModel> products = productsByStyle.get(key);
        if (products != null) {
            showPicker(getString(R.string.order_apply_product), products, new Label<InventoryProductModel>() {
                @Override
                public String of(InventoryProductModel m) {
                    return m.getProName();
                }
            }, new OnPick<InventoryProductModel>() {
                @Override
                public void onPick(InventoryProductModel m) {
                    proForm.setProduct(position, m);
                }
            });
            return;
        }
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("OrderType", String.valueOf(getApplyType().getCode()));
        params.addBodyParameter("ProStyle", key);
        new HttpManagerS.Builder().build().send(API.Order.GET_PRODUCT_LIST(), params,
                new RequestCallBack<NetBean<?, InventoryProductModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, InventoryProductModel> result) {
                        if (result.isOk()) {
                            productsByStyle.put(key, result.getDatas() == null
                                    ? new ArrayList<InventoryProductModel>() : result.getDatas());
                            // Re-enters with the same key, which now finds the stored list and
                            // opens the picker.
                            onSelectPro(position, null, key);
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onSelectProSpecifications(final int position, String groupId, String speValue, InventoryProductModel productInfo) {
        // Not cached: specifications are fetched on every tap for the row's product type and
        // product name, so productInfo must be non-null.
        setRefreshing(true);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("OrderType", String.valueOf(getApplyType().getCode()));
        params.addBodyParameter("ProStyle", groupId == null ? "" : groupId);
        params.addBodyParameter("ProName", productInfo.getProName());
        new HttpManagerS.Builder().build().send(API.Order.GET_PRODUCT_SPEC_LIST(), params,
                new RequestCallBack<NetBean<?, InventoryProductModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, InventoryProductModel> result) {
                        if (!result.isOk()) {
                            ToastUtil.showShort(result.getInfo());
                            return;
                        }
                        showPicker(getString(R.string.order_apply_specifications), result.getDatas(), new Label<InventoryProductModel>() {
                            @Override
                            public String of(InventoryProductModel m) {
                                // An entry reads as specification plus unit in full-width
                                // brackets, so 500ml with unit 瓶 reads 500ml（瓶）; a missing
                                // specification shows only the bracketed unit.
                                String s = m.getProSpecifications() == null ? "" : m.getProSpecifications();
                                if (!TextUtils.isEmpty(m.getUnitName())) {
                                    s += "（" + m.getUnitName() + "）";
                                }
                                return s;
                            }
                        }, new OnPick<InventoryProductModel>() {
                            @Override
                            public void onPick(InventoryProductModel m) {
                                // The row gets its specification before the subclass hook runs, so
                                // the hook sees the row already updated.
                                proForm.setProSpecifications(position, m);
                                onSpecificationsChosen(position, m);
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    /**
     * The dictionary is read with GET and answers in the NetResult shape, which carries its
     * message in getMsg rather than getInfo.
     */
    @Override
    public void onSelectRefundType(final int position, ConfigModel item) {
        if (refundTypes != null) {
            showPicker(getString(R.string.order_apply_refund_type), refundTypes, new Label<ConfigModel>() {
                @Override
                public String of(ConfigModel m) {
                    return m.getValue();
                }
            }, new OnPick<ConfigModel>() {
                @Override
                public void onPick(ConfigModel m) {
                    onRefundTypeChosen(position, m);
                }
            });
            return;
        }
        setRefreshing(true);
        new HttpManagerS.Builder().setHttpMethod(HttpMethod.GET).build().send(API.Order.sysConfig(REFUND_TYPE_DICT),
                HttpManagerS.params(), new RequestCallBack<NetResult<List<SysDictData>>>() {
                    @Override
                    public void onSuccess(NetResult<List<SysDictData>> result) {
                        if (!result.isOk()) {
                            ToastUtil.showShort(result.getMsg());
                            return;
                        }
                        List<ConfigModel> list = new ArrayList<>();
                        if (result.getData() != null) {
                            for (SysDictData d : result.getData()) {
                                // dictValue becomes the key (the code) and dictLabel the value
                                // (the name shown); toDetail sends them as RefundTypeCode and
                                // RefundTypeName.
                                ConfigModel m = new ConfigModel();
                                m.setKey(d.getDictValue());
                                m.setValue(d.getDictLabel());
                                list.add(m);
                            }
                        }
                        refundTypes = list;
                        // Calls itself again now that refundTypes is set, which opens the picker
                        // for the same row.
                        onSelectRefundType(position, null);
                    }

                    @Override
                    public void onFinished() {
                        setRefreshing(false);
                    }
                });
    }

    /**
     * A 退货类型 was picked for a row (退货申请单, whose rows are a ProFormLayout).
     */
    private void onRefundTypeChosen(int position, ConfigModel model) {
        // Only a ProFormLayout can take a 退货类型; for any other form the pick has no effect.
        if (proForm instanceof ProFormLayout) {
            ((ProFormLayout) proForm).setRefundType(position, model);
        }
    }

    @Override
    public void onCountChange(double count) {
    }

    @Override
    public void onTotalChange(double total) {
    }

    // ---------------------------------------------------------------- draft

    private void askRestoreDraft() {
        // Without a draft the form stays as createProForm built it.
        final OrderLocalInfoModel cache = saleOrderDBI.getCache(getApplyType());
        if (cache == null) {
            return;
        }
        // The dialog cannot be dismissed: 继续编辑 fills the form and keeps the draft until a save or
        // a successful submit, and 重新填写 deletes it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_util_title)
                .setMessage("您有一张未提交的" + getApplyType().name() + "草稿，是否继续编辑？")
                .setCancelable(false)
                .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fillForm(cache);
                    }
                })
                .setNegativeButton("重新填写", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saleOrderDBI.clearCache(getApplyType());
                    }
                })
                .show();
    }

    /**
     * What the form holds, as the draft keeps it.
     */
    protected OrderLocalInfoModel collectForm() {
        // Stores the chosen objects themselves, the trimmed texts and the rows from proForm, so
        // fillForm can restore the form without asking the server.
        OrderLocalInfoModel m = new OrderLocalInfoModel();
        m.setRelateApproveModel(relateApprove);
        m.setMechanism(mechanism);
        m.setMechanismName(text(etMechanismName));
        m.setMechanismPhone(text(etMechanismPhone));
        m.setReceiver(receiver);
        m.setClient(text(etClient));
        m.setClientTel(text(etClientTel));
        m.setReceiverAddress(receiverAddress);
        m.setContact(text(etContact));
        m.setContactTel(text(etContactTel));
        m.setDeliveryMode(deliveryMode);
        m.setResume(text(etResume));
        m.setDetailList(proForm.getProFormData());
        return m;
    }

    protected void fillForm(OrderLocalInfoModel m) {
        setRelateApprove(m.getRelateApproveModel());
        // Fields are set directly instead of through setMechanism and setReceiver. Those would
        // overwrite the draft's typed contacts with leader details, and setReceiver would also
        // drop the saved address.
        mechanism = m.getMechanism();
        tvMechanism.setText(circleName(mechanism));
        etMechanismName.setText(m.getMechanismName());
        etMechanismPhone.setText(m.getMechanismPhone());
        receiver = m.getReceiver();
        tvReceiver.setText(circleName(receiver));
        etClient.setText(m.getClient());
        etClientTel.setText(m.getClientTel());
        receiverAddress = m.getReceiverAddress();
        tvAddress.setText(receiverAddress == null ? "" : receiverAddress.getAddress());
        etContact.setText(m.getContact());
        etContactTel.setText(m.getContactTel());
        setDeliveryMode(m.getDeliveryMode());
        etResume.setText(m.getResume());
        // The rows are reset before refilling; a draft without rows gets one empty group, so the
        // form always shows at least one row.
        proForm.resetForm();
        List<ProFormDto> rows = m.getDetailList();
        if (rows == null || rows.isEmpty()) {
            proForm.addGroup();
        } else {
            proForm.initForm(rows);
        }
    }

    private void saveDraft() {
        // saveCache reports success as a boolean; a failed save leaves any earlier draft as it
        // was.
        if (saleOrderDBI.saveCache(getApplyType(), collectForm())) {
            ToastUtil.showShort("草稿已保存");
        } else {
            ToastUtil.showShort("草稿保存失败");
        }
    }

    // ---------------------------------------------------------------- submit

    private boolean checkHeader() {
        // Checks run in form order and stop at the first failure, so only one message is shown per
        // tap.
        if (mechanism == null) {
            ToastUtil.showShort("请选择" + getMechanismLabel());
            return false;
        }
        if (receiver == null) {
            ToastUtil.showShort("请选择" + getReceiverLabel());
            return false;
        }
        // The circles count as the same when they are the same object or share a non-zero dataId.
        // Ids 12 and 12 are refused, while two different circles with id 0 pass.
        if (mechanism == receiver || (mechanism.getDataId() != 0 && mechanism.getDataId() == receiver.getDataId())) {
            ToastUtil.showShort(getMechanismLabel() + "和" + getReceiverLabel() + "不能相同");
            return false;
        }
        if (needReceiveAddress() && receiverAddress == null) {
            ToastUtil.showShort("请选择收货地址");
            return false;
        }
        // The receiving contact and phone are required for every type, whether they were filled
        // from the address, from the receiver's leader or by hand.
        if (TextUtils.isEmpty(text(etContact))) {
            ToastUtil.showShort("请输入收货联系人");
            return false;
        }
        if (TextUtils.isEmpty(text(etContactTel))) {
            ToastUtil.showShort("请输入收货电话");
            return false;
        }
        return true;
    }

    private void submit() {
        // The header is checked first, so the row messages of proForm.checkForm only appear once
        // the header is complete.
        if (!checkHeader() || !proForm.checkForm()) {
            return;
        }
        if (proForm.getProFormData().isEmpty()) {
            ToastUtil.showShort("请添加产品明细");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_util_title)
                .setMessage("确认提交" + getApplyType().name() + "？提交后将进入审批流程。")
                .setPositiveButton(R.string.dialog_util_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order is built when the user confirms, so it reflects the form at
                        // that moment.
                        sendOrder(buildOrder());
                    }
                })
                .setNegativeButton(R.string.dialog_util_cancel, null)
                .show();
    }

    /**
     * The order as the create endpoint takes it; OrderType is the apply code (7, 8, 9).
     */
    protected InventoryPrevSaleOrderModel buildOrder() {
        InventoryPrevSaleOrderModel order = new InventoryPrevSaleOrderModel();
        // OrderType goes out as the decimal string of the type code, for both the order and each
        // line (see toDetail).
        order.setOrderType(String.valueOf(getApplyType().getCode()));
        order.setApplyOrder(true);
        order.setMechanism(circleName(mechanism));
        order.setMechanismId(mechanism.getDataId());
        order.setMechanismCircleGroupType(mechanism.getCircleGroupType());
        order.setMechanismName(text(etMechanismName));
        order.setMechanismPhone(text(etMechanismPhone));
        order.setReceiver(circleName(receiver));
        order.setReceiverId(receiver.getDataId());
        order.setReceiverCircleGroupType(receiver.getCircleGroupType());
        // Client, address and 发货方式 are only sent for types that need a receiver address; a missing
        // 发货方式 goes out as "".
        if (needReceiveAddress()) {
            order.setReceiverManName(text(etClient));
            order.setReceiverManTel(text(etClientTel));
            order.setReceiptAddress(receiverAddress == null ? "" : receiverAddress.getAddress());
            order.setDeliveryMode(deliveryMode == null ? "" : deliveryMode.getValue());
        }
        order.setContact(text(etContact));
        order.setContactTel(text(etContactTel));
        order.setResume(text(etResume));
        // Both the id and the title of the linked approval are sent, and nothing is sent when none
        // is linked.
        if (relateApprove != null) {
            order.setRelatedApproval(relateApprove.getId());
            order.setRelatedApprovalTitle(relateApprove.getTitle());
        }
        List<InventoryOrderDetailModel> details = new ArrayList<>();
        for (ProFormDto row : proForm.getProFormData()) {
            details.add(toDetail(row));
        }
        order.setDetailList(details);
        return order;
    }

    /**
     * One product row as an order line.
     */
    protected InventoryOrderDetailModel toDetail(ProFormDto row) {
        InventoryOrderDetailModel d = new InventoryOrderDetailModel();
        // Specification and style are read without null checks, so every row that reaches here
        // must have both.
        InventoryProductModel spec = row.getProSpecifications();
        ConfigModel style = row.getProStyle();
        d.setOrderType(String.valueOf(getApplyType().getCode()));
        d.setProCode(spec.getProCode());
        // The specification's product name is preferred; when it is empty, the name of the row's
        // chosen product is used.
        d.setProName(TextUtils.isEmpty(spec.getProName()) ? row.getProduct().getProName() : spec.getProName());
        d.setProSpecifications(spec.getProSpecifications());
        d.setUnitName(spec.getUnitName());
        d.setNeedScan(spec.getNeedScan());
        d.setProStyle(style.getValue());
        d.setProType(style.getProType());
        d.setOrderQuantity(row.getOrderQuantity());
        // Non-material lines on 发货 and 调货 split the ordered quantity into received and free parts.
        // For example, order 10, in 8, premium 2 sends 8 and 2. Material lines and 退货 send the
        // whole order quantity (10) as the product quantity, with 0 free.
        boolean split = style.getProType() != ConfigModel.PROTYPE_MATERIAL && getApplyType() != OrderType.退货申请单;
        d.setProductQuantity(split ? row.getInQuantity() : row.getOrderQuantity());
        d.setPremiumQuantity(split ? row.getPremiumQuantity() : 0);
        d.setProPrice(row.getProPrice());
        d.setTotalAmount(row.getTotalAmount());
        d.setInputPrice(row.getInProPrice());
        d.setInputAmount(row.getInTotalAmount());
        if (row.getCirclePriceAgreementModel() != null) {
            d.setAgreePrice(row.getCirclePriceAgreementModel().getPrice());
            try {
                // Integer.valueOf also throws NumberFormatException for a null id, so a missing
                // agreement id is skipped the same way.
                d.setAgreeId(Integer.valueOf(row.getCirclePriceAgreementModel().getId()));
            } catch (NumberFormatException ignored) {
                // A non-numeric agreement id is not sent; the price still is.
            }
        }
        // Filled only on rows where a 退货类型 was picked; other rows send no refund type fields.
        if (row.getRefundType() != null) {
            d.setRefundTypeCode(row.getRefundType().getKey());
            d.setRefundTypeName(row.getRefundType().getValue());
        }
        // Stock is sent only on 发货申请单 lines, formatted by NumberUtil.beautify.
        if (getApplyType() == OrderType.发货申请单) {
            d.setProInventory(NumberUtil.beautify(row.getStoreTotal()));
        }
        return d;
    }

    private void sendOrder(InventoryPrevSaleOrderModel order) {
        setRefreshing(true, true);
        final View btnSubmit = findViewById(R.id.btn_submit);
        // The submit button stays disabled while the request runs so a second tap cannot post the
        // order twice; onFinished turns it back on whatever the outcome.
        btnSubmit.setEnabled(false);
        RequestParams params = HttpManagerS.params();
        // The whole order travels as one JSON body parameter rather than as separate fields.
        params.addBodyParameter(API.Order.pr_strJson, GsonUtils.toJSON(order));
        new HttpManagerS.Builder().build().send(getSubmitUrl(), params, new RequestCallBack<NetBean<Object, Object>>() {
            @Override
            public void onSuccess(NetBean<Object, Object> result) {
                if (result.isOk()) {
                    // The draft is deleted only after the server accepts the order, so a failed
                    // submit keeps any saved draft for another try.
                    saleOrderDBI.clearCache(getApplyType());
                    ToastUtil.showShort(TextUtils.isEmpty(result.getInfo()) ? "提交成功" : result.getInfo());
                    finish();
                } else {
                    ToastUtil.showShort(TextUtils.isEmpty(result.getInfo()) ? "提交失败" : result.getInfo());
                }
            }

            @Override
            public void onFinished() {
                setRefreshing(false);
                btnSubmit.setEnabled(true);
            }
        });
    }
}
