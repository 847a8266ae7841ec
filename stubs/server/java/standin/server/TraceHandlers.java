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
        // trace centre
        for (JsonElement c : seedArray("traceCustomers")) {
            routes.put("/sys/circle/isSeedCircle/" + State.str(c.getAsJsonObject(), "CustomerId"), TraceHandlers::isSeedCircle);
        }
        routes.put("/PkManage/PkRecord/GetApknPermissionByCustomerId", TraceHandlers::apknPermission);
    }

    /** An array of this area's seed file (routes that carry an id in the path are made from it). */
    private static JsonArray seedArray(String key) {
        try (java.io.InputStream in = TraceHandlers.class.getResourceAsStream("/standin/seed-trace.json")) {
            JsonObject seed = com.google.gson.JsonParser.parseReader(
                    new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.getAsJsonArray(key);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The trace customer with this id, or null. */
    static JsonObject customer(State s, String id) {
        for (JsonElement e : s.array("traceCustomers")) {
            if (id != null && id.trim().equals(State.str(e.getAsJsonObject(), "CustomerId"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- trace centre

    /** GET /sys/circle/isSeedCircle/{id}: data = whether the customer's circle is a seed circle. */
    private static Handlers.Reply isSeedCircle(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject c = customer(s, r.path.substring(r.path.lastIndexOf('/') + 1));
        if (c == null) return Handlers.fail("客户不存在");
        return Handlers.ok(null, c.get("isSeedCircle"), null);
    }

    /** CustomerID: data = PanKuConfig {ScanApkn, BizApkn, ClearApkn} (0 = enabled). */
    private static Handlers.Reply apknPermission(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject c = customer(s, r.field("CustomerID"));
        if (c == null) return Handlers.fail("客户不存在");
        JsonObject config = new JsonObject();
        for (String k : new String[]{"ScanApkn", "BizApkn", "ClearApkn"}) config.add(k, c.get(k));
        return Handlers.ok(null, config, null);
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
