// Stand-in for the referral extension host (er.partner.example:8083/extension), the version check (uc/app_version) with its apk download, and the H5 pages' upload endpoint with the uploaded files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.Answer;
import static server.StubServer.find;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.where;

public class Extension {
    static final String EXT = "/extension/";
    static final String SHARE_PAGE = "https://h5.ticket.example/share/register.html";
    static final String RULE_PAGE = "https://h5.ticket.example/share/rule.html";
    /** Where an H5 page's uploads are served back. */
    static final String UPLOADED = "https://h5.ticket.example";

    /** Referrals made by the phone: its users in "referrals" (recommender, beRecommedPhone, recommedTime, recommendStatus). */
    static List<JsonObject> referrals(String phone) {
        return where("referrals", "recommender", phone);
    }

    /** Puts a new version on the replacement (for a test or the runner). */
    public static void publishVersion(int versionCode, String newVersion) throws Exception {
        if (StubServer.HOST != null) {
            Class.forName("server.Extension", true, StubServer.HOST.getClassLoader())
                    .getMethod("publishVersion", int.class, String.class).invoke(null, versionCode, newVersion);
            return;
        }
        synchronized (StubServer.LOCK) {
            JsonObject v = new JsonObject();
            v.addProperty("versionCode", versionCode);
            v.addProperty("newVersion", newVersion);
            v.addProperty("apkFileUrl", "https://download.example/app/latest.apk");
            v.addProperty("updateLog", "新版本 " + newVersion);
            v.addProperty("constraint", false);
            v.addProperty("onlyWifi", false);
            StubServer.table("appVersions").add(v);
        }
    }

    /** Whether a published version's name (newVersion) is above the given one, compared part by part. */
    static boolean newerThan(String version) {
        String[] have = (version == null ? "0" : version).split("\\.");
        for (com.google.gson.JsonElement e : StubServer.table("appVersions")) {
            String[] next = e.getAsJsonObject().get("newVersion").getAsString().split("\\.");
            for (int i = 0; i < Math.max(have.length, next.length); i++) {
                int a = i < have.length ? Integer.parseInt(have[i]) : 0, b = i < next.length ? Integer.parseInt(next[i]) : 0;
                if (a != b) {
                    if (b > a) return true;
                    break;
                }
            }
        }
        return false;
    }

    /** The published version with the highest versionCode, or null. */
    static JsonObject newest() {
        JsonObject newest = null;
        for (com.google.gson.JsonElement e : StubServer.table("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
        }
        return newest;
    }

    public static void register() {
        route(EXT + "recommend_address", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("recommedAddress", SHARE_PAGE);
            return ok(data);
        });
        route(EXT + "copywriting_address", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("copywritingAddress", RULE_PAGE);
            return ok(data);
        });
        route(EXT + "recommend_success_list", c -> {
            String phone = c.need("userPhone");
            JsonObject user = find("users", "mobile", phone);
            JsonObject data = new JsonObject();
            data.addProperty("flagWork", user == null ? 0 : 1);
            data.addProperty("recommendName", user == null ? "" : user.get("nickName").getAsString());
            data.addProperty("successNum", referrals(phone).size());
            return ok(data);
        });
        route(EXT + "recommend_success_list_details", c -> {
            String phone = c.need("userPhone"), status = c.str("recommendStatus");
            String start = c.str("startTime"), end = c.str("endTime");
            int page = Integer.parseInt(c.need("startPage")), size = Integer.parseInt(c.need("pageSize"));
            if (page < 1 || size < 1) throw new Answer("0", "分页参数错误");
            List<JsonObject> all = referrals(phone), hits = new ArrayList<>();
            for (JsonObject r : all) {
                String day = r.get("recommedTime").getAsString().substring(0, 10);
                boolean inRange = (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
                boolean statusOk = status == null || status.isEmpty() || status.equals(r.get("recommendStatus").getAsString());
                if (inRange && statusOk) hits.add(r);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) list.add(hits.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", hits.size());
            data.addProperty("recommendStatus", status == null || status.isEmpty() ? "0" : status);
            data.addProperty("successCount", all.size());
            data.add("list", list);
            return ok(data);
        });
        route("/userCenter/app_version", c -> {
            JsonObject newest = newest(), data = newest == null ? new JsonObject() : newest.deepCopy();
            data.addProperty("update", newerThan(c.need("appVersion")) ? "Yes" : "No");
            return ok(data);
        });
        route("/app/latest.apk", c -> {
            JsonObject newest = newest();
            if (newest == null) throw new Answer("0", "无新版本");
            return "apk " + newest.get("newVersion").getAsString();
        });
        route("/UploadTest/upload", c -> {
            JsonObject answer = new JsonObject();
            JsonArray files = new JsonArray();
            // Each part of the multipart body, read byte for byte (ISO-8859-1 keeps every byte as one char).
            String boundary = "--" + c.headers.getOrDefault("content-type", "").replaceAll(".*boundary=\"?([^\";]*).*", "$1");
            for (String part : new String(c.bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!m.find()) continue;
                String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String path = "/upload/" + (StubServer.table("uploads").size() + 1) + "/" + name;
                JsonObject f = new JsonObject();
                f.addProperty("name", name);
                f.addProperty("url", UPLOADED + path);
                files.add(f);
                JsonObject stored = f.deepCopy();
                stored.addProperty("content", Base64.getEncoder().encodeToString(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
                StubServer.table("uploads").add(stored);
                // The file is served back at the URL given, from the state (a reset forgets it).
                route(path, get -> {
                    JsonObject file = find("uploads", "url", UPLOADED + get.path);
                    if (file == null) throw new Answer("0", "no file");
                    return Base64.getDecoder().decode(file.get("content").getAsString());
                });
            }
            answer.addProperty("status", files.size() > 0);
            answer.add("data", files);
            return answer;
        });
    }
}
