// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Endpoints of the older version's screens, part 2 (trials, products, games, navigation, storage, visits). */
final class Old2Handlers {

    private Old2Handlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        routes.put("/Service/Experience/UpdateStatus", Old2Handlers::updateExperienceStatus);
        routes.put("/Service/Experience/AddFollow", Old2Handlers::addFollow);
        routes.put("/Service/Experience/AddExperienceItemComment", Old2Handlers::addItemComment);
        routes.put("/Service/Product/List", Old2Handlers::products);
        routes.put("/Service/Product/Detail", Old2Handlers::productPage);
        routes.put("/Service/Weed/List", Old2Handlers::weeds);
        routes.put("/Service/Ppt/ProductPptList", (r, s) -> Handlers.ok(null, null, s.array("old2ProductPpts")));
        routes.put("/Service/ActivityCenter/List", (r, s) -> newestFirst(r, s, "old2Activities"));
        routes.put("/Service/publicWelfare/List", (r, s) -> newestFirst(r, s, "old2Welfare"));
        routes.put("/Service/VideoCenter/List", (r, s) -> newestFirst(r, s, "old2Videos"));
        routes.put("/Service/Scan/TrackBack", Old2Handlers::trackBack);
        routes.put("/Service/Ppt/WeedPptList", (r, s) -> Handlers.ok(null, null, s.array("old2WeedPpts")));
        // search and pick screens
        routes.put("/Service/Circle/SearchUserList", Old2Handlers::searchUsers);
        routes.put("/Service/Experience/DelegateUserList", Old2Handlers::delegateUsers);
        routes.put("/Service/Experience/AddDelegate", Old2Handlers::addDelegate);
        routes.put("/Service/User/GetUserList", Old2Handlers::userNames);
        // orders sent to the user (MyOrdersActivity)
        routes.put("/Service/Order/MyOrderList", Old2Handlers::myOrders);
        routes.put("/Service/Order/MyOrderConfirm", Old2Handlers::confirmMyOrder);
        // the user's storage (MyStorageActivity)
        routes.put("/Service/Order/MyStockList", Old2Handlers::myStock);
        routes.put("/Service/Order/MyOutOrderList", Old2Handlers::myOutOrders);
        // scanned boxes sent out from the user's storage (MyStorageScanListActivity)
        routes.put("/Service/Store/GetProductByCartonCode", Old2Handlers::cartonProduct);
        routes.put("/Service/Store/OutStore", Old2Handlers::outStore);
        // visits (VisitRecordActivity, VisitRecordHistoryActivity)
        routes.put("/Service/VisitRecord/Add", Old2Handlers::addVisit);
        routes.put("/Service/VisitRecord/List", Old2Handlers::visits);
    }

    /** The trial with this id in the array (the live element), or null. */
    private static JsonObject experience(JsonArray all, String id) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /**
     * A trial's new status (fields Id, Status; DropReason when abandoned), set by its author only;
     * an abandoned or archived trial stays so.
     */
    private static Handlers.Reply updateExperienceStatus(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String status = r.fieldOr("Status", "").trim();
        if (status.isEmpty()) return Handlers.fail("缺少Status");
        synchronized (s) {
            JsonArray all = s.array("old2Experiences");
            JsonObject trial = experience(all, r.fieldOr("Id", ""));
            if (trial == null) return Handlers.fail("实验不存在");
            if (!trial.get("CreateMan").getAsString().equals(user.get("Id").getAsString())) return Handlers.fail("只有创建人可以修改实验状态");
            String old = trial.get("Status").getAsString();
            if ("已弃档".equals(old) || "已归档".equals(old)) return Handlers.fail("实验" + old + "，不能再修改");
            if ("已弃档".equals(status)) {
                String reason = r.fieldOr("DropReason", "").trim();
                if (reason.isEmpty()) return Handlers.fail("请填写弃档原因");
                trial.addProperty("DropReason", reason);
            }
            trial.addProperty("Status", status);
            trial.addProperty("ModifyTime", now());
            s.put("old2Experiences", all);
        }
        return Handlers.ok("修改成功", null, null);
    }

    /** A follow-up (field Contact) of a trial (field ExperienceItemId) by the caller. */
    private static Handlers.Reply addFollow(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("ExperienceItemId", "");
        String contact = r.fieldOr("Contact", "").trim();
        // a trial kept on the phone comes whole (strJson) when it is uploaded
        if (contact.isEmpty() && r.strJson() != null) return ExpHandlers.addExperience(r, s);
        if (contact.isEmpty()) return Handlers.fail("请填写追踪内容");
        synchronized (s) {
            if (experience(s.array("old2Experiences"), id) == null) return Handlers.fail("实验不存在");
            JsonArray follows = s.array("old2ExperienceFollows");
            JsonObject follow = new JsonObject();
            follow.addProperty("Id", "f" + (follows.size() + 1));
            follow.addProperty("ExperienceItemId", id);
            follow.addProperty("Contact", contact);
            follow.addProperty("CreateMan", user.get("Id").getAsString());
            follow.addProperty("CreateTime", now());
            follows.add(follow);
            s.put("old2ExperienceFollows", follows);
        }
        return Handlers.ok("提交成功", null, null);
    }

    /**
     * A comment (fields Content, Score 1 qualified / 0 not, Name) on a trial's record (field
     * ExperienceItemId) by the caller, once per caller and record.
     */
    private static Handlers.Reply addItemComment(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("ExperienceItemId", "");
        String content = r.fieldOr("Content", "").trim();
        String score = r.fieldOr("Score", "");
        if (content.isEmpty()) return Handlers.fail("请填写评价内容");
        if (!"1".equals(score) && !"0".equals(score)) return Handlers.fail("评价结果不正确");
        String me = user.get("Id").getAsString();
        synchronized (s) {
            boolean found = false;
            for (JsonElement e : s.array("old2ExperienceItems")) found |= e.getAsJsonObject().get("Id").getAsString().equals(id);
            if (!found) return Handlers.fail("记录不存在");
            JsonArray comments = s.array("old2ExperienceComments");
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("ExperienceItemId").getAsString().equals(id) && c.get("CreateMan").getAsString().equals(me)) return Handlers.fail("您已评价过此记录");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("Id", "c" + (comments.size() + 1));
            comment.addProperty("ExperienceItemId", id);
            comment.addProperty("Score", Integer.parseInt(score));
            comment.addProperty("Content", content);
            comment.addProperty("Name", r.fieldOr("Name", user.get("NickName").getAsString()));
            comment.addProperty("CreateMan", me);
            comment.addProperty("CreateTime", now());
            comments.add(comment);
            s.put("old2ExperienceComments", comments);
        }
        return Handlers.ok("评价成功", null, null);
    }

    /** id: the product's page (the app's product web view), from the products Product/List reads. */
    private static Handlers.Reply productPage(Received r, State s) {
        JsonObject p = experience(s.array("old2Products"), r.fieldOr("id", ""));
        if (p == null) return Handlers.page(404, "产品", "产品不存在");
        return Handlers.page(200, State.str(p, "Name"), "<h3>" + Handlers.esc(State.str(p, "Name")) + "</h3><p>规格："
                + Handlers.esc(State.str(p, "Format")) + "</p><p>成分：" + Handlers.esc(State.str(p, "Element")) + "</p>");
    }

    /**
     * One page (field page) of the products of one kind (field productTypeId, when sent) whose
     * name holds the field title (the search's keyword), in their order.
     */
    private static Handlers.Reply products(Received r, State s) {
        String type = r.field("productTypeId");
        String title = r.fieldOr("title", "").trim();
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : s.array("old2Products")) {
            JsonObject p = e.getAsJsonObject();
            if ((type == null || type.equals(p.get("ProductTypeId").getAsString())) && p.get("Name").getAsString().contains(title)) rows.add(p);
        }
        rows.sort(java.util.Comparator.comparingInt(p -> Handlers.parseInt(p.get("SortNo").getAsString(), 0)));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return Handlers.ok(null, null, OldHandlers.page(all, Handlers.parseInt(r.field("page"), 1)));
    }

    /**
     * One page (field page) of the weeds (seed weeds) of one kind (field typeId, when sent) whose
     * name holds the field title (the search's keyword), in their order.
     */
    private static Handlers.Reply weeds(Received r, State s) {
        String type = r.field("typeId");
        String title = r.fieldOr("title", "").trim();
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : s.object("weeds").getAsJsonArray("items")) {
            JsonObject w = e.getAsJsonObject();
            if ((type == null || type.equals(w.get("WeedTypeId").getAsString())) && "0".equals(w.get("DelFlag").getAsString())
                    && w.get("ChName").getAsString().contains(title)) rows.add(w);
        }
        rows.sort(java.util.Comparator.comparingInt(w -> Handlers.parseInt(w.get("SortNo").getAsString(), 0)));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return Handlers.ok(null, null, OldHandlers.page(all, Handlers.parseInt(r.field("page"), 1)));
    }

    /** One page (field page) of a list of items (with CreateTime), newest first. */
    private static Handlers.Reply newestFirst(Received r, State s, String key) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : s.array(key)) rows.add(e.getAsJsonObject());
        rows.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return Handlers.ok(null, null, OldHandlers.page(all, Handlers.parseInt(r.field("page"), 1)));
    }

    /** The trail of a box code (field code): the users it went through (seed and storage-out moves), oldest first. */
    private static Handlers.Reply trackBack(Received r, State s) {
        String code = r.fieldOr("code", "").trim();
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : s.array("old2TrackBacks")) {
            if (e.getAsJsonObject().get("CartonCode").getAsString().equals(code)) rows.add(e.getAsJsonObject());
        }
        if (rows.isEmpty()) return Handlers.fail("未查询到该码的物流信息");
        rows.sort(java.util.Comparator.comparing(t -> t.get("CreateTime").getAsString()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return Handlers.ok(null, null, out);
    }

    // search and pick screens

    /**
     * The people search of the older screens (field keyword): the users other than the caller
     * whose nickname or mobile holds the keyword, as {Id, NickName}, in the {code, data, result}
     * envelope.
     */
    private static Handlers.Reply searchUsers(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String keyword = r.fieldOr("keyword", "").trim();
        JsonArray found = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement e : s.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("Id").getAsString().equals(user.get("Id").getAsString())) continue;
                if (u.get("NickName").getAsString().contains(keyword) || u.get("Mobile").getAsString().contains(keyword)) {
                    JsonObject friend = new JsonObject();
                    friend.add("Id", u.get("Id"));
                    friend.add("NickName", u.get("NickName"));
                    found.add(friend);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.add("data", found);
        o.addProperty("result", "");
        return Handlers.json(200, o);
    }

    /** Who a trial can be handed over to: one group whose UsersList is every user but the caller ({Id, NickName}). */
    private static Handlers.Reply delegateUsers(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonArray users = new JsonArray();
        for (JsonElement e : s.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("Id").getAsString().equals(user.get("Id").getAsString())) continue;
            JsonObject person = new JsonObject();
            person.add("Id", u.get("Id"));
            person.add("NickName", u.get("NickName"));
            users.add(person);
        }
        JsonObject group = new JsonObject();
        group.addProperty("Id", "d" + user.get("Id").getAsString());
        group.add("UsersList", users);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return Handlers.ok(null, null, groups);
    }

    /** The app's users, the caller too, as {Id, NickName}, for the names list. */
    private static Handlers.Reply userNames(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonArray users = new JsonArray();
        for (JsonElement e : s.array("users")) {
            JsonObject person = new JsonObject();
            person.add("Id", e.getAsJsonObject().get("Id"));
            person.add("NickName", e.getAsJsonObject().get("NickName"));
            users.add(person);
        }
        return Handlers.ok(null, null, users);
    }

    /** Hands a trial (field ExperienceId) of the caller's over to another user (field UserId); the trial becomes 已委托. */
    private static Handlers.Reply addDelegate(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String to = r.fieldOr("UserId", "");
        if (s.userById(to) == null) return Handlers.fail("用户不存在");
        if (to.equals(user.get("Id").getAsString())) return Handlers.fail("不能委托给自己");
        synchronized (s) {
            JsonArray trials = s.array("old2Experiences");
            JsonObject trial = experience(trials, r.fieldOr("ExperienceId", ""));
            if (trial == null) return Handlers.fail("实验不存在");
            if (!trial.get("CreateMan").getAsString().equals(user.get("Id").getAsString())) return Handlers.fail("只有创建人可以委托实验");
            JsonArray all = s.array("old2ExperienceDelegates");
            JsonObject delegate = new JsonObject();
            delegate.addProperty("ExperienceId", trial.get("Id").getAsString());
            delegate.addProperty("UserId", to);
            delegate.addProperty("CreateMan", user.get("Id").getAsString());
            delegate.addProperty("CreateTime", now());
            all.add(delegate);
            s.put("old2ExperienceDelegates", all);
            trial.addProperty("Status", "已委托");
            trial.addProperty("ModifyTime", now());
            s.put("old2Experiences", trials);
        }
        return Handlers.ok("委托成功", null, null);
    }

    /**
     * The orders sent to the caller (ToUserId): type 已收货 the received ones, any other type the
     * ones still on their way; newest first.
     */
    private static Handlers.Reply myOrders(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        boolean received = "已收货".equals(r.fieldOr("type", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("old2Orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!order.get("ToUserId").getAsString().equals(user.get("Id").getAsString())) continue;
            if (received == "已收货".equals(order.get("Status").getAsString())) out.add(order);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newestFirst.add(out.get(i));
        return Handlers.ok(null, null, newestFirst);
    }

    /** The caller's receipt of an order sent to them (field orderId) once it has been shipped. */
    private static Handlers.Reply confirmMyOrder(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        synchronized (s) {
            JsonArray all = s.array("old2Orders");
            for (JsonElement e : all) {
                JsonObject order = e.getAsJsonObject();
                if (!order.get("Id").getAsString().equals(r.fieldOr("orderId", ""))) continue;
                if (!order.get("ToUserId").getAsString().equals(user.get("Id").getAsString())) return Handlers.fail("这不是您的订单");
                String status = order.get("Status").getAsString();
                if ("已收货".equals(status)) return Handlers.fail("该订单已收货");
                if (!"已发货".equals(status)) return Handlers.fail("该订单尚未发货");
                order.addProperty("Status", "已收货");
                order.addProperty("ReceiveTime", now());
                s.put("old2Orders", all);
                return Handlers.ok("该订单已确认收货", null, null);
            }
        }
        return Handlers.fail("订单不存在");
    }

    /**
     * The caller's stock: per product, the boxes of the orders the caller has received less the
     * boxes of the orders the caller has sent out; products with none left are not listed.
     */
    private static Handlers.Reply myStock(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = user.get("Id").getAsString();
        Map<String, JsonObject> stock = new java.util.LinkedHashMap<>();
        for (JsonElement e : s.array("old2Orders")) {
            JsonObject order = e.getAsJsonObject();
            int sign;
            if (order.get("ToUserId").getAsString().equals(id) && "已收货".equals(order.get("Status").getAsString())) sign = 1;
            else if (order.has("CreateMan") && order.get("CreateMan").getAsString().equals(id)) sign = -1;
            else continue;
            for (JsonElement c : order.getAsJsonArray("orderCartonDetailList")) {
                JsonObject carton = c.getAsJsonObject();
                String name = carton.get("IsProductName").getAsString();
                JsonObject row = stock.get(name);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("IsProductName", name);
                    row.addProperty("PicUrl", carton.get("PicUrl").getAsString());
                    row.addProperty("Num", 0);
                    stock.put(name, row);
                }
                row.addProperty("Num", row.get("Num").getAsInt() + sign * carton.get("Num").getAsInt());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : stock.values()) {
            if (row.get("Num").getAsInt() > 0) out.add(row);
        }
        return Handlers.ok(null, null, out);
    }

    /** The orders the caller has sent out (CreateMan), newest first. */
    private static Handlers.Reply myOutOrders(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonArray out = new JsonArray();
        JsonArray all = s.array("old2Orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i).getAsJsonObject();
            if (order.has("CreateMan") && order.get("CreateMan").getAsString().equals(user.get("Id").getAsString())) out.add(order);
        }
        return Handlers.ok(null, null, out);
    }

    /** The seed box with this code (the live element), or null. */
    private static JsonObject carton(State s, String code) {
        for (JsonElement e : s.array("old2Cartons")) {
            if (e.getAsJsonObject().get("CartonCode").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Why the caller cannot send this box out, or null when it is in the caller's storage. */
    private static String notInStock(JsonObject carton, String code, JsonObject user) {
        if (carton == null) return "箱号" + code + "不存在";
        if (!carton.get("HolderId").getAsString().equals(user.get("Id").getAsString())) return "箱号" + code + "不在您的库存中";
        return null;
    }

    /** The product in a box of the caller's storage (field code), with the box's code. */
    private static Handlers.Reply cartonProduct(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String code = r.fieldOr("code", "").trim();
        JsonObject carton = carton(s, code);
        String why = notInStock(carton, code, user);
        if (why != null) return Handlers.fail(why);
        JsonObject product = experience(s.array("old2Products"), carton.get("ProductId").getAsString());
        JsonObject out = new JsonObject();
        out.add("Id", product.get("Id"));
        out.add("Name", product.get("Name"));
        out.add("Spec", product.get("Format"));
        out.addProperty("CartonCode", code);
        out.addProperty("PicUrl", "");
        return Handlers.ok(null, out, null);
    }

    /**
     * Sends boxes of the caller's storage (field cartonCodes, comma-separated) to another user
     * (field toUserId): a shipped order from the caller joins the orders, one detail row per
     * product, and the boxes become the receiver's.
     */
    private static Handlers.Reply outStore(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject to = s.userById(r.fieldOr("toUserId", ""));
        if (to == null) return Handlers.fail("收货人不存在");
        if (to.get("Id").getAsString().equals(user.get("Id").getAsString())) return Handlers.fail("不能向自己出库");
        java.util.Set<String> codes = new java.util.LinkedHashSet<>();
        for (String code : r.fieldOr("cartonCodes", "").split(",")) {
            if (!code.trim().isEmpty()) codes.add(code.trim());
        }
        if (codes.isEmpty()) return Handlers.fail("没有要出库的箱号");
        synchronized (s) {
            JsonArray cartons = s.array("old2Cartons");
            JsonArray orders = s.array("old2Orders");
            String orderId = "o" + (orders.size() + 1);
            Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (String code : codes) {
                JsonObject carton = null;
                for (JsonElement e : cartons) {
                    if (e.getAsJsonObject().get("CartonCode").getAsString().equals(code)) carton = e.getAsJsonObject();
                }
                String why = notInStock(carton, code, user);
                if (why != null) return Handlers.fail(why);
                String name = experience(s.array("old2Products"), carton.get("ProductId").getAsString()).get("Name").getAsString();
                JsonObject row = rows.get(name);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("Id", orderId + "c" + (rows.size() + 1));
                    row.addProperty("IsProductName", name);
                    row.addProperty("Num", 0);
                    row.addProperty("PicUrl", "");
                    rows.put(name, row);
                }
                row.addProperty("Num", row.get("Num").getAsInt() + 1);
            }
            for (JsonElement e : cartons) {
                if (codes.contains(e.getAsJsonObject().get("CartonCode").getAsString())) e.getAsJsonObject().add("HolderId", to.get("Id"));
            }
            JsonObject order = new JsonObject();
            order.addProperty("Id", orderId);
            order.addProperty("OrderNo", "CK" + now().replaceAll("[^0-9]", ""));
            order.add("ToUserId", to.get("Id"));
            order.add("ToNickName", to.get("NickName"));
            order.add("NickName", user.get("NickName"));
            order.addProperty("Status", "已发货");
            order.addProperty("Num", codes.size());
            order.addProperty("CreateTime", now());
            JsonArray details = new JsonArray();
            rows.values().forEach(details::add);
            order.add("orderCartonDetailList", details);
            order.add("CreateMan", user.get("Id"));
            orders.add(order);
            s.put("old2Cartons", cartons);
            s.put("old2Orders", orders);
            // The move joins each box's trail (Scan/TrackBack), after the sender where it has none yet.
            JsonArray trail = s.array("old2TrackBacks");
            for (String code : codes) {
                boolean known = false;
                for (JsonElement e : trail) known |= e.getAsJsonObject().get("CartonCode").getAsString().equals(code);
                if (!known) trail.add(trailRow(trail, code, user));
                trail.add(trailRow(trail, code, to));
            }
            s.put("old2TrackBacks", trail);
        }
        return Handlers.ok("出库成功", null, null);
    }

    /** A box's stop at a user, now (TraceBackUserModel). */
    private static JsonObject trailRow(JsonArray trail, String code, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", "t" + (trail.size() + 1));
        row.addProperty("CartonCode", code);
        row.add("UserId", user.get("Id"));
        row.add("NickName", user.get("NickName"));
        row.add("Address", user.get("BusinessArea"));
        row.addProperty("Enable", 1);
        row.addProperty("CreateTime", now());
        return row;
    }

    /** The visit endpoints' answer: whether the request succeeded, and why not. */
    private static Handlers.Reply visitReply(String failure, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsReqSuccess", failure == null);
        o.addProperty("RetReason", failure == null ? "" : failure);
        if (data != null) o.add("Data", data);
        return Handlers.json(200, o);
    }

    /**
     * A visit signed by the caller: strJson = the visit (Lat, Longitude, the address, MtContent,
     * DomId when a point visited before was picked, else the visit is a new point); signed now.
     */
    private static Handlers.Reply addVisit(Received r, State s) {
        JsonObject user = s.userForToken(r.fieldOr("token", ""));
        if (user == null) return visitReply("请先登录", null);
        JsonObject visit = r.strJson();
        if (visit == null || !visit.has("Lat") || visit.get("Lat").getAsDouble() == 0) return visitReply("没有拜访位置，请先定位", null);
        synchronized (s) {
            JsonArray all = s.array("old2Visits");
            String id = "v" + (all.size() + 1);
            visit.addProperty("Id", id);
            if (!visit.has("DomId") || visit.get("DomId").isJsonNull()) visit.addProperty("DomId", id);
            visit.addProperty("CreateMan", user.get("Id").getAsString());
            visit.addProperty("MtDt", System.currentTimeMillis());
            visit.addProperty("CreateFlag", 0);
            all.add(visit);
            s.put("old2Visits", all);
        }
        return visitReply(null, null);
    }

    /** The caller's visits signed on the day asked for (date yyyy-MM-dd), in the order signed. */
    private static Handlers.Reply visits(Received r, State s) {
        JsonObject user = s.userForToken(r.fieldOr("token", ""));
        if (user == null) return visitReply("请先登录", null);
        String date = r.fieldOr("date", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("old2Visits")) {
            JsonObject visit = e.getAsJsonObject();
            if (!visit.get("CreateMan").getAsString().equals(user.get("Id").getAsString())) continue;
            String day = java.time.Instant.ofEpochMilli(visit.get("MtDt").getAsLong())
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
            if (day.equals(date)) out.add(visit);
        }
        return visitReply(null, out);
    }
}
