// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Endpoints of scanning and trace v2. */
final class TraceHandlers {

    private TraceHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        // coupon check of the scanner
        routes.put("/Ticket/VerifyCode", TraceHandlers::verifyCoupon);
        routes.put("/Ticket/BindTicketInfo", TraceHandlers::bindCoupon);
    }

    // ---- coupons

    /** The coupon with this code (in traceCoupons), or null. */
    private static JsonObject coupon(JsonArray coupons, String code) {
        for (JsonElement e : coupons) {
            if (code != null && code.trim().equalsIgnoreCase(State.str(e.getAsJsonObject(), "Code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * code: data = CouponCheckModel {Code, Tip, Ticket, ShowTicketInfo, CanOp, DetailEnable}; Code
     * "0" = usable, "1xx" = refused (unknown, already used).
     */
    private static Handlers.Reply verifyCoupon(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject ticket = coupon(s.array("traceCoupons"), r.field("code"));
        JsonObject check = new JsonObject();
        if (ticket == null) {
            check.addProperty("Code", "101");
            check.addProperty("Tip", "券码不存在");
            return Handlers.ok(null, check, null);
        }
        boolean used = Handlers.parseInt(State.str(ticket, "State_Option"), 0) == 1;
        check.addProperty("Code", used ? "102" : "0");
        check.addProperty("Tip", used ? "该优惠券已核销" : "优惠券可用");
        check.add("Ticket", ticket);
        check.addProperty("ShowTicketInfo", true);
        check.addProperty("CanOp", !used);
        check.addProperty("DetailEnable", true);
        return Handlers.ok(null, check, null);
    }

    /** code: marks the coupon used by the token's user; a used or unknown one is refused. */
    private static Handlers.Reply bindCoupon(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        synchronized (s) {
            JsonArray coupons = s.array("traceCoupons");
            JsonObject ticket = coupon(coupons, r.field("code"));
            if (ticket == null) return Handlers.fail("券码不存在");
            if (Handlers.parseInt(State.str(ticket, "State_Option"), 0) == 1) return Handlers.fail("该优惠券已核销");
            ticket.addProperty("State_Option", 1);
            ticket.addProperty("State_Option_Text", "已核销");
            ticket.addProperty("Bind_Time", now());
            ticket.addProperty("Saler_Id", State.str(user, "Id"));
            s.put("traceCoupons", coupons);
        }
        return Handlers.ok("核销成功", null, null);
    }

    // ---- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
