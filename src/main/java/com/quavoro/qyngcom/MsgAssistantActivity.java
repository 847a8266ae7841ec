/*
 * Shows the logged-in user's assistant message thread as a pull-to-refresh list and lets the user
 * send text, open help pages from popup menus, and act on each message by its data type. Every
 * load goes through getList, whose callback routes the server's list by two flags: isRefresh
 * (after returning from a message, only the newest item is merged) and isAdd (header pull prepends
 * an older page; otherwise the list is merged by JPush id). Paging uses strLastTime, the create
 * time of the first item held in datas. Item clicks can mark a message read on the server through
 * readNotice. Circle-invite confirmations report back through resultListener.
 */
package com.quavoro.qyngcom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.adapter.AssistantAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CommonMsgModel;
import com.quavoro.qyngcom.bean.JpushModel;
import com.quavoro.qyngcom.bean.OrderModel;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.dialog.IdentificationDialog;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.MsgMenu;
import com.quavoro.qyngcom.ui.MsgPopuwindow;
import com.quavoro.qyngcom.ui.MsgPullToRefreshView;
import com.quavoro.qyngcom.ui.trace.v2.BillInfoActivity;
import com.quavoro.qyngcom.utils.CircleUtiles;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.quavoro.qyngcom.utils.MsgListUtils;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click target for all three popup menus and for list rows; isAdd, strLastTime, dp and
 * the refresh and broadcast hooks come from the parent activity.
 */
public class MsgAssistantActivity extends MsgPullToRefreshRootActivity
        implements MsgPopuwindow.OnChooseMsgClick, AdapterView.OnItemClickListener {


    ListView list_msg;
    /**
     * Entry labels for the three popups; onClick compares the chosen key against these same
     * strings, so a label change must be matched there.
     */
    String[] Helpers = new String[]{ "常见问题", "抗联章程"};
    String[] wdzx = new String[]{"意见反馈"};
    String[] qzzx = new String[]{"在线咨询"};
    MsgPopuwindow pop_tw,  pop_wozx, pop_qzzx;
    MsgPullToRefreshView pullToRefreshView;
    MsgMenu msgMenu;

    /**
     * Create time saved when a message is opened; the next onResume uses it to fetch once and
     * merge only the newest returned item.
     */
    String refreshTime = "";
    /**
     * True only for the single request started from onResume with a saved refreshTime; every
     * callback outcome except onFinished resets it.
     */
    boolean isRefresh;

    String ToUserId;
    String FromUserId;
    /**
     * Adapter backing list, owned here and mutated in place by moreData, changListData and
     * readNotice before each notifyDataSetChanged.
     */
    List<CommonMsgModel> datas = new ArrayList<>();
    CommonMsgModel sendmodel;
    AssistantAdapter adapter;
    String msgType;
    int tick = 3000;
    /**
     * Static handle used as the Context for popups, alerts, dialogs and CircleUtiles.
     */
    static MsgAssistantActivity me;
    CircleUtiles circle;
    /**
     * Index into the list of the invite being answered, read back by resultListener once the
     * server replies.
     */
    int CirclePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and menus are built before the login check, so initview and initMsgMenu run even
        // when the activity is about to close.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgassistant);
        me = this;
        msgType = "抗联助手";
        initview();
        initMsgMenu();

        sendmodel = new CommonMsgModel();

        circle = new CircleUtiles(me);
        circle.setResultListener(resultListener);

        // With no user, the login target is stored in LogInUtils and this screen finishes; the
        // adapter is only created for a logged-in user.
        if (MApplication.getUsermodel() == null) {
            LogInUtils.intent = new Intent();
            LogInUtils.to = MsgAssistantActivity.class;
            startActivity(new Intent(this, LoginActivity.class));
            MsgAssistantActivity.me.finish();
        } else {
            adapter = new AssistantAdapter(me, datas);
            list_msg.setAdapter(adapter);
        }
    }


    private void initview() {
        list_msg = (ListView) findViewById(R.id.list_msg);
        pullToRefreshView = (MsgPullToRefreshView) findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);

        // Each popup is one third of the screen width less a margin, as computed by
        // getWidth(true).
        int PopWidth =getWidth(true);

        pop_tw = new MsgPopuwindow(me, Helpers, PopWidth);
        pop_tw.setOnChooseMsgClick(this);
        pop_wozx = new MsgPopuwindow(me, wdzx, PopWidth);
        pop_wozx.setOnChooseMsgClick(this);

        pop_qzzx = new MsgPopuwindow(me, qzzx, PopWidth);
        pop_qzzx.setOnChooseMsgClick(this);

        list_msg.setOnItemClickListener(this);
        // Enables the parent's network-error view for this screen.
        supportNetErrorView();
    }


    /**
     * With subtractMargin set, 5 dp is subtracted before dividing the screen width into thirds. Example: a
     * width of 1080 with dp 3.0 gives (1080 - 15) / 3 = 355.
     */
    public int getWidth(boolean subtractMargin) {
        int width = SystemUtils.GetScreenWidth(me);

        if(subtractMargin){
            int margin = (int) (dp * 5);
            width = (width - margin) / 3;
        }else {
            width = width / 3;
        }
        return width;
    }


    /**
     * Wires the bottom menu: the second and third buttons open their popups above their row, and
     * the fourth shows the text input.
     */
    private void initMsgMenu() {
        msgMenu = new MsgMenu(me);
        //菜单点击
        msgMenu.tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //问题
                pop_tw.showAsPullUp(msgMenu.rl_second);
            }
        });

        msgMenu.tv_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_wozx.showAsPullUp(msgMenu.rl_there);
            }
        });

        msgMenu.tv_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgMenu.showInput();
                pop_qzzx.onDismiss();
            }
        });

        msgMenu.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = msgMenu.et_input.getText().toString();
                // Empty input only shows an alert; otherwise the message is sent and the list
                // scrolls to its end.
                if(MTextUtils.isEmpty(content))
                {
                    Alert.ShowInfo(me, "内容不能为空");
                }else{
                    SendMsg(content);
                    toBottom();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        //删除小红点信息
        MsgListUtils.redDot("抗联助手");
        MsgListUtils.redDot("圈人确认");
        MsgListUtils.redDot("审批流程");

        FromUserId = MApplication.getUsermodel().getId();
        if(MTextUtils.notEmpty(FromUserId)) {
            // isAdd false makes the callback merge the result rather than prepend it.
            isAdd = false;
            String lastTime = "";
            // A refreshTime left by onItemClick is consumed here, so only the first resume after
            // opening a message sends it as strLastTime with isRefresh set.
            if (!TextUtils.isEmpty(refreshTime)) {
                isRefresh = true;
                lastTime = refreshTime;
                refreshTime = "";
            }

            getList(lastTime, API.MsgCenter.LIST());
        }

        // All popups are closed on every resume so none stays open after returning from another
        // screen.
        pop_tw.onDismiss();
        pop_qzzx.onDismiss();
        pop_wozx.onDismiss();
    }


    private void SendMsg(String content) {
        // The input is cleared before the request, so the typed text is gone even if sending
        // fails.
        msgMenu.et_input.setText("");
        String URL = API.MsgCenter.HELPER();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("title", content);

        new HttpManagerS.Builder().build().send(URL, params,
                new RequestCallBack<NetBean<CommonMsgModel, CommonMsgModel>>() {
            @Override
            public void onSuccess(NetBean<CommonMsgModel, CommonMsgModel> data) {
                if(data.isOk()){
                    CommonMsgModel model = data.getData();
                    isAdd = false;

                    String newLastTime ="";
                    // On success the whole list is requested again with an empty last time and
                    // merged by JPush id, which picks up the sent message and any reply.
                    getList(newLastTime, API.MsgCenter.LIST());
                }
                // Called whatever data.isOk() returns.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Re-enables the send button when the request ends in any way.
                msgMenu.tv_send.setEnabled(true);
            }
        });
    }

    /**
     * Footer pull reloads from the start (empty last time) and merges, not prepends.
     */
    @Override
    public void onFooterRefresh(MsgPullToRefreshView view) {
        isAdd = false;
        strLastTime = "";
        getList(strLastTime, API.MsgCenter.LIST());
    }

    /**
     * Header pull asks for messages older than strLastTime; the callback prepends them through
     * moreData.
     */
    @Override
    public void onHeaderRefresh(MsgPullToRefreshView view) {
        isAdd = true;
        getList(strLastTime, API.MsgCenter.LIST());
    }
    /**
     * 更多数据
     */
    public void moreData(List<CommonMsgModel> list) {
        // The older page goes to the front, keeping existing rows after it.
        datas.addAll(0, list);
        adapter.notifyDataSetChanged();
        if (datas != null) {
            // Posting runs after the adapter change reaches the list; selecting row min(size, 10)
            // keeps the view near the old top instead of jumping to row 0. Example: 25 rows gives
            // selection 10, 6 rows gives 6.
            list_msg.post(new Runnable() {
                @Override
                public void run() {
                    int size = datas.size();
                    size=size>=10? 10: size;
                    list_msg.setSelection(size);
                }
            });
        }
    }

    /**
     * Scrolls to the end only when changListData reports that the last incoming item was appended
     * as new.
     */
    public void refreshData(List<CommonMsgModel> list) {
        boolean appended = changListData(list);
        adapter.notifyDataSetChanged();
        if (appended) {
            toBottom();
        }
    }
    /**
     * Merges incoming messages into datas: an item whose JPush id matches an existing row replaces
     * that row in place, and any other item is appended. The comparison uses string concatenation,
     * so two null ids count as equal. listMySize is taken before the loop, so rows appended during
     * this call are not checked against later items. The return value reflects only the last
     * incoming item; with an empty or null list it is true.
     */
    private boolean changListData(List<CommonMsgModel> list) {
        int listSize = list != null ? list.size() : 0;
        int listMySize = datas != null ? datas.size() : 0;

        boolean isMarkLoad = true;
        for (int i = 0; i < listSize; i++) {
            CommonMsgModel item = list.get(i);

            isMarkLoad = true;

            for (int y = 0; y < listMySize; y++) {

                CommonMsgModel myItem = datas.get(y);

                if (("" + item.getJpushId()).equals("" + myItem.getJpushId())) {
                    datas.remove(y);
                    datas.add(y, item);
                    isMarkLoad = false;
                    continue;
                }

            }

            if (isMarkLoad) {
                datas.add(item);
            }
        }
        // Example: incoming ids [A, B] where only A exists gives A replaced, B appended and a
        // return of true.
        return isMarkLoad;
    }


    /**
     * Selecting the last row first and then smooth-scrolling brings the list to its end even when
     * the target is far away.
     */
    private void toBottom() {
        list_msg.setSelection(list_msg.getCount() - 1);
        list_msg.smoothScrollToPosition(list_msg.getCount() - 1);
    }

    /**
     * Opens help pages in WebViewActivity with the label as both title and query, shows the input
     * for online consultation, and opens the feedback page with the token appended after "?".
     */
    @Override
    public void onClick(String key) {
        if(key.equals("常见问题"))
        {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TYPE", "feedBack");
            intent.putExtra("TITEL", "常见问题");
            intent.putExtra("URL", API.getIP() + "/Service/Content/WebView?title=常见问题");
            startActivity(intent);
        }else if(key.equals("在线咨询")){
            msgMenu.showInput();
            pop_qzzx.onDismiss();
        }else if(key.equals("认证流程")) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TYPE", "feedBack");
            intent.putExtra("TITEL", "认证流程");
            intent.putExtra("URL", API.getIP() + "/Service/Content/WebView?title=认证流程");
            startActivity(intent);

        }else if(key.equals("抗联章程")) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TYPE", "feedBack");
            intent.putExtra("TITEL", "抗联章程");
            intent.putExtra("URL", API.getIP() + "/Service/Content/WebView?title=抗联章程");
            startActivity(intent);
        }
        else if(key.equals(wdzx[0]))
        {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TYPE", "feedBack");
            intent.putExtra("TITEL", "意见反馈");
            intent.putExtra("URL", API.MsgCenter.web_OPINTIONVIEW()+"?"+ MApplication.getToken());
            startActivity(intent);
        }
        else if(key.equals(Helpers[0]))
        {
        }
    }

    /**
     * Requests one page of this screen's message type before strLastTime; an empty value asks for
     * the latest messages. The callback does the routing: isRefresh keeps just the last returned
     * item, isAdd prepends, otherwise results are merged.
     */
    public void getList(String strLastTime, String url){
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strLastTime", strLastTime);
        params.addBodyParameter("msgType", msgType);

        new HttpManagerS.Builder().build().send(url, params,
                new RequestCallBack<NetBean<CommonMsgModel, CommonMsgModel>>() {
                    @Override
                    public void onSuccess(NetBean<CommonMsgModel, CommonMsgModel> data) {
                        if(data.isOk()){
                            List<CommonMsgModel> list = data.getDatas();
                            // In refresh mode only the last returned element is merged, so a list
                            // [m1, m2, m3] updates or adds just m3.
                            if(isRefresh){
                                if (list != null && list.size() > 0) {
                                    List<CommonMsgModel> addlist = new ArrayList<CommonMsgModel>();
                                    addlist.add(list.get(list.size() - 1));
                                    refreshData(addlist);
                                }
                            }else{
                                if (isAdd) {
                                    //刷新
                                    if (list != null && list.size() > 0) {
                                        moreData(list);
                                        // After prepending, the oldest loaded message's create
                                        // time becomes the next paging cursor.
                                        MsgAssistantActivity.this.strLastTime = datas.get(0).getCreateTime();
                                    }else{
                                        Alert.ShowInfo(me, "没有更多数据了");
                                    }
                                } else {
                                    //被动刷新
                                    if (list != null && list.size() > 0) {
                                        refreshData(list);
                                        // After a merge the cursor is reset to the first row's
                                        // create time, so the next header pull continues from the
                                        // top of what is held.
                                        MsgAssistantActivity.this.strLastTime = datas.get(0).getCreateTime();
                                    }
                                }
                            }
                        }else {
                            // A server-side error shows its info text, and isRefresh is still
                            // cleared below.
                            Alert.ShowInfo(me, data.getInfo());
                        }
                        isRefresh = false;
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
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
                        // Both pull indicators are stopped because the same request serves header
                        // and footer pulls.
                        pullToRefreshView.onFooterRefreshComplete();
                        pullToRefreshView.onHeaderRefreshComplete();
                    }
                });
    }

    /**
     * Tells the server a message was read and, on success, sets isRead to 1 on the row at
     * position. Any exception there, such as a position no longer in range after the list changed,
     * is ignored.
     */
    public void readNotice(String jpushId,final int position) {

        String URL = API.JpushController.mt_read();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("id",jpushId);

        new HttpManagerS.Builder().build().send(URL, params,
                new RequestCallBack<NetBean<OrderModel, OrderModel>>() {

                    @Override
                    public void onSuccess(NetBean<OrderModel, OrderModel> data) {
                        if (data.isOk()) {
                            try {
                                CommonMsgModel msg = datas.get(position);
                                msg.setIsRead(1);
                                datas.remove(position);
                                datas.add(position, msg);
                                adapter.notifyDataSetChanged();
                            }catch (Exception e){}
                        } else {
                            Alert.ShowInfo(me, data.getInfo());
                        }
                    }
                });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Row positions are offset by one from data indices, so position 1 maps to index 0.
        int index = position - 1;
        int length = adapter.getCount();//数据

        // Only indices 0 to length-3 are handled. Example: with 10 items, indices 0 to 7 act and 8
        // and 9 are ignored.
        if(index >=0 && index < length-2) {
            final CommonMsgModel msg = (CommonMsgModel) list_msg.getItemAtPosition(index);
            String type = msg.getDataType();
            int isRead = msg.getIsRead();

            String createTime;
            // For indices below length-3 the next row's create time (at index + 1, which equals
            // position) is kept as refreshTime for the later resume; the last handled index stores
            // an empty string.
            if (index < length-3) {
                CommonMsgModel nextMsg = (CommonMsgModel) list_msg.getItemAtPosition(position);
                createTime = nextMsg.getCreateTime();
            } else {
                createTime = "";
            }
            // A message with an enabled link opens it first, whatever its type, and marks it read
            // if it was unread.
            if(msg.isLinkUrlEnabl())
            {
                msg.openLink(this);
                if (isRead == 0) {
                    readNotice(msg.getJpushId(), index);
                }
            }else if(type.equals("系统消息")){
                // System messages are marked read before the detail page opens, using the
                // message's dataId as the id parameter.
                refreshTime = createTime;
                if (isRead == 0) {
                    readNotice(msg.getJpushId(), index);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", msg.getDataId());

                String url = HttpManagerS.getUrl(API.MsgCenter.web_SYSTEMINFO()+"?", params);

                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("TYPE", "SysMsg");
                intent.putExtra("URL", url);
                startActivity(intent);
            }else if(type.equals("圈人确认")){
                refreshTime = createTime;
                // An invite already marked read is not offered again.
                if(isRead ==1){
                    Alert.ShowInfo(me, "该消息已确认");
                }else{
                    IdentificationDialog.Builder builder = new IdentificationDialog.Builder(me);
                    builder.setTitle("你被别人圈了哦");
                    builder.setMessage(msg.getContent());
                    builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position - 1 equals index, so resultListener later finds the same
                            // row; agreeing and refusing differ only in the endpoint.
                            CirclePosition = position-1;
                            circle.setCircle(API.URL_PARANT.CONFIRMINVITE(), msg.getDataId());
                        }
                    });
                    builder.setNegativeButton(0xFFE13E3F, "拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CirclePosition = position-1;
                            circle.setCircle(API.URL_PARANT.REFUSEINVITE(), msg.getDataId());
                        }
                    });
                    builder.create().show();
                }
            }else if(type.equals("审批流程")){
                // Approval messages open the approval detail page without a read call.
                refreshTime = createTime;
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", msg.getDataId());

                String url = HttpManagerS.getUrl(API.Approve.web_DETAIL_VIEW(), params);

                Intent intent = new Intent(this, CircleProcessActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title_key", type);
                startActivity(intent);
            }  else if(type.equals("发货通知单") || type.equals("退货通知单")|| type.equals("调货通知单"))
            {
                // Delivery, return and transfer notices are marked read if unread, then open the
                // bill screen.
                if (isRead == 0) {
                    readNotice(msg.getJpushId(), index);
                }
                GetPrevSaleByOrderNo(msg);
            }
        }
    }


    @Override
    protected void onBroadcastReceive(Intent intent) {
        // The push payload is stored in the extras under the key returned by
        // JpushModel.getSerialversionuid(); its info type picks the red dot to clear and whether
        // to reload.
        super.onBroadcastReceive(intent);
        Bundle bundle = intent.getExtras();
        Out.w("接收广播");
        JpushModel jp = (JpushModel) bundle.getSerializable(JpushModel.getSerialversionuid());
        String type = jp.getInfoType();
        MsgListUtils.redDot(type);

        // Both handled types reload from the latest messages and merge them into the current list.
        if(type.equals("抗联助手")){
            isAdd = false;
            String newLastTime ="";
            getList(newLastTime, API.MsgCenter.LIST());
        }else if(type.equals("圈人确认")) {
            isAdd = false;
            strLastTime = "";
            getList(strLastTime, API.MsgCenter.LIST());
        }
    }

    /**
     * Runs after an invite is confirmed or refused: on success the row at CirclePosition is marked
     * read. The server message is always shown.
     */
    private CircleUtiles.ResultListener resultListener = new CircleUtiles.ResultListener() {
        @Override
        public void result(boolean isOk, String message) {
            if(isOk){
                CommonMsgModel msg =(CommonMsgModel) list_msg.getItemAtPosition(CirclePosition);
                readNotice(msg.getJpushId(), CirclePosition);
            }
            Alert.ShowInfo(me, message);
        }
    };


    public void GetPrevSaleByOrderNo(CommonMsgModel model) {
        String dataId = model.getDataId();
        String dataType = model.getDataType();
        QueryTypeEnum.消息.getCode();
        // All three branches open BillInfoActivity with the message's dataId as "OrderNumber".
        if (dataType.equals("发货通知单")) {
            Intent intent = new Intent(this, BillInfoActivity.class);
            intent.putExtra("OrderNumber", dataId);
            startActivity(intent);
        }else  if (dataType.equals("退货通知单")) {
            Intent intent = new Intent(this, BillInfoActivity.class);
            intent.putExtra("OrderNumber", dataId);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, BillInfoActivity.class);
            intent.putExtra("OrderNumber", dataId);
            startActivity(intent);
        }
    }
}
