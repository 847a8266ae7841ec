// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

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
                if (code == null || !code.matches("\\d{16}") || !code.startsWith(proCode)) {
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
            record.addProperty("ProCode", proCode);
            record.addProperty("RealNum", realNum);
            record.add("Codes", scanned.deepCopy());
            record.addProperty("UserId", State.str(user, "Id"));
            record.addProperty("CreateTime", now);
            JsonArray checks = s.array("trace1StoreChecks");
            checks.add(record);
            s.put("trace1StoreChecks", checks);
        }
        return Handlers.ok("盘库成功", null, null);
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
