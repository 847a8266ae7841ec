/*
 * Builds a return order between two organizations. The sender comes from the launching intent and
 * fills the upper item view. The user picks one organization through the partner selector, which
 * fills the lower view and reveals the scan entry. The scan entry gets or creates a local order of
 * type 退货单 for that pair and opens the scan detail screen with its id. The clear button hides the
 * selection again, and a toolbar item opens circle management.
 */
package com.quavoro.qyngcom.ui.trace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.PartnerEnum;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.ui.circle.CircleManageActivity;
import com.quavoro.qyngcom.ui.circle.PartnerSelectActivity;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货管理Activity
 */
public class TuihuoGuanliActivity extends ToolBarActivity implements View.OnClickListener{

    /**
     * Request codes that let onActivityResult tell the partner selection result apart from the
     * scan detail result.
     */
    private static int REQUEST_CODE_PARTNERSELECT = 1;
    private static int REQUEST_CODE_QRSCAN_DETAIL = 2;

    ProductItemView pi_fahuo,pi_shouhuo;
    LinearLayout ll_add,ll_saoma;
    ImageView img_delete;

    TraceOrderDBI traceOrderDBI;

    /**
     * Read from the intent extra keyed by CircleCommonModel.getSerialVersionUID(); it fills the
     * upper view and is the third argument to getOrCreateLocalOrder.
     */
    CircleCommonModel receiver;
    /**
     * Null until the partner selector returns a non-empty list.
     */
    CircleCommonModel mechanism;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_tuihuoguanli);
        initView();
        initData();
    }
    private void initView() {
        pi_fahuo = (ProductItemView) findViewById(R.id.pi_fahuo);
        pi_shouhuo = (ProductItemView) findViewById(R.id.pi_shouhuo);

        pi_fahuo.setIsExtend(false);

        // The lower item view's extend icon is reused as the button that clears the chosen
        // organization.
        img_delete = pi_shouhuo.getIsExtendView();
        img_delete.setImageResource(R.drawable.btn_clear);

        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_saoma = (LinearLayout)findViewById(R.id.ll_saoma);

        ll_add.setOnClickListener(this);
        ll_saoma.setOnClickListener(this);
        img_delete.setOnClickListener(this);
    }
    private void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        Intent intent = getIntent();
        receiver = (CircleCommonModel) intent.getSerializableExtra(CircleCommonModel.getSerialVersionUID());
        // setFaHuoInfo dereferences the model, so the launching intent must carry it under that
        // key.
        setFaHuoInfo(receiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return true;
    }

    private void addMenuItem(Menu menu) {
        // The item's id is Menu.NONE (0), and onOptionsItemSelected matches on that same id.
        MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "组织管理");
        menuItem.setIcon(R.drawable.nav_icon_add_normal);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            // Any item whose id is 0 opens circle management with isManager and id both set to 1,
            // and the event is reported as consumed.
            case Menu.NONE: {
                Intent intent = new Intent(this, CircleManageActivity.class);
                intent.putExtra("isManager", 1);
                intent.putExtra("id", 1);
                startActivity(intent);
            }
            break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        if (v == img_delete) {
            // Clearing only hides the views; mechanism keeps its last selected value.
            setShowView(false);
        }else if(v == ll_add){
            // The current circle user's leader id and data id are passed to the selector; a null
            // user would throw a NullPointerException here.
            CircleCommonModel model = MApplication.getCircleUser();
            Intent intent = new Intent(this, PartnerSelectActivity.class);
            intent.putExtra("data_actioncode", PartnerEnum.组织单选_只能选下级.getCode());
            intent.putExtra("selectGroup", false);
            intent.putExtra("circleType", "圈子");
            intent.putExtra("dataes_userid", model.getLeaderUserId());
            intent.putExtra("dataes_dataid", model.getDataId());
            startActivityForResult(intent,REQUEST_CODE_PARTNERSELECT);
        }else if(v == ll_saoma){
            // Uses the chosen mechanism and the intent's receiver to find or create the local
            // order, then passes its id and the order code; isscan is false.
            String orderId = traceOrderDBI.getOrCreateLocalOrder(OrderType.退货单, mechanism, receiver);
            Intent intent = new Intent(this, FaHuoScanDetailActivity.class);
            intent.putExtra("order_code", OrderType.退货单.getCode());
            intent.putExtra("order_id", orderId);
            intent.putExtra("isscan", false);
            startActivityForResult(intent, REQUEST_CODE_QRSCAN_DETAIL);
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or results with no data, leave the screen's state
        // unchanged.
        if (resultCode == Activity.RESULT_OK){
            if(data != null) {
                if(requestCode == REQUEST_CODE_PARTNERSELECT){
                    List<CircleCommonModel> selectList = (ArrayList<CircleCommonModel>) data.getSerializableExtra("dataes_key");
                    if(selectList != null && selectList.size() > 0){
                        // Only the first entry is used, even if the list holds more than one.
                        mechanism = selectList.get(0);
                        setShowView(true);
                        setShouHuoInfo(mechanism);
                    }
                }else if(requestCode == REQUEST_CODE_QRSCAN_DETAIL){
                    data.getBooleanExtra("IsFinish", false);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true shows the selection, its delete button and the scan entry and hides the add entry;
     * false does the reverse.
     */
    private void setShowView(boolean isadd) {
        if(isadd){
            ll_saoma.setVisibility(View.VISIBLE);
            pi_shouhuo.setVisibility(View.VISIBLE);
            img_delete.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
        }else{
            ll_saoma.setVisibility(View.GONE);
            pi_shouhuo.setVisibility(View.GONE);
            img_delete.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fills the upper view with three rows: the organization name, the leader's name and the
     * leader's mobile number.
     */
    private void setFaHuoInfo(CircleCommonModel circleCommonModel) {
        Resources res = getResources();
        pi_fahuo.addItemViewByData(res.getString(R.string.shouhuojigou), circleCommonModel.getName());
        pi_fahuo.addItemViewByData(res.getString(R.string.kehumingcheng), circleCommonModel.getLeaderUserName());
        pi_fahuo.addItemViewByData(res.getString(R.string.lianxidianhua),circleCommonModel.getLeaderMobile());
    }

    /**
     * Fills the lower view with four rows, adding the organization's address to the name, leader
     * name and mobile number.
     */
    private void setShouHuoInfo(CircleCommonModel circleCommonModel) {
        Resources res =  getResources();
        pi_shouhuo.addItemViewByData(res.getString(R.string.tuihuojigou),circleCommonModel.getName());
        pi_shouhuo.addItemViewByData(res.getString(R.string.tuihuodizhi),circleCommonModel.getAddress());
        pi_shouhuo.addItemViewByData(res.getString(R.string.kehumingcheng), circleCommonModel.getLeaderUserName());
        pi_shouhuo.addItemViewByData(res.getString(R.string.lianxidianhua), circleCommonModel.getLeaderMobile());
    }
}
