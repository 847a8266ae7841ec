// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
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
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /**
     * A new trial (form field strJson, photos as file parts) by the caller: it gets an id, its
     * author and the time, and counts as carried out (已实施) unless it says otherwise.
     */
    private static Handlers.Reply addExperience(Received r, State s) {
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
}
