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
    }

    /** One page (field page, from 1) of the messages of one kind (field msgType), newest first. */
    private static Handlers.Reply messages(Received r, State s) {
        String type = r.fieldOr("msgType", "");
        List<JsonObject> kind = new ArrayList<>();
        for (JsonElement e : s.array("oldMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(m.get("DataType").getAsString())) kind.add(m);
        }
        kind.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
        JsonArray sorted = new JsonArray();
        kind.forEach(sorted::add);
        return Handlers.ok(null, null, page(sorted, Handlers.parseInt(r.field("page"), 1)));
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
