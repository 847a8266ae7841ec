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
        routes.put("/Ticket/Index", TraceHandlers::couponPage);
        // trace centre
        for (JsonElement c : seedArray("traceCustomers")) {
            routes.put("/sys/circle/isSeedCircle/" + State.str(c.getAsJsonObject(), "CustomerId"), TraceHandlers::isSeedCircle);
        }
        routes.put("/PkManage/PkRecord/GetApknPermissionByCustomerId", TraceHandlers::apknPermission);
        // products and code rules before scanning
        routes.put("/Customer/GetCprListBySendAndReceiver", TraceHandlers::shippingProducts);
        routes.put("/Service/InventoryVipCenter/UpdateProductList", TraceHandlers::productList);
        routes.put("/Service/Product/SelfList", TraceHandlers::selfList);
        routes.put("/Customer/GetInCprListByCustomer", TraceHandlers::inCprList);
        routes.put("/Service/VerifyRule/GetRegexRuleList", TraceHandlers::regexRules);
        routes.put("/Service/LogisticsCode/GetBoxCodeByBagCode", (r, s) -> boxOf(r, s, "Bags"));
        routes.put("/Service/LogisticsCode/GetBoxCodeByBottleCode", (r, s) -> boxOf(r, s, "Bottles"));
        // uploads of scanned orders
        routes.put("/Service/SaleOrder/Add", (r, s) -> orderAdd(r, s, "发货单", false));
        routes.put("/Service/SaleOrder/AddSeed", (r, s) -> orderAdd(r, s, "发货单", false));
        routes.put("/app/v1/appBizCommon/queryLgtcsCodeInfo", TraceHandlers::codeProducts);
        routes.put("/app/v1/appBizCommon/queryChildCodes", TraceHandlers::childCodes);
        routes.put("/Service/RefundsOrder/Add", (r, s) -> orderAdd(r, s, "退货单", true));
        routes.put("/Service/RefundsOrder/AddSeed", (r, s) -> orderAdd(r, s, "退货单", true));
        routes.put("/Service/AllocationOrder/Add", (r, s) -> orderAdd(r, s, "调货单", false));
        routes.put("/Service/AllocationOrder/NoOrderNumberAdd", TraceHandlers::noBillTransfer);
        routes.put("/Service/AllocationOrder/NoOrderNumberAddSeed", TraceHandlers::noBillTransfer);
        // order lists and details
        routes.put("/Service/InventoryVipCenter/GetOrders", TraceHandlers::orders);
        routes.put("/Service/InventoryVipCenter/GetDetailsByOrderNo", TraceHandlers::orderDetail);
        routes.put("/Service/Order/List", TraceHandlers::orders);
        routes.put("/Service/Order/GetDetail", TraceHandlers::orderDetail);
        routes.put("/Service/InventoryVipCenter/GetLogisticsListByOrderNo", TraceHandlers::logistics);
        // stock-taking
        routes.put("/PkManage/PkRecord/SaveCustomerUploadRecord", TraceHandlers::saveStock);
        routes.put("/PkManage/PkRecord/GetCustomerUploadStoreInfo", TraceHandlers::stockRecords);
        routes.put("/PkManage/PkRecord/GetCurrentStoreInfo", TraceHandlers::currentStock);
        // data search: the circle customer's warehouse
        routes.put("/Service/InventoryVipCenter/GetUserStorePKList", TraceHandlers::warehouse);
        routes.put("/Service/InventoryVipCenter/GetStoreBoxCodeByProCodePK", TraceHandlers::warehouseBoxes);
        routes.put("/pages/Inventory/InventoryList", TraceHandlers::stockPage);
        routes.put("/pages/Logistic/index", TraceHandlers::trailPage);
        // receiving and signing
        routes.put("/Service/Order/GetUnSignedList", TraceHandlers::unsigned);
        routes.put("/Service/Order/GetSignDetail", TraceHandlers::signDetail);
        routes.put("/Service/Order/GetTnSignDetail", TraceHandlers::signDetail);
        routes.put("/Service/Order/SubmitSignLogAdd", (r, s) -> sign(r, s, false));
        routes.put("/Service/Order/SubmitTnSignLogAdd", (r, s) -> sign(r, s, true));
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

    /** The ticket page of the coupon code: its value, expiry and state (used once bound). */
    private static Handlers.Reply couponPage(Received r, State s) {
        JsonObject t = coupon(s.array("traceCoupons"), r.field("code"));
        if (t == null) return Handlers.page(404, "优惠券", "券码不存在");
        boolean used = Handlers.parseInt(State.str(t, "State_Option"), 0) == 1;
        return Handlers.page(200, State.str(t, "Name"), "<h3>" + Handlers.esc(State.str(t, "Name")) + "</h3><p>券码 "
                + Handlers.esc(State.str(t, "Code")) + "</p><p>面值 ¥" + Handlers.esc(State.str(t, "Face_Value")) + "</p><p>有效期至 "
                + Handlers.esc(State.str(t, "Expire_Time")) + "</p><p>状态 " + Handlers.esc(State.str(t, "State_Option_Text"))
                + (used ? " " + Handlers.esc(State.str(t, "Bind_Time")) : "") + "</p><p>" + Handlers.esc(State.str(t, "Intro")) + "</p>");
    }

    // ---- products and code rules

    /** A JSON form field (data / strJson) as an object, or an empty one. */
    static JsonObject jsonField(Received r, String name) {
        String v = r.field(name);
        if (v == null || v.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(v);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    static JsonObject product(State s, String proCode) {
        for (JsonElement e : s.array("traceProducts")) {
            if (proCode != null && proCode.equals(State.str(e.getAsJsonObject(), "ProCode"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The customer's products in the shape of one of the app's product beans. */
    private static JsonArray productsOf(State s, JsonArray codes, String specKey) {
        JsonArray out = new JsonArray();
        if (codes == null) return out;
        for (JsonElement code : codes) {
            JsonObject p = product(s, code.getAsString());
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.add("ProCode", p.get("ProCode"));
            o.add("ProName", p.get("ProName"));
            o.add(specKey, p.get("ProSpecifications"));
            out.add(o);
        }
        return out;
    }

    /** data {SenderId, ReceiverId}: datas = the products the sender ships to the receiver. */
    private static Handlers.Reply shippingProducts(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = jsonField(r, "data");
        for (JsonElement e : s.array("traceShipping")) {
            JsonObject link = e.getAsJsonObject();
            if (State.str(link, "SenderId").equals(State.str(q, "SenderId"))
                    && State.str(link, "ReceiverId").equals(State.str(q, "ReceiverId"))) {
                return Handlers.ok(null, null, productsOf(s, link.getAsJsonArray("ProCodes"), "ProSpec"));
            }
        }
        return Handlers.ok(null, null, new JsonArray());
    }

    /** datas = every product (InventoryProductModel). */
    private static Handlers.Reply productList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        return Handlers.ok(null, null, s.array("traceProducts"));
    }

    /** strJson {Id = customer}: datas = the customer's products (InventoryProductFilterModel). */
    private static Handlers.Reply selfList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        String id = q == null ? null : State.str(q, "Id");
        return Handlers.ok(null, null, productsOf(s, s.object("traceCustomerProducts").getAsJsonArray(String.valueOf(id)), "ProSpecifications"));
    }

    /** data {CustomerId}: datas = the customer's products (StockProModel). */
    private static Handlers.Reply inCprList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        String id = State.str(jsonField(r, "data"), "CustomerId");
        return Handlers.ok(null, null, productsOf(s, s.object("traceCustomerProducts").getAsJsonArray(String.valueOf(id)), "ProSpec"));
    }

    /** appType: data = VerifyV2 {url, rules}. */
    private static Handlers.Reply regexRules(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        return Handlers.ok(null, s.object("traceRules"), null);
    }

    /** The box holding a code, or null. */
    static JsonObject boxHolding(State s, String code, String listKey) {
        for (JsonElement e : s.array("traceBoxes")) {
            JsonObject box = e.getAsJsonObject();
            JsonArray list = box.getAsJsonArray(listKey);
            if (list == null) continue;
            for (JsonElement c : list) {
                if (c.getAsString().equals(code)) return box;
            }
        }
        return null;
    }

    static JsonObject box(State s, String boxCode) {
        for (JsonElement e : s.array("traceBoxes")) {
            if (boxCode != null && boxCode.equals(State.str(e.getAsJsonObject(), "BoxCode"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** strJson {LogisticsCode}: data = the box code of a bag / bottle code. */
    private static Handlers.Reply boxOf(Received r, State s, String listKey) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        String code = q == null ? null : State.str(q, "LogisticsCode");
        JsonObject box = code == null ? null : boxHolding(s, code.trim(), listKey);
        if (box == null) return Handlers.fail("未找到该码所在的箱码");
        return Handlers.ok(null, box.get("BoxCode"), null);
    }

    /** JSON {codes: [..]}: data = CodeProductInfo of each known box code (unknown ones left out). */
    private static Handlers.Reply codeProducts(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonArray codes = r.json == null ? null : r.json.getAsJsonArray("codes");
        JsonArray out = new JsonArray();
        if (codes != null) {
            for (JsonElement c : codes) {
                JsonObject info = codeProduct(s, c.getAsString());
                if (info != null) out.add(info);
            }
        }
        return Handlers.ok(null, out, null);
    }

    /** The product of a code in the shape of CodeProductInfo, or null when the box or product is unknown. */
    private static JsonObject codeProduct(State s, String code) {
        JsonObject box = box(s, code);
        JsonObject p = box == null ? null : product(s, State.str(box, "ProCode"));
        if (p == null) return null;
        JsonObject info = new JsonObject();
        info.addProperty("code", code);
        info.add("prodGroupCode", p.get("ProCode"));
        info.add("prodGroupName", p.get("ProName"));
        info.add("prodSpecCode", p.get("ProCode"));
        info.add("prodSpecInfo", p.get("ProSpecifications"));
        info.addProperty("prodSystemCategory", p.has("Seed") && p.get("Seed").getAsBoolean() ? "ZZ" : "NY");
        return info;
    }

    /**
     * JSON {code = a pallet (or box) code, chId = the customer}: data = CodeProductInfo of each
     * code the pallet holds that the customer still holds (in stock); an unknown code is refused.
     */
    private static Handlers.Reply childCodes(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        String code = r.json == null ? null : State.str(r.json, "code");
        String holder = r.json == null ? null : State.str(r.json, "chId");
        JsonArray children = null;
        for (JsonElement e : s.array("tracePallets")) {
            if (code != null && code.trim().equals(State.str(e.getAsJsonObject(), "PalletCode"))) {
                children = e.getAsJsonObject().getAsJsonArray("Boxes");
            }
        }
        if (children == null) return Handlers.fail("未找到该托盘码");
        JsonArray out = new JsonArray();
        for (JsonElement c : children) {
            JsonObject box = box(s, c.getAsString());
            JsonObject info = codeProduct(s, c.getAsString());
            if (info != null && State.str(box, "Owner").equals(holder)) out.add(info);
        }
        return Handlers.ok(null, out, null);
    }

    // ---- uploads

    /**
     * strJson = InventoryPrevSaleOrderModel with DetailList[].ScanCodeDetails[].BarCodeNumber.
     * Every box must exist, hold the line's product and be held by the sender (MechanismId, or
     * the circle customer cusDataId). data 0: stored, the boxes pass to the receiver; data 1:
     * stored with ExceptionType 1, the faulty boxes named in Exceptions, the others passing. An
     * order scanned without a bill comes without a number and gets one; a bill's number twice is
     * refused. A return
     * (toCompany) is sent by the circle customer (cusDataId) and its boxes go back to the company
     * (Owner 0).
     */
    private static Handlers.Reply orderAdd(Received r, State s, String typeName, boolean toCompany) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject order = r.strJson();
        if (order == null) return Handlers.fail("单据数据为空");
        synchronized (s) {
            JsonArray orders = s.array("traceOrders");
            String number = State.str(order, "OrderNumber");
            if (number == null || number.isEmpty()) {
                number = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1);
                order.addProperty("OrderNumber", number);
            }
            // A bill the server holds is scanned once: the upload replaces it.
            JsonObject bill = null;
            for (JsonElement e : orders) {
                if (number.equals(State.str(e.getAsJsonObject(), "OrderNumber"))) bill = e.getAsJsonObject();
            }
            if (bill != null && bill.has("UploadTime")) return Handlers.fail("该单据已上传");
            if (bill != null) orders.remove(bill);
            int sender = toCompany ? 0 : Handlers.parseInt(State.str(order, "MechanismId"), 0);
            if (sender == 0) sender = Handlers.parseInt(State.str(order, "cusDataId"), 0);
            int receiver = toCompany ? 0 : Handlers.parseInt(State.str(order, "ReceiverId"), 0);
            JsonArray boxes = s.array("traceBoxes");
            JsonArray exceptions = new JsonArray();
            int count = 0;
            JsonArray details = order.getAsJsonArray("DetailList");
            if (details != null) {
                for (JsonElement d : details) {
                    JsonObject line = d.getAsJsonObject();
                    JsonArray codes = line.getAsJsonArray("ScanCodeDetails");
                    if (codes == null) continue;
                    for (JsonElement c : codes) {
                        String code = State.str(c.getAsJsonObject(), "BarCodeNumber");
                        count++;
                        JsonObject box = null;
                        for (JsonElement b : boxes) {
                            if (code != null && code.equals(State.str(b.getAsJsonObject(), "BoxCode"))) box = b.getAsJsonObject();
                        }
                        if (box == null || !State.str(box, "ProCode").equals(State.str(line, "ProCode"))
                                || Handlers.parseInt(State.str(box, "Owner"), 0) != sender) {
                            exceptions.add(code);
                        } else if (receiver != 0 || toCompany) {
                            box.addProperty("Owner", receiver);
                        }
                    }
                }
            }
            if (count == 0) return Handlers.fail("没有扫码数据");
            order.addProperty("TypeName", typeName);
            order.addProperty("ExceptionType", exceptions.size() > 0 ? 1 : 0);
            order.add("Exceptions", exceptions);
            order.addProperty("UploadTime", now());
            order.addProperty("MarkType", 7);
            orders.add(order);
            s.put("traceOrders", orders);
            s.put("traceBoxes", boxes);
            return Handlers.ok("上传成功", new com.google.gson.JsonPrimitive(exceptions.size() > 0 ? 1 : 0), null);
        }
    }

    /**
     * strJson = InventoryPrevSaleOrderModel of a transfer signed for without a bill (ReceiverId =
     * the circle customer, a local number). Every box must exist and hold its line's product. A box
     * another customer holds passes to the receiver (its holder is the order's sender); one the
     * receiver holds already is an exception, unless an order shipped to the receiver and not yet
     * signed for carries it: then data 2 (sign that order first) and nothing is stored. Stored
     * signed (MarkType 8) under a new number; data 0, or 1 with the exceptions named.
     */
    private static Handlers.Reply noBillTransfer(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject order = r.strJson();
        if (order == null) return Handlers.fail("单据数据为空");
        int receiver = Handlers.parseInt(State.str(order, "ReceiverId"), 0);
        if (customer(s, String.valueOf(receiver)) == null) return Handlers.fail("客户不存在");
        synchronized (s) {
            JsonArray orders = s.array("traceOrders");
            JsonArray boxes = s.array("traceBoxes");
            JsonArray exceptions = new JsonArray();
            java.util.List<JsonObject> moved = new java.util.ArrayList<>();
            int sender = 0;
            JsonArray details = order.getAsJsonArray("DetailList");
            for (JsonElement d : details == null ? new JsonArray() : details) {
                JsonObject line = d.getAsJsonObject();
                JsonArray codes = line.getAsJsonArray("ScanCodeDetails");
                for (JsonElement c : codes == null ? new JsonArray() : codes) {
                    String code = State.str(c.getAsJsonObject(), "BarCodeNumber");
                    JsonObject box = null;
                    for (JsonElement b : boxes) {
                        if (code != null && code.equals(State.str(b.getAsJsonObject(), "BoxCode"))) box = b.getAsJsonObject();
                    }
                    int owner = box == null ? 0 : Handlers.parseInt(State.str(box, "Owner"), 0);
                    if (box != null && owner == receiver && unsignedOrderCarrying(orders, code, receiver)) {
                        return Handlers.ok(null, new com.google.gson.JsonPrimitive(2), null);
                    }
                    if (box == null || !State.str(box, "ProCode").equals(State.str(line, "ProCode")) || owner == receiver) {
                        exceptions.add(code);
                    } else {
                        if (sender == 0) sender = owner;
                        moved.add(box);
                    }
                }
            }
            if (moved.isEmpty() && exceptions.size() == 0) return Handlers.fail("没有扫码数据");
            for (JsonObject box : moved) box.addProperty("Owner", receiver);
            JsonObject from = customer(s, String.valueOf(sender));
            order.addProperty("OrderNumber", "TH" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%04d", orders.size() + 1));
            order.addProperty("MechanismId", sender);
            order.addProperty("Mechanism", from == null ? "" : State.str(from, "CustomerName"));
            order.addProperty("TypeName", "调货单");
            order.addProperty("ExceptionType", exceptions.size() > 0 ? 1 : 0);
            order.add("Exceptions", exceptions);
            order.addProperty("UploadTime", now());
            order.addProperty("MarkType", 8);
            order.addProperty("ReceiverSignTime", now());
            order.addProperty("ReceiverUserName", State.str(user, "UserName"));
            orders.add(order);
            s.put("traceOrders", orders);
            s.put("traceBoxes", boxes);
            return Handlers.ok("签收成功", new com.google.gson.JsonPrimitive(exceptions.size() > 0 ? 1 : 0), null);
        }
    }

    /** Whether an order shipped to the receiver (已出库) and not signed for carries the code. */
    private static boolean unsignedOrderCarrying(JsonArray orders, String code, int receiver) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (Handlers.parseInt(State.str(o, "ReceiverId"), 0) != receiver || Handlers.parseInt(State.str(o, "MarkType"), 0) != 7
                    || Handlers.parseInt(State.str(o, "SignState"), 0) == 1) continue;
            if (carries(o, code)) return true;
        }
        return false;
    }

    /** Whether one of the order's lines carries the code. */
    private static boolean carries(JsonObject order, String code) {
        for (JsonElement d : order.has("DetailList") ? order.getAsJsonArray("DetailList") : new JsonArray()) {
            JsonArray codes = d.getAsJsonObject().getAsJsonArray("ScanCodeDetails");
            for (JsonElement c : codes == null ? new JsonArray() : codes) {
                if (code.equals(State.str(c.getAsJsonObject(), "BarCodeNumber"))) return true;
            }
        }
        return false;
    }

    // ---- order lists and details

    /**
     * strJson = OrderTypeEntity {OrderType (0 = all), MarkType (9 = all), SearchType (1 in: CircleId
     * receives, 2 out: CircleId sends, else either), CircleId, Fuzzy, PageIndex}: datas = a page
     * of 10 orders, newest first.
     */
    private static Handlers.Reply orders(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        if (q == null) q = new JsonObject();
        String type = State.str(q, "OrderType");
        int mark = Handlers.parseInt(State.str(q, "MarkType"), 9);
        int search = Handlers.parseInt(State.str(q, "SearchType"), 0);
        String circle = State.str(q, "CircleId");
        String fuzzy = State.str(q, "Fuzzy");
        int page = Math.max(1, Handlers.parseInt(State.str(q, "PageIndex"), 1));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : s.array("traceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (type != null && !"0".equals(type) && !type.equals(State.str(o, "OrderType"))) continue;
            if (mark != 9 && mark != Handlers.parseInt(State.str(o, "MarkType"), 0)) continue;
            boolean in = circle != null && circle.equals(State.str(o, "ReceiverId"));
            boolean out = circle != null && circle.equals(State.str(o, "MechanismId"));
            if (circle != null && !(search == 1 ? in : search == 2 ? out : in || out)) continue;
            if (fuzzy != null && !fuzzy.isEmpty() && !o.toString().contains(fuzzy)) continue;
            found.add(0, o);
        }
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) datas.add(found.get(i));
        return Handlers.ok(null, null, datas);
    }

    static JsonObject order(State s, String number) {
        for (JsonElement e : s.array("traceOrders")) {
            if (number != null && number.equals(State.str(e.getAsJsonObject(), "OrderNumber"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** strJson {OrderNumber, OrderType}: data = the order with its DetailList. */
    private static Handlers.Reply orderDetail(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        JsonObject o = q == null ? null : order(s, State.str(q, "OrderNumber"));
        if (o == null) return Handlers.fail("单据不存在");
        return Handlers.ok(null, o, null);
    }

    // ---- stock-taking

    /**
     * JSON body = StockUpDataModel {CustomerID, Customer, Remark, DetailList [{ProCode, ProName,
     * ProSpecifications, ScanQuantity, IsClear, ScanCodeDetails [{BarCodeNumber}]}]}. Every code
     * must be a known box of its line's product. Stored as a StockStatisticsLogModel record; data 0.
     */
    private static Handlers.Reply saveStock(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject up = r.json;
        if (up == null && !r.files.isEmpty()) {
            try {
                up = com.google.gson.JsonParser.parseString(r.files.get(0).text()).getAsJsonObject();
            } catch (RuntimeException e) {
                up = null;
            }
        }
        if (up == null || customer(s, State.str(up, "CustomerID")) == null) return Handlers.fail("客户不存在");
        JsonArray lines = up.getAsJsonArray("DetailList");
        if (lines == null || lines.size() == 0) return Handlers.fail("请先添加盘库信息");
        synchronized (s) {
            JsonArray records = s.array("traceStockRecords");
            JsonArray details = new JsonArray();
            int total = 0;
            int id = 1;
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                JsonArray codes = line.getAsJsonArray("ScanCodeDetails");
                if (codes != null) {
                    for (JsonElement c : codes) {
                        String code = State.str(c.getAsJsonObject(), "BarCodeNumber");
                        JsonObject box = box(s, code);
                        if (box == null || !State.str(box, "ProCode").equals(State.str(line, "ProCode"))) {
                            return Handlers.fail("物流码" + code + "与产品不符");
                        }
                        JsonObject item = new JsonObject();
                        item.addProperty("Id", items.size() + 1);
                        item.addProperty("LogisticsCode", code);
                        items.add(item);
                    }
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("Id", id++);
                detail.add("ProCode", line.get("ProCode"));
                detail.add("ProName", line.get("ProName"));
                detail.add("ProSpec", line.get("ProSpecifications"));
                detail.add("ScanQuantity", line.get("ScanQuantity"));
                detail.add("IsClear", line.get("IsClear"));
                detail.add("ScanCodeDetails", items);
                details.add(detail);
                total += Handlers.parseInt(State.str(line, "ScanQuantity"), 0);
            }
            JsonObject record = new JsonObject();
            record.addProperty("Id", records.size() + 1);
            record.addProperty("OrderNumber", "PK" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%04d", records.size() + 1));
            record.add("CustomerID", up.get("CustomerID"));
            record.addProperty("CreateTime", now());
            record.addProperty("CreateManName", State.str(user, "UserName"));
            record.addProperty("ScanNumber", total);
            record.add("Remark", up.get("Remark"));
            record.add("DetailList", details);
            records.add(record);
            s.put("traceStockRecords", records);
        }
        return Handlers.ok("上传成功", new com.google.gson.JsonPrimitive(0), null);
    }

    /** GET CustomerID: datas = the customer's stock-taking uploads, newest first. */
    private static Handlers.Reply stockRecords(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        String customer = r.field("CustomerID");
        JsonArray datas = new JsonArray();
        for (JsonElement e : s.array("traceStockRecords")) {
            if (customer != null && customer.equals(State.str(e.getAsJsonObject(), "CustomerID"))) {
                JsonArray copy = new JsonArray();
                copy.add(e);
                copy.addAll(datas);
                datas = copy;
            }
        }
        return Handlers.ok(null, null, datas);
    }

    /**
     * JSON {CustomerID}: data = StockStatisticsModel {LastUploadTime, List}: per product of the
     * customer's last stock-taking upload or of the boxes it holds, the codes scanned and the count
     * taken in that upload (ScanQuantity, PkQuantity), the boxes held (StoreNum) and those of them
     * taken into its business (BizStoreNum: not the ones on an order shipped to it and not signed for).
     */
    private static Handlers.Reply currentStock(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject c = customer(s, r.field("CustomerID"));
        if (c == null) return Handlers.fail("客户不存在");
        String id = State.str(c, "CustomerId");
        JsonObject last = null;
        for (JsonElement e : s.array("traceStockRecords")) {
            if (id.equals(State.str(e.getAsJsonObject(), "CustomerID"))) last = e.getAsJsonObject();
        }
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonElement e : last == null ? new JsonArray() : last.getAsJsonArray("DetailList")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject row = stockRow(s, State.str(line, "ProCode"));
            row.addProperty("ScanQuantity", line.getAsJsonArray("ScanCodeDetails").size());
            row.addProperty("PkQuantity", State.str(line, "ScanQuantity"));
            rows.put(State.str(line, "ProCode"), row);
        }
        JsonArray orders = s.array("traceOrders");
        heldBoxes(s, id).forEach((proCode, boxes) -> {
            int business = 0;
            for (JsonObject box : boxes) {
                if (!unsignedOrderCarrying(orders, State.str(box, "BoxCode"), Integer.parseInt(id))) business++;
            }
            JsonObject row = rows.computeIfAbsent(proCode, k -> stockRow(s, k));
            row.addProperty("StoreNum", String.valueOf(boxes.size()));
            row.addProperty("BizStoreNum", String.valueOf(business));
        });
        JsonObject data = new JsonObject();
        data.addProperty("LastUploadTime", last == null ? null : State.str(last, "CreateTime"));
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        data.add("List", list);
        return Handlers.ok(null, data, null);
    }

    /** A product row of the current stock (StockStatisticsProductModel), nothing scanned or held. */
    private static JsonObject stockRow(State s, String proCode) {
        JsonObject p = product(s, proCode);
        JsonObject row = new JsonObject();
        row.addProperty("ProCode", proCode);
        row.add("ProName", p == null ? null : p.get("ProName"));
        row.add("ProSpec", p == null ? null : p.get("ProSpecifications"));
        row.addProperty("ScanQuantity", 0);
        row.addProperty("StoreNum", "0");
        row.addProperty("BizStoreNum", "0");
        return row;
    }

    // ---- the circle customer's warehouse (data search)

    /** The boxes the customer holds, by product code. */
    private static Map<String, java.util.List<JsonObject>> heldBoxes(State s, String customerId) {
        Map<String, java.util.List<JsonObject>> held = new java.util.LinkedHashMap<>();
        for (JsonElement e : s.array("traceBoxes")) {
            JsonObject box = e.getAsJsonObject();
            if (customerId.equals(State.str(box, "Owner"))) {
                held.computeIfAbsent(State.str(box, "ProCode"), k -> new java.util.ArrayList<>()).add(box);
            }
        }
        return held;
    }

    /** A product of the customer's warehouse (InventoryStoreProductModel): box codes and stock = the boxes held. */
    private static JsonObject warehouseRow(State s, JsonObject customer, String proCode, int boxes) {
        JsonObject p = product(s, proCode);
        JsonObject row = new JsonObject();
        row.add("StoreId", customer.get("CustomerId"));
        row.add("StoreName", customer.get("CustomerName"));
        row.addProperty("ProCode", proCode);
        row.add("ProductName", p == null ? null : p.get("ProName"));
        row.add("ProSpecifications", p == null ? null : p.get("ProSpecifications"));
        row.addProperty("ScanNum", boxes);
        row.addProperty("Num", boxes);
        return row;
    }

    /** strJson {CustomerId}: datas = the customer's warehouse, one row per product it holds boxes of. */
    private static Handlers.Reply warehouse(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        JsonObject c = customer(s, q == null ? null : State.str(q, "CustomerId"));
        if (c == null) return Handlers.fail("客户不存在");
        JsonArray datas = new JsonArray();
        heldBoxes(s, State.str(c, "CustomerId")).forEach((proCode, boxes) -> datas.add(warehouseRow(s, c, proCode, boxes.size())));
        return Handlers.ok(null, null, datas);
    }

    /**
     * strJson {StoreId = the customer, ProCode, PageIndex}: data = the product's warehouse row with
     * one page of the box codes held (StoreProductDetailList).
     */
    private static Handlers.Reply warehouseBoxes(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        JsonObject c = customer(s, q == null ? null : State.str(q, "StoreId"));
        if (c == null) return Handlers.fail("仓库不存在");
        String proCode = State.str(q, "ProCode");
        java.util.List<JsonObject> boxes = heldBoxes(s, State.str(c, "CustomerId")).getOrDefault(proCode, new java.util.ArrayList<>());
        JsonObject data = warehouseRow(s, c, proCode, boxes.size());
        int size = TraceV1Handlers.BOX_PAGE_SIZE;
        int page = Math.max(1, Handlers.parseInt(State.str(q, "PageIndex"), 1));
        JsonArray details = new JsonArray();
        for (int i = (page - 1) * size; i < boxes.size() && i < page * size; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("Id", i + 1);
            d.add("LogisticsCode", boxes.get(i).get("BoxCode"));
            d.add("StoreId", c.get("CustomerId"));
            d.addProperty("ProCode", proCode);
            d.add("ProName", data.get("ProductName"));
            d.add("ProSpecifications", data.get("ProSpecifications"));
            details.add(d);
        }
        data.add("StoreProductDetailList", details);
        return Handlers.ok(null, data, null);
    }

    /** The SCRM stock list page (data search 库存查询, customerId): the customer's warehouse rows, as GetUserStorePKList gives them. */
    private static Handlers.Reply stockPage(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.page(401, "请先登录", "<p>请先登录</p>");
        JsonObject c = customer(s, r.field("customerId"));
        if (c == null) return Handlers.page(404, "库存查询", "<p>客户不存在</p>");
        StringBuilder rows = new StringBuilder();
        heldBoxes(s, State.str(c, "CustomerId")).forEach((proCode, boxes) -> {
            JsonObject row = warehouseRow(s, c, proCode, boxes.size());
            rows.append("<tr><td>").append(Handlers.esc(State.str(row, "ProductName"))).append("</td><td>")
                    .append(Handlers.esc(State.str(row, "ProSpecifications"))).append("</td><td>").append(boxes.size()).append(" 箱</td></tr>");
        });
        return Handlers.page(200, "库存查询", "<h3>" + Handlers.esc(State.str(c, "CustomerName")) + "</h3><table>" + rows + "</table>");
    }

    /**
     * The SCRM logistics page of a scanned code (code: a box code, or a bag or bottle code of a
     * box): its product, the shipped orders that carried the box, and who holds it now; with
     * share=true, 分享 hands the page to the app (kd_uniapp.jsToNativeShareLink).
     */
    private static Handlers.Reply trailPage(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.page(401, "请先登录", "<p>请先登录</p>");
        String code = r.fieldOr("code", "").trim();
        JsonObject box = box(s, code);
        if (box == null) box = boxHolding(s, code, "Bags");
        if (box == null) box = boxHolding(s, code, "Bottles");
        if (box == null) return Handlers.page(404, "物流查询", "<p>未查询到该码的物流信息</p>");
        JsonObject p = product(s, State.str(box, "ProCode"));
        StringBuilder moves = new StringBuilder();
        for (JsonElement e : s.array("traceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (Handlers.parseInt(State.str(o, "MarkType"), 0) < 7 || !carries(o, State.str(box, "BoxCode"))) continue;
            String time = State.str(o, "UploadTime");
            moves.append("<li>").append(Handlers.esc(time != null ? time : State.str(o, "OrderDatetime"))).append(" ")
                    .append(Handlers.esc(State.str(o, "Mechanism"))).append(" → ").append(Handlers.esc(State.str(o, "Receiver"))).append("</li>");
        }
        JsonObject holder = customer(s, State.str(box, "Owner"));
        return Handlers.page(200, "物流查询", "<h3>" + Handlers.esc(code) + "</h3><p>" + Handlers.esc(p == null ? "" : State.str(p, "ProName"))
                + "</p><ol>" + moves + "</ol><p>现存于：" + Handlers.esc(holder == null ? "" : State.str(holder, "CustomerName")) + "</p>"
                + ("true".equals(r.field("share")) ? "<button onclick=\"kd_uniapp.jsToNativeShareLink(JSON.stringify({link:location.href,"
                + "title:document.title,desc:'" + Handlers.esc(code) + "',type:-1}))\">分享</button>" : ""));
    }

    /**
     * orderNo: data = SecurityCheckModel {IsReal, ListLogisticss}: the order's move from its
     * sender to its receiver (when it was shipped).
     */
    private static Handlers.Reply logistics(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject o = order(s, r.field("orderNo"));
        if (o == null) return Handlers.fail("单据不存在");
        JsonArray moves = new JsonArray();
        if (Handlers.parseInt(State.str(o, "MarkType"), 0) >= 7) {
            JsonObject move = new JsonObject();
            String time = State.str(o, "UploadTime");
            move.addProperty("CreateTime", time != null ? time : State.str(o, "OrderDatetime"));
            move.add("Mechanism", o.get("Mechanism"));
            move.addProperty("MechanismId", State.str(o, "MechanismId"));
            move.addProperty("OrderType", Handlers.parseInt(State.str(o, "OrderType"), 0));
            move.add("Receiver", o.get("Receiver"));
            move.addProperty("ReceiverId", State.str(o, "ReceiverId"));
            moves.add(move);
        }
        JsonObject check = new JsonObject();
        check.addProperty("IsReal", true);
        check.add("ListLogisticss", moves);
        return Handlers.ok(null, check, null);
    }

    // ---- receiving and signing

    /** strJson {CircleId}: datas = orders shipped to the customer (已出库) not signed, or refused. */
    private static Handlers.Reply unsigned(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        String circle = q == null ? null : State.str(q, "CircleId");
        JsonArray datas = new JsonArray();
        for (JsonElement e : s.array("traceOrders")) {
            JsonObject o = e.getAsJsonObject();
            int sign = Handlers.parseInt(State.str(o, "SignState"), 0);
            if (circle != null && circle.equals(State.str(o, "ReceiverId"))
                    && Handlers.parseInt(State.str(o, "MarkType"), 0) == 7 && sign != 1) {
                datas.add(o);
            }
        }
        return Handlers.ok(null, null, datas);
    }

    /** OrderNumber: data = SignPicDetailModel of the order's signing. */
    private static Handlers.Reply signDetail(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject o = order(s, r.field("OrderNumber"));
        if (o == null) return Handlers.fail("单据不存在");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"MarkType", "SignState", "SignAddress", "SignOssId", "SignRemark", "RefuseRemark",
                "ReceiverSignTime", "ReceiverUserName", "ReceiverUserMobile"}) {
            if (o.has(k)) d.add(k, o.get(k));
        }
        d.add("ReceiverName", o.get("Receiver"));
        return Handlers.ok(null, d, null);
    }

    /**
     * strJson = SubmitSignLogModel {OrderNumber, Remark, OssId, SignAddress}, part file = the
     * photo. A transfer (tn) needs the place it was signed at, the others a photo (new, or the
     * stored OssId). The order is signed (MarkType 8) and its photo goes to review (SignState 1).
     */
    private static Handlers.Reply sign(Received r, State s, boolean tn) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject q = r.strJson();
        if (q == null) return Handlers.fail("签收数据为空");
        String photo = State.str(q, "OssId");
        for (Received.FilePart f : r.files) {
            if (f.field.equals("file") && f.content.length > 0) {
                photo = "sign_" + State.str(q, "OrderNumber") + "_" + System.currentTimeMillis() + ".jpg";
                s.storeFile(photo, f.content);
            }
        }
        String address = State.str(q, "SignAddress");
        if (tn && (address == null || address.isEmpty())) return Handlers.fail("请先获取位置信息后再提交");
        if (!tn && (photo == null || photo.isEmpty())) return Handlers.fail("请上传图片！");
        synchronized (s) {
            JsonArray orders = s.array("traceOrders");
            JsonObject o = null;
            for (JsonElement e : orders) {
                if (State.str(e.getAsJsonObject(), "OrderNumber").equals(State.str(q, "OrderNumber"))) o = e.getAsJsonObject();
            }
            if (o == null) return Handlers.fail("单据不存在");
            if (Handlers.parseInt(State.str(o, "MarkType"), 0) != 7 || Handlers.parseInt(State.str(o, "SignState"), 0) == 1) {
                return Handlers.fail("该单据不可签收");
            }
            o.addProperty("MarkType", 8);
            o.addProperty("SignState", 1);
            o.addProperty("SignAddress", address == null ? "" : address);
            o.addProperty("SignOssId", photo == null ? "" : photo);
            o.addProperty("SignRemark", State.str(q, "Remark"));
            o.addProperty("ReceiverSignTime", now());
            o.addProperty("ReceiverUserName", State.str(user, "UserName"));
            o.addProperty("ReceiverUserMobile", State.str(user, "Mobile"));
            s.put("traceOrders", orders);
        }
        return Handlers.ok("签收成功", q, null);
    }

    // ---- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
