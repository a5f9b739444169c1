// Stand-in for the backend's message centre (usercenter.transit.example/userCenter/msg): messages kept per user, read and removed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.Answer;
import static server.StubServer.Call;
import static server.StubServer.find;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.table;

public class Messages {
    static final String MSG = UserCentre.UC + "msg/";

    public static void register() {
        route(MSG + "msg_type", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : table("msgTypes")) {
                JsonObject type = t.getAsJsonObject().deepCopy();
                int unread = 0;
                JsonObject last = null;
                for (JsonObject m : mine(c, type.get("msgTypeId").getAsString())) {
                    if (m.get("readStatus").getAsString().equals("2")) unread++;
                    if (last == null || m.get("sendTime").getAsLong() > last.get("sendTime").getAsLong()) last = m;
                }
                type.addProperty("unread", unread);
                type.addProperty("lastMsgSendTime", last == null ? 0 : last.get("sendTime").getAsLong());
                type.addProperty("lastMsgSubtitle", last == null ? "" : last.get("msgSubtitle").getAsString());
                list.add(type);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        route(MSG + "query_msg", c -> {
            List<JsonObject> all = mine(c, c.need("msgTypeId"));
            all.sort((a, b) -> Long.compare(b.get("sendTime").getAsLong(), a.get("sendTime").getAsLong()));
            int size = c.str("pageSize") == null ? 10 : Integer.parseInt(c.str("pageSize"));
            int page = c.str("page") == null ? 1 : Integer.parseInt(c.str("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        route(MSG + "msg_detail", c -> ok(message(c, c.need("msgId"))));
        route(MSG + "modify_read", c -> {
            for (String id : c.need("msgIds").split(",")) message(c, id.trim()).addProperty("readStatus", "1");
            return ok(null);
        });
        route(MSG + "remove_msg", c -> {
            List<JsonObject> gone = c.str("msgIds") != null ? new ArrayList<>() : mine(c, c.need("msgTypeId"));
            if (c.str("msgIds") != null) for (String id : c.str("msgIds").split(",")) gone.add(message(c, id.trim()));
            for (JsonObject m : gone) table("messages").remove(m);
            return ok(null);
        });
    }

    /** Keeps a pushed message for the user, as a backend that pushes does: a 系统通知 row sent now, unread (for the runner's push or a test). */
    public static void push(String uid, String title) throws Exception {
        if (StubServer.HOST != null) {
            Class.forName("server.Messages", true, StubServer.HOST.getClassLoader())
                    .getMethod("push", String.class, String.class).invoke(null, uid, title);
            return;
        }
        synchronized (StubServer.LOCK) {
            JsonObject m = new JsonObject();
            m.addProperty("id", Integer.parseInt(StubServer.nextId("messages")));
            m.add("msgId", m.get("id"));
            m.addProperty("userId", uid);
            m.addProperty("msgTypeId", 1);
            m.addProperty("msgTypeName", "系统通知");
            m.addProperty("msgTitle", title);
            m.addProperty("msgSubtitle", title);
            m.addProperty("msgContent", title);
            m.addProperty("sendTime", System.currentTimeMillis() / 1000);
            m.addProperty("readStatus", "2");
            m.addProperty("redirectType", ""); // no page: read once listed
            table("messages").add(m);
        }
    }

    static List<JsonObject> mine(Call c, String type) {
        List<JsonObject> list = new ArrayList<>();
        String uid = c.user().get("uid").getAsString();
        for (JsonElement e : table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsString().equals(uid) && m.get("msgTypeId").getAsString().equals(type)) list.add(m);
        }
        return list;
    }

    static JsonObject message(Call c, String id) {
        JsonObject m = find("messages", "msgId", id);
        if (m == null || !m.get("userId").getAsString().equals(c.user().get("uid").getAsString())) throw new Answer("0", "消息不存在");
        return m;
    }
}
