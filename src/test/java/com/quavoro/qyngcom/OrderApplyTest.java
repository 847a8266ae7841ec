/*
 * Drives the three apply forms of the approval centre under Robolectric. Each test signs in as
 * 13800000001 and opens ApproveActivity2 from a tile on the main screen. It then opens a form by
 * its grid cell, fills the form through list dialogs and typed fields, and submits it. The order
 * the stub server stored in its trace1ApplyOrders array is checked field by field. Three tests
 * also follow the new order number through the 我发起的 web page and the JS bridge handler into the
 * matching detail activity, and check the texts it shows. Each screen is built from the intent the
 * one before it started, so every step depends on the previous screen having started exactly that
 * activity.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavoro.qyngapp.ui.app.AppFragment_proview;
import com.quavoro.qyngapp.ui.approve.ApproveActivity2;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.jsbridge.bridgehandler.mUtilOpenHandler;
import com.quavoro.qyngcom.ui.order.AllotApplyActivity;
import com.quavoro.qyngcom.ui.order.AllotDetailActivity;
import com.quavoro.qyngcom.ui.order.RefundApplyActivity;
import com.quavoro.qyngcom.ui.order.RefundDetailActivity;
import com.quavoro.qyngcom.ui.order.SendOutApplyActivity;
import com.quavoro.qyngcom.ui.order.SendOutDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StubServer;

/**
 * The apply forms of the approval centre (审批 tile → 发货申请单, 退货申请单, 调货申请单): filled,
 * submitted, then found under 我发起的, whose page opens the application's detail.
 */
public class OrderApplyTest extends AppTest {

    /** The approval centre, from the main screen's 审批 tile, as the seed's expert. */
    private static ApproveActivity2 openApprovals() {
        // The sign-in happens before MainActivity is built. The wait below then holds the tile tap
        // back until the user model carries its auth.
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MApplication.getUsermodel().getAuth() != null);
        // find walks the decor view depth-first and returns the first AppFragment_proview. The tap
        // on position 2 of its gv_info grid starts the approval centre. That intent is consumed
        // with getNextStartedActivity, so a later read sees only intents started after it.
        AppFragment_proview tiles = find(main.getWindow().getDecorView(), AppFragment_proview.class);
        ((GridView) tiles.findViewById(R.id.gv_info)).performItemClick(null, 2, 2);
        return Robolectric.buildActivity(ApproveActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The form of the grid's cell. */
    private static <A extends Activity> A openForm(ApproveActivity2 approve, int cell, Class<A> form) {
        ((GridView) approve.findViewById(R.id.gridview)).performItemClick(null, cell, cell);
        // The cell click only queues an intent on the shadow. It is consumed here and its class is
        // compared with the wanted form before the form is built, so a cell that starts another
        // screen fails here with both class names. Cells 0, 1 and 2 are the ship, return and
        // transfer forms.
        Intent open = shadowOf(approve).getNextStartedActivity();
        assertEquals(form.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(form, open).setup().get();
    }

    /** Taps the view and picks the entry that starts with label from the list it opens. */
    private static void pick(Activity screen, int viewId, String label) {
        // The dialog showing before the tap is kept, so the wait can tell the newly opened list
        // dialog from the one a previous pick left behind. Without it, the earlier dialog would
        // satisfy the wait at once, and the loop would search the wrong list.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(viewId).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matching uses startsWith on each item's toString, and the first item that matches
            // wins. A label such as 发货申请 therefore picks whichever entry beginning with it comes
            // first in the adapter.
            if (list.getAdapter().getItem(i).toString().startsWith(label)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // When no entry matches, the test fails and the message names the missing label; the
        // dialog is left open.
        throw new AssertionError("no " + label + " to pick");
    }

    /** Picks the two organisations; the receiver's default address comes with it where one is asked for. */
    private static void pickOrganisations(Activity form, String from, String to, boolean address) {
        // The sender is picked before the receiver. When address is true, the wait holds until
        // tv_address has text, which the form fills once the receiver is chosen. The return test
        // passes false, so nothing waits on tv_address there.
        pick(form, R.id.tv_mechanism, from);
        pick(form, R.id.tv_receiver, to);
        if (address) waitFor(() -> ((TextView) form.findViewById(R.id.tv_address)).length() > 0);
    }

    /** Fills the first product row: type, product, specification. */
    private static void pickProduct(Activity form, String style, String product, String spec) {
        // Type, product and specification are picked in this order. Each pick waits for the new
        // dialog its own view opens.
        pick(form, R.id.tv_pro_style, style);
        pick(form, R.id.tv_product, product);
        pick(form, R.id.tv_specifications, spec);
    }

    /** Submits, confirms, and waits for the form to close; returns the application the stand-in keeps. */
    /** The ship form from 山东齐鲁农资平台 to 济南丰收农资店 by 快递, whose 除草剂A row takes the receiver's agreed price. */
    private static SendOutApplyActivity shipFormAtAgreedPrice(ApproveActivity2 approve) {
        // Cell 0 is the ship form. The method returns only once et_price shows 850, the price
        // given for 除草剂A to 济南丰收农资店. Callers therefore start from a filled price, and the second
        // ship test can check that the price changes after the receiver does.
        SendOutApplyActivity form = openForm(approve, 0, SendOutApplyActivity.class);
        pickOrganisations(form, "山东齐鲁农资平台", "济南丰收农资店", true);
        pick(form, R.id.tv_delivery_mode, "快递");
        pickProduct(form, "产品", "除草剂A", "500ml*20瓶");
        waitFor(() -> "850".contentEquals(((TextView) form.findViewById(R.id.et_price)).getText()));
        return form;
    }

    /**
     * The count of stored applications is read before submitting, so the size check proves that
     * exactly one was added. The method then returns the last element. The positive button of the
     * confirmation dialog sends the form. The form finishing and the 提交成功 toast are awaited before
     * the server array is read again.
     */
    private static JsonObject submit(Activity form) {
        int before = StubServer.state().array("trace1ApplyOrders").size();
        form.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray all = StubServer.state().array("trace1ApplyOrders");
        assertEquals(before + 1, all.size());
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** 我发起的 lists the application; its row opens the detail screen, which reads it back. */
    private static <A extends Activity> A detailFromMyApprovals(ApproveActivity2 approve, String page, String orderNo, Class<A> screen)
            throws Exception {
        // The 我发起的 row starts a web screen, and the page behind its url is fetched directly. The
        // page must hold the route object for this order, for example
        // {name:'prev_sale_order_detail',params:{orderNo:'…'}}, with the order number the server
        // assigned.
        approve.findViewById(R.id.ll_apply_my).performClick();
        Intent list = shadowOf(approve).getNextStartedActivity();
        String html = fetch(list.getStringExtra("url"));
        assertTrue(html, html.contains("{name:'" + page + "',params:{orderNo:'" + orderNo + "'}}"));
        CircleProcessActivity web = Robolectric.buildActivity(CircleProcessActivity.class, list).setup().get();
        // The page's own tap is not run. Instead, the bridge handler gets the same name and params
        // as JSON, the way the page sends them, and the activity that call starts is built as the
        // detail screen.
        new mUtilOpenHandler(web).handler("{\"name\":\"" + page + "\",\"params\":{\"orderNo\":\"" + orderNo + "\"}}", null);
        A detail = Robolectric.buildActivity(screen, shadowOf(web).getNextStartedActivity()).setup().get();
        // The detail screen shows sv_order_detail only after its data is loaded. The wait keeps
        // the callers' text checks from reading an empty view.
        waitFor(() -> detail.findViewById(R.id.sv_order_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * The form fills the address and the stock total of 12 without any typing. With OrderQuantity
     * 10, ProductQuantity 9 and PremiumQuantity 1 at the price 850, the stored line carries
     * TotalAmount 7650, which is 9 × 850.
     */
    @Test
    public void aShipApplicationIsSubmittedAndListedUnderMine() throws Exception {
        ApproveActivity2 approve = openApprovals();
        SendOutApplyActivity form = shipFormAtAgreedPrice(approve);
        assertEquals("山东省济南市历下区解放路1号仓库", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        // The stock in the user's stores.
        waitFor(() -> "12".contentEquals(((TextView) form.findViewById(R.id.tv_store_total)).getText()));
        type(form, R.id.et_order_quantity, "10");
        type(form, R.id.et_in_quantity, "9");
        type(form, R.id.et_premium_quantity, "1");
        type(form, R.id.et_resume, "夏季备货");
        JsonObject order = submit(form);

        // 9002 and 9001 are the ids the stored order gives to the picked sender and receiver. The
        // contact 李店长 arrives without being typed, filled in from the picked receiver.
        assertEquals(9002, order.get("MechanismId").getAsInt());
        assertEquals(9001, order.get("ReceiverId").getAsInt());
        assertEquals("李店长", order.get("Contact").getAsString());
        assertEquals("快递", order.get("DeliveryMode").getAsString());
        assertEquals("夏季备货", order.get("Resume").getAsString());
        JsonObject line = order.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        assertEquals("101", line.get("ProCode").getAsString());
        assertEquals(10, line.get("OrderQuantity").getAsInt());
        assertEquals(9, line.get("ProductQuantity").getAsInt());
        assertEquals(1, line.get("PremiumQuantity").getAsInt());
        assertEquals(7650.0, line.get("TotalAmount").getAsDouble(), 0.001);
        assertEquals("12", line.get("ProInventory").getAsString());

        // The order number is taken from the stored order, so the detail is reached by the number
        // the server assigned, not by a value fixed in the test.
        SendOutDetailActivity detail = detailFromMyApprovals(approve, "prev_sale_order_detail",
                order.get("OrderNumber").getAsString(), SendOutDetailActivity.class);
        List<String> shown = texts(detail.findViewById(R.id.sv_order_detail));
        // texts gathers every TextView under the scroll view, hidden ones included. containsAll
        // therefore checks that each value is present, not that it is visible.
        assertTrue(shown.toString(), shown.containsAll(List.of("山东齐鲁农资平台", "济南丰收农资店", "快递", "除草剂A", "10", "9")));
    }

    /** The agreed price goes with its receiver: another receiver without one gets the product's price. */
    @Test
    public void aShipApplicationToAnotherReceiverDropsTheFormerAgreedPrice() {
        ApproveActivity2 approve = openApprovals();
        SendOutApplyActivity form = shipFormAtAgreedPrice(approve);
        // Only the receiver changes after the agreed price was filled. The address wait uses the
        // new city, 青岛, to know that the new receiver's data has arrived before the price is read.
        pick(form, R.id.tv_receiver, "青岛绿源县级商");
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_address)).getText().toString().contains("青岛"));
        // With no agreed price for this receiver, the ll_agree_price row is hidden and et_price
        // falls back to the product price of 900.
        assertEquals(View.GONE, form.findViewById(R.id.ll_agree_price).getVisibility());
        assertEquals("900", ((TextView) form.findViewById(R.id.et_price)).getText().toString());
        type(form, R.id.et_order_quantity, "2");
        type(form, R.id.et_in_quantity, "2");
        JsonObject order = submit(form);

        assertEquals(9003, order.get("ReceiverId").getAsInt());
        JsonObject line = order.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        assertEquals(900.0, line.get("ProPrice").getAsDouble(), 0.001);
        assertEquals(0.0, line.get("AgreePrice").getAsDouble(), 0.001);
        // The stored line has ProPrice 900 and AgreePrice 0, and TotalAmount 1800, which is 2
        // in-quantity × 900.
        assertEquals(1800.0, line.get("TotalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aReturnApplicationKeepsItsReturnTypes() throws Exception {
        ApproveActivity2 approve = openApprovals();
        // Cell 1 is the return form. The sender and receiver are the reverse of the ship form, and
        // no address is awaited. The contact 孙经理 is filled from the picked organisations.
        RefundApplyActivity form = openForm(approve, 1, RefundApplyActivity.class);
        pickOrganisations(form, "济南丰收农资店", "山东齐鲁农资平台", false);
        assertEquals("孙经理", ((TextView) form.findViewById(R.id.et_contact)).getText().toString());
        pickProduct(form, "产品", "杀虫剂B", "100g*50袋");
        // The return type and the related approval are both picked from lists. The stored order
        // keeps 临期产品 as RefundTypeCode 2, and the entry matched by its 发货申请 prefix as
        // RelatedApproval 3003.
        pick(form, R.id.tv_refund_type, "临期产品");
        pick(form, R.id.tv_relate_approve, "发货申请");
        type(form, R.id.et_order_quantity, "3");
        JsonObject order = submit(form);

        assertEquals("退货申请单", order.get("OrderType").getAsString());
        assertEquals(9001, order.get("MechanismId").getAsInt());
        assertEquals(9002, order.get("ReceiverId").getAsInt());
        assertEquals("3003", order.get("RelatedApproval").getAsString());
        JsonObject line = order.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        assertEquals("102", line.get("ProCode").getAsString());
        assertEquals("2", line.get("RefundTypeCode").getAsString());
        assertEquals(3, line.get("OrderQuantity").getAsInt());

        RefundDetailActivity detail = detailFromMyApprovals(approve, "prev_refund_order_detail",
                order.get("OrderNumber").getAsString(), RefundDetailActivity.class);
        assertTrue(texts(detail.findViewById(R.id.sv_order_detail)).containsAll(List.of("杀虫剂B", "临期产品", "3")));
    }

    @Test
    public void aTransferApplicationKeepsItsGiftMaterial() throws Exception {
        ApproveActivity2 approve = openApprovals();
        // Cell 2 is the transfer form. The sender is 青岛绿源县级商, stored as MechanismId 9003.
        AllotApplyActivity form = openForm(approve, 2, AllotApplyActivity.class);
        pickOrganisations(form, "青岛绿源县级商", "济南丰收农资店", true);
        // A material is not split into 调入 and 赠货.
        pickProduct(form, "赠品", "手套", "50副");
        // A 赠品 row hides ll_in_quantity, so only the order quantity and the price are typed. The
        // stored line has InputAmount 80, which is 4 × 20.
        assertEquals(View.GONE, form.findViewById(R.id.ll_in_quantity).getVisibility());
        type(form, R.id.et_order_quantity, "4");
        type(form, R.id.et_price, "20");
        JsonObject order = submit(form);

        assertEquals("调货申请单", order.get("OrderType").getAsString());
        assertEquals(9003, order.get("MechanismId").getAsInt());
        JsonObject line = order.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        assertEquals("G002", line.get("ProCode").getAsString());
        assertEquals(4, line.get("OrderQuantity").getAsInt());
        assertEquals(80.0, line.get("InputAmount").getAsDouble(), 0.001);

        AllotDetailActivity detail = detailFromMyApprovals(approve, "prev_allocation_order_detail",
                order.get("OrderNumber").getAsString(), AllotDetailActivity.class);
        assertTrue(texts(detail.findViewById(R.id.sv_order_detail)).containsAll(List.of("青岛绿源县级商", "手套", "4")));
    }

    /** The form refuses one organisation on both sides and sends nothing. */
    @Test
    public void aTransferFromAnOrganisationToItselfIsRefused() {
        ApproveActivity2 approve = openApprovals();
        // The same organisation is picked on both sides. The submit tap is answered with a toast,
        // and the create-allocation path has no recorded request.
        AllotApplyActivity form = openForm(approve, 2, AllotApplyActivity.class);
        pickOrganisations(form, "济南丰收农资店", "济南丰收农资店", true);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("调出机构和调入机构不能相同", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.received("/Service/InventoryVipCenter/CreateAllocationOrder").isEmpty());
    }

    /**
     * Collects depth-first, with a parent before its children. EditText and Button count too,
     * since they are TextView subclasses.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /**
     * Returns the root itself when it matches, otherwise the first match in depth-first order, or
     * null when nothing matches. A null here makes openApprovals fail at findViewById.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
