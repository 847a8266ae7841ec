// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Endpoints of trace v1 screens. */
final class TraceV1Handlers {

    /** Box codes per page of GetStoreBoxCodeByProCode. */
    static final int BOX_PAGE_SIZE = 20;

    private TraceV1Handlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        routes.put("/Service/InventoryVipCenter/StoreList", TraceV1Handlers::storeList);
        routes.put("/Service/InventoryVipCenter/GetUserNonStoreList", TraceV1Handlers::nonStoreList);
        routes.put("/Service/InventoryVipCenter/GetStoreBoxCodeByProCode", TraceV1Handlers::storeBoxCodes);
        routes.put("/Service/InventoryVipCenter/CheckStore", TraceV1Handlers::checkStore);
        routes.put("/Service/InventoryVipCenter/SignIn", TraceV1Handlers::signIn);
        routes.put("/Service/InventoryVipCenter/SubmitOrder", TraceV1Handlers::submitOrder);
        routes.put("/Service/InventoryVipCenter/QueryLog", TraceV1Handlers::queryLog);
        routes.put("/Service/InventoryVipCenter/GetBoxCodesByOrder", TraceV1Handlers::boxCodesByOrder);
        routes.put("/Service/InventoryVipCenter/CreateSaleOrder", (r, s) -> officeReview(r, s, "7", "发货数量"));
        routes.put("/Service/InventoryVipCenter/CreateRefundOrder", (r, s) -> officeReview(r, s, "8", "退货数量"));
        routes.put("/Service/InventoryVipCenter/CreateAllocationOrder", (r, s) -> officeReview(r, s, "9", "调出数量"));
        routes.put("/Service/InvVipCenterV2/FinanceCheckRefundOrder", TraceV1Handlers::refundFinanceReview);
        // The apply forms: 发货方式, 退货类型, product types, products and specifications, and the
        // applications they make; CreateRefundOrder / CreateAllocationOrder with an OrderNumber stay
        // the office review of an application.
        routes.put("/Service/InventoryVipCenter/GetSendTypeList", (r, s) -> Handlers.ok(null, null, s.array("trace1SendTypes")));
        routes.put("/system/dict/data/type/app_refund_type", (r, s) -> Handlers.ok(null, s.array("trace1RefundTypes"), null));
        routes.put("/Service/InvVipCenterV2/GetProTypeByOrderType", TraceV1Handlers::applyProStyles);
        routes.put("/Service/InventoryVipCenter/GetProductList", (r, s) -> applyProducts(r, s, false));
        routes.put("/Service/InventoryVipCenter/GetProductSpecList", (r, s) -> applyProducts(r, s, true));
        routes.put("/Service/InventoryVipCenter/GetStoreList", TraceV1Handlers::applyStock);
        routes.put("/Service/Agreement/GetByCircleAndProduct", TraceV1Handlers::agreement);
        routes.put("/Service/InventoryVipCenter/CreatePrevSaleOrder", (r, s) -> apply(r, s, "7"));
        for (String type : new String[]{"8/CreateRefundOrder", "9/CreateAllocationOrder"}) {
            String path = "/Service/InventoryVipCenter/" + type.substring(2);
            Handlers.Handler review = routes.get(path);
            routes.put(path, (r, s) -> r.strJson() != null && isEmpty(State.str(r.strJson(), "OrderNumber"))
                    ? apply(r, s, type.substring(0, 1)) : review.handle(r, s));
        }
        // The review pages' applications answer from this area's store, other orders from the CRM area's.
        Handlers.Handler crmDetail = routes.get("/Service/Order/GetDetailById");
        routes.put("/Service/Order/GetDetailById", (r, s) -> {
            JsonObject json = r.strJson();
            JsonObject order = json == null ? null : application(s, State.str(json, "Id"), State.str(json, "OrderType"));
            // The review detail pages: 发货单, 退货单 and 调货单 (those from reviewed applications too) from the order store.
            String type = json == null ? null : State.str(json, "OrderType");
            if (order == null && ("1".equals(type) || "2".equals(type) || "3".equals(type))) {
                JsonObject found = find(orders(s), "OrderNumber", State.str(json, "Id"));
                order = found != null && type.equals(State.str(found, "OrderType")) ? orderView(found) : null;
            }
            if (order == null) return crmDetail.handle(r, s);
            return s.userForToken(r.token()) == null ? Handlers.tokenInvalid() : Handlers.ok(null, order, null);
        });
        // The order lists, details and product list of the trace v2 area answer from the one
        // order and product store.
        for (String path : new String[]{"/Service/InventoryVipCenter/GetOrders", "/Service/InventoryVipCenter/GetDetailsByOrderNo",
                "/Service/InventoryVipCenter/GetLogisticsListByOrderNo", "/Service/InventoryVipCenter/UpdateProductList"}) {
            Handlers.Handler v2 = routes.get(path);
            boolean products = path.endsWith("/UpdateProductList");
            routes.put(path, (r, s) -> {
                if (products) {
                    join(s, "trace1Products", "traceProducts");
                } else {
                    orders(s);
                }
                return v2.handle(r, s);
            });
        }
    }

    /**
     * The one order store (traceOrders of the trace v2 area); this area's seed orders (trace1Orders)
     * join it on first use.
     */
    static JsonArray orders(State s) {
        return join(s, "trace1Orders", "traceOrders");
    }

    /** Moves this area's seed entries (v1Key) into the trace v2 area's store (key); returns it. */
    private static JsonArray join(State s, String v1Key, String key) {
        synchronized (s) {
            JsonArray v1 = s.array(v1Key);
            JsonArray all = s.array(key);
            if (v1.size() > 0) {
                all.addAll(v1);
                s.put(key, all);
                s.put(v1Key, new JsonArray());
            }
            return all;
        }
    }

    /** Orders per page of QueryLog, box codes per page of GetBoxCodesByOrder. */
    static final int PAGE_SIZE = 20;

    // ---- orders

    /** True when the circle customer id is one of the user's circles (CurrentUserCircleList). */
    static boolean inCircle(JsonObject user, String customerId) {
        JsonArray circles = user.getAsJsonArray("CurrentUserCircleList");
        return circles != null && customerId != null && find(circles, "CustomerId", customerId) != null;
    }

    /** The order as the app's InventoryPrevSaleOrderModel (without the server's box codes). */
    static JsonObject orderView(JsonObject order) {
        JsonObject o = order.deepCopy();
        o.remove("BoxCodes");
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * strJson = the order being received, with each line's ReceiptAmount. Only an 已出库 order can
     * be signed, only by a user of its receiving customer, and no line may be received above what
     * was shipped; the order becomes 已签收 with the received amounts.
     */
    private static Handlers.Reply signIn(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject json = r.strJson();
        if (json == null) return Handlers.fail("参数错误");
        synchronized (s) {
            JsonArray orders = orders(s);
            JsonObject order = find(orders, "OrderNumber", State.str(json, "OrderNumber"));
            if (order == null) return Handlers.fail("订单不存在");
            if (order.get("MarkType").getAsInt() != 7) return Handlers.fail("该订单不是待签收状态");
            if (!inCircle(user, State.str(order, "ReceiverId"))) return Handlers.fail("只有收货方可以签收该订单");
            JsonArray sent = json.getAsJsonArray("DetailList");
            for (JsonElement e : order.getAsJsonArray("DetailList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject got = sent == null ? null : find(sent, "ProCode", State.str(line, "ProCode"));
                double amount = got != null && got.has("ReceiptAmount") ? got.get("ReceiptAmount").getAsDouble() : line.get("RealQuantity").getAsDouble();
                if (amount < 0 || amount > line.get("RealQuantity").getAsDouble()) {
                    return Handlers.fail(State.str(line, "ProName") + "实收数量不能大于实发数量");
                }
                line.addProperty("ReceiptAmount", amount);
            }
            order.addProperty("MarkType", 8);
            order.addProperty("SignManId", State.str(user, "Id"));
            order.addProperty("SignTime", now());
            s.put("traceOrders", orders);
        }
        return Handlers.ok("签收成功", null, null);
    }

    /**
     * strJson = the scanned order (TraceOrderDBI.getUploadData): each line's RealQuantity and its
     * scanned box codes (ScanCodeDetails). An order with a number must be 未提交 or 已下单 and be sent by
     * a user of its sending customer; one without (scanned with no order) becomes a new order. A
     * line needs a real quantity no less than its codes, and a code may be shipped only once. The
     * order becomes 已出库 and is logged as the user's upload.
     */
    private static Handlers.Reply submitOrder(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject json = r.strJson();
        if (json == null) return Handlers.fail("参数错误");
        JsonArray lines = json.getAsJsonArray("DetailList");
        if (lines == null || lines.size() == 0) return Handlers.fail("该订单没有产品数据");
        synchronized (s) {
            JsonArray orders = orders(s);
            String number = State.str(json, "OrderNumber");
            JsonObject order = number == null || number.isEmpty() ? null : find(orders, "OrderNumber", number);
            if (number != null && !number.isEmpty() && order == null) return Handlers.fail("订单不存在");
            if (order == null) {
                order = json.deepCopy();
                order.addProperty("Id", String.valueOf(5001 + orders.size()));
                order.addProperty("OrderNumber", "FH" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + orders.size());
                order.addProperty("CreateTime", now());
                order.add("BoxCodes", new JsonObject());
                orders.add(order);
            } else {
                int mark = order.get("MarkType").getAsInt();
                if (mark != 0 && mark != 6) return Handlers.fail("该订单已上传");
            }
            if (!inCircle(user, State.str(order, "MechanismId"))) return Handlers.fail("只有发货方可以上传该订单");
            java.util.Set<String> shipped = new java.util.HashSet<>();
            for (JsonElement e : orders) {
                JsonObject codes = e.getAsJsonObject().getAsJsonObject("BoxCodes");
                if (codes == null) continue;
                for (Map.Entry<String, JsonElement> c : codes.entrySet()) {
                    for (JsonElement code : c.getValue().getAsJsonArray()) shipped.add(code.getAsString());
                }
            }
            JsonArray details = new JsonArray();
            JsonObject boxCodes = new JsonObject();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                String proCode = State.str(line, "ProCode");
                JsonArray scanned = line.getAsJsonArray("ScanCodeDetails");
                JsonArray codes = new JsonArray();
                if (scanned != null) {
                    for (JsonElement c : scanned) {
                        String code = State.str(c.getAsJsonObject(), "BarCodeNumber");
                        if (!shipped.add(code)) return Handlers.fail("箱码" + code + "已出库");
                        codes.add(code);
                    }
                }
                double real = line.has("RealQuantity") ? line.get("RealQuantity").getAsDouble() : 0;
                if (real <= 0 || real < codes.size()) return Handlers.fail(State.str(line, "ProName") + "实发数量有误");
                JsonObject detail = line.deepCopy();
                detail.remove("ScanCodeDetails");
                detail.addProperty("OrderNumber", State.str(order, "OrderNumber"));
                detail.addProperty("RealQuantity", real);
                detail.addProperty("SendQuantity", real);
                detail.addProperty("ScanQuantity", codes.size());
                details.add(detail);
                boxCodes.add(proCode, codes);
            }
            order.add("DetailList", details);
            order.add("BoxCodes", boxCodes);
            order.addProperty("MarkType", 7);
            order.addProperty("UploadManId", State.str(user, "Id"));
            order.addProperty("UploadTime", now());
            s.put("traceOrders", orders);
            return Handlers.ok("上传成功", null, null);
        }
    }

    /**
     * strJson {OrderType, PageIndex, CircleId}: the upload log of the circle customer, newest
     * first. OrderType 14 (盘库) lists its stock-takings (InventoryStoreProductModel), the others its
     * uploaded orders of that type (InventoryPrevSaleOrderModel, CreateTime = upload time).
     */
    private static Handlers.Reply queryLog(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject json = r.strJson();
        if (json == null) return Handlers.fail("参数错误");
        String type = State.str(json, "OrderType");
        String circle = State.str(json, "CircleId");
        int page = Math.max(1, Handlers.parseInt(State.str(json, "PageIndex"), 1));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        if ("14".equals(type)) {
            for (JsonElement e : s.array("trace1StoreChecks")) {
                JsonObject c = e.getAsJsonObject();
                if (!String.valueOf(circle).equals(State.str(c, "StoreId"))) continue;
                JsonObject v = new JsonObject();
                for (String k : new String[]{"StoreId", "StoreName", "ProCode", "ProductName", "ProSpecifications", "RealNum", "Num", "ModifyNum", "CreateManName"}) {
                    if (c.has(k)) v.add(k, c.get(k));
                }
                v.addProperty("ModifyTime", State.str(c, "CreateTime"));
                JsonArray details = new JsonArray();
                for (JsonElement code : c.getAsJsonArray("Codes")) {
                    JsonObject d = code.getAsJsonObject().deepCopy();
                    d.addProperty("ProCode", State.str(c, "ProCode"));
                    d.addProperty("ProName", State.str(c, "ProductName"));
                    d.addProperty("ProSpecifications", State.str(c, "ProSpecifications"));
                    details.add(d);
                }
                v.addProperty("ScanNum", details.size());
                v.add("StoreProductDetailList", details);
                found.add(v);
            }
        } else {
            for (JsonElement e : orders(s)) {
                JsonObject o = e.getAsJsonObject();
                String uploaded = State.str(o, "UploadTime");
                if (uploaded == null || uploaded.isEmpty() || !String.valueOf(type).equals(State.str(o, "OrderType"))
                        || !String.valueOf(circle).equals(State.str(o, "MechanismId"))) continue;
                JsonObject v = orderView(o);
                v.addProperty("CreateTime", uploaded);
                found.add(v);
            }
        }
        found.sort((a, b) -> String.valueOf(State.str(b, "ModifyTime") + State.str(b, "CreateTime"))
                .compareTo(String.valueOf(State.str(a, "ModifyTime") + State.str(a, "CreateTime"))));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) datas.add(found.get(i));
        return Handlers.ok(null, null, datas);
    }

    /**
     * strJson {OrderNumber, ProCode, ProStyle, PageIndex}: one page of the box codes shipped on that
     * product line (InventoryVipLogModel).
     */
    private static Handlers.Reply boxCodesByOrder(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject json = r.strJson();
        if (json == null) return Handlers.fail("参数错误");
        JsonObject order = find(orders(s), "OrderNumber", State.str(json, "OrderNumber"));
        if (order == null) return Handlers.fail("订单不存在");
        String proCode = State.str(json, "ProCode");
        JsonObject line = find(order.getAsJsonArray("DetailList"), "ProCode", proCode);
        if (line == null) return Handlers.fail("订单中没有该产品");
        JsonArray codes = order.has("BoxCodes") ? order.getAsJsonObject("BoxCodes").getAsJsonArray(proCode) : null;
        int page = Math.max(1, Handlers.parseInt(State.str(json, "PageIndex"), 1));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; codes != null && i < codes.size() && i < page * PAGE_SIZE; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("Id", i + 1);
            c.addProperty("BarCodeNumber", codes.get(i).getAsString());
            c.addProperty("OrderNumber", State.str(order, "OrderNumber"));
            c.addProperty("OrderType", State.str(order, "OrderType"));
            c.addProperty("Proname", State.str(line, "ProName"));
            c.addProperty("Specifications", State.str(line, "ProSpecifications"));
            c.addProperty("SpecificationsTime", State.str(order, "UploadTime"));
            c.addProperty("SuccessState", 1);
            datas.add(c);
        }
        return Handlers.ok(null, null, datas);
    }

    // ---- review of applications (复核)

    /** The application (trace1ApplyOrders) with that number and OrderType code (7 发货申请单, 8 退货申请单, 9 调货申请单). */
    static JsonObject application(State s, String number, String typeCode) {
        JsonObject order = find(s.array("trace1ApplyOrders"), "OrderNumber", number);
        String type = "7".equals(typeCode) ? "发货申请单" : "8".equals(typeCode) ? "退货申请单" : "9".equals(typeCode) ? "调货申请单" : null;
        return order != null && type != null && type.equals(State.str(order, "OrderType")) ? order : null;
    }

    /**
     * strJson = the application with the office's quantities (OrderQuantity; for a sale or a
     * transfer also ProductQuantity, PremiumQuantity). It must wait for review and not be reviewed
     * by the office yet; every 产品 line needs a quantity above 0. The amounts follow the prices, the
     * reviewer is recorded, and the order is placed (已下单): a sale at once (finance does not review
     * it), the others once finance has reviewed too.
     */
    private static Handlers.Reply officeReview(Received r, State s, String typeCode, String quantityName) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject sent = r.strJson();
        if (sent == null) return Handlers.fail("参数错误");
        synchronized (s) {
            JsonArray orders = s.array("trace1ApplyOrders");
            JsonObject order = application(s, State.str(sent, "OrderNumber"), typeCode);
            order = order == null ? null : find(orders, "OrderNumber", State.str(order, "OrderNumber"));
            if (order == null) return Handlers.fail("单据不存在");
            if (order.get("MarkType").getAsInt() != 4) return Handlers.fail("该单据不是待复核状态");
            if (!isEmpty(State.str(order, "CheckMan"))) return Handlers.fail("该单据已复核");
            for (JsonElement e : order.getAsJsonArray("DetailList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject in = find(sent.getAsJsonArray("DetailList"), "Id", State.str(line, "Id"));
                if (in == null) return Handlers.fail("产品明细不完整");
                double quantity = CrmHandlers.num(in, "OrderQuantity");
                if ("产品".equals(State.str(line, "ProStyle")) && quantity <= 0) return Handlers.fail("所有产品的" + quantityName + "必填");
                line.addProperty("OrderQuantity", quantity);
                if ("8".equals(typeCode)) {
                    line.addProperty("ProductQuantity", quantity);
                    line.addProperty("TotalAmount", CrmHandlers.num(line, "ProPrice") * quantity);
                } else if ("7".equals(typeCode)) {
                    double shipped = CrmHandlers.num(in, "ProductQuantity");
                    line.addProperty("ProductQuantity", shipped);
                    line.addProperty("PremiumQuantity", CrmHandlers.num(in, "PremiumQuantity"));
                    line.addProperty("TotalAmount", CrmHandlers.num(line, "ProPrice") * shipped);
                } else {
                    double in2 = CrmHandlers.num(in, "ProductQuantity");
                    line.addProperty("ProductQuantity", in2);
                    line.addProperty("PremiumQuantity", CrmHandlers.num(in, "PremiumQuantity"));
                    line.addProperty("OutAmount", CrmHandlers.num(line, "OutPrice") * quantity);
                    line.addProperty("InputAmount", CrmHandlers.num(line, "InputPrice") * in2);
                }
            }
            order.addProperty("CheckMan", State.str(user, "UserName"));
            order.addProperty("CheckTime", now());
            if ("7".equals(typeCode) || !isEmpty(State.str(order, "FinanceCheckMan"))) place(s, order, "7".equals(typeCode) ? "1" : "8".equals(typeCode) ? "2" : "3");
            s.put("trace1ApplyOrders", orders);
            return Handlers.ok("复核成功", order, null);
        }
    }

    /**
     * strJson = the return application with finance's refund prices (ProPrice). It must wait for
     * review and not be reviewed by finance yet; every 产品 line needs a price above 0. The amounts
     * follow the quantities, the reviewer is recorded, and once the office has reviewed too the
     * order is placed (已下单).
     */
    private static Handlers.Reply refundFinanceReview(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject sent = r.strJson();
        if (sent == null) return Handlers.fail("参数错误");
        synchronized (s) {
            JsonArray orders = s.array("trace1ApplyOrders");
            JsonObject order = application(s, State.str(sent, "OrderNumber"), "8");
            order = order == null ? null : find(orders, "OrderNumber", State.str(order, "OrderNumber"));
            if (order == null) return Handlers.fail("单据不存在");
            if (order.get("MarkType").getAsInt() != 4) return Handlers.fail("该单据不是待复核状态");
            if (!isEmpty(State.str(order, "FinanceCheckMan"))) return Handlers.fail("该单据已复核");
            for (JsonElement e : order.getAsJsonArray("DetailList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject in = find(sent.getAsJsonArray("DetailList"), "Id", State.str(line, "Id"));
                if (in == null) return Handlers.fail("产品明细不完整");
                double price = CrmHandlers.num(in, "ProPrice");
                if ("产品".equals(State.str(line, "ProStyle")) && price <= 0) return Handlers.fail("所有产品的退货单价必填");
                line.addProperty("ProPrice", price);
                line.addProperty("TotalAmount", price * CrmHandlers.num(line, "OrderQuantity"));
            }
            order.addProperty("FinanceCheckMan", State.str(user, "UserName"));
            order.addProperty("FinanceCheckTime", now());
            if (!isEmpty(State.str(order, "CheckMan"))) place(s, order, "2");
            s.put("trace1ApplyOrders", orders);
            return Handlers.ok("复核成功", order, null);
        }
    }

    /**
     * Places a reviewed application (已下单) and adds the order made from it to the order store:
     * OrderType 1 发货单 (FH number), 2 退货单 (TH) or 3 调货单 (DH), the application's digits, 已下单.
     */
    private static void place(State s, JsonObject application, String orderType) {
        application.addProperty("MarkType", 6);
        String number = ("1".equals(orderType) ? "FH" : "2".equals(orderType) ? "TH" : "DH") + State.str(application, "OrderNumber").substring(2);
        JsonObject order = application.deepCopy();
        order.addProperty("Id", number);
        order.addProperty("OrderNumber", number);
        order.addProperty("OrderType", orderType);
        for (JsonElement e : order.getAsJsonArray("DetailList")) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("Id", number + "-" + State.str(line, "ProCode"));
            line.addProperty("OrderNumber", number);
        }
        order.add("BoxCodes", new JsonObject());
        JsonArray all = orders(s);
        all.add(order);
        s.put("traceOrders", all);
    }

    // ---- the apply forms (发货申请单 7, 退货申请单 8, 调货申请单 9)

    /** The product types (trace1ProStyles) that the order type code allows. */
    private static JsonArray proStyles(State s, String typeCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.array("trace1ProStyles")) {
            if (e.getAsJsonObject().getAsJsonArray("OrderTypes").contains(new JsonPrimitive(typeCode))) list.add(e);
        }
        return list;
    }

    /** OrderType: datas = the product types it allows (ConfigModel: Key, Value, ProType). */
    private static Handlers.Reply applyProStyles(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonArray out = new JsonArray();
        for (JsonElement style : proStyles(s, r.fieldOr("OrderType", ""))) {
            JsonObject o = style.getAsJsonObject();
            o.remove("OrderTypes");
            o.remove("ProCodes");
            out.add(o);
        }
        return Handlers.ok(null, null, out);
    }

    /** A product of the product store, or a material (trace1Materials), by its code. */
    private static JsonObject applyProduct(State s, String proCode) {
        JsonObject p = find(join(s, "trace1Products", "traceProducts"), "ProCode", proCode);
        return p != null ? p : find(s.array("trace1Materials"), "ProCode", proCode);
    }

    /**
     * OrderType, ProStyle (a type's Key): datas = the type's products, one per name; with specs
     * (and ProName) the products of that name, one per specification.
     */
    private static Handlers.Reply applyProducts(Received r, State s, boolean specs) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject style = find(proStyles(s, r.fieldOr("OrderType", "")), "Key", r.fieldOr("ProStyle", ""));
        if (style == null) return Handlers.fail("该单据不能选择这类产品");
        JsonArray out = new JsonArray();
        Set<String> names = new HashSet<>();
        for (JsonElement code : style.getAsJsonArray("ProCodes")) {
            JsonObject p = applyProduct(s, code.getAsString());
            String name = p == null ? null : State.str(p, "ProName");
            if (p != null && (specs ? name.equals(r.fieldOr("ProName", "")) : names.add(name))) out.add(p);
        }
        return Handlers.ok(null, null, out);
    }

    /** proCode: datas = that product in the stores of the user's circles (InventoryStoreProductModel, Num). */
    private static Handlers.Reply applyStock(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonArray datas = new JsonArray();
        for (JsonElement e : s.array("trace1Stores")) {
            JsonObject store = e.getAsJsonObject();
            JsonObject product = product(store, r.fieldOr("proCode", ""));
            if (product != null && inCircle(user, State.str(store, "StoreId"))) datas.add(productView(store, product));
        }
        return Handlers.ok(null, null, datas);
    }

    /** data {CircleId, ProCode}: data = the circle's price agreement for the product (trace1Agreements), or none. */
    private static Handlers.Reply agreement(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject data = CrmHandlers.data(r);
        for (JsonElement e : s.array("trace1Agreements")) {
            JsonObject a = e.getAsJsonObject();
            if (State.str(a, "CircleId").equals(State.str(data, "CircleId")) && State.str(a, "ProCode").equals(State.str(data, "ProCode"))) {
                return Handlers.ok(null, a, null);
            }
        }
        return Handlers.ok(null, null, null);
    }

    /**
     * strJson = an apply form's order (InventoryPrevSaleOrderModel without an OrderNumber). Both
     * organisations must be two the user may pick (CrmHandlers.applyCircles), and every line a
     * product of a type the order type allows, with a quantity. The application is kept as sent,
     * numbered (FS / TS / DS, year and month, a running number) and waits for review (4); its
     * approval starts (crmApprovals).
     */
    private static Handlers.Reply apply(Received r, State s, String typeCode) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject sent = r.strJson();
        if (sent == null) return Handlers.fail("参数错误");
        int t = Integer.parseInt(typeCode) - 7;
        String type = new String[]{"发货申请单", "退货申请单", "调货申请单"}[t];
        String from = new String[]{"发货机构", "退货机构", "调出机构"}[t];
        String to = t == 2 ? "调入机构" : "收货机构";
        String mechanism = State.str(sent, "MechanismId");
        String receiver = State.str(sent, "ReceiverId");
        if (CrmHandlers.applyCircle(s, user, mechanism) == null) return Handlers.fail("请选择" + from);
        if (CrmHandlers.applyCircle(s, user, receiver) == null) return Handlers.fail("请选择" + to);
        if (mechanism.equals(receiver)) return Handlers.fail(from + "和" + to + "不能相同");
        JsonArray lines = sent.has("DetailList") ? sent.getAsJsonArray("DetailList") : new JsonArray();
        if (lines.size() == 0) return Handlers.fail("请添加产品明细");
        JsonArray styles = proStyles(s, typeCode);
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject style = find(styles, "Value", State.str(line, "ProStyle"));
            String code = State.str(line, "ProCode");
            if (style == null || code == null || !style.getAsJsonArray("ProCodes").contains(new JsonPrimitive(code))) {
                return Handlers.fail("产品明细（" + (i + 1) + "）不是可选的产品");
            }
            if (CrmHandlers.num(line, "OrderQuantity") <= 0) return Handlers.fail("产品明细（" + (i + 1) + "）的数量必须大于0");
        }
        JsonObject order = sent.deepCopy();
        synchronized (s) {
            JsonArray orders = s.array("trace1ApplyOrders");
            String prefix = new String[]{"FS", "TS", "DS"}[t] + new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
            int n = 1;
            while (find(orders, "OrderNumber", prefix + String.format(Locale.ROOT, "%03d", n)) != null) n++;
            String number = prefix + String.format(Locale.ROOT, "%03d", n);
            order.remove("isApplyOrder");
            order.addProperty("Id", number);
            order.addProperty("OrderNumber", number);
            order.addProperty("OrderType", type);
            order.addProperty("MarkType", 4);
            order.addProperty("OrderDatetime", now());
            order.addProperty("CreateTime", now());
            order.addProperty("CreateManName", State.str(user, "UserName"));
            order.addProperty("CreateManPhone", State.str(user, "Mobile"));
            for (String key : new String[]{"CheckMan", "CheckTime", "FinanceCheckMan", "FinanceCheckTime"}) order.addProperty(key, "");
            for (int i = 0; i < lines.size(); i++) {
                JsonObject line = order.getAsJsonArray("DetailList").get(i).getAsJsonObject();
                line.addProperty("Id", String.valueOf(i + 1));
                line.addProperty("OrderNumber", number);
            }
            orders.add(order);
            s.put("trace1ApplyOrders", orders);
        }
        CrmHandlers.addApproval(s, user, type, State.str(order, "OrderNumber"), typeCode);
        return Handlers.ok("提交成功", order, null);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    // ---- my store

    /** storeId (form) = the store: datas = its products with ScanNum = box codes in the store. */
    private static Handlers.Reply storeList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject store = store(s, r.field("storeId"));
        if (store == null) return Handlers.fail("门店不存在");
        JsonArray datas = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("Products")) {
            datas.add(productView(store, e.getAsJsonObject()));
        }
        return Handlers.ok(null, null, datas);
    }

    /** storeId (form): datas = the products kept outside the store, with their totals. */
    private static Handlers.Reply nonStoreList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject store = store(s, r.field("storeId"));
        if (store == null) return Handlers.fail("门店不存在");
        JsonArray datas = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("NonStoreProducts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("StoreId", store.get("StoreId").getAsInt());
            datas.add(p);
        }
        return Handlers.ok(null, null, datas);
    }

    /**
     * strJson {ProCode, StoreId, PageIndex}: data = the product in that store with one page of its
     * box codes (StoreProductDetailList), newest first.
     */
    private static Handlers.Reply storeBoxCodes(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject json = r.strJson();
        if (json == null) return Handlers.fail("参数错误");
        JsonObject store = store(s, State.str(json, "StoreId"));
        if (store == null) return Handlers.fail("门店不存在");
        JsonObject product = product(store, State.str(json, "ProCode"));
        if (product == null) return Handlers.fail("门店中没有该产品");
        int page = Math.max(1, Handlers.parseInt(State.str(json, "PageIndex"), 1));
        JsonObject data = productView(store, product);
        JsonArray codes = product.getAsJsonArray("BoxCodes");
        JsonArray details = new JsonArray();
        for (int i = codes.size() - 1 - (page - 1) * BOX_PAGE_SIZE, n = 0; i >= 0 && n < BOX_PAGE_SIZE; i--, n++) {
            JsonObject code = codes.get(i).getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("LogisticsCode", State.str(code, "LogisticsCode"));
            d.addProperty("CreateTime", State.str(code, "CreateTime"));
            d.addProperty("StoreId", store.get("StoreId").getAsInt());
            d.addProperty("ProCode", State.str(product, "ProCode"));
            d.addProperty("ProName", State.str(product, "ProductName"));
            d.addProperty("ProSpecifications", State.str(product, "ProSpecifications"));
            details.add(d);
        }
        data.add("StoreProductDetailList", details);
        return Handlers.ok(null, data, null);
    }

    /**
     * strJson = the stock-taking (InventoryStoreProductModel with RealNum and the scanned box codes
     * in StoreProductDetailList). The scanned codes must be of the product and not be counted below
     * the actual count; the product's stock becomes the actual count and the taking is recorded.
     */
    private static Handlers.Reply checkStore(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject json = r.strJson();
        if (json == null) return Handlers.fail("参数错误");
        synchronized (s) {
            JsonArray stores = s.array("trace1Stores");
            JsonObject store = find(stores, "StoreId", State.str(json, "StoreId"));
            if (store == null) return Handlers.fail("门店不存在");
            JsonObject product = product(store, State.str(json, "ProCode"));
            if (product == null) return Handlers.fail("门店中没有该产品");
            JsonArray scanned = json.getAsJsonArray("StoreProductDetailList");
            if (scanned == null || scanned.size() == 0) return Handlers.fail("无扫码数据");
            String proCode = State.str(product, "ProCode");
            for (JsonElement e : scanned) {
                String code = State.str(e.getAsJsonObject(), "LogisticsCode");
                if (!proCode.equals(proCodeOf(code))) {
                    return Handlers.fail("箱码" + code + "不是该产品的箱码");
                }
            }
            double realNum = json.has("RealNum") ? json.get("RealNum").getAsDouble() : -1;
            if (realNum < scanned.size()) return Handlers.fail("实际库存不能小于扫码数量");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            product.addProperty("ModifyNum", realNum);
            product.addProperty("Num", realNum);
            product.addProperty("ModifyTime", now);
            s.put("trace1Stores", stores);
            JsonObject record = new JsonObject();
            record.addProperty("StoreId", store.get("StoreId").getAsInt());
            record.addProperty("StoreName", State.str(store, "StoreName"));
            record.addProperty("ProCode", proCode);
            record.addProperty("ProductName", State.str(product, "ProductName"));
            record.addProperty("ProSpecifications", State.str(product, "ProSpecifications"));
            record.addProperty("RealNum", realNum);
            record.addProperty("Num", realNum);
            record.addProperty("ModifyNum", realNum);
            record.addProperty("CreateManName", State.str(user, "FullName"));
            record.add("Codes", scanned.deepCopy());
            record.addProperty("UserId", State.str(user, "Id"));
            record.addProperty("CreateTime", now);
            JsonArray checks = s.array("trace1StoreChecks");
            checks.add(record);
            s.put("trace1StoreChecks", checks);
        }
        return Handlers.ok("盘库成功", null, null);
    }

    /**
     * The product code a box code carries: the first 3 digits of a 16-digit code, or the 3 digits
     * after the X of an X code (X and 23 or 24 digits); null for any other text.
     */
    static String proCodeOf(String code) {
        if (code == null) return null;
        if (code.matches("\\d{16}")) return code.substring(0, 3);
        if (code.matches("X\\d{23,24}")) return code.substring(1, 4);
        return null;
    }

    private static JsonObject store(State s, String storeId) {
        return find(s.array("trace1Stores"), "StoreId", storeId);
    }

    private static JsonObject product(JsonObject store, String proCode) {
        return find(store.getAsJsonArray("Products"), "ProCode", proCode);
    }

    /** The product as the app's InventoryStoreProductModel, ScanNum counted from its box codes. */
    private static JsonObject productView(JsonObject store, JsonObject product) {
        JsonObject p = product.deepCopy();
        p.remove("BoxCodes");
        p.addProperty("StoreId", store.get("StoreId").getAsInt());
        p.addProperty("StoreName", State.str(store, "StoreName"));
        p.addProperty("ScanNum", product.getAsJsonArray("BoxCodes").size());
        return p;
    }

    static JsonObject find(JsonArray items, String key, String value) {
        if (items == null || value == null) return null;
        for (JsonElement e : items) {
            if (e.isJsonObject() && value.trim().equals(State.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }
}
