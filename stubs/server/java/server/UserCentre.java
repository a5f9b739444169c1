// Stand-in for the backend's user centre (usercenter.transit.example/userCenter, inlet collectClickTimes): users, SMS codes, sessions;
// also the home tab's ads per position and coach settings (busticket/config_info_320).
package server;

import com.google.gson.JsonObject;

import static server.StubServer.Answer;
import static server.StubServer.Call;
import static server.StubServer.find;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.table;

public class UserCentre {
    static final String UC = "/userCenter/";

    public static void register() {
        route(UC + "is_newUser", c -> {
            JsonObject text = find("agreements", "position", c.need("position"));
            if (text == null) throw new Answer("0", "无此协议");
            JsonObject data = new JsonObject();
            data.addProperty("agreement", text.get("agreement").getAsString());
            data.addProperty("newUser", c.user == null ? 1 : 0);
            return ok(data);
        });
        route(UC + "ad_info", c -> ok(StubServer.where("ads", "position", c.need("position"))));
        route(Booking.BUS + "config_info_320", c -> ok(Booking.db("busConfig")));
        route("/inlet/collectClickTimes", c -> {
            JsonObject click = c.json.deepCopy();
            click.addProperty("uid", c.user == null ? "" : c.user.get("uid").getAsString());
            table("clicks").add(click);
            JsonObject data = new JsonObject();
            data.addProperty("sign", StubServer.md5("click" + table("clicks").size()));
            data.addProperty("virtualId", "v" + table("clicks").size());
            return ok(data);
        });
        route(UC + "send_smscode", c -> {
            String mobile = c.need("mobile"), type = c.str("type");
            JsonObject user = find("users", "mobile", mobile);
            if ("1".equals(type) && user != null) throw new Answer("0", "该手机号已注册");
            if ("3".equals(type) && user == null) throw new Answer("0", "该手机号未注册");
            JsonObject data = new JsonObject();
            data.addProperty("codeSerial", StubServer.issueSms(mobile, type));
            return ok(data);
        });
        route(UC + "check_smscode", c -> {
            StubServer.checkSms(c.need("mobile"), c.need("smsCode"));
            return ok(null);
        });
        route(UC + "disable_smscode", c -> {
            StubServer.SMS.remove(c.need("mobile"));
            JsonObject o = ok(null);
            o.addProperty("msg", "验证码已失效");
            return o;
        });
        route(UC + "register", c -> {
            String mobile = c.need("mobile");
            if (find("users", "mobile", mobile) != null) throw new Answer("-100", "该手机号已注册");
            String code = c.str("smsCode") != null ? c.str("smsCode") : c.str("code");
            try {
                StubServer.checkSms(mobile, code);
            } catch (Answer refused) { // register refuses with -100, which the register screen tells
                throw new Answer("-100", refused.getMessage());
            }
            StubServer.SMS.remove(mobile);
            JsonObject user = newUser(mobile);
            String pwd = password(c, "pwd");
            if (pwd != null) user.addProperty("password", pwd);
            return ok(StubServer.signIn(user));
        });
        route(UC + "pwd_login", c -> {
            String name = c.need("loginName");
            JsonObject user = find("users", "mobile", name);
            if (user == null) user = find("users", "userName", name);
            String pwd = password(c, "password");
            if (user == null || !user.has("password") || pwd == null || !user.get("password").getAsString().equals(pwd)) {
                throw new Answer("0", "用户名或密码错误");
            }
            return ok(StubServer.signIn(user));
        });
        route(UC + "code_login", c -> {
            String mobile = c.need("mobile");
            StubServer.checkSms(mobile, c.need("smsCode"));
            StubServer.SMS.remove(mobile);
            JsonObject user = find("users", "mobile", mobile);
            boolean created = user == null;
            if (created) user = newUser(mobile);
            JsonObject data = StubServer.signIn(user);
            data.addProperty("userFlag", created ? "1" : "0");
            return ok(data);
        });
        route(UC + "reset_password", c -> {
            JsonObject user = c.user;
            String pwd = password(c, "password");
            if (user == null) {
                String mobile = c.need("mobile");
                StubServer.checkSms(mobile, c.need("smsCode"));
                user = find("users", "mobile", mobile);
                if (user == null) throw new Answer("0", "该手机号未注册");
                StubServer.SMS.remove(mobile);
            }
            if (pwd == null || pwd.length() < 6) throw new Answer("0", "请输入6~20位字符/数字密码");
            user.addProperty("password", pwd);
            return ok(null);
        });
        route(UC + "user_info", c -> {
            JsonObject data = c.user().deepCopy();
            data.remove("password");
            data.addProperty("pwdFlag", c.user.has("password") ? 1 : 0);
            int linked = 0;
            if (c.user.has("auths")) for (com.google.gson.JsonElement a : c.user.getAsJsonArray("auths")) linked |= a.getAsJsonObject().get("flag").getAsInt();
            data.addProperty("thirdPartyAuthFlag", linked);
            JsonObject integrals = new JsonObject();
            integrals.addProperty("useAmount", data.has("integral") ? data.get("integral").getAsInt() : 0);
            data.add("integrals", integrals);
            return ok(data);
        });
        route(UC + "update_nick", c -> {
            c.user().addProperty("nickName", c.need("nickName"));
            return ok(null);
        });
        route(UC + "update_name", c -> {
            JsonObject user = c.user();
            user.addProperty("userName", c.need("userName"));
            user.addProperty("certificateType", c.need("certificateType"));
            user.addProperty("certificateNo", c.need("certificateNo"));
            return ok(null);
        });
        route(UC + "update_password", c -> {
            JsonObject user = c.user();
            String old = password(c, "oldPassword"), pwd = password(c, "newPassword");
            if (user.has("password") && !user.get("password").getAsString().equals(old)) throw new Answer("0", "原密码错误");
            if (pwd == null || !pwd.equals(password(c, "verifyPassword"))) throw new Answer("0", "两次输入的密码不一致");
            user.addProperty("password", pwd);
            return ok(null);
        });
        route(UC + "bind_mobile", c -> {
            JsonObject user = c.user();
            String mobile = c.need("mobile");
            StubServer.checkSms(mobile, c.need("smsCode"));
            JsonObject other = find("users", "mobile", mobile);
            if (other != null && other != user) throw new Answer("0", "该手机号已被其他账号绑定");
            StubServer.SMS.remove(mobile);
            user.addProperty("mobile", mobile);
            return ok(null);
        });
        route(UC + "auth_info", c -> ok(c.user().has("auths") ? c.user.get("auths") : new com.google.gson.JsonArray()));
        route(UC + "unbind_auth", c -> {
            JsonObject user = c.user();
            String type = c.need("authType");
            if (user.has("auths")) for (com.google.gson.JsonElement a : user.getAsJsonArray("auths")) {
                if (a.getAsJsonObject().get("type").getAsString().equals(type)) a.getAsJsonObject().addProperty("flag", 0);
            }
            return ok(null);
        });
        route("/inlet/logoutApply", c -> {
            JsonObject user = c.user();
            if (!user.has("password") || !user.get("password").getAsString().equals(password(c, "password"))) throw new Answer("0", "密码错误");
            user.addProperty("logoutStatus", 1);
            return ok(null);
        });
        route("/inlet/selectLogoutApplyStatus", c -> ok(c.user().has("logoutStatus") ? c.user.get("logoutStatus").getAsInt() : 0));
        route("/marketing/coupon/queryCouponAndBonusCountById", c -> {
            int coupons = 0;
            for (JsonObject coupon : StubServer.where("coupons", "userId", c.user().get("uid").getAsString())) {
                if (coupon.get("status").getAsInt() == 1) coupons++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("couponCount", coupons);
            data.addProperty("bonusCount", StubServer.where("equityCards", "holdUserId", c.user.get("uid").getAsString()).size());
            return ok(data);
        });
        route("/marketing/bonusUser/showPurchaseBonus", c -> {
            java.util.List<JsonObject> cards = StubServer.where("equityCards", "holdUserId", c.user().get("uid").getAsString());
            return ok(cards.isEmpty() ? null : cards.get(0));
        });
        route(UC + "logout", c -> {
            StubServer.signOut(c.user().get("uid").getAsString());
            return ok(null);
        });
    }

    /** Registers a mobile: a user with no password yet (pwdFlag 0). */
    static JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", StubServer.nextId("users"));
        user.addProperty("id", user.get("uid").getAsString());
        user.addProperty("mobile", mobile);
        user.addProperty("nickName", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        user.addProperty("userName", "");
        user.addProperty("certificateType", "1");
        user.addProperty("certificateNo", "");
        table("users").add(user);
        return user;
    }

    /** A password field: RSA-encrypted with the server's key, or as typed where the app sends it plain. */
    static String password(Call c, String field) {
        String value = c.str(field);
        if (value == null || value.isEmpty()) return null;
        String plain = StubServer.password(value);
        return plain != null ? plain : value.length() <= 20 ? value : null;
    }
}
