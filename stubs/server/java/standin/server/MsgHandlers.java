// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Endpoints of messages, favourites, exams, ask an expert. */
final class MsgHandlers {

    /** Messages per page of /Service/MsgCenter/List. */
    static final int MSG_PAGE = 10;

    private MsgHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
        // message centre and assistant
        routes.put("/Service/MsgCenter/List", MsgHandlers::msgList);
        routes.put("/Service/MsgCenter/TalkWithHelper", MsgHandlers::talkWithHelper);
        routes.put("/Service/Jpush/ReadJpush", MsgHandlers::readMsg);
        routes.put("/Service/MsgCenter/DeleteMsg", MsgHandlers::deleteMsg);
        routes.put("/Service/MsgCenter/SystemInfo", MsgHandlers::systemInfo);
        routes.put("/Service/Circle/ConfirmInvite", (r, s) -> answerInvite(r, s, 1));
        routes.put("/Service/Circle/RefuseInvite", (r, s) -> answerInvite(r, s, 2));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        String v = State.str(o, key);
        return v == null ? "" : v;
    }

    private static boolean isMine(JsonObject msg, String userId) {
        return userId.equals(str(msg, "ToUserId")) || userId.equals(str(msg, "FromUserId"));
    }

    // ---- message centre

    /**
     * The user's messages of msgType, oldest first: the newest page, or with strLastTime the page
     * just before that time.
     */
    private static Handlers.Reply msgList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String userId = str(user, "Id");
        String msgType = r.fieldOr("msgType", "");
        String last = r.fieldOr("strLastTime", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.array("msgCenter")) {
            JsonObject m = e.getAsJsonObject();
            if (isMine(m, userId) && msgType.equals(str(m, "MsgType"))
                    && (last.isEmpty() || str(m, "CreateTime").compareTo(last) < 0)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> str(a, "CreateTime").compareTo(str(b, "CreateTime")));
        JsonArray page = new JsonArray();
        for (JsonObject m : mine.subList(Math.max(0, mine.size() - MSG_PAGE), mine.size())) page.add(m);
        return Handlers.ok(null, null, page);
    }

    private static JsonObject message(String msgType, String from, String to, String title, String content, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("JpushId", UUID.randomUUID().toString());
        m.addProperty("MsgType", msgType);
        m.addProperty("DataType", msgType);
        m.addProperty("DataId", "");
        m.addProperty("Title", title);
        m.addProperty("Content", content);
        m.addProperty("CreateTime", time);
        m.addProperty("IsRead", 1);
        m.addProperty("FromUserId", from);
        m.addProperty("ToUserId", to);
        return m;
    }

    /**
     * An online question to the assistant: stored as the user's message; every answer whose
     * keyword the question holds follows it as the assistant's message.
     */
    private static Handlers.Reply talkWithHelper(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String title = r.fieldOr("title", "").trim();
        if (title.isEmpty()) return Handlers.fail("内容不能为空");
        String userId = str(user, "Id");
        String time = now();
        JsonObject question = message("抗联助手", userId, "helper", "我的咨询", title, time);
        synchronized (s) {
            JsonArray msgs = s.array("msgCenter");
            msgs.add(question);
            for (JsonElement e : s.array("msgHelperAnswers")) {
                JsonObject a = e.getAsJsonObject();
                if (title.contains(str(a, "Keyword"))) {
                    JsonObject answer = message("抗联助手", "helper", userId, "抗联助手", str(a, "Answer"), time);
                    answer.addProperty("IsRead", 0);
                    msgs.add(answer);
                }
            }
            s.put("msgCenter", msgs);
        }
        return Handlers.ok("发送成功", question, null);
    }

    /** Applies change to the user's message with JpushId id; false when there is none. */
    private static boolean changeMsg(State s, String userId, String id, boolean delete) {
        synchronized (s) {
            JsonArray msgs = s.array("msgCenter");
            for (int i = 0; i < msgs.size(); i++) {
                JsonObject m = msgs.get(i).getAsJsonObject();
                if (id.equals(str(m, "JpushId")) && isMine(m, userId)) {
                    if (delete) {
                        msgs.remove(i);
                    } else {
                        m.addProperty("IsRead", 1);
                    }
                    s.put("msgCenter", msgs);
                    return true;
                }
            }
        }
        return false;
    }

    private static Handlers.Reply readMsg(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        if (!changeMsg(s, str(user, "Id"), r.fieldOr("id", ""), false)) return Handlers.fail("消息不存在");
        return Handlers.ok("", null, null);
    }

    private static Handlers.Reply deleteMsg(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        if (!changeMsg(s, str(user, "Id"), r.fieldOr("id", ""), true)) return Handlers.fail("消息不存在");
        return Handlers.ok("删除成功", null, null);
    }

    /** The page of one system message (opened in the app's web view). */
    private static Handlers.Reply systemInfo(Received r, State s) {
        String id = r.fieldOr("id", "");
        for (JsonElement e : s.array("msgSystemInfos")) {
            JsonObject info = e.getAsJsonObject();
            if (id.equals(str(info, "Id"))) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + str(info, "Title") + "</title></head><body><h3>"
                        + str(info, "Title") + "</h3><p>" + str(info, "Content") + "</p></body></html>";
                return new Handlers.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Handlers.Reply(404, "text/html;charset=UTF-8", "<html><body>消息不存在</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /** Agrees to (status 1) or refuses (2) the user's open circle invitation id. */
    private static Handlers.Reply answerInvite(Received r, State s, int status) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("id", "");
        synchronized (s) {
            JsonArray invites = s.array("msgCircleInvites");
            for (JsonElement e : invites) {
                JsonObject inv = e.getAsJsonObject();
                if (id.equals(str(inv, "Id")) && str(user, "Id").equals(str(inv, "UserId"))) {
                    if (!"0".equals(str(inv, "Status"))) return Handlers.fail("该邀请已处理");
                    inv.addProperty("Status", status);
                    s.put("msgCircleInvites", invites);
                    return Handlers.ok(status == 1 ? "已同意加入" + str(inv, "CircleName") : "已拒绝邀请", null, null);
                }
            }
        }
        return Handlers.fail("邀请不存在");
    }
}
