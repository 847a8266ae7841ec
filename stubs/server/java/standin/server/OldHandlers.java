// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Endpoints of the older version's screens. */
final class OldHandlers {

    /** Rows per page of the older list endpoints. */
    static final int PAGE_SIZE = 10;

    private OldHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        shared(routes, "/Service/MsgCenter/List", OldHandlers::messages);
        shared(routes, "/Service/Resistance/List", (r, s) -> resistances(r, s, null));
        shared(routes, "/Service/Resistance/Add", OldHandlers::addResistance);
        shared(routes, "/Service/ProQuestion/List", (r, s) -> questions(r, s, true));
        shared(routes, "/Service/ProQuestion/CircleList", (r, s) -> questions(r, s, false));
        shared(routes, "/Service/ProQuestion/Search", OldHandlers::searchQuestions);
        routes.put("/Service/Resistance/MyList", (r, s) -> resistances(r, s, true));
        routes.put("/Service/Resistance/CircleList", (r, s) -> resistances(r, s, false));
        shared(routes, "/Service/Product/AllList", (r, s) -> Handlers.ok(null, null, s.array("oldProducts")));
        routes.put("/Service/User/RoleTypeList", (r, s) -> Handlers.ok(null, null, s.array("oldRoleTypes")));
        // the newer program's news search (SearchActivity) counts pages from 1 and reads the common envelope
        routes.put("/Service/News/List", (r, s) -> Handlers.ok(null, null, news(r, s, 1)));
        shared(routes, "/Service/News/List", (r, s) -> coded(news(r, s, 0)));
        shared(routes, "/Service/Ppt/NewsPptList", (r, s) -> coded(s.array("oldNewsPpts")));
        routes.put("/Service/User/UpdateUserRetailer", (r, s) -> certify(r, s, "零售商", "userRetailerModel"));
        routes.put("/Service/User/UpdateUserDistributor", (r, s) -> certify(r, s, "经销商", "userDistributorModel"));
        routes.put("/Service/User/UpdateUserFarmer", (r, s) -> certify(r, s, "农场主", "userFarmerModel"));
        routes.put("/Service/SecretHouse/List", OldHandlers::secretMessages);
        routes.put("/Service/SecretHouse/Add", OldHandlers::addSecretMessage);
    }

    /** The secret room's answers: command "success" (or "fail" with info) and the rows as datas. */
    private static Handlers.Reply command(String command, String info, JsonArray datas) {
        JsonObject o = new JsonObject();
        o.addProperty("command", command);
        o.addProperty("info", info);
        o.add("datas", datas);
        return Handlers.json(200, o);
    }

    /** One page (field page, from 1) of the secret room's messages, newest first. */
    private static Handlers.Reply secretMessages(Received r, State s) {
        if (s.userForToken(r.token()) == null) return command("fail", "请先登录", new JsonArray());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("oldSecretMessages")) rows.add(e.getAsJsonObject());
        return command("success", "", page(newestFirst(rows), Handlers.parseInt(r.field("page"), 1)));
    }

    /**
     * A message to the secret room from the caller: the form field strJson (its Content), or a
     * picture sent as the file part "file" (kept and served by /Service/Img/Index as ImgUrl); it
     * gets an id, the caller as author and the time. datas = the new message.
     */
    private static Handlers.Reply addSecretMessage(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return command("fail", "请先登录", new JsonArray());
        JsonObject sent = r.strJson();
        String content = sent == null || !sent.has("Content") || sent.get("Content").isJsonNull() ? "" : sent.get("Content").getAsString().trim();
        if (content.isEmpty() && r.files.isEmpty()) return command("fail", "消息为空", new JsonArray());
        JsonObject message = new JsonObject();
        synchronized (s) {
            JsonArray all = s.array("oldSecretMessages");
            String id = "sr" + (all.size() + 1);
            message.addProperty("DataId", id);
            message.addProperty("DataType", "密室");
            message.addProperty("Content", content);
            message.addProperty("FromUserId", user.get("Id").getAsString());
            message.addProperty("FromNickName", user.get("NickName").getAsString());
            message.addProperty("CreateTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            for (Received.FilePart f : r.files) {
                String name = id + "_" + f.fileName;
                s.storeFile(name, f.content);
                message.addProperty("ImgUrl", OLD_BASE + "10:8080/Service/Img/Index?fileName=" + name);
            }
            all.add(message);
            s.put("oldSecretMessages", all);
        }
        JsonArray datas = new JsonArray();
        datas.add(message);
        return command("success", "", datas);    }

    /** One page (field page, from first) of the news whose title holds the field title, newest first. */
    private static JsonArray news(Received r, State s, int first) {
        String title = r.fieldOr("title", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("oldNews")) {
            if (e.getAsJsonObject().get("Title").getAsString().contains(title)) rows.add(e.getAsJsonObject());
        }
        return page(newestFirst(rows), Handlers.parseInt(r.field("page"), first) - first + 1);
    }

    /** The news lists' envelope: code "200" and the rows as data. */
    private static Handlers.Reply coded(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.add("data", rows);
        o.addProperty("result", "");
        return Handlers.json(200, o);
    }

    /**
     * The caller's certification data for one role: the form fields sent become the user's model
     * of that role (key), with the products of the field productIds (ids from oldProducts) as its
     * productList; the role, the areas (ProvinceId, CityId, DistrictId) and the state (IsValid)
     * become the user's. data = the updated user.
     */
    private static Handlers.Reply certify(Received r, State s, String role, String key) {
        String token = r.token();
        JsonObject user = s.userForToken(token);
        if (user == null) return Handlers.tokenInvalid();
        String productIds = r.fieldOr("productIds", "").trim();
        JsonObject model = new JsonObject();
        // a field sent more than once (CompanyAddress) keeps its first value, as a form post binds it
        for (Map.Entry<String, List<String>> f : r.allFields.entrySet()) {
            if (!f.getKey().equals("token") && !f.getKey().equals("productIds") && !f.getValue().isEmpty()) {
                model.addProperty(f.getKey(), f.getValue().get(0));
            }
        }
        JsonArray products = new JsonArray();
        List<String> ids = java.util.Arrays.asList(productIds.split(","));
        for (JsonElement e : s.array("oldProducts")) {
            if (ids.contains(e.getAsJsonObject().get("Id").getAsString())) products.add(e);
        }
        model.add("productList", products);
        JsonObject values = new JsonObject();
        values.add(key, model);
        values.addProperty("RoleType", role);
        values.addProperty("IsValidate", r.fieldOr("IsValid", ""));
        for (String area : new String[]{"ProvinceId", "CityId", "DistrictId"}) {
            if (r.field(area) != null) values.addProperty(area, r.field(area));
        }
        JsonObject updated = s.updateUser(user.get("Id").getAsString(), values);
        return Handlers.ok("提交成功", Handlers.userView(updated, token), null);
    }

    /**
     * One page (field page) of the resistance records of one kind (field type): the caller's own
     * (mine), the other users' (the circle), or everyone's (null), newest first.
     */
    private static Handlers.Reply resistances(Received r, State s, Boolean mine) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String me = user.get("Id").getAsString();
        String type = r.fieldOr("type", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("oldResistances")) {
            JsonObject m = e.getAsJsonObject();
            if (type.equals(m.get("Type").getAsString()) && (mine == null || mine == me.equals(m.get("CreateMan").getAsString()))) rows.add(m);
        }
        return Handlers.ok(null, null, page(newestFirst(rows), Handlers.parseInt(r.field("page"), 1)));
    }

    /**
     * A new resistance record (the form field strJson) from the caller, with the pictures sent as
     * files (pic0, pic1, ...); it gets an id, the caller as author and the status 已提交.
     */
    private static Handlers.Reply addResistance(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject record = r.strJson();
        if (record == null) return Handlers.fail("缺少数据");
        for (String field : new String[]{"Type", "WeedName", "Address"}) {
            if (!record.has(field) || record.get(field).isJsonNull() || record.get(field).getAsString().trim().isEmpty()) {
                return Handlers.fail("缺少" + field);
            }
        }
        synchronized (s) {
            JsonArray all = s.array("oldResistances");
            String id = "r" + (all.size() + 1);
            record.addProperty("Id", id);
            record.addProperty("CreateMan", user.get("Id").getAsString());
            record.addProperty("NickName", user.get("NickName").getAsString());
            record.addProperty("UserType", user.get("UserType").getAsString());
            record.addProperty("Status", "已提交");
            record.addProperty("CreateTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            JsonArray pictures = new JsonArray();
            for (Received.FilePart f : r.files) {
                JsonObject picture = new JsonObject();
                picture.addProperty("Id", id + "_" + f.field);
                picture.addProperty("ResistanceId", id);
                picture.addProperty("PicUrl", f.fileName);
                pictures.add(picture);
            }
            record.add("PicList", pictures);
            all.add(record);
            s.put("oldResistances", all);
        }
        return Handlers.ok("提交成功", null, null);
    }

    /**
     * One page (field page) of the questions asked by the caller (mine) or by the other users,
     * newest first, in the question lists' envelope: code "1" and the rows.
     */
    private static Handlers.Reply questions(Received r, State s, boolean mine) {
        JsonObject user = s.userForToken(r.token());
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("code", "0");
            o.addProperty("msg", "请先登录");
            return Handlers.json(200, o);
        }
        String me = user.get("Id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("oldQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (mine == me.equals(q.get("CreateMan").getAsString())) rows.add(q);
        }
        o.addProperty("code", "1");
        o.add("rows", page(newestFirst(rows), Handlers.parseInt(r.field("page"), 1)));
        return Handlers.json(200, o);
    }

    /**
     * One page (field page) of the questions whose text holds the field title, only the
     * recommended ones with isSuggest "1", newest first.
     */
    private static Handlers.Reply searchQuestions(Received r, State s) {
        String title = r.fieldOr("title", "").trim();
        boolean suggested = "1".equals(r.field("isSuggest"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("oldQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("Description").getAsString().contains(title)
                    && (!suggested || (q.has("isSuggest") && "1".equals(q.get("isSuggest").getAsString())))) rows.add(q);
        }
        return Handlers.ok(null, null, page(newestFirst(rows), Handlers.parseInt(r.field("page"), 1)));
    }

    private static JsonArray newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /**
     * A path the newer program calls too: the older screens' requests (sent to the old fixed
     * addresses, so they arrive through the http proxy) are answered here, the others by the
     * handler registered before, when there is one.
     */
    private static void shared(Map<String, Handlers.Handler> routes, String path, Handlers.Handler old) {
        Handlers.Handler newer = routes.get(path);
        routes.put(path, (r, s) -> newer == null || r.uri.startsWith(OLD_BASE) ? old.handle(r, s) : newer.handle(r, s));
    }

    /** The older screens' addresses. */
    static final String OLD_BASE = "http://203.0.113.";

    /** One page (field page, from 1) of the messages of one kind (field msgType), newest first. */
    private static Handlers.Reply messages(Received r, State s) {
        String type = r.fieldOr("msgType", "");
        List<JsonObject> kind = new ArrayList<>();
        for (JsonElement e : s.array("oldMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(m.get("DataType").getAsString())) kind.add(m);
        }
        return Handlers.ok(null, null, page(newestFirst(kind), Handlers.parseInt(r.field("page"), 1)));
    }

    /** The rows of one page (from 1). */
    static JsonArray page(JsonArray rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < rows.size() && out.size() < PAGE_SIZE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}
