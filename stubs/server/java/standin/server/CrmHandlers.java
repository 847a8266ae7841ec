// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import static standin.server.Handlers.fail;
import static standin.server.Handlers.ok;
import static standin.server.Handlers.tokenInvalid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of CRM customers and approvals. State: crmSalers (SalerId = user Id, LeaderId),
 * crmCustomers (list and detail fields, DutySalerIds, ShareSalerIds), crmBanks, crmApprovals.
 * Most requests carry their conditions as one form field "data" (JSON text).
 */
final class CrmHandlers {

    /** Rows per page of the paged lists (AllCustomerList, Query, QueryChild). */
    static final int PAGE_SIZE = 10;

    private CrmHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        routes.put("/Customer/MyDutyList", CrmHandlers::myDutyList);
        routes.put("/Customer/AllCustomerList", CrmHandlers::allCustomerList);
        routes.put("/Customer/MyNextList", CrmHandlers::myNextList);
        routes.put("/Customer/TaDutyList", CrmHandlers::taDutyList);
        routes.put("/pages/Customer/userList", CrmHandlers::subUserPage);
        routes.put("/Customer/ShareToMeList", CrmHandlers::shareToMeList);
        routes.put("/Admin/Customer/ShareSalerCancelShare", CrmHandlers::cancelShare);
        routes.put("/Customer/Query", CrmHandlers::query);
        routes.put("/Customer/QueryChild", CrmHandlers::queryChild);
        routes.put("/Customer/GetKlhyOwnerCustomerList", CrmHandlers::ownCustomers);
        routes.put("/Customer/BaseInfo", CrmHandlers::baseInfo);
        routes.put("/Customer/ContactInfo", CrmHandlers::contactInfo);
        routes.put("/Customer/CertInfo", CrmHandlers::certInfo);
        routes.put("/Customer/AddressInfo", CrmHandlers::addressInfo);
        routes.put("/Customer/BankInfo", CrmHandlers::bankInfo);
        routes.put("/Customer/ParentCustomer", CrmHandlers::parentCustomers);
        routes.put("/Customer/CustomerDutySaler", (r, s) -> salers(r, s, "DutySalerIds"));
        routes.put("/Customer/CustomerShareSaler", (r, s) -> salers(r, s, "ShareSalerIds"));
        routes.put("/Admin/Customer/SkipoOperationAgoJudgeCoustomer", CrmHandlers::operationCheck);
        routes.put("/Admin/Customer/GetEditBaseInfo", CrmHandlers::editBaseInfoGet);
        routes.put("/Admin/Customer/EditBaseInfo", CrmHandlers::editBaseInfo);
        routes.put("/Admin/Customer/EditBaseInfoCoordinate", CrmHandlers::editCoordinate);
        section(routes, "ContactUsers", "/Admin/Customer/GetEditContactUsers", "/Admin/Customer/EditContactsUsers", "ContactsUsers", "Contacts");
        section(routes, "ParentCustomers", "/Admin/Customer/GetEditParentCustomer", "/Admin/Customer/EditParentCustomer", "ParentCustomers", "ParentCustomers");
        section(routes, "AddressInfos", "/Admin/Customer/GetEditAddressInfo", "/Admin/Customer/EditAddressInfo", "AddressInfos", "AddressInfos");
        section(routes, "BankList", "/Admin/Customer/GetEditBankList", "/Admin/Customer/EditBankList", "BankList", "BankList");
        section(routes, "CertInfo", "/Admin/Customer/GetEditCertInfo", "/Admin/Customer/EditCertInfo", "CertInfo", "Cert");
        routes.put("/Customer/GetAllAPPCustomer", CrmHandlers::mapCustomers);
        routes.put("/customer/basics/LssTypeName", (r, s) -> ok(null, s.array("crmLssTypes"), null));
        routes.put("/Customer/GetContactPositionType", (r, s) -> ok(null, null, s.array("crmContactPositions")));
        routes.put("/Admin/Basics/GetUserByMobile", CrmHandlers::userByMobile);
        routes.put("/Admin/Basics/GetProListByCustomerId", CrmHandlers::productsOfCustomer);
        routes.put("/Admin/Basics/GetBankNameList", CrmHandlers::banks);
        routes.put("/Admin/Customer/VerifyBaseInfo", CrmHandlers::verifyBaseInfo);
        routes.put("/Admin/Customer/Add", CrmHandlers::addCustomer);
        routes.put("/Service/Approve/GetApproveNum", CrmHandlers::approveNum);
        routes.put("/Service/Approve/GetUserApproveGroupList", CrmHandlers::approveGroups);
        routes.put("/Service/Order/GetDetailById", CrmHandlers::allocationOrder);
        routes.put("/Service/InvVipCenterV2/FinanceCheckAllocationOrder", CrmHandlers::financeCheck);
        // the apply forms' organisations, addresses and related approvals; the approval list page
        routes.put("/Service/Circle/GetInCircleList_Ext", CrmHandlers::applyCircleList);
        routes.put("/Service/Circle/CircleAddress", CrmHandlers::circleAddresses);
        routes.put("/Service/Circle/SaleInfoTypeList", CrmHandlers::saleInfoTypeList);
        routes.put("/Service/Approve/ConnectView", CrmHandlers::connectView);
        routes.put("/Service/Approve/List", CrmHandlers::approveListPage);
        // an approval's page, and the form of an approval type with its submit
        routes.put("/Service/Approve/DetailView", CrmHandlers::approveDetailPage);
        routes.put("/Service/Approve/AddView", CrmHandlers::approveAddPage);
        routes.put("/Service/Approve/Add", CrmHandlers::approveAdd);
    }

    // ---- customer lists

    /** The token user's customers (DutySalerIds), narrowed by data's conditions; MyNumberModel. */
    private static Handlers.Reply myDutyList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        String me = State.str(user, "Id");
        JsonObject data = data(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers(s)) {
            if (has(c, "DutySalerIds", me) && matches(c, data)) list.add(c);
        }
        return ok(null, numbers(list, list), null);
    }

    /** Every customer of the company, for a customer admin (Auth.UserType.IsAdmin 1); paged. */
    private static Handlers.Reply allCustomerList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        if (!isAdmin(user)) return fail("没有查看全公司客户的权限");
        JsonObject data = data(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers(s)) {
            if (matches(c, data)) list.add(c);
        }
        return ok(null, numbers(list, page(list, data)), null);
    }

    /** The token user's subordinate salesmen (LeaderId) with their customer counts; NextNumberModel. */
    private static Handlers.Reply myNextList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        String me = State.str(user, "Id");
        JsonObject data = data(r);
        JsonArray salers = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.array("crmSalers")) {
            JsonObject saler = e.getAsJsonObject();
            if (!me.equals(State.str(saler, "LeaderId"))) continue;
            int count = 0;
            for (JsonObject c : customers(s)) {
                if (has(c, "DutySalerIds", State.str(saler, "SalerId")) && matches(c, data)) {
                    all.add(c);
                    count++;
                }
            }
            JsonObject out = saler.deepCopy();
            out.remove("LeaderId");
            out.addProperty("CustomerCount", count);
            salers.add(out);
        }
        JsonObject numbers = numbers(all, new ArrayList<>());
        numbers.add("list", salers);
        return ok(null, numbers, null);
    }

    /**
     * The SCRM sub-user picker (the farmer filter's 我下属的; ids = the uids picked before): the
     * token user's subordinate salesmen as boxes; 确定 hands the ticked ones back through
     * kd_uniapp.selectUserListBack as [{userName, userId, uid}].
     */
    private static Handlers.Reply subUserPage(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.page(401, "请先登录", "<p>请先登录</p>");
        List<String> picked = Arrays.asList(r.fieldOr("ids", "").split(","));
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : s.array("crmSalers")) {
            JsonObject saler = e.getAsJsonObject();
            if (!str(user, "Id").equals(str(saler, "LeaderId"))) continue;
            JsonObject info = new JsonObject();
            info.addProperty("userName", str(saler, "SalerName"));
            info.addProperty("userId", str(saler, "SalerId"));
            info.addProperty("uid", str(saler, "SalerId"));
            rows.append("<p><label><input type=\"checkbox\" value=\"").append(Handlers.esc(info.toString()))
                    .append(picked.contains(str(saler, "SalerId")) ? "\" checked>" : "\">").append(Handlers.esc(str(saler, "SalerName"))).append("</label></p>");
        }
        return Handlers.page(200, "选择下属", rows + "<button onclick=\"kd_uniapp.selectUserListBack('[' + [].map.call("
                + "document.querySelectorAll('input:checked'), function (c) { return c.value; }).join(',') + ']')\">确定</button>");
    }

    /** The customers of one subordinate salesman (data SalerId) of the token user. */
    private static Handlers.Reply taDutyList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject data = data(r);
        String salerId = State.str(data, "SalerId");
        JsonObject saler = saler(s, salerId);
        if (saler == null || !State.str(user, "Id").equals(State.str(saler, "LeaderId"))) return fail("该业务员不是您的下属");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers(s)) {
            if (has(c, "DutySalerIds", salerId) && matches(c, data)) list.add(c);
        }
        return ok(null, numbers(list, list), null);
    }

    /** Customers shared with the token user (ShareSalerIds). */
    private static Handlers.Reply shareToMeList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        String me = State.str(user, "Id");
        JsonObject data = data(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers(s)) {
            if (has(c, "ShareSalerIds", me) && matches(c, data)) list.add(c);
        }
        return ok(null, numbers(list, list), null);
    }

    /** data {CustomerId, ShareSalerId}: the token user gives back a customer shared with him. */
    private static Handlers.Reply cancelShare(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject data = data(r);
        String customerId = State.str(data, "CustomerId");
        String salerId = State.str(data, "ShareSalerId");
        if (salerId == null || !salerId.equals(State.str(user, "Id"))) return fail("只能取消共享给自己的客户");
        synchronized (s) {
            JsonArray all = s.array("crmCustomers");
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                if (!String.valueOf(customerId).equals(State.str(c, "CustomerId"))) continue;
                JsonArray shares = c.getAsJsonArray("ShareSalerIds");
                if (shares == null || !shares.remove(new JsonPrimitive(Integer.parseInt(salerId)))) return fail("该客户未共享给您");
                s.put("crmCustomers", all);
                return ok("取消共享成功", null, null);
            }
        }
        return fail("客户不存在");
    }

    /**
     * Keyword search (name, contact, mobile, address) over the customers the token user may see:
     * his own, those shared with him and his subordinates', every customer for an admin. data is
     * {Keyword, Page, + conditions} or a CustomerSearchModel (status, ChannelType, infoState ...).
     * datas = one page.
     */
    private static Handlers.Reply query(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject data = data(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers(s)) {
            if (maySee(s, user, c) && matches(c, data)) list.add(c);
        }
        JsonArray datas = new JsonArray();
        for (JsonObject c : page(list, data)) datas.add(c);
        return ok(null, null, datas);
    }

    /**
     * data {ServiceCustomerId, Keyword, Page}: datas = a page of the customers (traceCustomers) the
     * organisation may ship to (traceShipping SenderId to ReceiverId), matching data's conditions.
     */
    private static Handlers.Reply queryChild(Received r, State s) {
        if (s.userForToken(r.token()) == null) return tokenInvalid();
        JsonObject data = data(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array("traceShipping")) {
            JsonObject receiver = TraceHandlers.customer(s, str(e.getAsJsonObject(), "ReceiverId"));
            if (str(e.getAsJsonObject(), "SenderId").equals(str(data, "ServiceCustomerId")) && receiver != null && matches(receiver, data)) {
                list.add(receiver);
            }
        }
        JsonArray datas = new JsonArray();
        for (JsonObject c : page(list, data)) datas.add(view(c));
        return ok(null, null, datas);
    }

    /** 我的客户: datas = the token user's customers (DutySalerIds) matching data's conditions (FilterStop 1: in use only), unpaged. */
    private static Handlers.Reply ownCustomers(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject data = data(r);
        JsonArray datas = new JsonArray();
        for (JsonObject c : customers(s)) {
            if (has(c, "DutySalerIds", State.str(user, "Id")) && matches(c, data)) datas.add(view(c));
        }
        return ok(null, null, datas);
    }

    /** data {CustomerId}: CustomerDetailModel of a customer the token user may see. */
    private static Handlers.Reply baseInfo(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, State.str(data(r), "CustomerId"));
        if (c == null) return fail("客户不存在");
        if (!maySee(s, user, c)) return fail("没有查看该客户的权限");
        JsonObject out = view(c);
        JsonArray products = new JsonArray();
        JsonObject product = new JsonObject();
        product.addProperty("ProTypeName", "经营产品");
        JsonArray names = new JsonArray();
        for (String n : str(c, "ProName").split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
        product.add("ProNames", names);
        products.add(product);
        out.add("SaleProducts", products);
        return ok(null, out, null);
    }

    /** data {CustomerId}: datas = the customer's contacts (ContactModel). */
    private static Handlers.Reply contactInfo(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, State.str(data(r), "CustomerId"));
        if (c == null || !maySee(s, user, c)) return fail("客户不存在");
        return ok(null, null, arr(c, "Contacts"));
    }

    /** data {CustomerId}: datas = the customer's addresses (AddressModel; the default one marked). */
    private static Handlers.Reply addressInfo(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, State.str(data(r), "CustomerId"));
        if (c == null || !maySee(s, user, c)) return fail("客户不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(c, "AddressInfos")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Name", str(a, "Name"));
            o.addProperty("Tel", str(a, "Tel"));
            o.addProperty("Address", str(a, "Province") + str(a, "City") + str(a, "District") + str(a, "Address"));
            boolean isDefault = "1".equals(str(a, "IsDefault"));
            o.addProperty("DefaultText", isDefault ? "默认" : "");
            o.addProperty("DefaultTextColor", "#E13E3F");
            out.add(o);
        }
        return ok(null, null, out);
    }

    /** data {CustomerId}: datas = the customer's bank accounts (BankModel). */
    private static Handlers.Reply bankInfo(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, State.str(data(r), "CustomerId"));
        if (c == null || !maySee(s, user, c)) return fail("客户不存在");
        return ok(null, null, arr(c, "BankList"));
    }

    /** data {CustomerId}: datas = the customer's superior customers (CustomerModel) as the store holds them. */
    private static Handlers.Reply parentCustomers(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, State.str(data(r), "CustomerId"));
        if (c == null || !maySee(s, user, c)) return fail("客户不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(c, "ParentCustomers")) {
            JsonObject parent = customer(s, str(e.getAsJsonObject(), "CustomerId"));
            if (parent != null) out.add(view(parent));
        }
        return ok(null, null, out);
    }

    /** data {CustomerId}: datas = the salesmen (SalesModel) of the customer's ids key; a share with its ShareTime. */
    private static Handlers.Reply salers(Received r, State s, String ids) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, State.str(data(r), "CustomerId"));
        if (c == null || !maySee(s, user, c)) return fail("客户不存在");
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(c, ids)) {
            JsonObject saler = saler(s, id.getAsString());
            if (saler == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("SalerId", Handlers.parseInt(str(saler, "SalerId"), 0));
            o.addProperty("SalerName", str(saler, "SalerName"));
            o.addProperty("SalerMobile", str(saler, "SalerMobile"));
            o.addProperty("HeadPic", str(saler, "SalerHeadPic"));
            if ("ShareSalerIds".equals(ids)) o.addProperty("ShareTime", str(c, "ShareTime"));
            out.add(o);
        }
        return ok(null, null, out);
    }

    /** data {CustomerId}: data = the customer's certificates (CertModel). */
    private static Handlers.Reply certInfo(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, State.str(data(r), "CustomerId"));
        if (c == null || !maySee(s, user, c)) return fail("客户不存在");
        JsonElement cert = c.get("Cert");
        return ok(null, cert != null && cert.isJsonObject() ? cert : null, null);
    }

    /**
     * data {Operation, CustomerIds (comma-separated)}: allowed when the user may see every customer,
     * has the right for the operation (AuthEdit) and no customer waits for a deletion.
     */
    private static Handlers.Reply operationCheck(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject data = data(r);
        String right = RIGHTS.get(str(data, "Operation"));
        if (right == null) return fail("未知操作");
        if (!right.isEmpty() && !hasRight(user, right)) return fail("没有该操作的权限");
        for (String id : str(data, "CustomerIds").split(",")) {
            JsonObject c = customer(s, id.trim());
            if (c == null || !maySee(s, user, c)) return fail("客户不存在");
            if ("1".equals(str(c, "IsDeleting"))) return fail(str(c, "CustomerName") + "正在删除审批中，不能操作");
        }
        return ok(null, null, null);
    }

    /** Operation -> the AuthEdit flag it needs ("" = only seeing the customer; "*" = any edit flag). */
    private static final Map<String, String> RIGHTS = new java.util.HashMap<>();

    static {
        RIGHTS.put("Operation_Edit", "*");
        RIGHTS.put("Operation_Del", "DeleteOperate");
        RIGHTS.put("Operation_EditChannel", "BaseInfo");
        RIGHTS.put("Operation_Stop", "StopOperate");
        RIGHTS.put("Operation_Start", "StopOperate");
        RIGHTS.put("Operation_SuperiorType", "ParentCustomers");
        RIGHTS.put("Operation_Duty", "DutySaler");
        RIGHTS.put("Operation_Share", "ShareSaler");
        RIGHTS.put("Operation_See", "");
    }

    static boolean hasRight(JsonObject user, String right) {
        JsonElement auth = user.get("Auth");
        if (auth == null || !auth.isJsonObject()) return false;
        JsonObject edit = auth.getAsJsonObject().getAsJsonObject("AuthEdit");
        if (edit == null) return false;
        if ("*".equals(right)) {
            for (String k : new String[]{"BaseInfo", "ContactUsers", "AddressInfos", "ParentCustomers", "BankList", "CertInfo"}) {
                if ("1".equals(str(edit, k))) return true;
            }
            return false;
        }
        return "1".equals(str(edit, right));
    }

    // ---- the customer map

    /**
     * data {QueryType 1 all the user may see / 2 his subordinates' / 3 his own, + conditions}:
     * data {Y: customers with a position (F id, G name, H channel, I lat, J lng, K code of the
     * district), Z: provinces {A code, B lat, C lng, D count, E cities {.., E districts}}}; a
     * region's point is the mean of its customers'. Codes are those of the seed's areas.
     */
    private static Handlers.Reply mapCustomers(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject d = data(r);
        String type = str(d, "QueryType");
        String me = State.str(user, "Id");
        java.util.Map<String, String> codes = new java.util.HashMap<>();
        for (JsonElement e : s.object("areas").getAsJsonArray("items")) {
            JsonObject a = e.getAsJsonObject();
            codes.put(str(a, "Fullname"), str(a, "Code"));
        }
        JsonArray y = new JsonArray();
        java.util.Map<String, List<JsonObject>> byRegion = new java.util.LinkedHashMap<>();
        for (JsonObject c : customers(s)) {
            boolean mine = has(c, "DutySalerIds", me);
            boolean sub = false;
            for (JsonElement id : arr(c, "DutySalerIds")) {
                JsonObject saler = saler(s, id.getAsString());
                sub |= !mine && saler != null && me.equals(State.str(saler, "LeaderId"));
            }
            boolean in = "2".equals(type) ? sub : "3".equals(type) ? mine : maySee(s, user, c);
            if (!in || !matches(c, d) || num(c, "CustomerLat") == 0) continue;
            String p = str(c, "CustomerProvince"), ci = p + str(c, "CustomerCity"), di = ci + str(c, "CustomerDistrict");
            JsonObject m = new JsonObject();
            m.addProperty("F", str(c, "CustomerId"));
            m.addProperty("G", str(c, "CustomerName"));
            m.addProperty("H", str(c, "ChannelType"));
            m.addProperty("I", num(c, "CustomerLat"));
            m.addProperty("J", num(c, "CustomerLng"));
            m.addProperty("K", codes.getOrDefault(di, ""));
            y.add(m);
            for (String region : new String[]{p, ci, di}) byRegion.computeIfAbsent(region, k -> new ArrayList<>()).add(c);
        }
        JsonArray z = new JsonArray();
        for (String p : byRegion.keySet()) {
            if (byRegion.keySet().stream().anyMatch(k -> !k.equals(p) && p.startsWith(k))) continue;
            JsonObject province = region(codes, p, byRegion.get(p));
            JsonArray cities = new JsonArray();
            for (String ci : byRegion.keySet()) {
                if (ci.equals(p) || !ci.startsWith(p) || byRegion.keySet().stream().anyMatch(k -> !k.equals(ci) && !k.equals(p) && ci.startsWith(k))) continue;
                JsonObject city = region(codes, ci, byRegion.get(ci));
                JsonArray districts = new JsonArray();
                for (String di : byRegion.keySet()) {
                    if (!di.equals(ci) && di.startsWith(ci)) districts.add(region(codes, di, byRegion.get(di)));
                }
                city.add("E", districts);
                cities.add(city);
            }
            province.add("E", cities);
            z.add(province);
        }
        JsonObject out = new JsonObject();
        out.add("Y", y);
        out.add("Z", z);
        return ok(null, out, null);
    }

    private static JsonObject region(java.util.Map<String, String> codes, String fullName, List<JsonObject> in) {
        double lat = 0, lng = 0;
        for (JsonObject c : in) {
            lat += num(c, "CustomerLat");
            lng += num(c, "CustomerLng");
        }
        JsonObject o = new JsonObject();
        o.addProperty("A", codes.getOrDefault(fullName, ""));
        o.addProperty("B", lat / in.size());
        o.addProperty("C", lng / in.size());
        o.addProperty("D", in.size());
        return o;
    }

    // ---- adding a customer

    private static final java.util.regex.Pattern MOBILE = java.util.regex.Pattern.compile("1\\d{10}");

    /** data {Mobile, IsDirector}: ContactModel of that mobile (its name when a user or contact has it). */
    private static Handlers.Reply userByMobile(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject d = data(r);
        String mobile = str(d, "Mobile").trim();
        if (!MOBILE.matcher(mobile).matches()) return fail("请输入正确的手机号");
        String name = "";
        JsonObject known = s.userByLogin(mobile);
        if (known != null) name = str(known, "UserName");
        for (JsonObject c : customers(s)) {
            for (JsonElement e : arr(c, "Contacts")) {
                if (mobile.equals(str(e.getAsJsonObject(), "ContactMobile"))) name = str(e.getAsJsonObject(), "ContactName");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ContactMobile", mobile);
        o.addProperty("ContactName", name);
        o.addProperty("IsDirector", Handlers.parseInt(str(d, "IsDirector"), 0));
        o.addProperty("Position", "");
        return ok(null, o, null);
    }

    /** data {CustomerId}: datas = the products the customer sells (CustomerProductModel). */
    private static Handlers.Reply productsOfCustomer(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, str(data(r), "CustomerId"));
        if (c == null) return fail("客户不存在");
        return ok(null, null, products(s, c));
    }

    /** The products a customer sells (its ProName), as CustomerProductModel rows. */
    private static JsonArray products(State s, JsonObject c) {
        JsonObject types = s.object("crmProductTypes");
        JsonArray datas = new JsonArray();
        for (String n : str(c, "ProName").split(",")) {
            if (n.trim().isEmpty()) continue;
            JsonObject pr = new JsonObject();
            pr.addProperty("Pro_Name", n.trim());
            pr.addProperty("Pro_Type_Name", str(types, n.trim()));
            pr.addProperty("Pro_Name_Py", str(s.object("crmProductPinyin"), n.trim()));
            datas.add(pr);
        }
        return datas;
    }

    private static Handlers.Reply banks(Received r, State s) {
        JsonArray datas = new JsonArray();
        for (JsonElement e : s.array("crmBanks")) {
            JsonObject b = new JsonObject();
            b.addProperty("Name", e.getAsString());
            datas.add(b);
        }
        return ok(null, null, datas);
    }

    /** data = CustomerAddModel with BaseInfo.CustomerName: refused when a customer has that name. */
    private static Handlers.Reply verifyBaseInfo(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject base = data(r).getAsJsonObject("BaseInfo");
        String name = base == null ? "" : str(base, "CustomerName").trim();
        if (name.isEmpty()) return fail("请填写公司名称");
        for (JsonObject c : customers(s)) {
            if (name.equals(str(c, "CustomerName"))) return fail("客户名称已存在");
        }
        return ok("验证通过", null, null);
    }

    /**
     * Multipart: data = CustomerAddModel, store0..n the store photos, picZ/picF/picL/picP the
     * certificate photos (stored). Needs AuthAdd.AddAPPCustomer; the customer is created with the
     * next CustomerId, the DutySaler responsible and the first contact as its contact. With
     * AddNoApprove the answer is OperationType 1, else 2: the customer waits for approval in
     * crmCustomerApplications and is in no list yet.
     */
    private static Handlers.Reply addCustomer(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject auth = user.has("Auth") ? user.getAsJsonObject("Auth").getAsJsonObject("AuthAdd") : null;
        if (auth == null || !"1".equals(str(auth, "AddAPPCustomer"))) return fail("没有添加客户的权限");
        JsonObject add = data(r);
        JsonObject base = add.getAsJsonObject("BaseInfo");
        if (base == null || str(base, "CustomerName").trim().isEmpty()) return fail("请填写公司名称");
        if (arr(add, "ContactsUsers").size() == 0) return fail("请添加联系人");
        boolean direct = "1".equals(str(auth, "AddNoApprove"));
        synchronized (s) {
            JsonArray all = s.array("crmCustomers");
            int max = 9000;
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                if (str(base, "CustomerName").trim().equals(str(o, "CustomerName"))) return fail("客户名称已存在");
                max = Math.max(max, Handlers.parseInt(str(o, "CustomerId"), 0));
            }
            int id = max + 1;
            JsonObject c = new JsonObject();
            c.addProperty("CustomerId", id);
            for (String k : BASE_KEYS) if (base.has(k)) c.add(k, base.get(k));
            c.addProperty("CustomerName", str(base, "CustomerName").trim());
            JsonObject contact = arr(add, "ContactsUsers").get(0).getAsJsonObject();
            c.addProperty("ContactName", str(contact, "ContactName"));
            c.addProperty("ContactMobile", str(contact, "ContactMobile"));
            c.add("Contacts", arr(add, "ContactsUsers"));
            JsonObject duty = add.getAsJsonObject("DutySaler");
            JsonArray dutyIds = new JsonArray();
            dutyIds.add(duty != null ? Handlers.parseInt(str(duty, "SalerId"), 0) : Handlers.parseInt(State.str(user, "Id"), 0));
            c.add("DutySalerIds", dutyIds);
            c.add("ShareSalerIds", new JsonArray());
            c.addProperty("SalerName", duty != null ? str(duty, "SalerName") : str(user, "UserName"));
            c.addProperty("StopFlag", 0);
            c.addProperty("ExceptionState", 0);
            c.addProperty("IsDeleting", 0);
            c.addProperty("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            c.addProperty("CreateManName", str(user, "UserName"));
            JsonArray pros = new JsonArray();
            StringBuilder proNames = new StringBuilder();
            for (JsonElement pe : arr(add, "ParentCustomers")) {
                for (JsonElement sp : arr(pe.getAsJsonObject(), "SaleProList")) {
                    String n = str(sp.getAsJsonObject(), "Pro_Name");
                    if (proNames.indexOf(n) < 0) proNames.append(proNames.length() > 0 ? "," : "").append(n);
                }
                pros.add(pe);
            }
            c.addProperty("ProName", proNames.toString());
            c.add("ParentCustomers", pros);
            c.add("AddressInfos", arr(add, "AddressInfos"));
            c.add("BankList", arr(add, "BankList"));
            JsonObject cert = add.has("CertInfo") && add.get("CertInfo").isJsonObject() ? add.getAsJsonObject("CertInfo") : new JsonObject();
            JsonArray photos = new JsonArray();
            for (Received.FilePart f : r.files) {
                String stored = f.field + "_" + id + ".jpg";
                s.storeFile(stored, f.content);
                if (f.field.startsWith("store")) photos.add(stored);
                else if (f.field.equals("picZ")) cert.addProperty("ZIDCardPicId", stored);
                else if (f.field.equals("picF")) cert.addProperty("FIDCardPicId", stored);
                else if (f.field.equals("picL")) cert.addProperty("BusinessLicensePicId", stored);
                else if (f.field.equals("picP")) cert.addProperty("PermitLicensePicId", stored);
            }
            c.add("StorePhotoList", photos);
            // the form sends the numbers under other names than the detail reads
            cert.addProperty("BusinessLicenseNo", str(cert, "BusinessLicenseIDCardNo"));
            cert.addProperty("PermitLicenseNo", str(cert, "PermitLicenseIDCardNo"));
            c.add("Cert", cert);
            if (direct) {
                all.add(c);
                s.put("crmCustomers", all);
            } else {
                JsonArray applications = s.array("crmCustomerApplications");
                applications.add(c);
                s.put("crmCustomerApplications", applications);
            }
        }
        return ok(direct ? "添加成功" : "已提交审批", submitted(direct ? 1 : 2), null);
    }

    // ---- editing a customer

    static final String[] BASE_KEYS = {"ChannelType", "CustomerName", "CustomerProvince", "CustomerCity",
            "CustomerDistrict", "CustomerAddress", "CustomerLat", "CustomerLng", "LSSCircleType", "StorePhotoList"};

    /** data {CustomerId}: CustomerEditBaseModel {BaseInfo, OperationType} (1 = edit directly, 0 = no right). */
    private static Handlers.Reply editBaseInfoGet(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject c = customer(s, str(data(r), "CustomerId"));
        if (c == null || !maySee(s, user, c)) return fail("客户不存在");
        JsonObject base = new JsonObject();
        base.addProperty("CustomerId", Integer.parseInt(str(c, "CustomerId")));
        for (String k : BASE_KEYS) if (c.has(k)) base.add(k, c.get(k));
        JsonObject out = new JsonObject();
        out.add("BaseInfo", base);
        out.addProperty("OperationType", hasRight(user, "BaseInfo") ? 1 : 0);
        return ok(null, out, null);
    }

    /**
     * Multipart: data = CustomerBaseAddModel (CustomerId, the fields, StorePhotoList = photos kept)
     * and store0..n = new photos (stored). The name must be given and not be another customer's.
     */
    private static Handlers.Reply editBaseInfo(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        if (!hasRight(user, "BaseInfo")) return fail("没有编辑基础信息的权限");
        JsonObject base = data(r);
        String name = str(base, "CustomerName").trim();
        if (name.isEmpty()) return fail("请填写公司名称");
        synchronized (s) {
            JsonArray all = s.array("crmCustomers");
            JsonObject c = null;
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "CustomerId").equals(str(base, "CustomerId"))) c = o;
                else if (name.equals(str(o, "CustomerName"))) return fail("客户名称已存在");
            }
            if (c == null || !maySee(s, user, c)) return fail("客户不存在");
            JsonArray photos = arr(base, "StorePhotoList").deepCopy();
            for (Received.FilePart f : r.files) {
                if (!f.field.startsWith("store")) continue;
                String stored = "store_" + str(c, "CustomerId") + "_" + System.nanoTime() + ".jpg";
                s.storeFile(stored, f.content);
                photos.add(stored);
            }
            if (photos.size() == 0) return fail("请添加门店照片");
            for (String k : BASE_KEYS) if (base.has(k)) c.add(k, base.get(k));
            c.add("StorePhotoList", photos);
            c.addProperty("CustomerAddress", str(base, "CustomerAddress"));
            s.put("crmCustomers", all);
        }
        return ok("修改成功", submitted(1), null);
    }

    /** data {CustomerId, CustomerLng, CustomerLat}. */
    private static Handlers.Reply editCoordinate(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject d = data(r);
        synchronized (s) {
            JsonArray all = s.array("crmCustomers");
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "CustomerId").equals(str(d, "CustomerId"))) continue;
                if (!maySee(s, user, c)) break;
                c.addProperty("CustomerLng", num(d, "CustomerLng"));
                c.addProperty("CustomerLat", num(d, "CustomerLat"));
                s.put("crmCustomers", all);
                return ok("坐标已更新", submitted(1), null);
            }
        }
        return fail("客户不存在");
    }

    /**
     * One edit section of a customer (AuthEdit flag right): get = data {CustomerId} -> {CustomerId,
     * OperationType (1 edit directly, 0 no right), field = the stored key}; edit = data {CustomerId,
     * field} -> the stored key replaced. Contacts get a ContactId (new ones the next free), the
     * director's name and mobile become the customer's; parents come with the products each sells
     * (AllProList) and give the customer's products;
     * certificate numbers are kept under the names the detail reads (BusinessLicenseNo,
     * PermitLicenseNo) and new pictures (picZ, picF, picL, picP) are stored.
     */
    private static void section(Map<String, Handlers.Handler> routes, String right, String getPath, String editPath,
                                String field, String key) {
        routes.put(getPath, (r, s) -> {
            JsonObject user = s.userForToken(r.token());
            if (user == null) return tokenInvalid();
            JsonObject c = customer(s, str(data(r), "CustomerId"));
            if (c == null || !maySee(s, user, c)) return fail("客户不存在");
            JsonObject out = new JsonObject();
            out.addProperty("CustomerId", Integer.parseInt(str(c, "CustomerId")));
            out.addProperty("OperationType", hasRight(user, right) ? 1 : 0);
            JsonElement stored = c.get(key);
            if ("Cert".equals(key)) {
                JsonObject cert = stored != null && stored.isJsonObject() ? stored.getAsJsonObject().deepCopy() : new JsonObject();
                cert.addProperty("BusinessLicenseIDCardNo", str(cert, "BusinessLicenseNo"));
                cert.addProperty("PermitLicenseIDCardNo", str(cert, "PermitLicenseNo"));
                out.add(field, cert);
            } else {
                JsonArray list = arr(c, key).deepCopy();
                if ("Contacts".equals(key)) {
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject contact = list.get(i).getAsJsonObject();
                        if (!contact.has("ContactId")) contact.addProperty("ContactId", i + 1);
                    }
                } else if ("ParentCustomers".equals(key)) {
                    for (JsonElement e : list) {
                        JsonObject parent = customer(s, str(e.getAsJsonObject(), "CustomerId"));
                        e.getAsJsonObject().add("AllProList", parent == null ? new JsonArray() : products(s, parent));
                    }
                }
                out.add(field, list);
            }
            return ok(null, out, null);
        });
        routes.put(editPath, (r, s) -> {
            JsonObject user = s.userForToken(r.token());
            if (user == null) return tokenInvalid();
            if (!hasRight(user, right)) return fail("没有编辑该信息的权限");
            JsonObject d = data(r);
            synchronized (s) {
                JsonArray all = s.array("crmCustomers");
                JsonObject c = null;
                for (JsonElement e : all) {
                    if (str(e.getAsJsonObject(), "CustomerId").equals(str(d, "CustomerId"))) c = e.getAsJsonObject();
                }
                if (c == null || !maySee(s, user, c)) return fail("客户不存在");
                if ("Cert".equals(key)) {
                    JsonObject cert = d.has(field) && d.get(field).isJsonObject() ? d.getAsJsonObject(field) : new JsonObject();
                    cert.addProperty("BusinessLicenseNo", str(cert, "BusinessLicenseIDCardNo"));
                    cert.addProperty("PermitLicenseNo", str(cert, "PermitLicenseIDCardNo"));
                    for (Received.FilePart f : r.files) {
                        String stored = f.field + "_" + str(c, "CustomerId") + "_" + System.nanoTime() + ".jpg";
                        s.storeFile(stored, f.content);
                        if (f.field.equals("picZ")) cert.addProperty("ZIDCardPicId", stored);
                        else if (f.field.equals("picF")) cert.addProperty("FIDCardPicId", stored);
                        else if (f.field.equals("picL")) cert.addProperty("BusinessLicensePicId", stored);
                        else if (f.field.equals("picP")) cert.addProperty("PermitLicensePicId", stored);
                    }
                    c.add(key, cert);
                } else {
                    JsonArray list = arr(d, field);
                    if ("Contacts".equals(key)) {
                        if (list.size() == 0) return fail("请添加联系人");
                        int next = 0;
                        for (JsonElement e : list) next = Math.max(next, Handlers.parseInt(str(e.getAsJsonObject(), "ContactId"), 0));
                        for (JsonElement e : list) {
                            JsonObject contact = e.getAsJsonObject();
                            if (Handlers.parseInt(str(contact, "ContactId"), 0) == 0) contact.addProperty("ContactId", ++next);
                            if ("1".equals(str(contact, "IsDirector"))) {
                                c.addProperty("ContactName", str(contact, "ContactName"));
                                c.addProperty("ContactMobile", str(contact, "ContactMobile"));
                            }
                        }
                    } else if ("ParentCustomers".equals(key)) {
                        StringBuilder proNames = new StringBuilder();
                        for (JsonElement pe : list) {
                            for (JsonElement sp : arr(pe.getAsJsonObject(), "SaleProList")) {
                                String n = str(sp.getAsJsonObject(), "Pro_Name");
                                if (proNames.indexOf(n) < 0) proNames.append(proNames.length() > 0 ? "," : "").append(n);
                            }
                        }
                        c.addProperty("ProName", proNames.toString());
                    }
                    c.add(key, list);
                }
                s.put("crmCustomers", all);
            }
            return ok("修改成功", submitted(1), null);
        });
    }

    /** DataSubmitTypeModel. */
    static JsonObject submitted(int operationType) {
        JsonObject o = new JsonObject();
        o.addProperty("OperationType", operationType);
        return o;
    }

    // ---- approvals

    /** data = WaitForEntity {waitForNum}: approvals waiting for the token user. */
    private static Handlers.Reply approveNum(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        int n = 0;
        for (JsonElement e : s.array("crmApprovals")) {
            JsonObject a = e.getAsJsonObject();
            if (State.str(user, "Id").equals(State.str(a, "ApproverId")) && "待审批".equals(State.str(a, "Status"))) n++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("waitForNum", n);
        return ok(null, out, null);
    }

    /**
     * datas = the approval groups (ApproveGroupModel) with the approval types the token user may
     * start (its UserType among the type's UserTypes); groups left without a type are left out.
     */
    private static Handlers.Reply approveGroups(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("crmApproveGroups")) {
            JsonObject group = e.getAsJsonObject();
            JsonArray types = new JsonArray();
            for (JsonElement te : arr(group, "ApproveList")) {
                JsonObject type = te.getAsJsonObject();
                if (!Arrays.asList(str(type, "UserTypes").split(",")).contains(State.str(user, "UserType"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("Id", Handlers.parseInt(str(type, "Id"), 0));
                o.addProperty("Name", str(type, "Name"));
                o.addProperty("PicId", str(type, "PicId"));
                types.add(o);
            }
            if (types.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", Handlers.parseInt(str(group, "Id"), 0));
            o.addProperty("Name", str(group, "Name"));
            o.add("ApproveList", types);
            out.add(o);
        }
        return ok(null, null, out);
    }

    // ---- transfer orders (调货申请单)

    /** strJson {Id (the order number), OrderType 9}: data = the transfer order. */
    private static Handlers.Reply allocationOrder(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject json = r.strJson();
        if (json == null || !"9".equals(str(json, "OrderType"))) return fail("单据不存在");
        JsonObject order = allocation(s.array("crmAllocationOrders"), str(json, "Id"));
        if (order == null) return fail("单据不存在");
        return ok(null, order, null);
    }

    /**
     * strJson = the order with the finance department's prices. Only an order waiting for the check
     * (MarkType 4) is taken; every 产品 row needs an input and an out price. The prices and amounts
     * are stored, FinanceCheckMan/Time set and the order goes on to 已下单 (6).
     */
    private static Handlers.Reply financeCheck(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject sent = r.strJson();
        if (sent == null) return fail("参数错误");
        synchronized (s) {
            JsonArray orders = s.array("crmAllocationOrders");
            JsonObject order = allocation(orders, str(sent, "OrderNumber"));
            if (order == null) return fail("单据不存在");
            if (!"4".equals(str(order, "MarkType"))) return fail("该单据不是待复核状态");
            for (JsonElement e : arr(order, "DetailList")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject in = null;
                for (JsonElement x : arr(sent, "DetailList")) {
                    if (str(row, "Id").equals(str(x.getAsJsonObject(), "Id"))) in = x.getAsJsonObject();
                }
                if (in == null) return fail("产品明细不完整");
                double inputPrice = num(in, "InputPrice");
                double outPrice = num(in, "OutPrice");
                if ("产品".equals(str(row, "ProStyle")) && (inputPrice <= 0 || outPrice <= 0)) return fail("所有产品的调入和调出单价必填");
                row.addProperty("InputPrice", inputPrice);
                row.addProperty("InputAmount", inputPrice * num(row, "ProductQuantity"));
                row.addProperty("OutPrice", outPrice);
                row.addProperty("OutAmount", outPrice * num(row, "OrderQuantity"));
            }
            order.addProperty("MarkType", 6);
            order.addProperty("FinanceCheckMan", str(user, "UserName"));
            order.addProperty("FinanceCheckTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            s.put("crmAllocationOrders", orders);
            return ok("复核成功", order, null);
        }
    }

    static JsonObject allocation(JsonArray orders, String number) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (!number.isEmpty() && (number.equals(str(o, "OrderNumber")) || number.equals(str(o, "Id")))) return o;
        }
        return null;
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- the apply forms (发货, 退货, 调货申请单) and the approval list

    /**
     * The organisations the user may pick on an apply form: the user's own circles, and the
     * enabled customers the user may see.
     */
    static List<JsonObject> applyCircles(State s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : customers(s)) {
            boolean own = false;
            for (JsonElement e : arr(user, "CurrentUserCircleList")) {
                own |= str(c, "CustomerId").equals(str(e.getAsJsonObject(), "CustomerId"));
            }
            if (own || ("0".equals(str(c, "StopFlag")) && maySee(s, user, c))) list.add(c);
        }
        return list;
    }

    /** One of the user's pickable organisations by its id, or null. */
    static JsonObject applyCircle(State s, JsonObject user, String id) {
        for (JsonObject c : applyCircles(s, user)) {
            if (str(c, "CustomerId").equals(id)) return c;
        }
        return null;
    }

    /** datas = the pickable organisations as CircleCommonModel (DataId = the customer id; 零售商 group 2, else 1). */
    private static Handlers.Reply applyCircleList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonArray out = new JsonArray();
        for (JsonObject c : applyCircles(s, user)) {
            JsonObject o = new JsonObject();
            o.addProperty("DataId", Handlers.parseInt(str(c, "CustomerId"), 0));
            o.addProperty("Name", str(c, "CustomerName"));
            o.addProperty("LeaderUserName", str(c, "ContactName"));
            o.addProperty("LeaderMobile", str(c, "ContactMobile"));
            o.addProperty("CircleGroupType", "零售商".equals(str(c, "ChannelType")) ? "2" : "1");
            o.addProperty("Address", str(c, "CustomerAddress"));
            out.add(o);
        }
        return ok(null, null, out);
    }

    /**
     * CircleId: datas = the organisation's addresses (CircleAddressModel): its AddressInfos, or
     * else its own address with its contact.
     */
    private static Handlers.Reply circleAddresses(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        String id = r.fieldOr("CircleId", "");
        JsonObject c = applyCircle(s, user, id);
        if (c == null) return fail("机构不存在");
        JsonArray out = new JsonArray();
        JsonArray infos = arr(c, "AddressInfos");
        for (int i = 0; i < infos.size(); i++) {
            JsonObject a = infos.get(i).getAsJsonObject();
            out.add(address(id, i + 1, str(a, "Province") + str(a, "City") + str(a, "District") + str(a, "Address"),
                    str(a, "Name"), str(a, "Tel"), Handlers.parseInt(str(a, "IsDefault"), 0)));
        }
        if (out.size() == 0) out.add(address(id, 1, str(c, "CustomerAddress"), str(c, "ContactName"), str(c, "ContactMobile"), 1));
        return ok(null, null, out);
    }

    /**
     * circleId, type: datas = the customer's sales records (crmSaleInfos; CircleNCZSaleInfo, Datas
     * as JSON text), newest first: type 0 a row per record, 1 per year, 2 per quarter, a group
     * named by its FormContent and joining its records' Datas.
     */
    private static Handlers.Reply saleInfoTypeList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return tokenInvalid();
        String type = r.fieldOr("type", "0");
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : s.array("crmSaleInfos")) {
            if (str(e.getAsJsonObject(), "CircleId").equals(r.fieldOr("circleId", ""))) records.add(e.getAsJsonObject());
        }
        records.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject record : records) {
            String time = str(record, "CreateTime");
            String year = time.substring(0, 4) + "年";
            String group = "1".equals(type) ? year
                    : "2".equals(type) ? year + "第" + (Handlers.parseInt(time.substring(5, 7), 1) + 2) / 3 + "季度" : "";
            String key = group.isEmpty() ? str(record, "Id") : group;
            JsonObject row = rows.get(key);
            if (row == null) {
                row = group.isEmpty() ? record.deepCopy() : new JsonObject();
                row.add("CircleId", record.get("CircleId"));
                if (!group.isEmpty()) row.addProperty("FormContent", group);
                row.add("Datas", new JsonArray());
                rows.put(key, row);
            }
            row.getAsJsonArray("Datas").addAll(arr(record, "Datas"));
        }
        JsonArray datas = new JsonArray();
        for (JsonObject row : rows.values()) {
            row.addProperty("Datas", row.get("Datas").toString());
            datas.add(row);
        }
        return ok(null, null, datas);
    }

    private static JsonObject address(String circleId, int n, String text, String contact, String tel, int isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", circleId + "-" + n);
        o.addProperty("CircleId", Handlers.parseInt(circleId, 0));
        o.addProperty("Address", text);
        o.addProperty("Contact", contact);
        o.addProperty("ContactTel", tel);
        o.addProperty("IsDefault", isDefault);
        return o;
    }

    /** The user's approvals as its own list pages name them (status: 待我审批, 我已审批, 我发起的, 抄送我的; else any). */
    private static List<JsonObject> approvals(State s, JsonObject user, String status) {
        String me = State.str(user, "Id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array("crmApprovals")) {
            JsonObject a = e.getAsJsonObject();
            boolean approver = me.equals(str(a, "ApproverId"));
            boolean waiting = "待审批".equals(str(a, "Status"));
            boolean applicant = me.equals(str(a, "ApplicantId"));
            boolean copied = has(a, "CopyToIds", me);
            if ("待我审批".equals(status) ? approver && waiting : "我已审批".equals(status) ? approver && !waiting
                    : "我发起的".equals(status) ? applicant : "抄送我的".equals(status) ? copied : approver || applicant || copied) {
                list.add(a);
            }
        }
        return list;
    }

    /** datas = the user's approvals (RelateApproveModel: Id, Title) that an application may name. */
    private static Handlers.Reply connectView(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonArray out = new JsonArray();
        for (JsonObject a : approvals(s, user, "")) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", str(a, "Id"));
            o.addProperty("Title", str(a, "Title"));
            out.add(o);
        }
        return ok(null, null, out);
    }

    /**
     * The approval list page (query token, status): one row per approval; an application's row
     * opens its detail through the app's bridge (biz.util.open prev_*_order_detail), any other
     * approval's row its page (DetailView).
     */
    private static Handlers.Reply approveListPage(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        StringBuilder html = new StringBuilder("<ul>");
        if (user == null) html.append("<li>请先登录</li>");
        for (JsonObject a : user == null ? new ArrayList<JsonObject>() : approvals(s, user, r.fieldOr("status", ""))) {
            String text = str(a, "Title") + " " + str(a, "OrderNumber") + " " + str(a, "Status");
            String page = "7".equals(str(a, "OrderType")) ? "prev_sale_order_detail" : "8".equals(str(a, "OrderType"))
                    ? "prev_refund_order_detail" : "9".equals(str(a, "OrderType")) ? "prev_allocation_order_detail" : "";
            html.append(page.isEmpty() ? "<li><a href=\"DetailView?token=" + java.net.URLEncoder.encode(r.token(), java.nio.charset.StandardCharsets.UTF_8)
                    + "&amp;id=" + str(a, "Id") + "\">" + text + "</a></li>" : "<li><a href=\"javascript:WebViewJavascriptBridge.callHandler('biz.util.open',{name:'"
                    + page + "',params:{orderNo:'" + str(a, "OrderNumber") + "'}})\">" + text + "</a></li>");
        }
        html.append("</ul>");
        return Handlers.page(200, "审批", html.toString());
    }

    /**
     * The approval of an application the user made (OrderType code 7, 8, 9): waiting for the
     * user's leader (crmSalers LeaderId), where there is one.
     */
    static void addApproval(State s, JsonObject user, String title, String orderNumber, String typeCode) {
        synchronized (s) {
            JsonArray all = s.array("crmApprovals");
            int id = 1;
            for (JsonElement e : all) id = Math.max(id, Handlers.parseInt(str(e.getAsJsonObject(), "Id"), 0) + 1);
            JsonObject saler = saler(s, State.str(user, "Id"));
            String leader = saler == null ? "0" : str(saler, "LeaderId");
            JsonObject a = new JsonObject();
            a.addProperty("Id", id);
            a.addProperty("Title", title);
            a.addProperty("ApplicantId", State.str(user, "Id"));
            a.addProperty("ApproverId", "0".equals(leader) ? "" : leader);
            a.add("CopyToIds", new JsonArray());
            a.addProperty("Status", "待审批");
            a.addProperty("OrderNumber", orderNumber);
            a.addProperty("OrderType", typeCode);
            all.add(a);
            s.put("crmApprovals", all);
        }
    }

    // ---- the approval pages

    /**
     * The page of one of the user's approvals (query token, id): title, applicant, approver, state,
     * what was sent and, for an application, its order's lines (TraceV1Handlers.application).
     */
    private static Handlers.Reply approveDetailPage(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.page(200, "审批", "请先登录");
        for (JsonObject a : approvals(s, user, "")) {
            if (!str(a, "Id").equals(r.fieldOr("id", ""))) continue;
            StringBuilder html = new StringBuilder("<h3>" + Handlers.esc(str(a, "Title")) + "</h3><p>申请人：" + Handlers.esc(person(s, str(a, "ApplicantId")))
                    + "</p><p>审批人：" + Handlers.esc(person(s, str(a, "ApproverId"))) + "</p><p>状态：" + Handlers.esc(str(a, "Status")) + "</p>");
            if (a.has("Content")) html.append("<p>" + Handlers.esc(str(a, "Content")) + "</p>");
            JsonObject order = TraceV1Handlers.application(s, str(a, "OrderNumber"), str(a, "OrderType"));
            if (order != null) {
                html.append("<p>" + Handlers.esc(str(order, "OrderType") + " " + str(order, "OrderNumber")) + "</p><table>");
                for (JsonElement e : arr(order, "DetailList")) {
                    JsonObject line = e.getAsJsonObject();
                    html.append("<tr><td>" + Handlers.esc(str(line, "ProName")) + "</td><td>" + Handlers.esc(str(line, "ProSpecifications"))
                            + "</td><td>" + Handlers.esc(str(line, "OrderQuantity") + str(line, "UnitName")) + "</td></tr>");
                }
                html.append("</table>");
            }
            return Handlers.page(200, str(a, "Title"), html.toString());
        }
        return Handlers.page(404, "审批", "审批不存在");
    }

    /** A salesman's name (crmSalers), else a user's (FullName); "" for none. */
    private static String person(State s, String id) {
        JsonObject saler = saler(s, id);
        JsonObject user = s.userById(id);
        return saler != null ? str(saler, "SalerName") : user != null ? str(user, "FullName") : "";
    }

    /** The approval type (crmApproveGroups) with that id, if the user may start it; else null. */
    private static JsonObject approveType(State s, JsonObject user, String id) {
        for (JsonElement g : s.array("crmApproveGroups")) {
            for (JsonElement e : arr(g.getAsJsonObject(), "ApproveList")) {
                JsonObject type = e.getAsJsonObject();
                if (str(type, "Id").equals(id) && Arrays.asList(str(type, "UserTypes").split(",")).contains(State.str(user, "UserType"))) return type;
            }
        }
        return null;
    }

    /** The form of an approval type (query token, id); it sends the same token and id with its Content to /Service/Approve/Add. */
    private static Handlers.Reply approveAddPage(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.page(200, "提交审批", "请先登录");
        JsonObject type = approveType(s, user, r.fieldOr("id", ""));
        if (type == null) return Handlers.page(404, "提交审批", "审批类型不存在");
        return Handlers.page(200, str(type, "Name"), "<form method=\"post\" action=\"/Service/Approve/Add\"><h3>" + Handlers.esc(str(type, "Name"))
                + "</h3><input type=\"hidden\" name=\"token\" value=\"" + Handlers.esc(r.token()) + "\"><input type=\"hidden\" name=\"id\" value=\""
                + Handlers.esc(str(type, "Id")) + "\"><textarea name=\"Content\" placeholder=\"申请说明\" required></textarea><button type=\"submit\">提交</button></form>");
    }

    /** The form's submit (token, id, Content): a new approval of that type by the user, with what was sent. */
    private static Handlers.Reply approveAdd(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.page(200, "提交审批", "请先登录");
        JsonObject type = approveType(s, user, r.fieldOr("id", ""));
        if (type == null) return Handlers.page(404, "提交审批", "审批类型不存在");
        synchronized (s) {
            addApproval(s, user, str(type, "Name"), "", "");
            JsonArray all = s.array("crmApprovals");
            all.get(all.size() - 1).getAsJsonObject().addProperty("Content", r.fieldOr("Content", ""));
            s.put("crmApprovals", all);
        }
        return Handlers.page(200, str(type, "Name"), "提交成功");
    }

    // ---- helpers

    /** The form field "data" as a JSON object ({} when absent). */
    static JsonObject data(Received r) {
        String d = r.field("data");
        if (d == null || d.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(d);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    static List<JsonObject> customers(State s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array("crmCustomers")) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject customer(State s, String id) {
        for (JsonObject c : customers(s)) {
            if (id != null && id.equals(State.str(c, "CustomerId"))) return c;
        }
        return null;
    }

    static JsonObject saler(State s, String id) {
        for (JsonElement e : s.array("crmSalers")) {
            if (id != null && id.equals(State.str(e.getAsJsonObject(), "SalerId"))) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean isAdmin(JsonObject user) {
        JsonElement auth = user.get("Auth");
        if (auth == null || !auth.isJsonObject()) return false;
        JsonObject type = auth.getAsJsonObject().getAsJsonObject("UserType");
        return type != null && "1".equals(State.str(type, "IsAdmin"));
    }

    /** Own, shared, a subordinate's, or any for an admin. */
    static boolean maySee(State s, JsonObject user, JsonObject c) {
        String me = State.str(user, "Id");
        if (isAdmin(user) || has(c, "DutySalerIds", me) || has(c, "ShareSalerIds", me)) return true;
        for (JsonElement id : arr(c, "DutySalerIds")) {
            JsonObject saler = saler(s, id.getAsString());
            if (saler != null && me.equals(State.str(saler, "LeaderId"))) return true;
        }
        return false;
    }

    /**
     * The conditions the app sends: Keyword; ChannelType (one name, or several joined by commas;
     * empty or 全部 = any); StopFlag / status (-1 or 全部 = any); FilterStop 1 = enabled only;
     * ExceptionState / infoState; ProNames (all must be among the customer's products); Areas
     * (full paths; one must be a prefix of the customer's province+city+district); BeginDate /
     * EndDate on CreateTime.
     */
    static boolean matches(JsonObject c, JsonObject d) {
        String keyword = str(d, "Keyword").trim();
        if (!keyword.isEmpty() && !(str(c, "CustomerName").contains(keyword) || str(c, "ContactName").contains(keyword)
                || str(c, "ContactMobile").contains(keyword) || str(c, "CustomerAddress").contains(keyword))) {
            return false;
        }
        String channel = str(d, "ChannelType");
        if (!channel.isEmpty() && !"全部".equals(channel)) {
            boolean any = false;
            for (String ch : channel.split(",")) any |= ch.trim().equals(str(c, "ChannelType"));
            if (!any) return false;
        }
        String stop = str(d, "StopFlag");
        if (stop.isEmpty()) stop = "启用".equals(str(d, "status")) ? "0" : "停用".equals(str(d, "status")) ? "1" : "";
        if (!stop.isEmpty() && !"-1".equals(stop) && !stop.equals(str(c, "StopFlag"))) return false;
        if ("1".equals(str(d, "FilterStop")) && !"0".equals(str(c, "StopFlag"))) return false;
        String state = str(d, "ExceptionState");
        if (state.isEmpty()) {
            String[] names = {"正常", "异常", "警告"};
            for (int i = 0; i < names.length; i++) if (names[i].equals(str(d, "infoState"))) state = String.valueOf(i);
        }
        if (!state.isEmpty() && !"-1".equals(state) && !state.equals(str(c, "ExceptionState"))) return false;
        for (JsonElement p : arr(d, "ProNames")) {
            if (!str(c, "ProName").contains(p.getAsString())) return false;
        }
        JsonArray areas = arr(d, "Areas");
        if (areas.size() > 0) {
            String path = str(c, "CustomerProvince") + str(c, "CustomerCity") + str(c, "CustomerDistrict");
            boolean any = false;
            for (JsonElement a : areas) any |= path.startsWith(a.getAsString().replace(",", "").replace("/", "").replace(" ", ""));
            if (!any) return false;
        }
        String created = str(c, "CreateTime");
        String begin = str(d, "BeginDate");
        String end = str(d, "EndDate");
        if (!begin.isEmpty() && created.compareTo(begin) < 0) return false;
        if (!end.isEmpty() && created.substring(0, Math.min(10, created.length())).compareTo(end) > 0) return false;
        return true;
    }

    /** Page (data Page, from 1) of PAGE_SIZE rows. */
    static List<JsonObject> page(List<JsonObject> list, JsonObject d) {
        int page = Math.max(1, Handlers.parseInt(str(d, "Page"), 1));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** MyNumberModel: channel counts over counted, list = shown (as CustomerModel rows). */
    static JsonObject numbers(List<JsonObject> counted, List<JsonObject> shown) {
        int spt = 0, xjs = 0, lss = 0;
        for (JsonObject c : counted) {
            String ch = str(c, "ChannelType");
            if ("省平台".equals(ch)) spt++;
            else if ("县级商".equals(ch)) xjs++;
            else if ("零售商".equals(ch)) lss++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("sptNum", spt);
        o.addProperty("xjsNum", xjs);
        o.addProperty("lssNum", lss);
        JsonArray list = new JsonArray();
        for (JsonObject c : shown) list.add(view(c));
        o.add("list", list);
        return o;
    }

    /** A customer as the app sees it: without the server's own keys. */
    static JsonObject view(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("DutySalerIds");
        o.remove("ShareSalerIds");
        o.remove("Contacts");
        o.remove("Cert");
        o.remove("ParentCustomers");
        o.remove("AddressInfos");
        o.remove("BankList");
        o.addProperty("Id", State.str(c, "CustomerId"));
        return o;
    }

    static boolean has(JsonObject o, String key, String value) {
        for (JsonElement e : arr(o, key)) {
            if (value != null && value.equals(e.getAsString())) return true;
        }
        return false;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        String v = State.str(o, key);
        return v == null ? "" : v;
    }
}
