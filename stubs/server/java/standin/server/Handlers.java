// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Endpoint logic of the stand-in. Every reply is computed from {@link State}. Replies use one
 * envelope that both of the app's envelopes read (NetBean: isOk/info/data/datas; NetResult:
 * code/msg/data):
 * <ul>
 * <li>success {@code {"code":200,"isOk":true,"msg":"","info":..,"data":..,"datas":[..]}}</li>
 * <li>failure {@code {"code":400,"isOk":false,"msg":m,"info":m}}: NetResult.isOk() is code==200,
 * so a failure needs a code other than 200; HttpManagerS treats 401 as token expiry and 500 as an
 * exception and passes any other code on, so 400 reaches both kinds of caller as "not ok".</li>
 * <li>unknown token where a user is needed {@code {"code":401,"isOk":false,"msg":"token invalid"}}
 * with HTTP 200.</li>
 * </ul>
 */
final class Handlers {

    /** A reply: HTTP status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        boolean isText() {
            return contentType.startsWith("application/json") || contentType.startsWith("text/");
        }
    }

    interface Handler {
        Reply handle(Received req, State state) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Handlers() {
        // start chain
        routes.put("/Service/ErrorLog/Index", Handlers::errorLog);
        routes.put("/Service/Weed/AllListByVersion", Handlers::weedsByVersion);
        routes.put("/Customer/ConfigData", (r, s) -> ok(null, s.object("customerConfig"), null));
        routes.put("/Service/BaseInfo/AllListVersion", Handlers::areasByVersion);
        routes.put("/Service/DataConfig/GetByVersion", Handlers::formOptionsByVersion);
        routes.put("/base/province/getDataType", (r, s) -> ok(null, s.object("farmerDataTypes"), null));
        routes.put("/Service/AppMenu/List", Handlers::appMenu);
        routes.put("/Service/Ppt/HomePptList", (r, s) -> ok(null, null, s.array("homePpts")));
        routes.put("/Service/Update/Index", (r, s) -> version(r, s, "premium"));
        routes.put("/Service/Update/BasicVersion", (r, s) -> version(r, s, "basic"));
        routes.put("/Service/Img/Index", Handlers::image);
        // login and the current user
        routes.put("/ngLogin", Handlers::login);
        routes.put("/klLogin", Handlers::login);
        routes.put("/getCustomerAuth", Handlers::customerAuth);
        routes.put("/Service/User/CurrentUser", Handlers::currentUser);
    }

    Reply dispatch(Received req, State state) throws Exception {
        Handler h = routes.get(req.path);
        if (h == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 404);
            o.addProperty("isOk", false);
            o.addProperty("msg", "not found");
            o.addProperty("info", "not found");
            return json(404, o);
        }
        return h.handle(req, state);
    }

    // ---- envelopes

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Success; data is left out when null, datas is [] when null. */
    static Reply ok(String info, JsonElement data, JsonArray datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("isOk", true);
        o.addProperty("msg", "");
        o.addProperty("info", info == null ? "" : info);
        if (data != null) o.add("data", data);
        o.add("datas", datas == null ? new JsonArray() : datas);
        return json(200, o);
    }

    static Reply fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 400);
        o.addProperty("isOk", false);
        o.addProperty("msg", message);
        o.addProperty("info", message);
        return json(200, o);
    }

    static Reply tokenInvalid() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 401);
        o.addProperty("isOk", false);
        o.addProperty("msg", "token invalid");
        o.addProperty("info", "token invalid");
        return json(200, o);
    }

    // ---- start chain

    /** Multipart content0..n log files: stored by name with their text. */
    private static Reply errorLog(Received r, State s) {
        if (r.files.isEmpty()) return fail("没有日志文件");
        for (Received.FilePart f : r.files) {
            s.addErrorLog(new State.ErrorLog(f.field, f.fileName, f.text()));
        }
        return ok("上传成功", null, null);
    }

    /**
     * version = the client's weed data version ("" on first start). The caller replaces its whole
     * cache with a non-empty datas and stores info as its version, so a client behind the
     * server's version gets the full list, an up-to-date one an empty list.
     */
    private static Reply weedsByVersion(Received r, State s) {
        JsonObject weeds = s.object("weeds");
        int server = intOf(weeds.get("version"), 0);
        int client = parseInt(r.field("version"), -1);
        JsonArray datas = client == server ? new JsonArray() : liveItems(weeds.getAsJsonArray("items"));
        return ok(String.valueOf(server), null, datas);
    }

    /**
     * version = the client's area version (0 = none). The caller deletes its area table and saves
     * datas whenever isOk, then stores info as its version; so an up-to-date client gets isOk
     * false (nothing to replace) and any other the whole tree.
     */
    private static Reply areasByVersion(Received r, State s) {
        JsonObject areas = s.object("areas");
        int server = intOf(areas.get("version"), 0);
        int client = parseInt(r.field("version"), 0);
        if (client == server) return fail("区域数据已是最新");
        return ok(String.valueOf(server), null, liveItems(areas.getAsJsonArray("items")));
    }

    /**
     * configVersion = the client's form option version ("" = none). data = VersionExtModel with
     * WeedList taken from the weed data; an up-to-date client gets no data (the caller then keeps
     * what it has).
     */
    private static Reply formOptionsByVersion(Received r, State s) {
        JsonObject options = s.object("formOptions");
        String server = State.str(options, "Version");
        String client = r.fieldOr("configVersion", "").trim();
        if (server != null && server.equals(client)) return ok(server, null, null);
        options.add("WeedList", liveItems(s.object("weeds").getAsJsonArray("items")));
        return ok(server, options, null);
    }

    /** data = MenuInfoModel {Version, AppMenuModelList}; filtering by user type is the app's. */
    private static Reply appMenu(Received r, State s) {
        JsonObject menu = s.object("appMenu");
        return ok(String.valueOf(intOf(menu.get("Version"), 0)), menu, null);
    }

    /**
     * data = VersionModel of the flavour; keys go out both as in the seed (camelCase) and
     * PascalCase, since the bean is missing from the tree. info says whether the sent version
     * (the app's versionCode) is behind.
     */
    private static Reply version(Received r, State s, String flavour) {
        JsonObject v = s.object("versions").getAsJsonObject(flavour);
        if (v == null) return fail("无版本信息");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : v.entrySet()) {
            out.add(e.getKey(), e.getValue());
            String k = e.getKey();
            out.add(Character.toUpperCase(k.charAt(0)) + k.substring(1), e.getValue());
        }
        int server = intOf(v.get("versionCode"), 0);
        // params() sends the app's versionCode as "version"; UpdateUtil adds the same again.
        int client = parseInt(r.field("version"), 0);
        return ok(client < server ? "发现新版本" : "已经是最新版本", out, null);
    }

    /** An image for fileName (size from width/height, default 64x64), a colour made from the name. */
    private static Reply image(Received r, State s) {
        String name = r.fieldOr("fileName", "");
        int w = clamp(parseInt(r.field("width"), 64));
        int h = clamp(parseInt(r.field("height"), 64));
        byte[] png;
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x40000000 | (name.hashCode() & 0xFFFFFF)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            png = out.toByteArray();
        } catch (Throwable t) {
            png = ONE_PIXEL_PNG.clone();
        }
        return new Reply(200, "image/png", png);
    }

    /** A 1x1 grey PNG, used when java.awt is not usable. */
    private static final byte[] ONE_PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    // ---- login

    /**
     * /ngLogin and /klLogin (JSON body: username, password, EpId, isScan, EpInfo). The password is
     * RSA ciphertext the stand-in cannot decrypt: it is accepted when the account exists and the
     * field Base64-decodes to 256 bytes (a 2048-bit RSA block). Which account types may use which
     * app is decided by the app (LogInUtils), as with the real service.
     */
    private static Reply login(Received r, State s) {
        String username = r.fieldOr("username", "").trim();
        if (username.isEmpty()) return fail("请输入用户名");
        JsonObject user = s.userByLogin(username);
        if (user == null) return fail("账号不存在");
        if (!isRsaBlock(r.field("password"))) return fail("用户名或密码错误");
        String token = s.issueToken(State.str(user, "Id"));
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("isOk", true);
        result.addProperty("msg", "登录成功");
        result.addProperty("info", "登录成功");
        result.add("data", userView(user, token));
        return json(200, result);
    }

    /** data = AuthorUser of the token's user (all 0 when the seed gives none). */
    private static Reply customerAuth(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonElement auth = user.get("Auth");
        return ok(null, auth != null && auth.isJsonObject() ? auth : noAuth(), null);
    }

    /** data = UserModel of the token's user, with that token. */
    private static Reply currentUser(Received r, State s) {
        String token = r.token();
        JsonObject user = s.userForToken(token);
        if (user == null) return tokenInvalid();
        return ok(null, userView(user, token), null);
    }

    /** The user as the app's UserModel: seed fields without password/Auth, plus Token. */
    static JsonObject userView(JsonObject user, String token) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        u.remove("Auth");
        u.addProperty("Token", token);
        return u;
    }

    private static JsonObject noAuth() {
        JsonObject o = new JsonObject();
        o.add("AuthAdd", zeros("AddAPPCustomer", "AddNoApprove"));
        o.add("AuthEdit", zeros("BaseInfo", "StopOperate", "ContactUsers", "CertInfo", "AddressInfos",
                "DutySaler", "BankList", "ShareSaler", "ParentCustomers", "DeleteOperate"));
        o.add("AuthSee", zeros("DutyAndShareSaler", "ChangeRecord", "AddressInfos", "BankList",
                "ContactUsers", "CertInfo", "ParentCustomers", "VisitRecord", "BaseInfo"));
        o.add("UserType", zeros("IsAdmin"));
        return o;
    }

    private static JsonObject zeros(String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, 0);
        return o;
    }

    static boolean isRsaBlock(String b64) {
        if (b64 == null || b64.trim().isEmpty()) return false;
        try {
            return Base64.getMimeDecoder().decode(b64.trim()).length == 256;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---- helpers

    /** Items whose DelFlag is not "1". */
    private static JsonArray liveItems(JsonArray items) {
        JsonArray out = new JsonArray();
        if (items == null) return out;
        for (JsonElement e : items) {
            if (e.isJsonObject() && "1".equals(State.str(e.getAsJsonObject(), "DelFlag"))) continue;
            out.add(e);
        }
        return out;
    }

    private static int intOf(JsonElement e, int def) {
        if (e == null || e.isJsonNull()) return def;
        return parseInt(e.getAsString(), def);
    }

    static int parseInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(v, 2048));
    }
}
