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
        // The older message screens page by "page"; a newer caller of the same path is served by
        // the handler registered before, when there is one.
        Handlers.Handler newer = routes.get("/Service/MsgCenter/List");
        routes.put("/Service/MsgCenter/List", (r, s) ->
                newer != null && r.field("page") == null ? newer.handle(r, s) : messages(r, s));
        routes.put("/Service/Resistance/MyList", (r, s) -> resistances(r, s, true));
        routes.put("/Service/Resistance/CircleList", (r, s) -> resistances(r, s, false));
    }

    /**
     * One page (field page) of the resistance records of one kind (field type): the caller's own
     * (mine) or the other users' (the circle), newest first.
     */
    private static Handlers.Reply resistances(Received r, State s, boolean mine) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String me = user.get("Id").getAsString();
        String type = r.fieldOr("type", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("oldResistances")) {
            JsonObject m = e.getAsJsonObject();
            if (type.equals(m.get("Type").getAsString()) && mine == me.equals(m.get("CreateMan").getAsString())) rows.add(m);
        }
        return Handlers.ok(null, null, page(newestFirst(rows), Handlers.parseInt(r.field("page"), 1)));
    }

    private static JsonArray newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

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
