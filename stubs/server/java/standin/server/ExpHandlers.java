// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Endpoints of the older version's trial screens (new trial, its observations and visits, my trials).
 * Trials join the store of the older trial screens (old2Experiences), where their status,
 * follow-ups and hand-overs are kept.
 */
final class ExpHandlers {

    private ExpHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        routes.put("/Service/Experience/AddExperience", ExpHandlers::addExperience);
        routes.put("/Service/Experience/AddExperienceItem", ExpHandlers::addExperienceItem);
        routes.put("/Service/Weather/Index_v2", ExpHandlers::weather);
        routes.put("/Service/Experience/GetExperienceItemById", ExpHandlers::itemById);
        routes.put("/Service/Experience/GetExperienceItems", ExpHandlers::experienceById);
        routes.put("/Service/Experience/GetExperienceItemList", ExpHandlers::itemListPage);
        routes.put("/Service/Experience/MyList", (r, s) -> trialPage(r, s, true));
        routes.put("/Service/Experience/CircleList", (r, s) -> trialPage(r, s, false));
        routes.put("/Service/Experience/Search", ExpHandlers::search);
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /**
     * A new trial (form field strJson, photos as file parts) by the caller: it gets an id, its
     * author and the time, and counts as carried out (已实施) unless it says otherwise.
     */
    static Handlers.Reply addExperience(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject trial = r.strJson();
        if (trial == null) return Handlers.fail("缺少strJson");
        synchronized (s) {
            JsonArray all = s.array("old2Experiences");
            trial.addProperty("Id", "x" + (all.size() + 1));
            trial.addProperty("CreateMan", Integer.valueOf(user.get("Id").getAsString()));
            trial.add("CreateManName", user.get("NickName"));
            trial.addProperty("CreateTime", now());
            if (!trial.has("Status") || trial.get("Status").isJsonNull()) trial.addProperty("Status", "已实施");
            trial.addProperty("IsComment", 0);
            trial.addProperty("PicCount", r.files.size());
            all.add(trial);
            s.put("old2Experiences", all);
        }
        return Handlers.ok("提交成功", null, null);
    }

    /**
     * A record of a trial (form field strJson: ExperienceId, Type 观察 or 观摩, Content ...; photos
     * as file parts, one for each PicList entry) by the caller: kept with the trial, which is then
     * observed (已观察) or visited (已观摩).
     */
    private static Handlers.Reply addExperienceItem(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject item = r.strJson();
        if (item == null) return Handlers.fail("缺少strJson");
        String type = str(item, "Type");
        if (!"观察".equals(type) && !"观摩".equals(type)) return Handlers.fail("记录类型不对");
        synchronized (s) {
            JsonArray trials = s.array("old2Experiences");
            JsonObject trial = null;
            for (JsonElement e : trials) {
                if (e.getAsJsonObject().get("Id").getAsString().equals(str(item, "ExperienceId"))) trial = e.getAsJsonObject();
            }
            if (trial == null) return Handlers.fail("实验不存在");
            JsonArray items = s.array("old2ExperienceItems");
            item.addProperty("Id", "i" + (items.size() + 1));
            item.addProperty("ItemType", type);
            item.addProperty("CreateMan", Integer.valueOf(user.get("Id").getAsString()));
            item.addProperty("CreateTime", now());
            JsonArray pics = item.has("PicList") && item.get("PicList").isJsonArray() ? item.getAsJsonArray("PicList") : new JsonArray();
            for (int i = 0; i < pics.size() && i < r.files.size(); i++) {
                pics.get(i).getAsJsonObject().addProperty("PicUrl", r.files.get(i).fileName);
            }
            items.add(item);
            s.put("old2ExperienceItems", items);
            trial.addProperty("Status", "观察".equals(type) ? "已观察" : "已观摩");
            s.put("old2Experiences", trials);
        }
        return Handlers.ok("提交成功", null, null);
    }

    /** The weather of a city (field city) as the seed holds it (expWeather): data {City, Content}. */
    private static Handlers.Reply weather(Received r, State s) {
        String city = r.fieldOr("city", "");
        JsonObject all = s.object("expWeather");
        if (!all.has(city)) return Handlers.fail("暂无" + city + "的天气");
        JsonObject data = new JsonObject();
        data.addProperty("City", city);
        data.add("Content", all.get(city));
        return Handlers.ok(null, data, null);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A record of a trial (field id): those sent (old2ExperienceItems) and the seed's (expExperienceItems). */
    private static Handlers.Reply itemById(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("id", "");
        for (String key : new String[]{"old2ExperienceItems", "expExperienceItems"}) {
            for (JsonElement e : s.array(key)) {
                if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return Handlers.ok(null, e.getAsJsonObject(), null);
            }
        }
        return Handlers.fail("记录不存在");
    }

    private static JsonObject trial(State s, String id) {
        for (JsonElement e : s.array("old2Experiences")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A trial (field experienceId), for a detail opened by the id alone. */
    private static Handlers.Reply experienceById(Received r, State s) {
        if (s.userForToken(r.token()) == null) return Handlers.tokenInvalid();
        JsonObject trial = trial(s, r.fieldOr("experienceId", ""));
        return trial == null ? Handlers.fail("实验不存在") : Handlers.ok(null, trial, null);
    }

    /**
     * The page of a trial's records (query experienceId), oldest first: each one, tapped, opens
     * its detail through the app's bridge (sy.openItem(id, type)).
     */
    private static Handlers.Reply itemListPage(Received r, State s) {
        String id = r.fieldOr("experienceId", "");
        JsonObject trial = trial(s, id);
        StringBuilder html = new StringBuilder();
        if (trial == null) {
            html.append("<p>实验不存在</p>");
        } else {
            html.append("<h3>").append(str(trial, "Purpose")).append("</h3><p>").append(str(trial, "Status")).append("</p><ul>");
            for (String key : new String[]{"expExperienceItems", "old2ExperienceItems"}) {
                for (JsonElement e : s.array(key)) {
                    JsonObject item = e.getAsJsonObject();
                    if (!id.equals(str(item, "ExperienceId"))) continue;
                    String type = str(item, "Type").isEmpty() ? str(item, "ItemType") : str(item, "Type");
                    String text = str(item, "Content").isEmpty() ? str(item, "Contact") : str(item, "Content");
                    html.append("<li><a href=\"javascript:sy.openItem('").append(str(item, "Id")).append("','").append(type)
                            .append("')\">").append(type).append(" ").append(str(item, "CreateTime")).append(" ").append(text).append("</a></li>");
                }
            }
            html.append("</ul>");
        }
        return Handlers.page(200, "实验", html.toString());
    }

    /**
     * A page (field page, ten rows) of the caller's own trials (mine) or of the others' (the
     * circle's), newest first, as {code "1", rows}.
     */
    private static Handlers.Reply trialPage(Received r, State s, boolean mine) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String me = user.get("Id").getAsString();
        java.util.List<JsonObject> trials = new java.util.ArrayList<>();
        for (JsonElement e : s.array("old2Experiences")) {
            if (me.equals(str(e.getAsJsonObject(), "CreateMan")) == mine) trials.add(e.getAsJsonObject());
        }
        trials.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        int page = Math.max(1, Handlers.parseInt(r.fieldOr("page", "1"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(trials.size(), page * 10); i++) rows.add(trials.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("rows", rows);
        return Handlers.json(200, answer);
    }

    /** A page (field page, ten rows) of the trials whose purpose holds the words searched (field title). */
    private static Handlers.Reply search(Received r, State s) {
        String title = r.fieldOr("title", "").trim();
        int page = Math.max(1, Handlers.parseInt(r.fieldOr("page", "1"), 1));
        JsonArray found = new JsonArray();
        int seen = 0;
        for (JsonElement e : s.array("old2Experiences")) {
            if (title.isEmpty() || !str(e.getAsJsonObject(), "Purpose").contains(title)) continue;
            if (seen >= (page - 1) * 10 && seen < page * 10) found.add(e);
            seen++;
        }
        return Handlers.ok(null, null, found);
    }
}
