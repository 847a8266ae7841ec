/*
 * Shows the signed-in user's work messages for one fixed message type, loaded from the
 * message-center list endpoint and merged into the datas list that backs the adapter. All loading
 * goes through getList, whose callback takes one of three paths chosen by the isRefresh and isAdd
 * flags: merge only the newest item, prepend an older page, or merge a fresh page. A tap routes a
 * message by its data type to a web page, a confirm dialog, an approval screen or an order lookup,
 * and marks it read on the server. A long press deletes it. Push broadcasts and each onResume
 * start a reload.
 */
package com.quavoro.qyngcom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.adapter.AssistantAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CommonMsgModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.JpushModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.dialog.IdentificationDialog;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.ui.MsgPullToRefreshView;
import com.quavoro.qyngcom.ui.trace.v2.BillInfoActivity;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.ui.trace.v2.seed.TiaoHuoOrderScanDetailActivity;
import com.quavoro.qyngcom.utils.CircleUtiles;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.quavoro.qyngcom.utils.MsgListUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both list listeners itself. ListView positions are one higher than indexes into datas
 * because of a leading row, so each handler subtracts one before using a position.
 */
public class MsgWorkActivity extends MsgPullToRefreshRootActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    ListView list_msg;
    /**
     * Backing list handed to the adapter; each change made here is followed by
     * notifyDataSetChanged.
     */
    List<CommonMsgModel> datas = new ArrayList<CommonMsgModel>();
    AssistantAdapter adapter;
    MsgPullToRefreshView pullToRefreshView;

    CommonMsgModel sendmodel;
    /**
     * Static handle to the current instance, set in onCreate and used as the Context for alerts,
     * dialogs and CircleUtiles.
     */
    static MsgWorkActivity me;
    int tick = 3000;

    String ToUserId;
    String FromUserId;
    /**
     * Creation time of the message after the one last opened. onItemClick sets it, and refresh
     * consumes it once so the next reload fetches only the newest item.
     */
    String refreshTime = "";
    String msgType;
    CircleUtiles circle;
    /**
     * Index of the invitation whose accept or reject request is in flight; resultListener reads it
     * when CircleUtiles answers.
     */
    int CirclePosition;
    /**
     * On a successful accept or reject, the message at CirclePosition is marked read on the
     * server; the returned text is shown in either case.
     */
    private CircleUtiles.ResultListener resultListener = new CircleUtiles.ResultListener() {
        @Override
        public void result(boolean isOk, String msg) {

            if (isOk) {
                CommonMsgModel model = (CommonMsgModel) list_msg.getItemAtPosition(CirclePosition);
                readNotice(model.getJpushId(), CirclePosition);
            }
            Alert.ShowInfo(me, msg);
        }
    };
    //广播接收
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_work);
        me = this;
        // Fixed type sent as msgType with every list request, so only this category is listed.
        msgType = "清原抗联";
        initview();
        sendmodel = new CommonMsgModel();
        circle = new CircleUtiles(me);
        circle.setResultListener(resultListener);
        // Without a signed-in user, the screen records itself as LogInUtils.to, opens the login
        // screen and finishes. The early return skips creating the adapter and registering the
        // receiver.
        if (MApplication.getUsermodel() == null) {
            LogInUtils.intent = new Intent();
            LogInUtils.to = MsgWorkActivity.class;
            this.startActivity(new Intent(this, LoginActivity.class));
            me.finish();
            return;
        }
        adapter = new AssistantAdapter(me, datas);
        list_msg.setAdapter(adapter);
        IntentFilter filter = new IntentFilter("JPUSH");
        registerAppReceiver(receiver, filter);
    }

    private void initview() {
        list_msg = (ListView) findViewById(R.id.list_msg);
        pullToRefreshView = (MsgPullToRefreshView) findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        getWidth(true);
        list_msg.setOnItemClickListener(this);
        list_msg.setOnItemLongClickListener(this);
        supportNetErrorView();
    }

    /**
     * Divides the screen width into thirds, optionally after subtracting dp * 5 cast to int. For
     * example, with width 1080 and dp 3, true yields (1080 - 15) / 3 = 355 and false yields 360.
     */
    public int getWidth(boolean subtractMargin) {
        int w = SystemUtils.GetScreenWidth(me);
        if (subtractMargin)
            return (w - ((int) (dp * 5))) / 3;
        else
            return w / 3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgListUtils.redDot("抗联助手");
        MsgListUtils.redDot("圈人确认");
        MsgListUtils.redDot("审批流程");
        // Runs on every return to the screen, so after a message was opened, refresh picks up the
        // refreshTime that onItemClick left.
        refresh();
    }

    /**
     * Reloads from the newest end by clearing isAdd. When a tap left a refreshTime, that value
     * becomes strLastTime and isRefresh is set, so getList merges only the last returned item.
     * Nothing is requested if the user id is empty.
     */
    private void refresh() {
        FromUserId = MApplication.getUsermodel().getId();
        if (MTextUtils.notEmpty(FromUserId)) {
            isAdd = false;
            String strLastTime = "";
            if (!TextUtils.isEmpty(refreshTime)) {
                strLastTime = refreshTime;
                isRefresh = true;
                refreshTime = "";///防止多次走入这条
            }
            getList(strLastTime, API.MsgCenter.LIST());
        }
    }

    /**
     * Posts content as the title to the helper endpoint. On success it reloads the first page so
     * the new entry arrives through the normal merge; the adapter is notified whatever the
     * outcome.
     */
    private void SendMsg(String content) {
        String url = API.MsgCenter.HELPER();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("title", content);
        HttpManagerS manager = new HttpManagerS.Builder().build();
        manager.send(url, params, new RequestCallBack<NetBean<CommonMsgModel, CommonMsgModel>>() {
            @Override
            public void onSuccess(NetBean<CommonMsgModel, CommonMsgModel> response) {
                if (response.isOk()) {
                    CommonMsgModel model = response.getData();
                    isAdd = false;
                    getList("", API.MsgCenter.LIST());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    @Override
    public void onFooterRefresh(MsgPullToRefreshView view) {

        // Pulling up restarts from the newest messages: an empty strLastTime with isAdd false
        // makes getList merge the reply into datas.
        isAdd = false;
        strLastTime = "";
        getList(strLastTime, API.MsgCenter.LIST());
    }

    @Override
    public void onHeaderRefresh(MsgPullToRefreshView view) {
        // Pulling down asks for messages older than strLastTime, the creation time of the first
        // item, and prepends them.
        isAdd = true;
        getList(strLastTime, API.MsgCenter.LIST());
    }


    /**
     * Prepends an older page, then, once the list has laid out, selects position min(10, size).
     * With 25 items it selects position 10; with 4 items it selects position 4.
     */
    public void moreData(final List<CommonMsgModel> data) {
        datas.addAll(0, data);
        adapter.notifyDataSetChanged();
        if (datas != null) {
            list_msg.post(new Runnable() {
                public void run() {
                    int count = datas.size();
                    int select = count >= 10 ? 10 : count;
                    list_msg.setSelection(select);
                }
            });
        }
    }

    /**
     * Merges data and scrolls to the end only when changListData reports its last incoming item as
     * new.
     */
    public void refreshData(List<CommonMsgModel> data) {
        boolean isChange = changListData(data);
        adapter.notifyDataSetChanged();
        if (isChange)
            toBottom();
    }

    /**
     * Replaces each existing item that has the same jpushId in place and appends the rest. The
     * result reflects only the last incoming item: with A already present and B new, [A, B] gives
     * true and [B, A] gives false, and empty input gives true. listCount is fixed before the loop,
     * so appended items are never matched against later incoming ones.
     */
    private boolean changListData(List<CommonMsgModel> data) {
        int dataCount = 0;
        if (data != null)
            dataCount = data.size();
        int listCount = 0;
        if (datas != null)
            listCount = datas.size();
        boolean isNew = true;
        for (int i = 0; i < dataCount; i++) {
            CommonMsgModel incoming = data.get(i);
            isNew = true;
            for (int j = 0; j < listCount; j++) {
                CommonMsgModel item = datas.get(j);
                // Ids are compared after concatenating them with an empty string, so two null ids
                // both become "null" and count as equal.
                if (("" + incoming.getJpushId()).equals("" + item.getJpushId())) {
                    datas.remove(j);
                    datas.add(j, incoming);
                    isNew = false;
                }
            }
            if (isNew) {
                datas.add(incoming);
            }
        }
        return isNew;
    }

    /**
     * Uses the list's row count to jump to the last row, then smooth-scrolls there.
     */
    private void toBottom() {
        list_msg.setSelection(list_msg.getCount() - 1);
        list_msg.smoothScrollToPosition(list_msg.getCount() - 1);
    }

    /**
     * Set by refresh for a one-item merge. onSuccess, onFailure and onCancelled all clear it, so
     * the next request takes the normal path.
     */
    boolean isRefresh;

    /**
     * Sends strLastTime and msgType to url. With isRefresh set, only the last returned item is
     * merged. Otherwise isAdd either prepends the page or reports that no more data exists, and a
     * cleared isAdd merges the page. After either non-refresh path, strLastTime becomes the
     * creation time of the first item in datas, which is the cursor for the next pull-down.
     */
    public void getList(String strLastTime, String url) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strLastTime", strLastTime);
        params.addBodyParameter("msgType", msgType);
        HttpManagerS manager = new HttpManagerS.Builder().build();
        manager.send(url, params, new RequestCallBack<NetBean<CommonMsgModel, CommonMsgModel>>() {


            @Override
            public void onSuccess(NetBean<CommonMsgModel, CommonMsgModel> response) {
                if (response.isOk()) {
                    List<CommonMsgModel> data = response.getDatas();
                    if (isRefresh) {
                        if (data != null && data.size() > 0) {
                            List<CommonMsgModel> models = new ArrayList<>();
                            CommonMsgModel model = data.get(data.size() - 1);
                            models.add(model);
                            refreshData(models);
                        }
                    } else {
                        if (isAdd) {

                            if (data != null && data.size() > 0) {
                                moreData(data);
                                MsgWorkActivity.this.strLastTime = datas.get(0).getCreateTime();
                            } else {
                                Alert.ShowInfo(me, "没有更多数据了");
                            }

                        } else {

                            if (data != null && data.size() > 0) {
                                refreshData(data);
                                MsgWorkActivity.this.strLastTime = datas.get(0).getCreateTime();
                            }

                        }
                    }
                } else {
                    Alert.ShowInfo(me, response.getInfo());
                }
                isRefresh = false;
            }

            @Override
            public void onFailure(Exception error, String msg) {
                super.onFailure(error, msg);
                isRefresh = false;
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                isRefresh = false;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Both indicators are closed because the same request serves pulls from the header
                // and from the footer.
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Tells the server the message is read and, on success, sets isRead to 1 on the item at
     * position. If the list has shrunk so that position no longer exists, the exception is
     * swallowed and nothing changes.
     */
    public void readNotice(String id, final int position) {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", id);

        HttpManagerS manager = new HttpManagerS.Builder().build();
        manager.send(API.JpushController.mt_read(), params, new RequestCallBack<NetBean<OrderModel, OrderModel>>() {
            @Override
            public void onSuccess(NetBean<OrderModel, OrderModel> response) {
                if (response.isOk()) {
                    try {
                        CommonMsgModel model = datas.get(position);
                        model.setIsRead(1);
                        datas.remove(position);
                        datas.add(position, model);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                } else {
                    Alert.ShowInfo(me, response.getInfo());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - 1;
        final int clickPosition = position;
        int count = adapter.getCount();
        if (position < 0 || position >= count - 2)//由于有初始提示内容，所以点击监听从1开始，最后为空白点
            return;
        CommonMsgModel model = (CommonMsgModel) list_msg.getItemAtPosition(position);

        String dataType = model.getDataType();
        int isRead = model.getIsRead();
        String createTime = "";
        // The next item's creation time is read only for positions below count - 3. With count 10,
        // positions 0 to 7 are clickable and position 7 leaves createTime empty.
        if (position < count - 3)
            createTime = ((CommonMsgModel) list_msg.getItemAtPosition(position + 1)).getCreateTime();
        // Items with a link open it directly; unread ones are also marked read.
        if (model.isLinkUrlEnabl()) {
            model.openLink(this);
            //已读消息
            if (isRead == 0)
                readNotice(model.getJpushId(), position);
        } else if (dataType.equals("系统消息")) {
            refreshTime = createTime;
            //已读消息
            if (isRead == 0)
                readNotice(model.getJpushId(), position);
            // Builds the system-info page URL with the item's dataId as id and opens it in
            // WebViewActivity.
            Map<String, String> params = new HashMap<>();
            params.put("id", model.getDataId());
            String url = HttpManagerS.getUrl(API.MsgCenter.web_SYSTEMINFO() + "?", params);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TYPE", "SysMsg");
            intent.putExtra("URL", url);
            startActivity(intent);
        } else if (dataType.equals("圈人确认")) {
            refreshTime = createTime;
            // An invitation already answered (isRead 1) is not offered again. Accept and reject
            // both go through CircleUtiles with the item's dataId and store clickPosition, so
            // resultListener marks the right row read.
            if (isRead == 1) {
                Alert.ShowInfo(me, "该消息已确认");
                return;
            }
            IdentificationDialog.Builder builder = new IdentificationDialog.Builder(me);
            builder.setTitle("你被别人圈了哦");
            builder.setMessage(model.getContent());
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CirclePosition = clickPosition;
                    circle.setCircle(API.URL_PARANT.CONFIRMINVITE(), model.getDataId());
                }
            });
            builder.setNegativeButton(0xFFE13E3F, "拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CirclePosition = clickPosition;
                    circle.setCircle(API.URL_PARANT.REFUSEINVITE(), model.getDataId());
                }
            });
            builder.create().show();

        } else if (dataType.equals("审批流程")) {
            if (isRead == 0) readNotice(model.getJpushId(), position);
            refreshTime = createTime;
            // Opens the approval detail URL for dataId in CircleProcessActivity and passes the
            // data type as the title key.
            String url = API.Approve.web_DETAIL_VIEW();
            Map<String, String> params = new HashMap<>();
            params.put("id", model.getDataId());
            url = HttpManagerS.getUrl(url, params);
            Intent intent = new Intent(this, CircleProcessActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title_key", dataType);
            startActivity(intent);
        } else if (dataType.equals("发货通知单") || dataType.equals("退货通知单") || dataType.equals("调货通知单")) {
            if (isRead == 0) readNotice(model.getJpushId(), position);
            // Order notices are looked up by dataId before a screen is chosen.
            GetPrevSaleByOrderNo(model);
        }
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
        super.onBroadcastReceive(intent);
        Bundle bundle = intent.getExtras(); //JPUSH
        Out.w("接收广播");
        JpushModel pushModel = (JpushModel) bundle.getSerializable(JpushModel.getSerialversionuid());
        String infoType = pushModel.getInfoType();
        MsgListUtils.redDot(infoType);
        if (infoType.equals("抗联助手")) {
            isAdd = false;
        } else if (infoType.equals("圈人确认")) {
            isAdd = false;
            strLastTime = "";
            getList(strLastTime, API.MsgCenter.LIST());
        }
    }

    /**
     * Fetches the order detail for dataId, using the order type code that matches the notice, and
     * chooses the screen in the callback. A null detail only shows a toast, and onFinished is
     * empty in every branch.
     */
    public void GetPrevSaleByOrderNo(CommonMsgModel model) {
        String orderNo = model.getDataId();
        String dataType = model.getDataType();
        QueryTypeEnum.消息.getCode();
        if (dataType.equals("发货通知单")) {
            new OrderInteractorImpl(this, new OrderListInteractorI() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onOrderDetail(InventoryPrevSaleOrderModel detailModel) {
                    if (detailModel == null) {
                        ToastUtil.showShort("未获取到订单数据！");
                        return;
                    }
                    CustomerModel customer = MApplication.getCircleUser();
                    // The receiver of a shipping order in state MarkTypeEnum.已出库 goes to sign-in;
                    // anyone else sees the bill.
                    if (customer != null
                            && detailModel.getReceiverId() == customer.getCustomerId()
                            && detailModel.getMarkType() == MarkTypeEnum.已出库.getCode()) {
                        Intent intent = new Intent(MsgWorkActivity.this, SignInActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MsgWorkActivity.this, BillInfoActivity.class);
                        intent.putExtra("OrderNumber", detailModel.getOrderNumber());
                        startActivity(intent);
                    }
                }
            }).GetDetailById(orderNo, OrderType.发货单.getCode());

        } else if (dataType.equals("退货通知单")) {
            new OrderInteractorImpl(this, new OrderListInteractorI() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onOrderDetail(InventoryPrevSaleOrderModel detailModel) {
                    if (detailModel == null) {
                        ToastUtil.showShort("未获取到订单数据！");
                        return;
                    }

                    // Return notices always open the bill view.
                    Intent intent = new Intent(MsgWorkActivity.this, BillInfoActivity.class);
                    intent.putExtra("OrderNumber", detailModel.getOrderNumber());
                    startActivity(intent);
                }
            }).GetDetailById(orderNo, OrderType.退货单.getCode());
        } else if (dataType.equals("调货通知单")) {
            new OrderInteractorImpl(MsgWorkActivity.this, new OrderListInteractorI() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onOrderDetail(InventoryPrevSaleOrderModel detailModel) {
                    if (detailModel == null) {
                        ToastUtil.showShort("未获取到订单数据！");
                        return;
                    }

                    CustomerModel currentUser = MApplication.getCircleUser();
                    // Only the receiver of a transfer order still in state MarkTypeEnum.已下单 may
                    // scan it, and only while LogSendDBImpl reports no upload in progress for that
                    // order number.
                    if (currentUser != null
                            && detailModel.getReceiverId() == currentUser.getCustomerId()
                            && detailModel.getMarkType() == MarkTypeEnum.已下单.getCode()) {

                        //检查是否已上传数据
                        LogSendDBImpl logSendDBImpl = new LogSendDBImpl();
                        if (logSendDBImpl.isUpLoading(detailModel.getOrderNumber())) {
                            ToastUtil.showShort(R.string.trace_warning_order_uploading);
                            return;
                        }

                        Intent intent;
                        // hasZZProd chooses between the scan screen in the seed package and the v2
                        // scan screen; both take the order number under the same key.
                        if (detailModel.hasZZProd()) {
                            intent = new Intent(MsgWorkActivity.this, TiaoHuoOrderScanDetailActivity.class);
                            intent.putExtra("intent_key_ordernumber", detailModel.getOrderNumber());
                            MsgWorkActivity.this.startActivity(intent);
                            return;
                        } else {
                            intent = new Intent(MsgWorkActivity.this, com.quavoro.qyngcom.ui.trace.v2.TiaoHuoOrderScanDetailActivity.class);
                            intent.putExtra("intent_key_ordernumber", detailModel.getOrderNumber());
                            MsgWorkActivity.this.startActivity(intent);
                            return;
                        }
                    }

                    // Any other user, or an order in another state, gets the bill view.
                    Intent intent = new Intent(MsgWorkActivity.this, BillInfoActivity.class);
                    intent.putExtra("OrderNumber", detailModel.getOrderNumber());
                    startActivity(intent);
                }
            }).GetDetailById(orderNo, OrderType.调货单.getCode());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final int msgIndex = position - 1;
        if (msgIndex < 0 || msgIndex >= datas.size())
            return true;
        AlertDialog.Builder builder = new AlertDialog.Builder(MsgWorkActivity.this);
        builder.setMessage("确定删除该条消息？");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMsg(msgIndex);
            }
        });
        builder.show();
        return true;
    }

    /**
     * Deletes by the item's jpushId and removes the row at msgIndex only after the server
     * confirms; the reply text is toasted either way. msgIndex is the index captured when the
     * dialog opened.
     */
    private void deleteMsg(final int msgIndex) {
        String jpushId = datas.get(msgIndex).getJpushId();
        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id", jpushId);
        manager.send(API.JpushController.DELETE_MSG(), params, new RequestCallBack<NetBean<?, ?>>() {
            @Override
            public void onSuccess(NetBean<?, ?> response) {
                if (response.isOk()) {
                    datas.remove(msgIndex);
                    adapter.notifyDataSetChanged();
                }

                ToastUtil.showShort(response.getInfo());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering are printed and ignored, so teardown continues even when
        // onCreate returned before registering the receiver.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
