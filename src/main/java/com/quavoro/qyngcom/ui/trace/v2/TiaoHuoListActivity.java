/*
 * Lists transfer orders by hosting TiaohuoListFragment inside a toolbar screen, and offers a "no
 * bill" path from a menu item. That path asks the repository whether the current circle user's
 * customer is a seed circle, and stores the answer on the user model. It then gets or creates a
 * local unapplied transfer order for that user. Unless that order is already uploading, it opens
 * the seed or non-seed scan screen with the order number. The refresh indicator is turned on
 * before the check and cleared in the promise's finish callback.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.quavoro.kit.promise.FinishFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;
import com.quavoro.qyngcom.repository.CircleTagRepository;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.trace.v2.fragment.TiaohuoListFragment;
import com.quavoro.qyngcom.utils.ToastUtil;

public class TiaoHuoListActivity extends ToolBarActivity {

    private Button btnSignNoBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_v2_list);
        setTitle(R.string.trace_tiaohuo_list_title);
        getSupportFragmentManager().beginTransaction().add(R.id.content_fragment, new TiaohuoListFragment()).commit();
        btnSignNoBill = findViewById(R.id.btn_sign_no_bill);
        // The layout button is hidden but still wired to signNoBill, so the menu item is the
        // visible way to start this path.
        btnSignNoBill.setVisibility(View.GONE);
        btnSignNoBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signNoBill();
            }
        });
    }

    private void signNoBill() {
        setRefreshing(true, false);
        new CircleTagRepository().isSeedCircle(MApplication.getCircleUser().getCustomerId()).then(new SuccessFun<Boolean>() {
            @Override
            public Promise onBack(Boolean isSeedCircle) {
                CustomerModel customer = MApplication.getCircleUser();
                // The seed-circle flag is written onto the shared user model before that model is
                // passed to getOrCreateLocalNotApplyOrder.
                customer.setSeedCircle(isSeedCircle);
                TraceOrderDBI orderDBI = new TraceOrderDBImpl();
                LogSendDBI sendDBI = new LogSendDBImpl();
                String orderNumber = orderDBI.getOrCreateLocalNotApplyOrder(OrderType.调货单, customer);
                // An order that is still uploading only triggers a warning toast, and no scan
                // screen is opened.
                if (sendDBI.isUpLoading(orderNumber)) {
                    ToastUtil.showShort(R.string.trace_warning_order_uploading);
                } else {
                    // Seed circles and other circles use two different scan activity classes with
                    // the same name; both receive the order number under the same extra key.
                    if (isSeedCircle) {
                        Intent intent = new Intent(TiaoHuoListActivity.this, com.quavoro.qyngcom.ui.trace.v2.seed.TiaoHuoNoApplyOrderScanDetailActivity.class);
                        intent.putExtra("intent_key_ordernumber", orderNumber);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TiaoHuoListActivity.this, TiaoHuoNoApplyOrderScanDetailActivity.class);
                        intent.putExtra("intent_key_ordernumber", orderNumber);
                        startActivity(intent);
                    }
                }
                // Returns null, so no further promise is chained; the finish callback below turns
                // the refresh indicator off.
                return null;
            }
        }).finish(new FinishFun() {
            @Override
            public void onBack() {
                setRefreshing(false);
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the id onOptionsItemSelected checks for, and the item is always shown in
        // the toolbar.
        menu.add(1, 1, 0, "无单").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            signNoBill();
        }
        // The superclass handler still runs for every item, including this one.
        return super.onOptionsItemSelected(item);
    }
}
