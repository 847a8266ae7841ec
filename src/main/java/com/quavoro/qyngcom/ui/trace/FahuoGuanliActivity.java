/*
 * Builds a shipment from a sender organisation passed in the intent and one receiver the user
 * picks. The receiver is chosen through PartnerSelectActivity, and its details are added to the
 * receiver card when the result comes back in onActivityResult. Once a receiver is set, the scan
 * entry becomes visible; tapping it gets or creates a local shipment order for that sender and
 * receiver and opens FaHuoScanDetailActivity with the order id. The clear icon hides the receiver
 * card and brings back the add button. setShowView keeps the add entry and the scan entry from
 * being visible together.
 */
package com.quavoro.qyngcom.ui.trace;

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

/**
 * 发货管理
 */
public class FahuoGuanliActivity extends ToolBarActivity implements View.OnClickListener {

    ProductItemView pi_fahuo;
    ProductItemView pi_shouhuo;
    LinearLayout ll_add;
    LinearLayout ll_saoma;
    TraceOrderDBI traceOrderDBI;
    CircleCommonModel mechanism;
    CircleCommonModel receiver;

    ImageView img_delete;
    /**
     * Request codes that onActivityResult uses to tell the partner-selection result from the
     * scan-detail result.
     */
    private static int REQUEST_CODE_PARTNERSELECT = 1;//合作伙伴
    private static int REQUEST_CODE_QRSCAN_DETAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_fahuoguanli);
        initView();
        initData();
    }

    private void initView() {

        pi_fahuo = (ProductItemView) findViewById(R.id.pi_fahuo);
        pi_shouhuo = (ProductItemView) findViewById(R.id.pi_shouhuo);
        // The receiver card's extend icon is reused as its clear button, so the receiver card's
        // only extend view is this delete control.
        img_delete = pi_shouhuo.getIsExtendView();
        pi_fahuo.setIsExtend(false);
        img_delete.setImageResource(R.drawable.btn_clear);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_saoma = (LinearLayout) findViewById(R.id.ll_saoma);
        ll_add.setOnClickListener(this);
        ll_saoma.setOnClickListener(this);
        img_delete.setOnClickListener(this);
    }


    private void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        // The sender organisation is read from the extra keyed by CircleCommonModel's
        // serialVersionUID string and shown right away; setFaHuoInfo reads its fields directly.
        mechanism = (CircleCommonModel) getIntent().getSerializableExtra(CircleCommonModel.getSerialVersionUID());
        setFaHuoInfo(mechanism);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return true;
    }


    /**
     * 初始化右上角操作Icon
     **/
    private void addMenuItem(Menu menu) {
        MenuItem addItem = menu.add(0, 0, 0, "组织管理");
        addItem.setIcon(R.drawable.nav_icon_add_normal);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = true;
        // Menu item 0, added in addMenuItem, opens CircleManageActivity with isManager and id both
        // set to 1.
        if (id == 0) {
            Intent intent = new Intent(this, CircleManageActivity.class);
            intent.putExtra("isManager", 1);
            intent.putExtra("id", 1);
            startActivity(intent);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v == img_delete) {
            setShowView(false);
        } else if (v == ll_add) {

            // Sends the current circle user's leader user id and data id to the partner picker,
            // with group selection off and the single-select, subordinates-only action code.
            CircleCommonModel model = MApplication.getCircleUser();
            Intent intent = new Intent(this, PartnerSelectActivity.class);
            intent.putExtra("data_actioncode", PartnerEnum.组织单选_只能选下级.getCode());
            intent.putExtra("selectGroup", false);
            intent.putExtra("dataes_userid", model.getLeaderUserId());
            intent.putExtra("dataes_dataid", model.getDataId());
            intent.putExtra("circleType", "圈子");

            startActivityForResult(intent, REQUEST_CODE_PARTNERSELECT);
        } else if (v == ll_saoma) {
            // Gets or creates a local order of the delivery type for the current sender and
            // receiver, then passes its type code and id to the scan-detail screen under
            // order_code and order_id.
            String orderId = traceOrderDBI.getOrCreateLocalOrder(OrderType.发货单, mechanism, receiver);//创建出货单
            Intent intent = new Intent(this, FaHuoScanDetailActivity.class);
            intent.putExtra("order_code", OrderType.发货单.getCode());
            intent.putExtra("order_id", orderId);
            intent.putExtra("isscan", false);
            startActivityForResult(intent, REQUEST_CODE_QRSCAN_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_PARTNERSELECT) {
                    //增加合作伙伴
                    ArrayList<CircleCommonModel> select_models = (ArrayList<CircleCommonModel>) data.getSerializableExtra("dataes_key");

                    // Only the first selected partner becomes the receiver; a null or empty
                    // selection leaves the screen unchanged.
                    if (select_models != null && select_models.size() > 0) {
                        receiver = select_models.get(0);
                        setShowView(true);
                        setShouHuoInfo(receiver);
                    }
                } else if (requestCode == REQUEST_CODE_QRSCAN_DETAIL) {
                    data.getBooleanExtra("IsFinish", false);
                }
            }
        }
        // The superclass still sees every result, including cancelled ones and requests this
        // screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setShowView(boolean isShow) {
        if (isShow) {
            ll_saoma.setVisibility(View.VISIBLE);
            img_delete.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            pi_shouhuo.setVisibility(View.VISIBLE);
        } else {
            pi_shouhuo.setVisibility(View.GONE);
            ll_saoma.setVisibility(View.GONE);
            img_delete.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds three labelled rows to the sender card: organisation name, leader name and leader
     * phone.
     */
    private void setFaHuoInfo(CircleCommonModel model) {
        Resources resources = getResources();
        pi_fahuo.addItemViewByData(resources.getString(R.string.fahuojigou), model.getName());
        pi_fahuo.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getLeaderUserName());
        pi_fahuo.addItemViewByData(resources.getString(R.string.lianxidianhua), model.getLeaderMobile());
    }

    /**
     * Adds the receiver's organisation name, address, leader name and phone to the receiver card
     * through addItemViewByData.
     */
    private void setShouHuoInfo(CircleCommonModel model) {
        Resources resources = getResources();
        pi_shouhuo.addItemViewByData(resources.getString(R.string.shouhuojigou), model.getName());
        pi_shouhuo.addItemViewByData(resources.getString(R.string.shouhuodizhi), model.getAddress());
        pi_shouhuo.addItemViewByData(resources.getString(R.string.kehumingcheng), model.getLeaderUserName());
        pi_shouhuo.addItemViewByData(resources.getString(R.string.lianxidianhua), model.getLeaderMobile());
    }


}
