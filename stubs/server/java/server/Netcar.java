// Stand-in for the ride-hailing backend (netcar.transit.example/netcar): cars placed around the asked position, estimates from the trip's distance and time, orders that move one state further at each poll, payments that stay unpaid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static server.StubServer.Answer;
import static server.StubServer.Call;
import static server.StubServer.find;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.table;
import static server.StubServer.where;

public class Netcar {
    static final String PSG = "/netcar/psg/";
    /** Order states as the app reads them: 1 waiting, 2 driver on the way, 3 cancelled, 5 in trip, 7 finished, 9 no driver. */
    static final int WAITING = 1, ACCEPTED = 2, CANCELLED = 3, IN_TRIP = 5, FINISHED = 7, NO_DRIVER = 9;
    /** carType, name, start price, per km, per minute. */
    static final Object[][] TYPES = {{1, "经济型", 8.0, 1.8, 0.3}, {2, "舒适型", 10.0, 2.3, 0.4}, {3, "商务型", 14.0, 3.0, 0.5}};

    public static void register() {
        route(PSG + "login", c -> {
            String uid = c.str("ykx_token") == null ? null : StubServer.SESSIONS.get(c.str("ykx_token"));
            JsonObject user = uid == null ? null : find("users", "uid", uid);
            if (user == null) throw new Answer("-1", "请先登录");
            if (Extension.newerThan(c.str("appVer"))) throw new Answer("2002", "当前版本过低，请升级后使用");
            JsonObject data = StubServer.signIn(user);
            data.addProperty("name", str(user, "userName"));
            data.addProperty("nickname", str(user, "nickName"));
            data.addProperty("creditScore", credit(uid));
            return ok(data);
        });
        route("/netcar/json/config.json", c -> {
            JsonObject cfg = new JsonObject();
            cfg.addProperty("psgOrderTimeout", 300);
            cfg.addProperty("callOrderTimeLimit", 1800);
            cfg.addProperty("realSwitchOn120TimeOut", 120);
            cfg.addProperty("realSwitchOff180TimeOut", 180);
            cfg.addProperty("bookManualTimeOut", 600);
            cfg.addProperty("drvOrderTimeout", 60);
            return cfg;
        });
        route(PSG + "get_home_advert", c -> ok(table("netcarAdverts")));
        route(PSG + "select_car_inscope", c -> ok(cars(num(c, "lat"), num(c, "lng"))));
        route(PSG + "get_predict_order_v104", c -> {
            double km = Double.parseDouble(c.need("preMile")) / 1000, min = Double.parseDouble(c.need("preTime")) / 60;
            JsonArray list = new JsonArray();
            for (Object[] t : TYPES) {
                JsonObject p = new JsonObject();
                double money = price(t, km, min);
                p.addProperty("carType", (int) t[0]);
                p.addProperty("carTypeName", (String) t[1]);
                p.addProperty("startPrice", (double) t[2]);
                // The estimate's 里程费 and 时长费 (EstimatePopup, as the trip details' mileMoney / timeMoney).
                p.addProperty("preMileCost", round(km * (double) t[3]));
                p.addProperty("preMilePrice", round(km * (double) t[3]));
                p.addProperty("preTimeCost", round(min * (double) t[4]));
                p.addProperty("preTimePrice", round(min * (double) t[4]));
                p.addProperty("preMoney", money);
                p.addProperty("orderMoney", money);
                p.addProperty("totalMoney", money);
                p.addProperty("discountMoney", 0);
                list.add(p);
            }
            return ok(list);
        });
        route(PSG + "has_nearby_booking", c -> {
            long at = Long.parseLong(c.need("preOnTime"));
            for (JsonObject o : orders(c))
                if (active(o) && o.get("orderType").getAsInt() == 2 && Math.abs(o.get("useTime").getAsLong() - at) < 3600)
                    throw new Answer("1001", "所选时间已有行程");
            return ok(null);
        });
        route(PSG + "call_order", c -> {
            for (JsonObject o : orders(c)) if (active(o)) throw new Answer("0", "您还有未完成的行程");
            JsonObject o = new JsonObject();
            String id = StubServer.nextId("netcarOrders");
            o.addProperty("id", Integer.parseInt(id));
            o.addProperty("orderId", "NC" + id);
            o.addProperty("psgId", c.user().get("uid").getAsString());
            o.addProperty("psgMobile", str(c.user, "mobile"));
            o.addProperty("status", WAITING);
            o.addProperty("polls", 0);
            o.addProperty("orderType", Integer.parseInt(c.need("orderType")));
            o.addProperty("carType", Integer.parseInt(c.need("carLevel")));
            o.addProperty("areaCode", Integer.parseInt(c.need("areaCode")));
            o.addProperty("startLat", num(c, "preOnLat"));
            o.addProperty("startLng", num(c, "preOnLng"));
            o.addProperty("startAddr", c.need("preOnAddr"));
            o.addProperty("endLat", num(c, "preOffLat"));
            o.addProperty("endLng", num(c, "preOffLng"));
            o.addProperty("endAddr", c.need("preOffAddr"));
            o.addProperty("preMile", (int) Double.parseDouble(c.need("preMile")));
            o.addProperty("preTime", (int) Double.parseDouble(c.need("preDuration")));
            o.addProperty("preMoney", Double.parseDouble(c.need("preMoney")));
            long now = System.currentTimeMillis() / 1000, on = c.str("preOnTime") == null ? 0 : Long.parseLong(c.str("preOnTime"));
            o.addProperty("onTime", "" + on);
            o.addProperty("useTime", on > 0 ? on : now);
            o.addProperty("callTime", now);
            o.addProperty("payStatus", 0);
            o.addProperty("isEvaluated", 0);
            o.addProperty("isRequestBill", 0);
            o.addProperty("couponId", 0);
            o.addProperty("discountMoney", 0.0);
            table("netcarOrders").add(o);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", o.get("orderId").getAsString());
            data.addProperty("realAutoAppoint", true);
            data.addProperty("bookAutoAppoint", true);
            return ok(data);
        });
        route(PSG + "get_order_info", c -> {
            JsonObject p = advance(order(c)).deepCopy();
            p.addProperty("availableNum", usableCoupons(p));
            return ok(p);
        });
        route(PSG + "get_driving_order", c -> {
            JsonObject o = advance(order(c));
            JsonObject p = o.deepCopy();
            p.addProperty("predictMile", "" + round(o.get("preMile").getAsInt() / 1000.0));
            p.addProperty("predictDuration", "" + o.get("preTime").getAsInt() / 60);
            p.addProperty("availableNum", usableCoupons(o));
            p.addProperty("tips", tips(o));
            return ok(p);
        });
        route(PSG + "cancel_order", c -> {
            JsonObject o = order(c);
            int s = o.get("status").getAsInt();
            if (s != WAITING && s != ACCEPTED) throw new Answer("0", "行程已开始，不能取消");
            o.addProperty("status", CANCELLED);
            o.addProperty("cancelReason", c.str("reason") == null ? "" : c.str("reason"));
            return ok(null);
        });
        route(PSG + "update_order_out", c -> {
            JsonObject o = order(c);
            if (o.get("status").getAsInt() == WAITING) o.addProperty("status", NO_DRIVER);
            return ok(null);
        });
        route(PSG + "real_switch_on_timeout", c -> switched(c, "realManual"));
        route(PSG + "real_switch_off_timeout", c -> switched(c, "realOff"));
        route(PSG + "book_manual_switch_on_timeout", c -> switched(c, "bookManual"));
        route(PSG + "get_unfinish_order", c -> {
            JsonObject last = null;
            for (JsonObject o : orders(c)) if (active(o)) last = o;
            return ok(last);
        });
        route(PSG + "get_unpay_order", c -> {
            JsonObject last = null;
            for (JsonObject o : orders(c)) if (o.get("status").getAsInt() == FINISHED && o.get("payStatus").getAsInt() == 0) last = o;
            return ok(last);
        });
        route(PSG + "get_trip_order", c -> {
            int status = c.str("orderStatus") == null ? 0 : Integer.parseInt(c.str("orderStatus"));
            int page = Integer.parseInt(c.need("page")), size = Integer.parseInt(c.need("pageSize"));
            JsonArray rows = new JsonArray();
            List<JsonObject> all = orders(c);
            for (int i = all.size() - 1; i >= 0; i--) if (status == 0 || listed(all.get(i), status)) rows.add(all.get(i));
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) pageRows.add(rows.get(i));
            JsonObject data = new JsonObject();
            data.add("orders", pageRows);
            data.addProperty("totalRows", rows.size());
            return ok(data);
        });
        route(PSG + "change_coupon", c -> {
            JsonObject o = order(c);
            JsonObject coupon = find("coupons", "couponId", c.need("couponId"));
            double off = coupon == null || coupon.get("status").getAsInt() != 1 ? 0 : Math.min(coupon.get("couponAmount").getAsDouble(), o.get("orderMoney").getAsDouble());
            o.addProperty("couponId", coupon == null || off == 0 ? 0 : coupon.get("couponId").getAsInt());
            o.addProperty("discountMoney", off);
            o.addProperty("totalMoney", round(o.get("orderMoney").getAsDouble() - off));
            o.addProperty("realMoney", o.get("totalMoney").getAsDouble());
            JsonObject info = new JsonObject();
            info.addProperty("orderId", o.get("orderId").getAsString());
            info.addProperty("couponId", o.get("couponId").getAsInt());
            info.addProperty("discountMoney", off);
            info.addProperty("totalMoney", o.get("totalMoney").getAsDouble());
            info.addProperty("availableNum", usableCoupons(o));
            return ok(info);
        });
        route(PSG + "get_remote_order", c -> remote(order(c), false));
        route(PSG + "build_remote_order", c -> remote(order(c), true));
        route(PSG + "frozen_coupon", c -> coupon(order(c), FROZEN));
        route(PSG + "unfrozen_coupon", c -> coupon(order(c), 1));
        route(PSG + "use_coupon", c -> {
            if (c.str("orderId") != null) return coupon(order(c), USED);
            for (JsonObject o : orders(c)) if (couponOf(o) != null && couponOf(o).get("status").getAsInt() == FROZEN) return coupon(o, USED);
            throw new Answer("0", "没有待使用的优惠券");
        });
        route(PSG + "get_pay_order", c -> {
            JsonObject o = find("netcarOrders", "remoteId", c.need("orderId"));
            if (o == null || !o.get("psgId").getAsString().equals(c.user().get("uid").getAsString())) throw new Answer("0", "订单不存在");
            if (o.get("status").getAsInt() != FINISHED || o.get("payStatus").getAsInt() != 0) throw new Answer("0", "订单无需支付");
            JsonObject data = new JsonObject();
            String trade = "T" + o.get("remoteId").getAsString() + System.currentTimeMillis();
            data.addProperty("tradeNum", trade);
            data.addProperty("partnerId", trade);
            data.addProperty("token_id", "wx-stand-in");
            data.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
            data.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
            data.addProperty("sign", StubServer.md5(trade));
            return ok(data);
        });
        route(PSG + "get_evaluate_cfg", c -> {
            JsonObject data = new JsonObject();
            data.add("satisfied", labels(1, "车内整洁", "准时到达", "服务热情", "驾驶平稳", "路线熟悉", "礼貌待人"));
            data.add("dissatisfied", labels(7, "迟到", "绕路", "态度差", "车内有异味", "急刹急停", "接打电话"));
            return ok(data);
        });
        route(PSG + "evaluate_order", c -> {
            JsonObject o = order(c);
            if (o.get("status").getAsInt() != FINISHED) throw new Answer("0", "行程未完成，不能评价");
            if (o.get("isEvaluated").getAsInt() == 1) throw new Answer("0", "该行程已评价");
            o.addProperty("isEvaluated", 1);
            o.addProperty("evaluation", c.str("number") == null ? "" : c.str("number"));
            return ok(null);
        });
        route(PSG + "request_bill", c -> {
            JsonObject o = order(c);
            if (o.get("status").getAsInt() != FINISHED || o.get("payStatus").getAsInt() == 0) throw new Answer("0", "行程支付后才能开票");
            if (o.get("isRequestBill").getAsInt() == 1) throw new Answer("0", "该行程已申请过发票");
            o.addProperty("billTitle", c.need("billTitle"));
            o.addProperty("isRequestBill", 1);
            return ok(null);
        });
        route(PSG + "get_credit_list", c -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            int page = Integer.parseInt(c.need("page"));
            if (page == 1) for (JsonObject r : where("netcarCredits", "uid", c.user().get("uid").getAsString())) list.add(r);
            data.add("creditList", list);
            data.addProperty("currScore", credit(c.user().get("uid").getAsString()));
            return ok(data);
        });
        route(PSG + "appeal_credit", c -> {
            JsonObject r = find("netcarCredits", "creditId", c.need("creditId"));
            if (r == null || !r.get("uid").getAsString().equals(c.user().get("uid").getAsString())) throw new Answer("0", "记录不存在");
            if (r.get("status").getAsInt() != 0) throw new Answer("0", "该记录已申诉");
            r.addProperty("status", 1);
            r.addProperty("appealDesc", c.need("reason"));
            return ok(null);
        });
        route(PSG + "get_order_area", c -> {
            // Each area offers every car type: the 服务车型 list and its 计价规则 read them.
            JsonArray areas = table("netcarAreas").deepCopy(), types = new JsonArray(), names = new JsonArray();
            for (Object[] t : TYPES) { types.add((int) t[0]); names.add((String) t[1]); }
            for (JsonElement a : areas) {
                a.getAsJsonObject().add("carType", types);
                a.getAsJsonObject().add("carTypeName", names);
            }
            return ok(areas);
        });
        route(PSG + "edit_psg_info", c -> {
            JsonObject user = c.user();
            for (String k : new String[]{"name", "nickname", "sex", "birthday", "email"}) if (c.str(k) != null) user.addProperty("netcar_" + k, c.str(k));
            return ok(null);
        });
        route(PSG + "feedback", c -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", Integer.parseInt(StubServer.nextId("netcarFeedback")));
            f.addProperty("uid", c.user().get("uid").getAsString());
            f.addProperty("content", c.need("content"));
            f.addProperty("time", System.currentTimeMillis() / 1000);
            table("netcarFeedback").add(f);
            return ok(f);
        });
    }

    static JsonArray cars(double lat, double lng) {
        JsonArray list = new JsonArray();
        JsonArray drivers = table("netcarDrivers");
        for (int i = 0; i < drivers.size(); i++) {
            JsonObject d = drivers.get(i).getAsJsonObject();
            double metres = 300 + 200 * i, angle = Math.toRadians(45 + 90 * i);
            JsonObject car = new JsonObject();
            car.addProperty("driverId", str(d, "driverId"));
            car.addProperty("name", str(d, "name"));
            car.addProperty("mobile", str(d, "mobile"));
            car.addProperty("lat", lat + metres * Math.cos(angle) / 111320);
            car.addProperty("lng", lng + metres * Math.sin(angle) / (111320 * Math.cos(Math.toRadians(lat))));
            car.addProperty("direction", (90 * i) % 360);
            list.add(car);
        }
        return list;
    }

    /** Polls move an open order on: at the 2nd the nearest car accepts, at the 5th the trip starts, at the 8th it ends unpaid. */
    static JsonObject advance(JsonObject o) {
        int s = o.get("status").getAsInt();
        if (s != WAITING && s != ACCEPTED && s != IN_TRIP) return o;
        int polls = o.get("polls").getAsInt() + 1;
        o.addProperty("polls", polls);
        double sLat = o.get("startLat").getAsDouble(), sLng = o.get("startLng").getAsDouble();
        if (s == WAITING && polls >= 2) {
            JsonObject car = cars(sLat, sLng).get(0).getAsJsonObject();
            JsonObject d = find("netcarDrivers", "driverId", car.get("driverId").getAsString());
            for (String k : new String[]{"driverId", "driverMobile", "carBand", "license", "carColor"}) o.addProperty(k, str(d, k.equals("driverMobile") ? "mobile" : k));
            o.addProperty("driverName", str(d, "name"));
            o.addProperty("lat", car.get("lat").getAsDouble());
            o.addProperty("lng", car.get("lng").getAsDouble());
            o.addProperty("status", ACCEPTED);
        } else if (s == ACCEPTED && polls >= 5) {
            o.addProperty("lat", sLat);
            o.addProperty("lng", sLng);
            o.addProperty("status", IN_TRIP);
        } else if (s == IN_TRIP && polls >= 8) {
            Object[] t = type(o.get("carType").getAsInt());
            double km = o.get("preMile").getAsInt() / 1000.0, min = o.get("preTime").getAsInt() / 60.0, money = price(t, km, min);
            o.addProperty("lat", o.get("endLat").getAsDouble());
            o.addProperty("lng", o.get("endLng").getAsDouble());
            o.addProperty("realMile", o.get("preMile").getAsInt());
            o.addProperty("realTime", o.get("preTime").getAsInt());
            o.addProperty("startMoney", (double) t[2]);
            o.addProperty("mileMoney", round(km * (double) t[3]));
            o.addProperty("timeMoney", round(min * (double) t[4]));
            o.addProperty("orderMoney", money);
            o.addProperty("totalMoney", money);
            o.addProperty("realMoney", money);
            o.addProperty("status", FINISHED);
        }
        return o;
    }

    /** The trip's tip for the map's tips bar: how far the accepted car is from the pick-up, or the trip from its end. */
    static String tips(JsonObject o) {
        int s = o.get("status").getAsInt();
        if (s != ACCEPTED && s != IN_TRIP) return "";
        String to = s == ACCEPTED ? "start" : "end";
        double metres = Taxi.metres(o.get("lat").getAsDouble(), o.get("lng").getAsDouble(), o.get(to + "Lat").getAsDouble(), o.get(to + "Lng").getAsDouble());
        String km = Math.round(metres / 100) / 10.0 + "公里";
        return s == ACCEPTED ? str(o, "driverName").substring(0, 1) + "师傅正在赶来，距您" + km + "，请在上车点等候" : "行程中，距离终点" + km;
    }

    /** Coupon states: 1 usable, 2 used, 3 frozen while the trip's payment runs. */
    static final int USED = 2, FROZEN = 3;

    /** The passenger's coupons that the trip's amount may take, as its coupon list (busticket/getCouponList) offers them. */
    static int usableCoupons(JsonObject o) {
        int n = 0;
        double amount = o.has("orderMoney") ? o.get("orderMoney").getAsDouble() : 0;
        for (JsonObject coupon : where("coupons", "userId", o.get("psgId").getAsString())) if (Booking.usable(coupon, amount)) n++;
        return n;
    }

    static JsonObject couponOf(JsonObject o) {
        return o.get("couponId").getAsInt() == 0 ? null : find("coupons", "couponId", o.get("couponId").getAsString());
    }

    /** Puts the order's coupon in a state; a used coupon stays used, an order without a coupon has nothing to move. */
    static JsonObject coupon(JsonObject o, int to) {
        JsonObject coupon = couponOf(o), data = new JsonObject();
        if (coupon != null) {
            if (coupon.get("status").getAsInt() == USED) throw new Answer("0", "优惠券已使用");
            coupon.addProperty("status", to);
        }
        data.addProperty("orderId", o.get("orderId").getAsString());
        data.addProperty("couponId", o.get("couponId").getAsInt());
        data.addProperty("couponStatus", coupon == null ? 0 : to);
        return ok(data);
    }

    static JsonObject switched(Call c, String flag) {
        order(c).addProperty(flag, true);
        return ok(null);
    }

    static JsonObject remote(JsonObject o, boolean build) {
        if (build && !o.has("remoteId")) o.addProperty("remoteId", "R" + o.get("orderId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("remoteId", o.has("remoteId") ? o.get("remoteId").getAsString() : "");
        return ok(data);
    }

    /** Evaluation labels numbered on from the first, so that good and bad labels have numbers of their own. */
    static JsonArray labels(int first, String... texts) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < texts.length; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("content", texts[i]);
            l.addProperty("number", first + i);
            list.add(l);
        }
        return list;
    }

    /** The list filter of the trip screen: 1 in progress, 2 cancelled, 3 timed out, 4 finished, 5 paid. */
    static boolean listed(JsonObject o, int filter) {
        int s = o.get("status").getAsInt();
        switch (filter) {
            case 1: return active(o);
            case 2: return s == CANCELLED;
            case 3: return s == NO_DRIVER;
            case 4: return s == FINISHED;
            case 5: return s == FINISHED && o.get("payStatus").getAsInt() == 1;
            default: return true;
        }
    }

    static boolean active(JsonObject o) {
        int s = o.get("status").getAsInt();
        return s == WAITING || s == ACCEPTED || s == IN_TRIP || s == 10;
    }

    static List<JsonObject> orders(Call c) {
        return where("netcarOrders", "psgId", c.user().get("uid").getAsString());
    }

    static JsonObject order(Call c) {
        JsonObject o = find("netcarOrders", "orderId", c.need("orderId"));
        if (o == null || !o.get("psgId").getAsString().equals(c.user().get("uid").getAsString())) throw new Answer("0", "订单不存在");
        return o;
    }

    static int credit(String uid) {
        int score = 100;
        for (JsonObject r : where("netcarCredits", "uid", uid)) score += r.get("score").getAsInt();
        return score;
    }

    static Object[] type(int carType) {
        for (Object[] t : TYPES) if ((int) t[0] == carType) return t;
        return TYPES[0];
    }

    /** The start price plus the mileage and time fees, each rounded as shown, so that the rows add up. */
    static double price(Object[] t, double km, double min) {
        return round((double) t[2] + round(km * (double) t[3]) + round(min * (double) t[4]));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double num(Call c, String name) {
        return Double.parseDouble(c.need(name));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
