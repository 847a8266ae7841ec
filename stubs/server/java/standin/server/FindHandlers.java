// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Endpoints of find tab, circles, farmers, trials, activation. */
final class FindHandlers {

    private static final String POSTS = "findCirclePosts";
    private static final String SEEN = "findCircleSeen";
    private static final String NEARBY = "findNearby";
    private static final int CIRCLE_PAGE = 10;

    private FindHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        // weed-clearing circle
        routes.put("/Service/WeedCircle/HasNewMsg", FindHandlers::circleHasNew);
        routes.put("/Service/WeedCircle/List", (r, s) -> circleList(r, s, false));
        routes.put("/Service/WeedCircle/MyList", (r, s) -> circleList(r, s, true));
        routes.put("/Service/WeedCircle/Add", FindHandlers::circleAdd);
        routes.put("/Service/WeedCircle/AddZan", (r, s) -> circleZan(r, s, true));
        routes.put("/Service/WeedCircle/RemoveZan", (r, s) -> circleZan(r, s, false));
        routes.put("/Service/WeedCircle/AddComment", FindHandlers::circleComment);
        routes.put("/Service/WeedCircle/RemoveCircle", FindHandlers::circleRemove);
        routes.put("/Service/WeedCircle/RemoveCircleComment", FindHandlers::circleRemoveComment);
        // nearby people
        routes.put("/Service/NearbyPeople/List", FindHandlers::nearbyList);
        routes.put("/Service/NearbyPeople/Delete", FindHandlers::nearbyDelete);
        // farmer archive
        routes.put("/system/bhhold/listNew", FindHandlers::farmerList);
        routes.put("/pages/Farmer/detail", FindHandlers::farmerPage);
        routes.put("/pages/Plot/detail", FindHandlers::farmerPage);
        // circle members
        routes.put("/Service/Circle/UpdateExpert", (r, s) -> member(r, s, null));
        routes.put("/Service/Circle/UpdateUserDistributor", (r, s) -> member(r, s, "userDistributorModel"));
        routes.put("/Service/Circle/UpdateUserRetailer", (r, s) -> member(r, s, "userRetailerModel"));
        routes.put("/Service/Circle/UpdateUserFarmer", (r, s) -> member(r, s, "userFarmerModel"));
        routes.put("/Service/Circle/AddCircle", FindHandlers::addCircle);
        // resistance and seed collection
        routes.put("/Service/Resistance/List", FindHandlers::resistanceList);
        routes.put("/Service/Resistance/GetById", FindHandlers::resistanceById);
        routes.put("/Service/Resistance/Add", FindHandlers::resistanceAdd);
        routes.put("/Service/Seed/List", FindHandlers::seedList);
        routes.put("/Service/Seed/Add", FindHandlers::seedAdd);
        // trials
        routes.put("/Service/Experience/List", FindHandlers::experienceList);
        routes.put("/Service/Experience/GetExperienceById", FindHandlers::experienceById);
        // activation codes
        routes.put("/Active/GetOperateList", FindHandlers::activationList);
        routes.put("/Active/GetOperateByBilldId", FindHandlers::activationCodes);
        routes.put("/Active/ScanCodeAddIntegral", FindHandlers::activationAdd);
        routes.put("/Service/Approve/OtherView", FindHandlers::activationPage);
    }

    // ---- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        return Handlers.parseInt(str(o, key), 0);
    }

    private static int nextId(JsonArray items, String key, int start) {
        int max = start;
        for (JsonElement e : items) max = Math.max(max, num(e.getAsJsonObject(), key));
        return max + 1;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static JsonObject post(JsonArray posts, String id) {
        for (JsonElement e : posts) {
            JsonObject p = e.getAsJsonObject();
            if (String.valueOf(id).equals(str(p, "Id")) && num(p, "DelFlag") == 0) return p;
        }
        return null;
    }

    private static String nick(JsonObject user) {
        String n = str(user, "NickName");
        return n == null || n.isEmpty() ? str(user, "FullName") : n;
    }

    // ---- weed-clearing circle

    /** isOk when a live post by someone else is newer than the last one the user saw in the list. */
    private static Handlers.Reply circleHasNew(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        int me = num(user, "Id");
        int seen = num(s.object(SEEN), String.valueOf(me));
        for (JsonElement e : s.array(POSTS)) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "DelFlag") == 0 && num(p, "CreateMan") != me && num(p, "Id") > seen) {
                return Handlers.ok("有新的除草圈", null, null);
            }
        }
        return Handlers.fail("没有新的除草圈");
    }

    /**
     * page (from 1) of live posts, newest first, CIRCLE_PAGE a page; MyList only userId's (or the
     * caller's). IsZan = whether the caller liked the post. Page 1 of the list marks all as seen.
     */
    private static Handlers.Reply circleList(Received r, State s, boolean mine) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        int me = num(user, "Id");
        String owner = r.fieldOr("userId", "").trim();
        if (owner.isEmpty()) owner = String.valueOf(me);
        int page = Math.max(1, Handlers.parseInt(r.field("page"), 1));
        java.util.List<JsonObject> live = new java.util.ArrayList<>();
        for (JsonElement e : s.array(POSTS)) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "DelFlag") != 0) continue;
            if (mine && !owner.equals(str(p, "CreateMan"))) continue;
            live.add(p);
        }
        live.sort((a, b) -> num(b, "Id") - num(a, "Id"));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * CIRCLE_PAGE; i < Math.min(live.size(), page * CIRCLE_PAGE); i++) {
            JsonObject p = live.get(i);
            int zan = 0;
            for (JsonElement z : p.getAsJsonArray("ZanList")) {
                if (num(z.getAsJsonObject(), "CreateMan") == me) zan = 1;
            }
            p.addProperty("IsZan", zan);
            datas.add(p);
        }
        if (!mine && page == 1 && !live.isEmpty()) {
            synchronized (s) {
                JsonObject seen = s.object(SEEN);
                seen.addProperty(String.valueOf(me), num(live.get(0), "Id"));
                s.put(SEEN, seen);
            }
        }
        return Handlers.ok(String.valueOf(live.size()), null, datas);
    }

    /** Multipart ProvinceName, CityName, DistrictName, MtContent and pictures pic0..n: a new post. */
    private static Handlers.Reply circleAdd(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String content = r.fieldOr("MtContent", "").trim();
        if (content.isEmpty()) return Handlers.fail("内容不能为空");
        synchronized (s) {
            JsonArray posts = s.array(POSTS);
            int id = nextId(posts, "Id", 300);
            JsonObject p = new JsonObject();
            p.addProperty("Id", String.valueOf(id));
            p.addProperty("CreateMan", num(user, "Id"));
            p.addProperty("NickName", nick(user));
            p.addProperty("HeadPic", str(user, "HeadPic"));
            p.addProperty("MtContent", content);
            p.addProperty("ProvinceName", r.field("ProvinceName"));
            p.addProperty("CityName", r.field("CityName"));
            p.addProperty("DistrictName", r.field("DistrictName"));
            p.addProperty("CreateTime", now());
            p.addProperty("DelFlag", 0);
            p.addProperty("IsAdv", 0);
            JsonArray pics = new JsonArray();
            int n = 1;
            for (Received.FilePart f : r.files) {
                JsonObject pic = new JsonObject();
                String name = "circle_" + id + "_" + n++ + ".jpg";
                s.storeFile(name, f.content);
                pic.addProperty("Id", id + "" + (n - 1));
                pic.addProperty("ImgPic", name);
                pic.addProperty("ThumbnailImgPic", name);
                pic.addProperty("WeedCircleId", id);
                pics.add(pic);
            }
            p.add("PicList", pics);
            p.add("ZanList", new JsonArray());
            p.add("CommentList", new JsonArray());
            posts.add(p);
            s.put(POSTS, posts);
            return Handlers.ok("发表成功", null, null);
        }
    }

    /** WeedCircleId: adds the caller's like (data = the like) or removes it. */
    private static Handlers.Reply circleZan(Received r, State s, boolean add) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        int me = num(user, "Id");
        synchronized (s) {
            JsonArray posts = s.array(POSTS);
            JsonObject p = post(posts, r.field("WeedCircleId"));
            if (p == null) return Handlers.fail("该除草圈已删除");
            JsonArray zans = p.getAsJsonArray("ZanList");
            JsonObject zan = null;
            for (int i = zans.size() - 1; i >= 0; i--) {
                if (num(zans.get(i).getAsJsonObject(), "CreateMan") == me) {
                    if (add) return Handlers.fail("已经赞过了");
                    zans.remove(i);
                    zan = new JsonObject();
                }
            }
            if (add) {
                zan = new JsonObject();
                zan.addProperty("Id", String.valueOf(nextId(zans, "Id", num(p, "Id") * 100)));
                zan.addProperty("CreateMan", me);
                zan.addProperty("NickName", nick(user));
                zan.addProperty("WeedCircleId", num(p, "Id"));
                zan.addProperty("CreateTime", now());
                zan.addProperty("DelFlag", 0);
                zans.add(zan);
            } else if (zan == null) {
                return Handlers.fail("还没有赞过");
            }
            s.put(POSTS, posts);
            return Handlers.ok(null, add ? zan : null, null);
        }
    }

    /** WeedCircleId, MtContent, ReplyUserId (-1 = on the post): data = the new comment. */
    private static Handlers.Reply circleComment(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String content = r.fieldOr("MtContent", "").trim();
        if (content.isEmpty()) return Handlers.fail("评论内容不能为空");
        synchronized (s) {
            JsonArray posts = s.array(POSTS);
            JsonObject p = post(posts, r.field("WeedCircleId"));
            if (p == null) return Handlers.fail("该除草圈已删除");
            JsonArray comments = p.getAsJsonArray("CommentList");
            int replyTo = Handlers.parseInt(r.field("ReplyUserId"), -1);
            JsonObject c = new JsonObject();
            c.addProperty("Id", String.valueOf(nextId(comments, "Id", num(p, "Id") * 100 + 50)));
            c.addProperty("CreateMan", num(user, "Id"));
            c.addProperty("NickName", nick(user));
            c.addProperty("MtContent", content);
            c.addProperty("ReplyUserId", replyTo);
            JsonObject replyUser = replyTo == -1 ? null : s.userById(String.valueOf(replyTo));
            if (replyUser != null) c.addProperty("ReplyNickName", nick(replyUser));
            c.addProperty("WeedCircleId", num(p, "Id"));
            c.addProperty("CreateTime", now());
            c.addProperty("DelFlag", 0);
            comments.add(c);
            s.put(POSTS, posts);
            return Handlers.ok(null, c, null);
        }
    }

    /** id: the caller's own post is deleted. */
    private static Handlers.Reply circleRemove(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        synchronized (s) {
            JsonArray posts = s.array(POSTS);
            JsonObject p = post(posts, r.field("id"));
            if (p == null) return Handlers.fail("该除草圈已删除");
            if (num(p, "CreateMan") != num(user, "Id")) return Handlers.fail("只能删除自己发表的除草圈");
            p.addProperty("DelFlag", 1);
            s.put(POSTS, posts);
            return Handlers.ok("删除成功", null, null);
        }
    }

    /** id: the caller's own comment is deleted. */
    private static Handlers.Reply circleRemoveComment(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("id", "");
        synchronized (s) {
            JsonArray posts = s.array(POSTS);
            for (JsonElement e : posts) {
                JsonArray comments = e.getAsJsonObject().getAsJsonArray("CommentList");
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (!id.equals(str(c, "Id"))) continue;
                    if (num(c, "CreateMan") != num(user, "Id")) return Handlers.fail("只能删除自己的评论");
                    comments.remove(i);
                    s.put(POSTS, posts);
                    return Handlers.ok("删除成功", null, null);
                }
            }
            return Handlers.fail("评论不存在");
        }
    }

    // ---- nearby people

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * provinceName, cityName, districtName, longitude, latitude, nearbyType (经销商 / 零售商 / 农场主 /
     * 查看全部): stores the caller's position, datas = the others within findNearbyRadiusKm of it
     * (of that role), nearest first, Distance in km.
     */
    private static Handlers.Reply nearbyList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.fieldOr("latitude", ""));
            lng = Double.parseDouble(r.fieldOr("longitude", ""));
        } catch (NumberFormatException e) {
            return Handlers.fail("没有取得位置");
        }
        String me = str(user, "Id");
        String type = r.fieldOr("nearbyType", "查看全部");
        double radius = Double.parseDouble(String.valueOf(s.get("findNearbyRadiusKm")));
        JsonArray datas = new JsonArray();
        synchronized (s) {
            JsonArray all = s.array(NEARBY);
            JsonObject mine = null;
            for (JsonElement e : all) {
                if (me.equals(str(e.getAsJsonObject(), "CreateMan"))) mine = e.getAsJsonObject();
            }
            if (mine == null) {
                mine = new JsonObject();
                all.add(mine);
            }
            mine.addProperty("CreateMan", me);
            mine.addProperty("NickName", nick(user));
            mine.addProperty("HeadPic", str(user, "HeadPic"));
            mine.addProperty("UserType", str(user, "UserType"));
            mine.addProperty("RoleType", str(user, "RoleType"));
            mine.addProperty("Latitude", String.valueOf(lat));
            mine.addProperty("Longitude", String.valueOf(lng));
            mine.addProperty("ProvinceName", r.field("provinceName"));
            mine.addProperty("CityName", r.field("cityName"));
            mine.addProperty("DistrictName", r.field("districtName"));
            mine.addProperty("CreateTime", now());
            s.put(NEARBY, all);
            java.util.List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonElement e : all) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (me.equals(str(p, "CreateMan"))) continue;
                if (!"查看全部".equals(type) && !type.equals(str(p, "RoleType"))) continue;
                double d = km(lat, lng, Double.parseDouble(str(p, "Latitude")), Double.parseDouble(str(p, "Longitude")));
                if (d > radius) continue;
                p.addProperty("Distance", String.format(java.util.Locale.ROOT, "%.2f", d));
                p.addProperty("Id", str(p, "CreateMan"));
                near.add(p);
            }
            near.sort((a, b) -> Double.compare(Double.parseDouble(str(a, "Distance")), Double.parseDouble(str(b, "Distance"))));
            near.forEach(datas::add);
        }
        return Handlers.ok(null, null, datas);
    }

    /** Removes the caller's position: others no longer find them. */
    private static Handlers.Reply nearbyDelete(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String me = str(user, "Id");
        synchronized (s) {
            JsonArray all = s.array(NEARBY);
            for (int i = all.size() - 1; i >= 0; i--) {
                if (me.equals(str(all.get(i).getAsJsonObject(), "CreateMan"))) all.remove(i);
            }
            s.put(NEARBY, all);
        }
        return Handlers.ok("位置已清除", null, null);
    }

    // ---- farmer archive

    /**
     * GET lastTime ("" = everything), pageNum, pageSize: data = FarmerListModel {total, dataList (the
     * records changed after lastTime), deleteList (ids deleted after it)}.
     */
    private static Handlers.Reply farmerList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        String lastTime = r.fieldOr("lastTime", "").trim();
        int pageNum = Math.max(1, Handlers.parseInt(r.field("pageNum"), 1));
        int pageSize = Math.max(1, Handlers.parseInt(r.field("pageSize"), 500));
        java.util.List<JsonObject> changed = new java.util.ArrayList<>();
        for (JsonElement e : s.array("findFarmers")) {
            JsonObject f = e.getAsJsonObject();
            if (lastTime.isEmpty() || str(f, "updateTime").compareTo(lastTime) > 0) changed.add(f);
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(changed.size(), pageNum * pageSize); i++) {
            page.add(changed.get(i));
        }
        JsonArray deleted = new JsonArray();
        for (JsonElement e : s.array("findFarmersDeleted")) {
            JsonObject d = e.getAsJsonObject();
            if (lastTime.isEmpty() || str(d, "time").compareTo(lastTime) > 0) {
                JsonObject id = new JsonObject();
                id.addProperty("idValue", str(d, "idValue"));
                deleted.add(id);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", changed.size());
        data.add("dataList", page);
        data.add("deleteList", deleted);
        return Handlers.ok(null, data, null);
    }

    /**
     * The SCRM detail page (ListFarmerActivity's rows: rootUniappPath?dataId=) of the farmer or
     * plot record with that dataId whose page is this one; 导航 asks the app for the phone's place
     * (kd_uniapp.getCurrentLoction, answered by getAppLocationNativeData) and navigates from there.
     */
    private static Handlers.Reply farmerPage(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.page(401, "请先登录", "<p>请先登录</p>");
        for (JsonElement e : s.array("findFarmers")) {
            JsonObject f = e.getAsJsonObject();
            if (!r.fieldOr("dataId", "").equals(str(f, "dataId")) || !r.path.equalsIgnoreCase(str(f, "rootUniappPath"))) continue;
            JsonObject duty = s.userById(str(f, "dutyName"));
            return Handlers.page(200, str(f, "name"), "<h3>" + Handlers.esc(str(f, "name")) + "</h3><p>来源：" + Handlers.esc(str(f, "fromType"))
                    + "</p><p>地址：" + Handlers.esc(str(f, "address")) + "</p><p>负责人：" + Handlers.esc(str(duty, "NickName")) + "</p>"
                    + "<button onclick=\"window.getAppLocationNativeData = function (p) { kd_uniapp.jsNativeNavigation(JSON.stringify({startLat: p.lat,"
                    + " startLng: p.lng, name: '" + Handlers.esc(str(f, "name")) + "', lat: " + str(f, "centerLatitude") + ", lng: "
                    + str(f, "centerLongitude") + "})); }; kd_uniapp.getCurrentLoction();\">导航</button>");
        }
        return Handlers.page(404, "档案不存在", "<p>档案不存在</p>");
    }

    // ---- circle members

    /**
     * strJson = CircleManageUitls.PersonModlel of a member: the expert (Id, UserName, Mobile) or
     * the role's details (CreateMan, TrueName, Tel, CompanyPost) are stored on that user, with
     * IsHighMode. A password is required.
     */
    private static Handlers.Reply member(Received r, State s, String roleModel) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject p = r.strJson();
        if (p == null) return Handlers.fail("参数错误");
        String id = roleModel == null ? str(p, "Id") : str(p, "CreateMan");
        if (id == null || s.userById(id) == null) return Handlers.fail("用户不存在");
        String password = str(p, "Password");
        if (password == null || password.isEmpty()) return Handlers.fail("请输入密码");
        JsonObject values = new JsonObject();
        if (roleModel == null) {
            if (str(p, "UserName") == null || str(p, "Mobile") == null) return Handlers.fail("名称和手机号不能为空");
            values.addProperty("NickName", str(p, "UserName"));
            values.addProperty("Mobile", str(p, "Mobile"));
            values.addProperty("IsHighMode", str(p, "IsHighMode"));
        } else {
            if (str(p, "TrueName") == null || str(p, "Tel") == null) return Handlers.fail("姓名和电话不能为空");
            JsonObject role = new JsonObject();
            role.addProperty("TrueName", str(p, "TrueName"));
            role.addProperty("Tel", str(p, "Tel"));
            role.addProperty("IsHighMode", str(p, "IsHighMode"));
            if (str(p, "CompanyPost") != null) role.addProperty("CompanyPost", str(p, "CompanyPost"));
            values.add(roleModel, role);
        }
        values.addProperty("password", password);
        s.updateUser(id, values);
        return Handlers.ok("编辑成功", null, null);
    }

    /**
     * Multipart strJson = the organisation (CircleManageUitls.OrgModle: Name, CircleGroupType,
     * Province, City, Area, Address, UserName, Pid, IsExistUser) and strUserJson = its leader
     * (PersonModlel: Mobile, TrueName, Password, or Id of an existing user): a circle under Pid
     * (findCircles); a new leader becomes a 抗联会员 user of the organisation's type.
     */
    private static Handlers.Reply addCircle(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject org = r.strJson();
        JsonObject person;
        try {
            person = com.google.gson.JsonParser.parseString(r.fieldOr("strUserJson", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            person = null;
        }
        if (org == null || person == null) return Handlers.fail("参数错误");
        if (str(org, "Name") == null || str(org, "Pid") == null || str(org, "CircleGroupType") == null) {
            return Handlers.fail("组织信息不完整");
        }
        synchronized (s) {
            JsonObject leader;
            if ("1".equals(str(org, "IsExistUser"))) {
                leader = s.userById(String.valueOf(str(person, "Id")));
                if (leader == null) return Handlers.fail("用户不存在");
            } else {
                String mobile = str(person, "Mobile");
                if (mobile == null || str(person, "Password") == null) return Handlers.fail("请填写手机号和密码");
                if (s.userByLogin(mobile) != null) return Handlers.fail("该手机号已注册");
                JsonObject u = new JsonObject();
                u.addProperty("Mobile", mobile);
                u.addProperty("LoginName", mobile);
                u.addProperty("password", str(person, "Password"));
                u.addProperty("NickName", str(person, "UserName"));
                u.addProperty("FullName", str(person, "TrueName"));
                u.addProperty("UserName", str(person, "TrueName"));
                u.addProperty("UserType", "抗联会员");
                u.addProperty("UserType2", str(org, "CircleGroupType"));
                u.addProperty("RoleType", str(org, "CircleGroupType"));
                u.addProperty("CreateMan", str(user, "Id"));
                u.addProperty("CreateTime", now());
                leader = s.addUser(u);
            }
            JsonArray circles = s.array("findCircles");
            JsonObject c = new JsonObject();
            c.addProperty("Id", nextId(circles, "Id", 600));
            for (String k : new String[]{"Name", "CircleGroupType", "Province", "City", "Area", "Address", "Pid"}) {
                c.addProperty(k, str(org, k));
            }
            c.addProperty("LeaderUserId", str(leader, "Id"));
            c.addProperty("LeaderUserName", str(org, "UserName"));
            c.addProperty("LeaderMobile", str(leader, "Mobile"));
            c.addProperty("CreateMan", str(user, "Id"));
            c.addProperty("CreateTime", now());
            circles.add(c);
            s.put("findCircles", circles);
        }
        return Handlers.ok("添加成功", null, null);
    }

    // ---- resistance and seed collection

    private static final int RESISTANCE_PAGE = 10;

    /** type, page (from 1), optional title (matches weed or farmer name): live records, newest first. */
    private static Handlers.Reply resistanceList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        String type = r.fieldOr("type", "");
        String title = r.fieldOr("title", "").trim();
        int page = Math.max(1, Handlers.parseInt(r.field("page"), 1));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : s.array("findResistance")) {
            JsonObject m = e.getAsJsonObject();
            if (!"0".equals(str(m, "DelFlag")) || (!type.isEmpty() && !type.equals(str(m, "Type")))) continue;
            if (!title.isEmpty() && !(String.valueOf(str(m, "WeedName")) + str(m, "FarmerName")).contains(title)) continue;
            found.add(m);
        }
        found.sort((a, b) -> num(b, "Id") - num(a, "Id"));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * RESISTANCE_PAGE; i < Math.min(found.size(), page * RESISTANCE_PAGE); i++) {
            datas.add(found.get(i));
        }
        return Handlers.ok(String.valueOf(found.size()), null, datas);
    }

    private static Handlers.Reply resistanceById(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        for (JsonElement e : s.array("findResistance")) {
            JsonObject m = e.getAsJsonObject();
            if (r.fieldOr("id", "").equals(str(m, "Id")) && "0".equals(str(m, "DelFlag"))) return Handlers.ok(null, m, null);
        }
        return Handlers.fail("记录不存在");
    }

    /** The fields of a record (Type, WeedName, ..., Latitude) and pictures pic0..n: a new record. */
    private static Handlers.Reply resistanceAdd(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        if (r.fieldOr("Type", "").isEmpty() || r.fieldOr("WeedName", "").isEmpty()) return Handlers.fail("请填写完整");
        String[] keys = {"Type", "WeedName", "WeedCommonName", "HarmCrops", "GatherCrops", "GatherNum", "GatherArea",
                "CurrentStatus", "FarmerName", "FarmerTel", "FarmerAddress", "HarmAddress", "Area", "Address",
                "Longitude", "Latitude"};
        synchronized (s) {
            JsonArray all = s.array("findResistance");
            int id = nextId(all, "Id", 500);
            JsonObject m = new JsonObject();
            m.addProperty("Id", String.valueOf(id));
            for (String k : keys) {
                if (r.field(k) != null) m.addProperty(k, r.field(k));
            }
            m.addProperty("CreateMan", str(user, "Id"));
            m.addProperty("NickName", nick(user));
            m.addProperty("CreateTime", now());
            m.addProperty("DelFlag", "0");
            m.addProperty("Status", "待检测");
            JsonArray pics = new JsonArray();
            int n = 0;
            for (Received.FilePart f : r.files) {
                String name = "resistance_" + id + "_" + n++ + ".jpg";
                s.storeFile(name, f.content);
                JsonObject pic = new JsonObject();
                pic.addProperty("ResistanceId", String.valueOf(id));
                pic.addProperty("PicUrl", name);
                pics.add(pic);
            }
            m.add("PicList", pics);
            all.add(m);
            s.put("findResistance", all);
        }
        return Handlers.ok("提交成功", null, null);
    }

    /** page: the collected varieties (bean.SeedModel), newest first. */
    private static Handlers.Reply seedList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        int page = Math.max(1, Handlers.parseInt(r.field("page"), 1));
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : s.array("findSeeds")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> num(b, "Id") - num(a, "Id"));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * RESISTANCE_PAGE; i < Math.min(all.size(), page * RESISTANCE_PAGE); i++) {
            datas.add(all.get(i));
        }
        return Handlers.ok(String.valueOf(all.size()), null, datas);
    }

    /** strJson = SeedModel {CropName, VarietyName, Company, Area, Remark}: a new variety record. */
    private static Handlers.Reply seedAdd(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject seed = r.strJson();
        if (seed == null) return Handlers.fail("参数错误");
        for (String k : new String[]{"CropName", "VarietyName", "Company", "Area"}) {
            if (str(seed, k) == null || str(seed, k).trim().isEmpty()) return Handlers.fail("请填写完整");
        }
        synchronized (s) {
            JsonArray all = s.array("findSeeds");
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                if (str(seed, "CropName").equals(str(o, "CropName")) && str(seed, "VarietyName").equals(str(o, "VarietyName"))) {
                    return Handlers.fail("该品种已收集");
                }
            }
            seed.addProperty("Id", String.valueOf(nextId(all, "Id", 800)));
            seed.addProperty("CreateMan", str(user, "Id"));
            seed.addProperty("CreateTime", now());
            all.add(seed);
            s.put("findSeeds", all);
        }
        return Handlers.ok("提交成功", null, null);
    }

    // ---- trials

    private static final int EXPERIENCE_PAGE = 10;

    /**
     * experienceType (示范试验 / 探索试验), page and the set filters (id, status, createMan, address,
     * mainDrug, beginDate, endDate): live trials, newest first.
     */
    private static Handlers.Reply experienceList(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        String kind = r.fieldOr("experienceType", "");
        int page = Math.max(1, Handlers.parseInt(r.field("page"), 1));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : s.array("findExperiences")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "DelFlag") != 0 || !kind.equals(str(m, "Kind"))) continue;
            if (r.field("id") != null && !r.field("id").equals(str(m, "Id"))) continue;
            if (r.field("status") != null && !r.field("status").equals(str(m, "Status"))) continue;
            if (r.field("createMan") != null && !r.field("createMan").equals(str(m, "CreateManName"))) continue;
            if (r.field("address") != null && !String.valueOf(str(m, "Address")).contains(r.field("address"))) continue;
            if (r.field("mainDrug") != null && !m.getAsJsonArray("MainDrugList").toString().contains(r.field("mainDrug"))) continue;
            if (r.field("beginDate") != null && str(m, "BeginTime").compareTo(r.field("beginDate")) < 0) continue;
            if (r.field("endDate") != null && str(m, "BeginTime").compareTo(r.field("endDate")) > 0) continue;
            found.add(m);
        }
        found.sort((a, b) -> num(b, "Id") - num(a, "Id"));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * EXPERIENCE_PAGE; i < Math.min(found.size(), page * EXPERIENCE_PAGE); i++) {
            datas.add(found.get(i));
        }
        return Handlers.ok(String.valueOf(found.size()), null, datas);
    }

    private static Handlers.Reply experienceById(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        for (JsonElement e : s.array("findExperiences")) {
            JsonObject m = e.getAsJsonObject();
            if (r.fieldOr("id", "").equals(str(m, "Id")) && num(m, "DelFlag") == 0) return Handlers.ok(null, m, null);
        }
        return Handlers.fail("试验不存在");
    }

    // ---- activation codes

    private static final int ACTIVATION_PAGE = 10;

    /** page: the caller's activation bills, newest first (without their codes). */
    private static Handlers.Reply activationList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        int page = Math.max(1, Handlers.parseInt(r.field("page"), 1));
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : s.array("findActivations")) {
            JsonObject b = e.getAsJsonObject();
            if (str(user, "Id").equals(str(b, "CreateMan"))) {
                b.remove("Codes");
                mine.add(b);
            }
        }
        mine.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * ACTIVATION_PAGE; i < Math.min(mine.size(), page * ACTIVATION_PAGE); i++) {
            datas.add(mine.get(i));
        }
        return Handlers.ok(String.valueOf(mine.size()), null, datas);
    }

    /** billId: the codes of one of the caller's bills. */
    private static Handlers.Reply activationCodes(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        for (JsonElement e : s.array("findActivations")) {
            JsonObject b = e.getAsJsonObject();
            if (r.fieldOr("billId", "").equals(str(b, "BillId")) && str(user, "Id").equals(str(b, "CreateMan"))) {
                return Handlers.ok(null, null, b.getAsJsonArray("Codes"));
            }
        }
        return Handlers.fail("单据不存在");
    }

    /**
     * The remote-activation home (controller coinactive, token): the caller's bills; 激活 and
     * 激活记录 ask the app (biz.util.open activeCode, activeCodeOperateList).
     */
    private static Handlers.Reply activationPage(Received r, State s) {
        if (!"coinactive".equals(r.field("controller"))) return Handlers.page(404, "页面", "页面不存在");
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.page(200, "远程激活", "请先登录");
        String open = "<a href=\"javascript:WebViewJavascriptBridge.callHandler('biz.util.open',{name:'";
        StringBuilder html = new StringBuilder(open + "activeCode',params:{}})\">激活</a> " + open + "activeCodeOperateList',params:{}})\">激活记录</a><ul>");
        for (JsonElement e : s.array("findActivations")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(user, "Id").equals(str(b, "CreateMan"))) continue;
            html.append("<li>").append(Handlers.esc(str(b, "BillId") + " " + str(b, "CustomerName") + " " + str(b, "CodeCount") + "个码 "
                    + str(b, "Integral") + "积分 " + str(b, "CreateTime"))).append("</li>");
        }
        return Handlers.page(200, "远程激活", html.append("</ul>").toString());
    }

    private static final int INTEGRAL_PER_CODE = 10;

    /**
     * strJson = the local activation order (InventoryPrevSaleOrderModel: Receiver, DetailList with
     * ScanCodeDetails[].BarCodeNumber): a new bill of the caller for those codes; a code that was
     * activated before is refused.
     */
    private static Handlers.Reply activationAdd(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject order = r.strJson();
        if (order == null || order.getAsJsonArray("DetailList") == null) return Handlers.fail("参数错误");
        synchronized (s) {
            JsonArray bills = s.array("findActivations");
            java.util.Set<String> done = new java.util.HashSet<>();
            for (JsonElement b : bills) {
                for (JsonElement c : b.getAsJsonObject().getAsJsonArray("Codes")) done.add(str(c.getAsJsonObject(), "BarCodeNumber"));
            }
            JsonArray codes = new JsonArray();
            for (JsonElement d : order.getAsJsonArray("DetailList")) {
                JsonObject line = d.getAsJsonObject();
                JsonArray scanned = line.getAsJsonArray("ScanCodeDetails");
                if (scanned == null) continue;
                for (JsonElement c : scanned) {
                    String code = str(c.getAsJsonObject(), "BarCodeNumber");
                    if (code == null || code.isEmpty()) continue;
                    if (!done.add(code)) return Handlers.fail(code + " 已激活");
                    JsonObject entry = new JsonObject();
                    entry.addProperty("Id", done.size());
                    entry.addProperty("BarCodeNumber", code);
                    entry.addProperty("Proname", str(line, "ProName"));
                    entry.addProperty("Specifications", str(line, "ProSpecifications"));
                    entry.addProperty("Resume", "激活成功");
                    codes.add(entry);
                }
            }
            if (codes.size() == 0) return Handlers.fail("请先扫码");
            JsonObject bill = new JsonObject();
            bill.addProperty("BillId", "JH" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + bills.size());
            bill.addProperty("CustomerName", str(order, "Receiver"));
            bill.addProperty("CodeCount", codes.size());
            bill.addProperty("Integral", String.valueOf(codes.size() * INTEGRAL_PER_CODE));
            bill.addProperty("CreateMan", str(user, "Id"));
            bill.addProperty("CreateManName", str(user, "FullName"));
            bill.addProperty("CreateTime", now());
            bill.add("Codes", codes);
            bills.add(bill);
            s.put("findActivations", bills);
            return Handlers.ok("激活成功，获得积分" + codes.size() * INTEGRAL_PER_CODE, null, null);
        }
    }
}
