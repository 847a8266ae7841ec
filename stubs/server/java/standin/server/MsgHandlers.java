// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        routes.put("/Service/Option/OpintionView", MsgHandlers::opinionPage);
        // favourites
        routes.put("/Service/Collect/ProQuestionList", (r, s) -> collectList(r, s, "ProQuestion"));
        routes.put("/Service/Collect/WeedList", (r, s) -> collectList(r, s, "Weed"));
        routes.put("/Service/Collect/NewsList", (r, s) -> collectList(r, s, "News"));
        routes.put("/Service/Collect/ProQuestionAdd", (r, s) -> collect(r, s, "ProQuestion", "proQuestionId", true));
        routes.put("/Service/Collect/ProQuestionDelete", (r, s) -> collect(r, s, "ProQuestion", "proQuestionId", false));
        // (a weed is collected on its page: Collect/WeedAdd and WeedDelete are the web area's, kept in
        // "webWeedCollects" {userId: [weedId...]})
        routes.put("/Service/Collect/NewsAdd", (r, s) -> collect(r, s, "News", "newsId", true));
        routes.put("/Service/Collect/NewsDelete", (r, s) -> collect(r, s, "News", "newsId", false));
        routes.put("/Service/News/GetById", MsgHandlers::newsById);
        routes.put("/Service/News/Detail", MsgHandlers::newsPage);
        // ask an expert
        routes.put("/Service/ProQuestion/Search", MsgHandlers::questionSearch);
        routes.put("/Service/ProQuestion/GetById", MsgHandlers::questionById);
        routes.put("/Service/ProQuestion/CommentList", MsgHandlers::commentList);
        routes.put("/Service/ProQuestion/Comment", MsgHandlers::comment);
        routes.put("/Service/ProQuestion/Zan", MsgHandlers::zan);
        routes.put("/Service/ProQuestion/Add", MsgHandlers::addQuestion);
        // exams
        routes.put("/Service/ExamTest/ExamTestIndex", MsgHandlers::examIndex);
        routes.put("/Service/ExamTest/GetPaperList", MsgHandlers::paperList);
        routes.put("/Service/ExamTest/GetLastTime", MsgHandlers::paperState);
        routes.put("/Service/ExamTest/GetPaperExamList", MsgHandlers::paperQuestions);
        routes.put("/Service/ExamTest/PostAllDetails", MsgHandlers::submitPaper);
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
                return Handlers.page(200, str(info, "Title"), "<h3>" + Handlers.esc(str(info, "Title")) + "</h3><p>"
                        + Handlers.esc(str(info, "Content")) + "</p>");
            }
        }
        return Handlers.page(404, "消息", "消息不存在");
    }

    /**
     * The feedback page of the user whose token is the bare query string: its form posts Info and
     * Contact back here, kept in msgOptions; the user's earlier feedback is listed below it.
     */
    private static Handlers.Reply opinionPage(Received r, State s) {
        JsonObject user = s.userForToken(java.net.URI.create(r.uri).getRawQuery());
        if (user == null) return Handlers.page(404, "意见反馈", "用户不存在，请重新登录");
        String userId = str(user, "Id");
        String info = r.fieldOr("Info", "").trim();
        StringBuilder html = new StringBuilder("<form method=\"post\"><textarea name=\"Info\" placeholder=\"您的意见\"></textarea>"
                + "<input name=\"Contact\" placeholder=\"联系方式\"><button type=\"submit\">提交</button></form>");
        if ("POST".equals(r.method) && info.isEmpty()) html.append("<p>内容不能为空</p>");
        synchronized (s) {
            JsonArray options = s.array("msgOptions");
            if ("POST".equals(r.method) && !info.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", String.valueOf(options.size() + 1));
                o.addProperty("Info", info);
                o.addProperty("Contact", r.fieldOr("Contact", "").trim());
                o.addProperty("Status", "未处理");
                o.addProperty("DelFlag", "0");
                o.addProperty("CreateTime", now());
                o.addProperty("CreateMan", userId);
                options.add(o);
                s.put("msgOptions", options);
            }
            html.append("<ul>");
            for (JsonElement e : options) {
                JsonObject o = e.getAsJsonObject();
                if (userId.equals(str(o, "CreateMan"))) html.append("<li>").append(Handlers.esc(str(o, "CreateTime") + " "
                        + str(o, "Info") + " " + str(o, "Status"))).append("</li>");
            }
        }
        return Handlers.page(200, "意见反馈", html.append("</ul>").toString());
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

    // ---- favourites

    private static int page(Received r) {
        try {
            return Math.max(1, Integer.parseInt(r.fieldOr("page", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Rows of one page (10 a page, pages from 1). */
    private static JsonArray pageOf(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * MSG_PAGE; i < Math.min(rows.size(), page * MSG_PAGE); i++) out.add(rows.get(i));
        return out;
    }

    /** Weed ids the user collected, in the order collected (the web area's store). */
    private static JsonArray collectedWeeds(State s, String userId) {
        JsonObject all = s.object("webWeedCollects");
        return all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
    }

    private static boolean isCollected(State s, String userId, String kind, String itemId) {
        if (kind.equals("Weed")) return collectedWeeds(s, userId).contains(new com.google.gson.JsonPrimitive(itemId));
        for (JsonElement e : s.array("msgCollects")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(str(c, "UserId")) && kind.equals(str(c, "Kind")) && itemId.equals(str(c, "ItemId"))) return true;
        }
        return false;
    }

    private static int collectCount(State s, String kind, String itemId) {
        int n = 0;
        if (kind.equals("Weed")) {
            for (Map.Entry<String, JsonElement> e : s.object("webWeedCollects").entrySet()) {
                if (e.getValue().getAsJsonArray().contains(new com.google.gson.JsonPrimitive(itemId))) n++;
            }
            return n;
        }
        for (JsonElement e : s.array("msgCollects")) {
            JsonObject c = e.getAsJsonObject();
            if (kind.equals(str(c, "Kind")) && itemId.equals(str(c, "ItemId"))) n++;
        }
        return n;
    }

    /** The collectable item of kind with id, as stored (weeds from the start seed), or null. */
    private static JsonObject item(State s, String kind, String id) {
        JsonArray all = kind.equals("Weed") ? s.object("weeds").getAsJsonArray("items")
                : s.array(kind.equals("News") ? "msgNews" : "msgQuestions");
        if (all == null) return null;
        // the older news centre's articles (which its messages name) are news too
        if (kind.equals("News")) {
            all = all.deepCopy();
            all.addAll(s.array("oldNews"));
        }
        for (JsonElement e : all) {
            if (id.equals(str(e.getAsJsonObject(), "Id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** An item as the user sees it: with its collect count and whether the user collected it. */
    private static JsonObject itemView(State s, String kind, JsonObject item, String userId) {
        if (kind.equals("ProQuestion")) return questionView(s, item, userId);
        JsonObject v = item.deepCopy();
        v.addProperty("CollectNum", String.valueOf(collectCount(s, kind, str(item, "Id"))));
        v.addProperty("IsCollect", isCollected(s, userId, kind, str(item, "Id")) ? "1" : "0");
        return v;
    }

    /** The user's favourites of kind (questions and news here, weeds in the web area's store), the latest collected first. */
    private static Handlers.Reply collectList(Received r, State s, String kind) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String userId = str(user, "Id");
        List<JsonObject> rows = new ArrayList<>();
        if (kind.equals("Weed")) {
            for (JsonElement e : collectedWeeds(s, userId)) {
                JsonObject item = item(s, kind, e.getAsString());
                if (item != null) rows.add(0, itemView(s, kind, item, userId));
            }
        }
        for (JsonElement e : s.array("msgCollects")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = item(s, kind, str(c, "ItemId"));
            if (userId.equals(str(c, "UserId")) && kind.equals(str(c, "Kind")) && item != null) {
                rows.add(0, itemView(s, kind, item, userId));
            }
        }
        return Handlers.ok(null, null, pageOf(rows, page(r)));
    }

    /** A news article (field id) with its collect count and whether the caller collected it. */
    private static Handlers.Reply newsById(Received r, State s) {
        JsonObject news = item(s, "News", r.fieldOr("id", ""));
        if (news == null) return Handlers.fail("新闻不存在或已删除");
        return Handlers.ok(null, itemView(s, "News", news, userIdOf(r, s)), null);
    }

    /** id: the article's page (the app's news web view), from the articles News/GetById reads. */
    private static Handlers.Reply newsPage(Received r, State s) {
        JsonObject news = item(s, "News", r.fieldOr("id", ""));
        if (news == null) return Handlers.page(404, "新闻", "新闻不存在或已删除");
        return Handlers.page(200, str(news, "Title"), "<h3>" + Handlers.esc(str(news, "Title")) + "</h3><p>"
                + Handlers.esc(str(news, "CreateTime")) + "</p><p>" + Handlers.esc(str(news, "Content")) + "</p>");
    }

    private static Handlers.Reply collect(Received r, State s, String kind, String idField, boolean add) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String userId = str(user, "Id");
        String id = r.fieldOr(idField, "");
        if (item(s, kind, id) == null) return Handlers.fail("内容不存在");
        synchronized (s) {
            JsonArray collects = s.array("msgCollects");
            for (int i = 0; i < collects.size(); i++) {
                JsonObject c = collects.get(i).getAsJsonObject();
                if (userId.equals(str(c, "UserId")) && kind.equals(str(c, "Kind")) && id.equals(str(c, "ItemId"))) {
                    if (add) return Handlers.fail("已收藏");
                    collects.remove(i);
                    s.put("msgCollects", collects);
                    return Handlers.ok("已取消收藏", null, null);
                }
            }
            if (!add) return Handlers.fail("未收藏");
            JsonObject c = new JsonObject();
            c.addProperty("UserId", userId);
            c.addProperty("Kind", kind);
            c.addProperty("ItemId", id);
            collects.add(c);
            s.put("msgCollects", collects);
        }
        return Handlers.ok("收藏成功", null, null);
    }

    // ---- ask an expert

    /** A question as the user sees it: asker's name, picture and type, counters, own marks. */
    private static JsonObject questionView(State s, JsonObject q, String userId) {
        JsonObject v = q.deepCopy();
        String id = str(q, "Id");
        JsonObject asker = s.userById(str(q, "CreateMan"));
        if (asker != null) {
            v.addProperty("NickName", str(asker, "NickName"));
            v.addProperty("HeadPic", str(asker, "HeadPic"));
            v.addProperty("UserType", str(asker, "UserType"));
        }
        int zans = 0;
        boolean zanned = false;
        for (JsonElement e : s.array("msgQuestionZans")) {
            JsonObject z = e.getAsJsonObject();
            if (id.equals(str(z, "ProQuestionId"))) {
                zans++;
                zanned |= userId.equals(str(z, "UserId"));
            }
        }
        int replies = 0;
        for (JsonElement e : s.array("msgQuestionReplies")) {
            if (id.equals(str(e.getAsJsonObject(), "ProQuestionId"))) replies++;
        }
        v.addProperty("ZanNum", String.valueOf(zans));
        v.addProperty("IsZan", zanned ? 1 : 0);
        v.addProperty("ReplyNum", String.valueOf(replies));
        v.addProperty("CollectNum", String.valueOf(collectCount(s, "ProQuestion", id)));
        v.addProperty("IsCollect", isCollected(s, userId, "ProQuestion", id) ? 1 : 0);
        return v;
    }

    private static String userIdOf(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        return user == null ? "" : str(user, "Id");
    }

    /** Questions whose description holds keyword (all for ""), isSuggest "1": the recommended ones; newest first. */
    private static Handlers.Reply questionSearch(Received r, State s) {
        String userId = userIdOf(r, s);
        String keyword = r.fieldOr("keyword", "");
        boolean suggested = "1".equals(r.field("isSuggest"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("msgQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (str(q, "Description").contains(keyword) && (!suggested || "1".equals(str(q, "isSuggest")))) {
                rows.add(questionView(s, q, userId));
            }
        }
        rows.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
        return Handlers.ok(null, null, pageOf(rows, page(r)));
    }

    private static Handlers.Reply questionById(Received r, State s) {
        JsonObject q = item(s, "ProQuestion", r.fieldOr("id", ""));
        if (q == null) return Handlers.fail("咨询不存在或已删除");
        return Handlers.ok(null, questionView(s, q, userIdOf(r, s)), null);
    }

    /** Replies to a question, oldest first, with the replier's name and picture. */
    private static Handlers.Reply commentList(Received r, State s) {
        String id = r.fieldOr("proQuestionId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array("msgQuestionReplies")) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(str(c, "ProQuestionId"))) {
                JsonObject v = c.deepCopy();
                JsonObject author = s.userById(str(c, "CreateMan"));
                if (author != null) {
                    v.addProperty("NickName", str(author, "NickName"));
                    v.addProperty("HeadPic", str(author, "HeadPic"));
                }
                rows.add(v);
            }
        }
        rows.sort((a, b) -> str(a, "CreateTime").compareTo(str(b, "CreateTime")));
        return Handlers.ok(null, null, pageOf(rows, page(r)));
    }

    /** A reply to a question (proQuestionId) or to a reply (ReplyId, on that reply's question). */
    private static Handlers.Reply comment(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String content = r.fieldOr("Content", "").trim();
        if (content.isEmpty()) return Handlers.fail("回复内容不能为空");
        String questionId = r.fieldOr("proQuestionId", "");
        String replyId = r.fieldOr("ReplyId", "");
        synchronized (s) {
            JsonArray replies = s.array("msgQuestionReplies");
            if (!replyId.isEmpty()) {
                JsonObject target = null;
                for (JsonElement e : replies) {
                    if (replyId.equals(str(e.getAsJsonObject(), "Id"))) target = e.getAsJsonObject();
                }
                if (target == null) return Handlers.fail("回复不存在");
                questionId = str(target, "ProQuestionId");
            }
            if (item(s, "ProQuestion", questionId) == null) return Handlers.fail("咨询不存在或已删除");
            JsonObject c = new JsonObject();
            c.addProperty("Id", nextId(replies));
            c.addProperty("ProQuestionId", questionId);
            c.addProperty("ReplyId", replyId);
            c.addProperty("Content", content);
            c.addProperty("CreateMan", str(user, "Id"));
            c.addProperty("CreateTime", now());
            c.addProperty("ZanNum", "0");
            replies.add(c);
            s.put("msgQuestionReplies", replies);
        }
        return Handlers.ok("回复成功", null, null);
    }

    private static Handlers.Reply zan(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        String id = r.fieldOr("proQuestionId", "");
        if (item(s, "ProQuestion", id) == null) return Handlers.fail("咨询不存在或已删除");
        synchronized (s) {
            JsonArray zans = s.array("msgQuestionZans");
            for (JsonElement e : zans) {
                JsonObject z = e.getAsJsonObject();
                if (id.equals(str(z, "ProQuestionId")) && str(user, "Id").equals(str(z, "UserId"))) return Handlers.fail("您已经赞过了");
            }
            JsonObject z = new JsonObject();
            z.addProperty("ProQuestionId", id);
            z.addProperty("UserId", str(user, "Id"));
            zans.add(z);
            s.put("msgQuestionZans", zans);
        }
        return Handlers.ok("点赞成功", null, null);
    }

    /** One more than the largest numeric Id in rows (the app orders questions by Id). */
    private static String nextId(JsonArray rows) {
        long max = 0;
        for (JsonElement e : rows) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "Id")));
            } catch (NumberFormatException ignored) {
                // not a numeric Id
            }
        }
        return String.valueOf(max + 1);
    }

    /** A new question of a member, with its uploaded pictures (stored, served by Img/Index). */
    private static Handlers.Reply addQuestion(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        if ("普通用户".equals(str(user, "UserType"))) return Handlers.fail("您不是抗联会员,不能使用专家咨询功能");
        String description = r.fieldOr("Description", "").trim();
        if (description.length() <= 10) return Handlers.fail("请输入大于10个字的描述!");
        String id = nextId(s.array("msgQuestions"));
        JsonObject q = new JsonObject();
        q.addProperty("Id", id);
        q.addProperty("CreateMan", str(user, "Id"));
        q.addProperty("Description", description);
        q.addProperty("Address", r.fieldOr("Address", ""));
        q.addProperty("Latitude", r.fieldOr("Latitude", ""));
        q.addProperty("Longitude", r.fieldOr("Longitude", ""));
        q.addProperty("CreateTime", now());
        q.addProperty("isSuggest", "0");
        JsonArray pics = new JsonArray();
        for (Received.FilePart f : r.files) {
            String name = "question_" + id + "_" + f.field + ".jpg";
            s.storeFile(name, f.content);
            JsonObject pic = new JsonObject();
            pic.addProperty("ProQuestionId", id);
            pic.addProperty("PicUrl", name);
            pic.addProperty("ThumbnailPicUrl", name);
            pics.add(pic);
        }
        q.add("PicList", pics);
        synchronized (s) {
            JsonArray questions = s.array("msgQuestions");
            questions.add(q);
            s.put("msgQuestions", questions);
        }
        return Handlers.ok("提交成功", null, null);
    }

    // ---- exams

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** 未开始, 进行中 or 已结束, from the paper's times and the clock. */
    static String paperStatus(JsonObject paper) {
        long now = System.currentTimeMillis();
        if (now < millis(str(paper, "BeginTime"))) return "未开始";
        return now <= millis(str(paper, "EndTime")) ? "进行中" : "已结束";
    }

    private static JsonObject submission(State s, String userId, String paperId) {
        for (JsonElement e : s.array("msgExamSubmits")) {
            JsonObject sub = e.getAsJsonObject();
            if (userId.equals(str(sub, "UserId")) && paperId.equals(str(sub, "PaperId"))) return sub;
        }
        return null;
    }

    /** A paper as the user sees it: status, times in millis, question counts, own result. */
    private static JsonObject paperView(State s, JsonObject paper, String userId) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"Id", "Name", "BeginTime", "EndTime"}) v.addProperty(key, str(paper, key));
        v.addProperty("Status", paperStatus(paper));
        v.addProperty("BeginTimeStamp", millis(str(paper, "BeginTime")));
        v.addProperty("EndTimeStamp", millis(str(paper, "EndTime")));
        int select = 0;
        int fill = 0;
        for (JsonElement e : paper.getAsJsonArray("Questions")) {
            if ("填空题".equals(str(e.getAsJsonObject(), "TypeName"))) fill++;
            else select++;
        }
        v.addProperty("SelectCount", select);
        v.addProperty("FillCount", fill);
        JsonObject sub = submission(s, userId, str(paper, "Id"));
        v.addProperty("IsSubmit", sub == null ? 0 : 1);
        if (sub != null) {
            v.addProperty("TotalScore", sub.get("TotalScore").getAsInt());
            v.addProperty("RightAnswerCount", sub.get("RightAnswerCount").getAsInt());
            v.addProperty("WrongAnswerCount", sub.get("WrongAnswerCount").getAsInt());
        }
        return v;
    }

    private static JsonObject paper(State s, String id) {
        for (JsonElement e : s.array("msgExamPapers")) {
            if (id.equals(str(e.getAsJsonObject(), "Id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The quiz start page; its button asks the app (window.jj.JsCB) for the exam list. */
    private static Handlers.Reply examIndex(Received r, State s) {
        return Handlers.page(200, "疯狂答题",
                "<button onclick='window.jj.JsCB(JSON.stringify({code:\"CODE_START_ACTIVITY\",info:\"/Service/ExamTest/TrainPaperList\"}))'>在线考试</button>");
    }

    private static Handlers.Reply paperList(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.array("msgExamPapers")) rows.add(paperView(s, e.getAsJsonObject(), str(user, "Id")));
        return Handlers.ok(null, null, rows);
    }

    private static Handlers.Reply paperState(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject paper = paper(s, r.fieldOr("paperId", ""));
        if (paper == null) return Handlers.fail("试卷不存在");
        return Handlers.ok(null, paperView(s, paper, str(user, "Id")), null);
    }

    /**
     * The paper's questions; once submitted or ended, with the correct answer, the user's answer
     * and whether it was right.
     */
    private static JsonArray questions(JsonObject paper, JsonObject sub, boolean showAnswers) {
        JsonArray out = new JsonArray();
        JsonArray qs = paper.getAsJsonArray("Questions");
        for (int i = 0; i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject().deepCopy();
            if (showAnswers) {
                String mine = sub == null ? "" : sub.getAsJsonArray("Answers").get(i).getAsString();
                q.addProperty("UserAnswer", mine);
                q.addProperty("IsTrue", isRight(q, mine) ? 1 : 0);
            } else {
                q.remove("Answer");
            }
            q.remove("Score");
            out.add(q);
        }
        return out;
    }

    /** Choice answers match as sets of option letters, fill-in answers as trimmed text. */
    private static boolean isRight(JsonObject q, String answer) {
        String right = str(q, "Answer");
        if ("填空题".equals(str(q, "TypeName"))) return right.trim().equals(answer.trim());
        char[] a = answer.trim().toCharArray();
        char[] b = right.trim().toCharArray();
        java.util.Arrays.sort(a);
        java.util.Arrays.sort(b);
        return a.length > 0 && java.util.Arrays.equals(a, b);
    }

    private static Handlers.Reply paperQuestions(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject paper = paper(s, r.fieldOr("paperId", ""));
        if (paper == null) return Handlers.fail("试卷不存在");
        String status = paperStatus(paper);
        if ("未开始".equals(status)) return Handlers.fail("考试未开始");
        JsonObject sub = submission(s, str(user, "Id"), str(paper, "Id"));
        return Handlers.ok(null, null, questions(paper, sub, sub != null || "已结束".equals(status)));
    }

    /**
     * Grades the answers ("A;BC;...;" in question order): the score is the sum of the scores of
     * the questions answered right. A paper is submitted once, while it is 进行中.
     */
    private static Handlers.Reply submitPaper(Received r, State s) {
        JsonObject user = s.userForToken(r.token());
        if (user == null) return Handlers.tokenInvalid();
        JsonObject paper = paper(s, r.fieldOr("paperId", ""));
        if (paper == null) return Handlers.fail("试卷不存在");
        if (!"进行中".equals(paperStatus(paper))) return Handlers.fail("考试" + paperStatus(paper));
        String userId = str(user, "Id");
        String[] given = r.fieldOr("userAnswers", "").split(";", -1);
        JsonArray qs = paper.getAsJsonArray("Questions");
        JsonArray answers = new JsonArray();
        int score = 0;
        int right = 0;
        for (int i = 0; i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            String answer = i < given.length && !"null".equals(given[i]) ? given[i] : "";
            answers.add(answer);
            if (isRight(q, answer)) {
                right++;
                score += q.get("Score").getAsInt();
            }
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("UserId", userId);
        sub.addProperty("PaperId", str(paper, "Id"));
        sub.add("Answers", answers);
        sub.addProperty("TotalScore", score);
        sub.addProperty("RightAnswerCount", right);
        sub.addProperty("WrongAnswerCount", qs.size() - right);
        synchronized (s) {
            if (submission(s, userId, str(paper, "Id")) != null) return Handlers.fail("已交卷");
            JsonArray subs = s.array("msgExamSubmits");
            subs.add(sub);
            s.put("msgExamSubmits", subs);
        }
        return Handlers.ok("交卷成功", null, questions(paper, sub, true));
    }
}
