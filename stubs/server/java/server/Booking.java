// Stand-in for the backend's coach booking (busserver.transit.example/busticket, the userCenter contact paths): cities, stations, schedules, prices, passengers, coupons, new orders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.function.Predicate;

import static server.StubServer.Answer;
import static server.StubServer.Call;
import static server.StubServer.find;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.table;
import static server.StubServer.where;

public class Booking {
    static final String BUS = "/busticket/";
    static final int STATION = 1, CITY = 2;

    public static void register() {
        route(BUS + "departure_list_320", c -> {
            JsonObject data = new JsonObject();
            JsonObject hot = new JsonObject();
            hot.addProperty("title", "热门出发地");
            hot.addProperty("display", -1);
            JsonArray items = new JsonArray();
            for (JsonElement city : table("cities")) if (city.getAsJsonObject().has("hot")) items.add(place(city.getAsJsonObject(), CITY));
            hot.add("items", items);
            JsonArray top = new JsonArray();
            top.add(hot);
            data.add("top", top);
            data.add("common", byLetter(allPlaces()));
            return ok(data);
        });
        route(BUS + "destination_list_320", c -> ok(byLetter(destinations(c))));
        route(BUS + "search_from_site_320", c -> ok(search(allPlaces(), c.str("key"))));
        route(BUS + "search_to_site_320", c -> ok(search(c.str("departureId") == null && c.str("departureCode") == null ? allPlaces() : destinations(c), c.str("key"))));
        route(BUS + "query_calendar", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement h : table("holidays")) {
                JsonObject day = new JsonObject();
                day.addProperty("date", day("yyyy-MM-dd").parse(h.getAsJsonObject().get("date").getAsString()).getTime() / 1000);
                day.addProperty("type", h.getAsJsonObject().get("type").getAsInt());
                list.add(day);
            }
            return ok(list);
        });
        route(BUS + "schedule_list_330", c -> {
            List<JsonObject> from = stations(c.str("departureId"), c.str("departureCode"));
            List<JsonObject> to = stations(c.str("destinationId"), c.str("destinationCode"));
            long day = startOfDay(Long.parseLong(c.need("queryDate")));
            JsonArray list = new JsonArray();
            for (JsonElement s : table("schedules")) {
                JsonObject sch = s.getAsJsonObject();
                if (from.contains(find("stations", "code", sch.get("from").getAsString()))
                        && to.contains(find("stations", "code", sch.get("to").getAsString()))) list.add(schedule(sch, day));
            }
            return ok(list);
        });
        route(BUS + "schedule_info", c -> {
            JsonArray list = new JsonArray();
            list.add(schedule(schedule(c.need("scheduleId")), startOfDay(Long.parseLong(c.need("departureTs")) * 1000)));
            return ok(list);
        });
        route(BUS + "packageInfo", c -> {
            JsonObject pack = db("busPackage");
            boolean offered = pack.getAsJsonArray("bizCodes").contains(new JsonPrimitive(c.str("bizCode") == null ? "0101" : c.str("bizCode")));
            return ok(offered && c.str("fullTicketPrice") != null && Double.parseDouble(c.str("fullTicketPrice")) > 0 ? pack : null);
        });
        route(BUS + "packageValid", c -> packageValid(c, t -> t.has("packageState") && t.get("packageState").getAsInt() > 0));
        route(BUS + "queryTypeConfig", c -> ok(table("ticketTypes")));
        route(BUS + "computePrice", c -> {
            JsonObject sch = schedule(c.need("scheduleId"));
            double amount = 0, fee = 0;
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonElement p : JsonParser.parseString(c.need("passengers")).getAsJsonArray()) {
                int type = p.getAsJsonObject().get("ticketType").getAsInt();
                double price = type == 2 ? sch.get("half").getAsDouble() : type == 3 ? 0 : sch.get("full").getAsDouble();
                double pack = packagePrice(p.getAsJsonObject());
                count(items, type == 2 ? "儿童票" : type == 3 ? "免票儿童" : "全票", price);
                if (pack > 0) count(items, db("busPackage").get("name").getAsString(), pack);
                amount += price + pack;
                if (type != 3) fee += sch.get("fee").getAsDouble();
            }
            if (fee > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("category", "服务费");
                item.addProperty("price", money(sch.get("fee").getAsDouble()));
                item.addProperty("num", (int) Math.round(fee / sch.get("fee").getAsDouble()));
                item.addProperty("itemAmount", money(fee));
                items.put("~fee", item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("amount", money(amount + fee));
            data.addProperty("serverAmount", money(fee));
            data.add("priceItem", StubServer.GSON.toJsonTree(items.values()));
            return ok(data);
        });
        route(BUS + "getCouponList", c -> {
            double amount = c.str("orderAmount") == null ? 0 : Double.parseDouble(c.str("orderAmount"));
            JsonArray available = new JsonArray(), unavailable = new JsonArray();
            JsonObject best = null;
            for (JsonObject coupon : where("coupons", "userId", c.user().get("uid").getAsString())) {
                boolean usable = usable(coupon, amount);
                coupon = coupon.deepCopy();
                coupon.addProperty("realityAmount", Math.round(Math.min(coupon.get("couponAmount").getAsDouble(), amount) * 100));
                (usable ? available : unavailable).add(coupon);
                if (usable && (best == null || coupon.get("couponAmount").getAsInt() > best.get("couponAmount").getAsInt())) best = coupon;
            }
            JsonObject data = new JsonObject();
            data.addProperty("available", available.size());
            data.addProperty("unavailable", unavailable.size());
            data.add("availableList", available);
            data.add("unavailableList", unavailable);
            if (best != null) data.add("maxDiscountCoupon", best);
            return ok(data);
        });
        route(BUS + "create_order_320", c -> {
            JsonObject user = c.user();
            JsonObject departure = JsonParser.parseString(c.need("departureStation")).getAsJsonObject();
            JsonObject sch = schedule(c.need("scheduleId"));
            long day = startOfDay(day("yyyy-MM-dd").parse(c.need("departureDate")).getTime());
            JsonArray passengers = JsonParser.parseString(c.need("passengers")).getAsJsonArray();
            if (passengers.size() == 0) throw new Answer("0", "请选择乘车人");
            if (remainSeats(sch, day) < passengers.size()) throw new Answer("0", "余票不足");
            if (c.str("originalOrderId") != null) {
                JsonObject original = Orders.order(c.str("originalOrderId"), user);
                for (JsonElement p : passengers) {
                    JsonElement id = p.getAsJsonObject().get("originalTicketId");
                    if (id == null || Orders.allowRebook(original, Orders.ticket(original, id.getAsString())) == 0) throw new Answer("0", "该车票不可改签");
                }
            }
            double amount = 0;
            int seat = sch.get("seats").getAsInt() - remainSeats(sch, day);
            for (JsonElement p : passengers) {
                JsonObject passenger = p.getAsJsonObject();
                passenger.addProperty("ticketId", Integer.parseInt(StubServer.nextId("tickets")));
                passenger.addProperty("id", passenger.get("ticketId").getAsInt());
                passenger.addProperty("seatNumber", String.valueOf(++seat));
                table("tickets").add(passenger);
                int type = passenger.get("ticketType").getAsInt();
                double price = type == 2 ? sch.get("half").getAsDouble() : type == 3 ? 0 : sch.get("full").getAsDouble();
                passenger.addProperty("ticketPrice", price);
                double pack = packagePrice(passenger);
                if (pack > 0) {
                    passenger.addProperty("packageState", 2);
                    passenger.add("packageName", db("busPackage").get("name"));
                    passenger.addProperty("packagePrice", pack);
                }
                amount += price + pack + (type == 3 ? 0 : sch.get("fee").getAsDouble());
            }
            JsonObject coupon = c.str("couponId") == null ? null : find("coupons", "couponId", c.str("couponId"));
            if (coupon != null) {
                if (coupon.get("status").getAsInt() != 1 || !coupon.get("userId").getAsString().equals(user.get("uid").getAsString())
                        || amount < coupon.get("conditionAmount").getAsDouble()) throw new Answer("0", "优惠券不可用");
                coupon.addProperty("status", 2);
                amount = Math.max(0, amount - coupon.get("couponAmount").getAsDouble());
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "B" + System.currentTimeMillis() % 100000000 + table("orders").size());
            order.addProperty("userId", user.get("uid").getAsString());
            order.addProperty("bizCode", c.str("bizCode") == null ? "0101" : c.str("bizCode"));
            order.addProperty("state", "unpaid");
            order.addProperty("scheduleId", sch.get("scheduleId").getAsString());
            order.addProperty("departureTs", departureTs(sch, day) / 1000);
            JsonObject on = c.str("onStation") == null ? departure : JsonParser.parseString(c.str("onStation")).getAsJsonObject();
            JsonObject off = c.str("offStation") == null ? station(sch.get("to").getAsString(), 0) : JsonParser.parseString(c.str("offStation")).getAsJsonObject();
            order.addProperty("departureName", on.has("stationName") ? on.get("stationName").getAsString() : "");
            order.addProperty("destinationName", off.get("stationName").getAsString());
            if (on.has("stationCode")) order.add("onCode", on.get("stationCode"));
            if (on.has("onTs")) order.add("onPoint", Customized.point(on));
            order.add("offCode", off.get("stationCode"));
            order.addProperty("contactNumber", c.need("contactNumber"));
            order.addProperty("amount", money(amount));
            order.addProperty("createTs", System.currentTimeMillis() / 1000);
            if (coupon != null) order.addProperty("couponId", coupon.get("couponId").getAsString());
            if (c.str("originalOrderId") != null) order.addProperty("originalOrderId", c.str("originalOrderId"));
            order.add("passengers", passengers);
            table("orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", order.get("orderNo").getAsString());
            data.addProperty("popupMsg", "");
            return ok(data);
        });
        route("/gateway/facade/index/getSceneRuleAdUrl", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : table("scenes")) {
                JsonObject scene = e.getAsJsonObject();
                if (matches(scene, "sceneId", c.str("sceneId")) && matches(scene, "departureCode", c.str("departureCode"))
                        && matches(scene, "destinationCode", c.str("destinationCode"))) list.add(scene);
            }
            return ok(list);
        });
        route(UserCentre.UC + "v1/select_contact_list", c -> {
            JsonObject data = new JsonObject();
            List<JsonObject> list = where("contacts", "userId", c.user().get("uid").getAsString());
            data.add("list", StubServer.GSON.toJsonTree(list));
            data.addProperty("count", list.size());
            return ok(data);
        });
        route(UserCentre.UC + "add_contact", c -> {
            JsonObject contact = contact(c, new JsonObject());
            contact.addProperty("contactId", Integer.parseInt(StubServer.nextId("contacts")));
            contact.addProperty("id", contact.get("contactId").getAsInt());
            contact.addProperty("userId", c.user().get("uid").getAsString());
            table("contacts").add(contact);
            return ok(null);
        });
        route(UserCentre.UC + "update_contact", c -> {
            contact(c, own(c, c.need("contactId")));
            return ok(null);
        });
        route(UserCentre.UC + "delete_contact", c -> {
            for (String id : c.need("contactIds").split(",")) table("contacts").remove(own(c, id.trim()));
            return ok(null);
        });
        route(UserCentre.UC + "certType_list", c -> ok(table("certTypes")));
        route(UserCentre.UC + "contact_describe", c -> ok(table("contactTypes")));
    }

    /** An order's package check: valid when one of its passengers bought the package (as bought tells), else refused. */
    static Object packageValid(Call c, Predicate<JsonObject> bought) throws Exception {
        for (JsonElement t : Orders.order(c).getAsJsonArray("passengers")) if (bought.test(t.getAsJsonObject())) return ok(null);
        throw new Answer("0", "该订单未购买" + db("busPackage").get("name").getAsString());
    }

    /** The coach package's price for a passenger who takes it (packageState 1 asked, 2 held): the half price on a half ticket. */
    static double packagePrice(JsonObject passenger) {
        if (!passenger.has("packageState") || passenger.get("packageState").getAsInt() <= 0) return 0;
        return db("busPackage").get(passenger.get("ticketType").getAsInt() == 2 ? "halfPrice" : "fullPrice").getAsDouble();
    }

    /** What a stored ticket paid for its package: a customised one marks it with its packageId, a coach one holds its packagePrice (the app sends 0). */
    static double packageHeld(JsonObject ticket) {
        if (Customized.hasPackage(ticket)) return db("busPackage").get("fullPrice").getAsDouble();
        return ticket.has("packagePrice") ? ticket.get("packagePrice").getAsDouble() : 0;
    }

    /** Counts one more of the price list's item name at price. */
    static void count(Map<String, JsonObject> items, String name, double price) {
        JsonObject item = items.computeIfAbsent(name + money(price), k -> new JsonObject());
        item.addProperty("category", name);
        item.addProperty("price", money(price));
        item.addProperty("num", item.has("num") ? item.get("num").getAsInt() + 1 : 1);
        item.addProperty("itemAmount", money(price * item.get("num").getAsInt()));
    }

    /** A coupon that an order of the amount may take: unused, unfrozen, its condition met. */
    static boolean usable(JsonObject coupon, double amount) {
        return coupon.get("status").getAsInt() == 1 && amount >= coupon.get("conditionAmount").getAsDouble();
    }

    static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");

    /** Dates are the app's: China time. */
    static SimpleDateFormat day(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(CHINA);
        return format;
    }

    static JsonObject db(String name) {
        return StubServer.db.getAsJsonObject(name);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** One city (type 2) or station (type 1) as the city picker's ItemsBean; a city lists its stations in ext. */
    static JsonObject place(JsonObject o, int type) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "name", "code", "pinyin", "abbr"}) p.add(k, o.get(k));
        p.addProperty("type", type);
        p.addProperty("tag", type == CITY ? "城市" : "车站");
        p.addProperty("ad", "");
        if (type == CITY) {
            JsonArray ext = new JsonArray();
            for (JsonObject s : where("stations", "cityId", o.get("id").getAsString())) ext.add(place(s, STATION));
            p.add("ext", ext);
        }
        return p;
    }

    /** The cities and stations that a schedule reaches from the request's departure. */
    static List<JsonObject> destinations(Call c) {
        List<JsonObject> from = stations(c.str("departureId"), c.str("departureCode"));
        List<JsonObject> to = new ArrayList<>();
        for (JsonElement s : table("schedules")) {
            JsonObject sch = s.getAsJsonObject();
            if (from.contains(find("stations", "code", sch.get("from").getAsString()))) {
                JsonObject station = find("stations", "code", sch.get("to").getAsString());
                JsonObject cityPlace = place(find("cities", "id", station.get("cityId").getAsString()), CITY), stationPlace = place(station, STATION);
                if (!to.contains(cityPlace)) to.add(cityPlace);
                if (!to.contains(stationPlace)) to.add(stationPlace);
            }
        }
        return to;
    }

    static List<JsonObject> allPlaces() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement city : table("cities")) all.add(place(city.getAsJsonObject(), CITY));
        for (JsonElement s : table("stations")) all.add(place(s.getAsJsonObject(), STATION));
        return all;
    }

    static JsonArray byLetter(List<JsonObject> places) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject p : places) groups.computeIfAbsent(p.get("pinyin").getAsString().substring(0, 1).toUpperCase(), k -> new JsonArray()).add(p);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("title", g.getKey());
            group.add("items", g.getValue());
            list.add(group);
        }
        return list;
    }

    static JsonArray search(List<JsonObject> places, String key) {
        JsonArray hits = new JsonArray();
        String k = key == null ? "" : key.trim().toLowerCase();
        if (k.isEmpty()) return hits;
        for (JsonObject p : places) {
            if (p.get("name").getAsString().contains(k) || p.get("pinyin").getAsString().startsWith(k) || p.get("abbr").getAsString().toLowerCase().startsWith(k)) hits.add(p);
        }
        return hits;
    }

    /** The stations a picked place means: the station itself, or every station of a city. */
    static List<JsonObject> stations(String id, String code) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(id) || s.get("code").getAsString().equals(code) || s.get("cityId").getAsString().equals(id)) list.add(s);
        }
        return list;
    }

    static JsonObject schedule(String id) {
        JsonObject sch = find("schedules", "scheduleId", id);
        if (sch == null) throw new Answer("0", "班次不存在");
        return sch;
    }

    static long startOfDay(long millis) {
        Calendar cal = Calendar.getInstance(CHINA);
        cal.setTimeInMillis(millis < 100000000000L ? millis * 1000 : millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    static long departureTs(JsonObject sch, long day) {
        String[] hm = sch.get("time").getAsString().split(":");
        return day + (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * 60000L;
    }

    static int remainSeats(JsonObject sch, long day) {
        int taken = 0;
        for (JsonObject order : where("orders", "scheduleId", sch.get("scheduleId").getAsString())) {
            String state = order.get("state").getAsString();
            if (order.get("departureTs").getAsLong() * 1000 == departureTs(sch, day) && !state.equals("cancelled") && !state.equals("refunded")) {
                taken += order.getAsJsonArray("passengers").size();
            }
        }
        return sch.get("seats").getAsInt() - taken;
    }

    static JsonObject station(String code, long ts) {
        JsonObject s = find("stations", "code", code);
        JsonObject o = new JsonObject();
        o.add("stationName", s.get("name"));
        o.add("stationCode", s.get("code"));
        o.add("stationAddress", s.get("address"));
        o.addProperty("stationLat", s.get("lat").getAsString());
        o.addProperty("stationLng", s.get("lng").getAsString());
        o.add("stationPhone", s.get("phone"));
        o.addProperty("stationType", 1);
        o.addProperty("onTs", ts / 1000);
        return o;
    }

    /** A schedule on one day, as ChooseFlightData.DataBean: state, seats left and prices computed from the orders held. */
    static JsonObject schedule(JsonObject sch, long day) {
        long ts = departureTs(sch, day);
        int remain = remainSeats(sch, day);
        JsonObject from = station(sch.get("from").getAsString(), ts), to = station(sch.get("to").getAsString(), ts + sch.get("minutes").getAsLong() * 60000);
        JsonObject o = new JsonObject();
        o.add("scheduleId", sch.get("scheduleId"));
        o.add("scheduleCode", sch.get("scheduleId"));
        o.add("lineName", sch.get("lineName"));
        o.add("lineCode", sch.get("scheduleId"));
        o.add("baseLineCode", sch.get("scheduleId"));
        o.add("baseLineName", sch.get("lineName"));
        o.add("busType", sch.get("busType"));
        o.addProperty("lineType", "");
        o.addProperty("lineNote", "");
        o.addProperty("bizCode", sch.has("bizCode") ? sch.get("bizCode").getAsString() : "0101");
        o.addProperty("dataSource", 1);
        o.addProperty("stCode", sch.get("from").getAsString());
        o.add("stName", from.get("stationName"));
        o.addProperty("scheduleMode", 1);
        o.addProperty("scheduleState", ts < System.currentTimeMillis() ? 3 : remain <= 0 ? 2 : 1);
        o.addProperty("remainSeatCount", Math.max(remain, 0));
        o.addProperty("departureDate", day("yyyy-MM-dd").format(day));
        o.addProperty("departureTs", ts / 1000);
        o.addProperty("startingTs", ts / 1000);
        o.add("fullTicketPrice", sch.get("full"));
        o.add("halfTicketPrice", sch.get("half"));
        o.add("originalPrice", sch.get("full"));
        o.add("serviceFee", sch.get("fee"));
        o.add("mileage", sch.get("mileage"));
        o.addProperty("halfTicketAble", 1);
        o.addProperty("freeTicketAble", 1);
        o.addProperty("realNameAble", 1);
        StringBuilder certs = new StringBuilder();
        for (JsonElement cert : table("certTypes")) certs.append(certs.length() == 0 ? "" : ",").append(cert.getAsJsonObject().get("certType").getAsInt());
        o.addProperty("allowCardType", certs.toString());
        o.addProperty("childSeatCount", 0);
        o.add("departureStation", from);
        o.add("destinationStation", to);
        JsonArray on = Customized.stops(sch, "onStops", ts, from), off = Customized.stops(sch, "offStops", ts, to), prices = new JsonArray();
        JsonArray saleStations = new JsonArray();
        for (JsonElement stop : off) {
            saleStations.add(stop.getAsJsonObject().get("stationCode"));
            stop.getAsJsonObject().addProperty("isBuy", true);
        }
        for (JsonElement stop : on) {
            stop.getAsJsonObject().add("saleStations", saleStations);
            stop.getAsJsonObject().addProperty("isBuy", true);
            for (JsonElement offStop : off) {
                JsonObject price = new JsonObject();
                price.add("onStationCode", stop.getAsJsonObject().get("stationCode"));
                price.add("offStationCode", offStop.getAsJsonObject().get("stationCode"));
                price.add("fullTicketPrice", sch.get("full"));
                price.add("halfTicketPrice", sch.get("half"));
                price.add("originalPrice", sch.get("full"));
                price.add("fullServiceFee", sch.get("fee"));
                price.add("halfServiceFee", sch.get("fee"));
                prices.add(price);
            }
        }
        o.add("stopStation", sch.get("stopStation"));
        o.add("matchOnCode", on.get(0).getAsJsonObject().get("stationCode"));
        o.add("matchOffCode", off.get(off.size() - 1).getAsJsonObject().get("stationCode"));
        o.add("onStations", on);
        o.add("offStations", off);
        o.add("prices", prices);
        JsonArray types = new JsonArray();
        types.add(1);
        types.add(2);
        o.add("allowTicketTypes", types);
        return o;
    }

    /** A rule field that is empty matches any value. */
    static boolean matches(JsonObject rule, String key, String value) {
        return !rule.has(key) || rule.get(key).getAsString().isEmpty() || rule.get(key).getAsString().equals(value);
    }

    static JsonObject own(Call c, String id) {
        JsonObject contact = find("contacts", "contactId", id);
        if (contact == null || !contact.get("userId").getAsString().equals(c.user().get("uid").getAsString())) throw new Answer("0", "乘车人不存在");
        return contact;
    }

    static JsonObject contact(Call c, JsonObject contact) {
        String name = c.need("contactName");
        contact.addProperty("contactName", name);
        for (String k : new String[]{"contactPhone", "certificateNo", "certificateName"}) if (c.str(k) != null) contact.addProperty(k, c.str(k));
        for (String k : new String[]{"contactType", "certificateType"}) if (c.str(k) != null) contact.addProperty(k, Integer.parseInt(c.str(k)));
        JsonObject cert = find("certTypes", "certType", String.valueOf(contact.get("certificateType")));
        if (cert != null) contact.add("certificateName", cert.get("certName"));
        JsonObject type = find("contactTypes", "contactType", String.valueOf(contact.get("contactType")));
        if (type != null) contact.add("contactTypeName", type.get("name"));
        contact.addProperty("status", 1);
        return contact;
    }
}
