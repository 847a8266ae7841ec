// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Endpoints of web screens and the JS bridge. */
final class WebHandlers {

    private WebHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        routes.put("/Service/Upload/Multi", WebHandlers::uploadMulti);
        routes.put("/Service/Weed/GetById", WebHandlers::weedById);
        routes.put("/Service/Weed/Detail", WebHandlers::weedPage);
        routes.put("/Service/Collect/WeedAdd", (r, s) -> collectWeed(r, s, true));
        routes.put("/Service/Collect/WeedDelete", (r, s) -> collectWeed(r, s, false));
        routes.put("/", WebHandlers::scrmRoot);
    }

    /**
     * The root of the SCRM page host (https://scrmapp.company.example/#/pages/...?...): a page
     * is a hash route, so each loads this one. Its script asks the uniapp interface for the
     * session (kd_uniapp.JsToNativeInitializeData calls back JsInitializeData), requests the
     * fragment's path and query, with the token, from this host (e.g. /pages/Farmer/detail?dataId=11)
     * and shows that page.
     */
    private static Handlers.Reply scrmRoot(Received r, State s) {
        return Handlers.page(200, "", "<p>加载中…</p><script>function JsInitializeData(d) {"
                + " var h = location.hash.replace(/^#\\/?/, '/');"
                + " if (d.token) h += (h.indexOf('?') < 0 ? '?' : '&') + 'token=' + d.token;"
                + " fetch(h).then(function (a) { return a.text(); }).then(function (t) {"
                + " var p = new DOMParser().parseFromString(t, 'text/html');"
                + " document.title = p.title; document.body.innerHTML = p.body.innerHTML; }); }"
                + " if (window.kd_uniapp) kd_uniapp.JsToNativeInitializeData(); else JsInitializeData({});</script>");
    }

    /** The seed weed with this Id (the "weeds" items), or null. */
    private static JsonObject weed(State s, String id) {
        for (JsonElement e : s.object("weeds").getAsJsonArray("items")) {
            JsonObject w = e.getAsJsonObject();
            if (w.has("Id") && w.get("Id").getAsString().equals(id)) return w;
        }
        return null;
    }

    /** Weed ids each user has collected: "webWeedCollects" {userId: [weedId...]}. */
    private static JsonArray collectedWeeds(State s, String userId) {
        JsonObject all = s.object("webWeedCollects");
        return all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
    }

    private static int collectCount(State s, String weedId) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : s.object("webWeedCollects").entrySet())
            if (e.getValue().getAsJsonArray().contains(new JsonPrimitive(weedId))) n++;
        return n;
    }

    /** id: the weed strategy, with IsCollect ("1"/"0") for the caller and CollectNum over all users. */
    private static Handlers.Reply weedById(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("id", "");
        JsonObject w = weed(s, id);
        if (w == null) return Handlers.fail("杂草不存在");
        JsonObject reply = w.deepCopy();
        boolean collected = collectedWeeds(s, user.get("Id").getAsString()).contains(new JsonPrimitive(id));
        reply.addProperty("IsCollect", collected ? "1" : "0");
        reply.addProperty("CollectNum", String.valueOf(collectCount(s, id)));
        return Handlers.ok("", reply, null);
    }

    /** id: the weed strategy's page (the app's weed web view). */
    private static Handlers.Reply weedPage(Received r, State s) {
        JsonObject w = weed(s, r.fieldOr("id", ""));
        if (w == null) return Handlers.page(404, "杂草", "杂草不存在");
        StringBuilder html = new StringBuilder("<h3>" + Handlers.esc(State.str(w, "ChName")) + "</h3>");
        String[][] rows = {{"别名", "CommonName"}, {"科", "Ke"}, {"危害", "Risk"}, {"防治策略", "Stragety"}, {"生物学特性", "BiologyProperty"}};
        for (String[] row : rows) html.append("<p>").append(row[0]).append("：").append(Handlers.esc(State.str(w, row[1]))).append("</p>");
        return Handlers.page(200, State.str(w, "ChName"), html.toString());
    }

    /** weedId: adds it to (add) or removes it from the caller's collection. */
    private static Handlers.Reply collectWeed(Received r, State s, boolean add) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("weedId", "");
        if (weed(s, id) == null) return Handlers.fail("杂草不存在");
        String userId = user.get("Id").getAsString();
        synchronized (s) {
            JsonObject all = s.object("webWeedCollects");
            JsonArray mine = all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
            JsonPrimitive value = new JsonPrimitive(id);
            if (add == mine.contains(value)) return Handlers.fail(add ? "已收藏" : "未收藏");
            if (add) mine.add(value);
            else mine.remove(value);
            all.add(userId, mine);
            s.put("webWeedCollects", all);
        }
        return Handlers.ok(add ? "收藏成功" : "取消成功", null, null);
    }

    /**
     * Multipart pic0..picN (pages' images and attachments): each file is stored under a new name,
     * which /Service/Img/Index?fileName= serves back; datas = those names, in part-name order.
     */
    private static Handlers.Reply uploadMulti(Received r, State s) {
        if (r.files.isEmpty()) return Handlers.fail("没有上传文件");
        List<Received.FilePart> parts = new ArrayList<>(r.files);
        parts.sort((a, b) -> a.field.compareTo(b.field));
        JsonArray names = new JsonArray();
        synchronized (s) {
            JsonArray uploads = s.array("webUploads");
            for (Received.FilePart f : parts) {
                String original = f.fileName == null ? "file" : f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                String name = "upload_" + (uploads.size() + 1) + "_" + original;
                s.storeFile(name, f.content);
                uploads.add(new JsonPrimitive(name));
                names.add(new JsonPrimitive(name));
            }
            s.put("webUploads", uploads);
        }
        return Handlers.ok("上传成功", null, names);
    }
}
