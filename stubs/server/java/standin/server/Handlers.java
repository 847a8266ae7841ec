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
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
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
        routes.put("/Service/Ppt/GuidePptList", Handlers::guidePages);
        routes.put("/Service/Update/Index", (r, s) -> version(r, s, "premium"));
        routes.put("/Service/Update/BasicVersion", (r, s) -> version(r, s, "basic"));
        routes.put("/Service/Update/AndroidWebView", Handlers::versionPage);
        routes.put("/Service/Content/WebView", (r, s) -> contentPage(s, r.fieldOr("title", "")));
        routes.put("/Privacy/app_privacy.html", (r, s) -> contentPage(s, "隐私政策"));
        routes.put("/Service/Img/Index", Handlers::image);
        // login and the current user
        routes.put("/ngLogin", Handlers::login);
        routes.put("/klLogin", Handlers::login);
        routes.put("/getCustomerAuth", Handlers::customerAuth);
        routes.put("/Service/User/CurrentUser", Handlers::currentUser);
        // account jobs
        routes.put("/Service/User/GetUserById", Handlers::userByIdReply);
        routes.put("/Service/User/UpdateInfo", Handlers::updateInfo);
        routes.put("/Service/User/VerifyPassWord", Handlers::verifyPassword);
        routes.put("/Service/User/UpdatePasswordCrypt", Handlers::updatePassword);
        routes.put("/Service/User/SendSms", Handlers::sendSms);
        routes.put("/Service/User/RegistSendSmsKey", Handlers::smsKey);
        routes.put("/Service/User/RegistSendSmsV2", Handlers::sendSmsV2);
        routes.put("/Service/User/RegisterCrypt", Handlers::register);
        routes.put("/Service/User/FindPasswordCrypt", Handlers::findPassword);
        routes.put("/Service/User/UpdateLoginName", Handlers::updateLoginName);
        routes.put("/Service/User/ScanCodeLogin", Handlers::scanCodeLogin);
        routes.put("/Service/Update/Download", Handlers::download);
        // the score board (home tiles 积分排行 and 前三排名)
        routes.put("/Service/WildGrass/RankListView", (r, s) -> rankPage(r, s, "积分排行", Integer.MAX_VALUE));
        routes.put("/Service/WildGrass/Top3ListView", (r, s) -> rankPage(r, s, "前三排名", 3));
        // the other areas, one class each
        WebHandlers.register(routes);
        CrmHandlers.register(routes);
        TraceHandlers.register(routes);
        TraceV1Handlers.register(routes);
        FindHandlers.register(routes);
        MsgHandlers.register(routes);
        OldHandlers.register(routes);
        Old2Handlers.register(routes);
        ExpHandlers.register(routes);
    }

    private static final String DOWNLOAD_PREFIX = "/Service/Update/Download/";

    Reply dispatch(Received req, State state) throws Exception {
        Handler h = routes.get(req.path);
        if (h == null && req.path.regionMatches(true, 0, DOWNLOAD_PREFIX, 0, DOWNLOAD_PREFIX.length())) {
            h = Handlers::download;
        }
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

    /** An HTML page (UTF-8) with this title and body markup, for the app's web views. */
    static Reply page(int status, String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Reply(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Text made safe for HTML markup and quoted attributes. */
    static String esc(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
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
     * data = bean.VersionModel of the flavour from the state (seed "versions", or what a test set
     * with State.setVersion): exactly its keys versionCode, title, intro, fileUrl, isFoce. info
     * says whether the sent version (the app's versionCode) is behind.
     */
    private static Reply version(Received r, State s, String flavour) {
        JsonObject v = s.object("versions").getAsJsonObject(flavour);
        if (v == null) return fail("无版本信息");
        JsonObject out = new JsonObject();
        out.addProperty("versionCode", intOf(v.get("versionCode"), 0));
        out.addProperty("title", strOr(v, "title"));
        out.addProperty("intro", strOr(v, "intro"));
        out.addProperty("fileUrl", strOr(v, "fileUrl"));
        JsonElement foce = v.get("isFoce");
        out.addProperty("isFoce", foce != null && !foce.isJsonNull()
                && (foce.getAsJsonPrimitive().isBoolean() ? foce.getAsBoolean() : "1".equals(foce.getAsString()) || "true".equalsIgnoreCase(foce.getAsString())));
        int server = intOf(v.get("versionCode"), 0);
        // params() sends the app's versionCode as "version"; UpdateUtil adds the same again.
        int client = parseInt(r.field("version"), 0);
        return ok(client < server ? "发现新版本" : "已经是最新版本", out, null);
    }

    /** The page of the version /Service/Update/Index offers: its title and notes. */
    private static Reply versionPage(Received r, State s) {
        JsonObject v = s.object("versions").getAsJsonObject("premium");
        if (v == null) return page(404, "版本", "无版本信息");
        return page(200, strOr(v, "title"), "<h3>" + esc(strOr(v, "title")) + "</h3><p>" + esc(strOr(v, "intro")) + "</p>");
    }

    /** The content page of this title (seed contentPages: Title, Content). */
    private static Reply contentPage(State s, String title) {
        for (JsonElement e : s.array("contentPages")) {
            JsonObject c = e.getAsJsonObject();
            if (title.equals(State.str(c, "Title"))) {
                return page(200, title, "<h3>" + esc(title) + "</h3><p>" + esc(State.str(c, "Content")) + "</p>");
            }
        }
        return page(404, title, "页面不存在");
    }

    /**
     * The apk of a version record's fileUrl: /Service/Update/Download/<name> (or ?file=<name>).
     * A file stored under that name is served as is, else a small zip naming the apk.
     */
    private static Reply download(Received r, State s) throws java.io.IOException {
        String name = r.path.length() > DOWNLOAD_PREFIX.length() ? r.path.substring(DOWNLOAD_PREFIX.length()) : r.fieldOr("file", "");
        if (name.isEmpty() || name.contains("/") || name.contains("..")) {
            return new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        byte[] stored = s.file(name);
        if (stored == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("standin.txt"));
                zip.write(("stand-in apk " + name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            stored = bytes.toByteArray();
        }
        return new Reply(200, "application/vnd.android.package-archive", stored);
    }

    /** The new-user guide's pages (seed guidePpts) that are not deleted (DelFlag "0"). */
    private static Reply guidePages(Received r, State s) {
        JsonArray pages = new JsonArray();
        for (JsonElement e : s.array("guidePpts")) {
            if ("0".equals(State.str(e.getAsJsonObject(), "DelFlag"))) pages.add(e);
        }
        return ok(null, null, pages);
    }

    /** An image for fileName (size from width/height, default 64x64), a colour made from the name. */
    private static Reply image(Received r, State s) {
        String name = r.fieldOr("fileName", "");
        byte[] stored = s.file(name);
        if (stored != null) return new Reply(200, imageType(name), stored);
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
        String head = State.str(u, "HeadPic");
        if (u.get("ThumbnailPicUrl") == null && head != null && !head.isEmpty()) u.addProperty("ThumbnailPicUrl", head);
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

    // ---- account jobs

    private static final java.util.regex.Pattern MOBILE = java.util.regex.Pattern.compile("1\\d{10}");

    /** id = a user Id; data = that user's UserModel (no token of theirs). */
    private static Reply userByIdReply(Received r, State s) {
        JsonObject user = s.userById(r.fieldOr("id", "").trim());
        if (user == null) return fail("用户不存在");
        JsonObject u = userView(user, null);
        u.remove("Token");
        return ok(null, u, null);
    }

    /**
     * Multipart Sex, Age, ProvinceId, CityId, DistrictId, NickName, IndividualSignature and an
     * optional file ppic (stored; HeadPic becomes its stored name). Fields not sent stay as they
     * are. data = the updated UserModel.
     */
    private static Reply updateInfo(Received r, State s) {
        String token = r.token();
        JsonObject user = s.userForToken(token);
        if (user == null) return tokenInvalid();
        String id = State.str(user, "Id");
        JsonObject values = new JsonObject();
        for (String k : new String[]{"Sex", "Age", "ProvinceId", "CityId", "DistrictId", "NickName", "IndividualSignature"}) {
            String v = r.field(k);
            if (v != null) values.addProperty(k, v.trim());
        }
        if (values.has("NickName") && values.get("NickName").getAsString().isEmpty()) return fail("请输入昵称");
        for (Received.FilePart f : r.files) {
            if (!f.field.equals("ppic") || f.content.length == 0) continue;
            String ext = ".png";
            String fn = f.fileName == null ? "" : f.fileName;
            int dot = fn.lastIndexOf('.');
            if (dot >= 0 && fn.length() - dot <= 5) ext = fn.substring(dot).toLowerCase();
            String name = "head_" + id + "_" + System.currentTimeMillis() + ext;
            s.storeFile(name, f.content);
            values.addProperty("HeadPic", name);
            values.addProperty("ThumbnailPicUrl", name);
        }
        JsonObject updated = s.updateUser(id, values);
        if (updated == null) return fail("用户不存在");
        return ok("修改成功", userView(updated, token), null);
    }

    /** Password = RSA ciphertext (accepted when it Base64-decodes to 256 bytes, as at login). */
    private static Reply verifyPassword(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        if (!isRsaBlock(r.field("Password"))) return fail("密码错误");
        return ok("验证成功", null, null);
    }

    /**
     * oldPassword, newPassword = RSA ciphertexts (256 bytes each). On success every token of the
     * user is revoked: the app signs out and asks for a new login.
     */
    private static Reply updatePassword(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        if (!isRsaBlock(r.field("oldPassword"))) return fail("原密码错误");
        if (!isRsaBlock(r.field("newPassword"))) return fail("新密码格式错误");
        s.revokeAll(State.str(user, "Id"));
        return ok("修改成功", null, null);
    }

    /**
     * registerFlag 1 register (mobile must be new), 2 find password (mobile must exist), 3 change
     * mobile (must be new); mobile; imme. Keeps a fresh 6-digit code per (mobile, flag).
     */
    private static Reply sendSms(Received r, State s) {
        int flag = parseInt(r.field("registerFlag"), 0);
        if (flag < 1 || flag > 3) return fail("参数错误");
        String mobile = r.fieldOr("mobile", "").trim();
        return issueCode(s, mobile, flag, r.fieldOr("imme", ""));
    }

    private static Reply issueCode(State s, String mobile, int flag, String imme) {
        if (!MOBILE.matcher(mobile).matches()) return fail("请输入正确的手机号");
        boolean exists = s.userByLogin(mobile) != null;
        if ((flag == 1 || flag == 3) && exists) return fail("该手机号已注册");
        if (flag == 2 && !exists) return fail("该手机号未注册");
        s.issueSmsCode(mobile, flag, imme);
        return ok("验证码已发送", null, null);
    }

    /** data = a fresh SMS key, DES-encrypted with today's "yyyyMMdd" (see SmsDes). */
    private static Reply smsKey(Received r, State s) {
        String key = s.issueSmsKey();
        String date = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        return ok(null, new com.google.gson.JsonPrimitive(SmsDes.encode(date, key)), null);
    }

    /**
     * Headers encrypt = DES("MMddyyyy", sms key) and mobile = DES(8 characters of the sms key from
     * index day-of-month % 10, phone). A register code (flag 1) is issued for the phone. Dates
     * of yesterday and tomorrow are accepted too (clock skew, midnight).
     */
    private static Reply sendSmsV2(Received r, State s) {
        String encrypt = r.header("encrypt");
        String mobileCipher = r.header("mobile");
        if (encrypt == null || mobileCipher == null) return fail("验证失败");
        java.util.Calendar cal = java.util.Calendar.getInstance();
        for (int shift : new int[]{0, -1, 1}) {
            java.util.Calendar c = (java.util.Calendar) cal.clone();
            c.add(java.util.Calendar.DATE, shift);
            String key = SmsDes.decode(new java.text.SimpleDateFormat("MMddyyyy").format(c.getTime()), encrypt);
            if (key == null || !s.knowsSmsKey(key)) continue;
            int num = c.get(java.util.Calendar.DATE) % 10;
            if (key.length() < num + 8) continue;
            String mobile = SmsDes.decode(key.substring(num, num + 8), mobileCipher);
            if (mobile == null) continue;
            return issueCode(s, mobile.trim(), 1, "");
        }
        return fail("验证失败");
    }

    /**
     * RegisterCrypt: Password (RSA), LoginName, mobile, imme, verifyCode (the register code sent
     * to mobile). Adds a 普通用户 whose Mobile and LoginName are the mobile (LoginName when given
     * and free).
     */
    private static Reply register(Received r, State s) {
        String mobile = r.fieldOr("mobile", "").trim();
        if (mobile.isEmpty()) mobile = r.fieldOr("LoginName", "").trim();
        if (!MOBILE.matcher(mobile).matches()) return fail("请输入正确的手机号");
        if (s.userByLogin(mobile) != null) return fail("该手机号已注册");
        String loginName = r.fieldOr("LoginName", "").trim();
        if (loginName.isEmpty()) loginName = mobile;
        if (!loginName.equals(mobile) && s.userByLogin(loginName) != null) return fail("该用户名已存在");
        if (!isRsaBlock(r.field("Password"))) return fail("密码格式错误");
        if (!s.useSmsCode(mobile, 1, r.field("verifyCode"))) return fail("验证码错误");
        JsonObject u = new JsonObject();
        u.addProperty("Mobile", mobile);
        u.addProperty("LoginName", loginName);
        u.addProperty("NickName", mobile.substring(0, 3) + "****" + mobile.substring(7));
        u.addProperty("FullName", "");
        u.addProperty("UserName", "");
        u.addProperty("JobNo", "");
        u.addProperty("UserType", "普通用户");
        u.addProperty("UserType2", "");
        u.addProperty("RoleType", "");
        u.addProperty("Sex", "");
        u.addProperty("Age", "");
        u.addProperty("Email", "");
        u.addProperty("CompanyName", "");
        u.addProperty("CompanyPost", "");
        u.addProperty("ProvinceId", "");
        u.addProperty("CityId", "");
        u.addProperty("DistrictId", "");
        u.addProperty("BusinessArea", "");
        u.addProperty("HeadPic", "");
        u.addProperty("IsValidate", "0");
        u.addProperty("DelFlag", "0");
        u.addProperty("CreateMan", "self");
        u.addProperty("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        u.addProperty("UserScore", "0");
        u.addProperty("UserLevel", "1");
        u.addProperty("IsMask", 0);
        u.addProperty("FreeProductNumVisible", 0);
        s.addUser(u);
        return ok("注册成功", null, null);
    }

    /**
     * FindPasswordCrypt: LoginName (= mobile; "mobile" also read), Password (RSA), imme,
     * verifyCode (the find-password code). The user's tokens are revoked.
     */
    private static Reply findPassword(Received r, State s) {
        String mobile = r.fieldOr("LoginName", "").trim();
        if (mobile.isEmpty()) mobile = r.fieldOr("mobile", "").trim();
        JsonObject user = s.userByLogin(mobile);
        if (user == null) return fail("该手机号未注册");
        if (!isRsaBlock(r.field("Password"))) return fail("密码格式错误");
        String codeMobile = State.str(user, "Mobile");
        if (!s.useSmsCode(mobile, 2, r.field("verifyCode"))
                && (codeMobile == null || !s.useSmsCode(codeMobile, 2, r.field("verifyCode")))) {
            return fail("验证码错误");
        }
        s.revokeAll(State.str(user, "Id"));
        return ok("密码重置成功", null, null);
    }

    /** LoginName (the new mobile), verifyCode (code sent with registerFlag 3), imme. */
    private static Reply updateLoginName(Received r, State s) {
        String token = r.token();
        JsonObject user = s.userForToken(token);
        if (user == null) return tokenInvalid();
        String mobile = r.fieldOr("LoginName", "").trim();
        if (!MOBILE.matcher(mobile).matches()) return fail("请输入正确的手机号");
        JsonObject other = s.userByLogin(mobile);
        if (other != null && !State.str(other, "Id").equals(State.str(user, "Id"))) return fail("该手机号已注册");
        if (!s.useSmsCode(mobile, 3, r.field("verifyCode"))) return fail("验证码错误");
        JsonObject values = new JsonObject();
        values.addProperty("Mobile", mobile);
        values.addProperty("LoginName", mobile);
        JsonObject updated = s.updateUser(State.str(user, "Id"), values);
        return ok("修改成功", userView(updated, token), null);
    }

    /** strJson {"Guid"}: the PC login code, confirmed once by the token's user. */
    private static Reply scanCodeLogin(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return tokenInvalid();
        JsonObject json = r.strJson();
        String guid = json == null ? null : State.str(json, "Guid");
        if (guid == null || guid.trim().isEmpty()) return fail("二维码无效");
        if (!s.confirmScanLogin(guid.trim(), State.str(user, "Id"))) return fail("二维码已失效");
        return ok("登录成功", null, null);
    }

    /** The first count users by UserScore, highest first, the token's user marked. */
    private static Reply rankPage(Received r, State s, String title, int count) {
        JsonObject me = s.userForToken(r.token());
        if (me == null) return page(404, title, "用户不存在，请重新登录");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : s.array("users")) users.add(e.getAsJsonObject());
        users.sort((a, b) -> parseInt(strOr(b, "UserScore"), 0) - parseInt(strOr(a, "UserScore"), 0));
        StringBuilder html = new StringBuilder("<ol>");
        for (JsonObject u : users.subList(0, Math.min(count, users.size()))) {
            String row = esc(strOr(u, "NickName") + " " + strOr(u, "UserScore") + "分");
            html.append(strOr(u, "Id").equals(strOr(me, "Id")) ? "<li><b>" + row + "（我）</b></li>" : "<li>" + row + "</li>");
        }
        return page(200, title, html.append("</ol>").toString());
    }

    // ---- helpers

    private static String strOr(JsonObject o, String key) {
        String v = State.str(o, key);
        return v == null ? "" : v;
    }

    private static String imageType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "image/png";
    }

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
