// Stand-in for the backend's customised transport (sale.transit.example/sales/dzkeyun, bizCode 0208), city express (citybusserver.transit.example/cpt, 0202/0204) and vehicle positions: orders live in the shared orders table, so the pay centre and order list serve them too.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.Answer;
import static server.StubServer.Call;
import static server.StubServer.Handler;
import static server.StubServer.find;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.table;

public class Customized {
    static final String SALE = "/sales/dzkeyun/api/", CPT = "/cpt/";

    public static void register() {
        route(SALE + "config/line/dzkeyunToBmbusShow", c -> ok(table("dzkyToBmbsLines")));
        route(SALE + "schedule/info", c -> ok(Booking.schedule(Booking.schedule(c.need("scheduleId")),
                Booking.startOfDay(Long.parseLong(c.need("departureTs")) * 1000))));
        route(SALE + "schedule/queryTypeConfig", c -> ok(table("ticketTypes")));
        route(SALE + "package/info", c -> {
            JsonObject p = Booking.db("busPackage"), pkg = new JsonObject(), data = new JsonObject();
            pkg.addProperty("packageId", 1);
            pkg.addProperty("showType", 1);
            pkg.add("name", p.get("name"));
            pkg.add("content", p.get("content"));
            pkg.add("packagePrice", p.get("fullPrice"));
            pkg.add("description", p.get("description"));
            pkg.add("generalDes", p.get("generalDes"));
            JsonArray packages = new JsonArray();
            packages.add(pkg);
            data.addProperty("isEnable", 1);
            data.add("packages", packages);
            return ok(data);
        });
        route(SALE + "order/packageValid", c -> Booking.packageValid(c, Customized::hasPackage));
        route(SALE + "order/computePrice", c -> {
            JsonObject sch = Booking.schedule(c.need("scheduleId"));
            double amount = 0;
            int packages = 0;
            JsonArray items = new JsonArray();
            for (JsonElement p : JsonParser.parseString(c.need("passengers")).getAsJsonArray()) {
                double price = price(sch, p.getAsJsonObject());
                amount += price;
                items.add(item(p.getAsJsonObject().get("ticketType").getAsInt() == 2 ? "儿童票" : "全票", price));
                if (hasPackage(p.getAsJsonObject())) packages++;
            }
            amount += packageRow(items, packages);
            JsonObject data = new JsonObject();
            data.addProperty("amount", Booking.money(amount));
            data.addProperty("serverAmount", Booking.money(0));
            data.add("priceItem", items);
            return ok(data);
        });
        Handler coupons = StubServer.ROUTES.get(Booking.BUS + "getCouponList");
        route(SALE + "coupon/list", coupons);
        route(SALE + "order/createOrder", Customized::create);
        route(SALE + "order/info", c -> {
            if (c.str("orderId") != null || c.str("ticketId") == null) return ok(info(Orders.order(c)));
            for (JsonElement e : table("orders")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("passengers")) {
                    if (t.getAsJsonObject().get("ticketId").getAsString().equals(c.str("ticketId"))) {
                        c.json.add("orderId", e.getAsJsonObject().get("orderNo"));
                        return ok(info(Orders.order(c)));
                    }
                }
            }
            throw new Answer("0", "订单不存在");
        });
        route(SALE + "order/cancel", c -> {
            JsonObject order = Orders.order(c);
            if (Orders.state(order) != 1) throw new Answer("0", "订单当前状态不可取消");
            order.addProperty("state", "cancelled");
            Orders.releaseCoupon(order);
            return ok(null);
        });
        route(SALE + "order/isInvoice", c -> {
            if (saleState(Orders.order(c)) != 3) throw new Answer("0", "出票后才可开具发票");
            return ok(null);
        });
        route(SALE + "order/refundQuery", c -> ok(quote(Orders.order(c), ids(c.need("refunds")))));
        route(SALE + "order/refund", c -> {
            JsonObject order = Orders.order(c);
            List<String> ids = ids(c.need("refunds"));
            JsonObject quote = quote(order, ids);
            refund(order, ids, quote.get("refundAmount").getAsDouble());
            return ok(null);
        });
        route(SALE + "order/getRefundDetails", c -> {
            JsonObject order = Orders.order(c);
            return ok(order.has("refunds") ? order.get("refunds") : new JsonArray());
        });
        route(SALE + "order/validRebook", c -> {
            JsonObject order = Orders.order(c);
            if (Orders.state(order) != 7) throw new Answer("0", "该订单不可改签");
            JsonObject d = new JsonObject(), sch = Booking.schedule(order.get("scheduleId").getAsString());
            d.add("originalOrderId", order.get("orderNo"));
            d.add("bizCode", order.get("bizCode"));
            d.add("contactNumber", order.get("contactNumber"));
            d.add("scheduleCode", sch.get("scheduleId"));
            d.add("stCode", sch.get("from"));
            d.add("scheduleTime", order.get("departureTs"));
            d.addProperty("packageOpType", 0);
            JsonObject on = rebookStation(sch.get("from").getAsString()), off = rebookStation(sch.get("to").getAsString());
            d.add("departureCode", on.get("stationCode"));
            d.add("departureName", on.get("stationName"));
            d.add("destinationCode", off.get("stationCode"));
            d.add("destinationName", off.get("stationName"));
            d.add("onStation", on);
            d.add("offStation", off);
            JsonArray chosen = new JsonArray();
            List<String> ids = ids(c.need("ticketIds"));
            for (JsonElement t : tickets(order)) if (ids.contains(t.getAsJsonObject().get("ticketId").getAsString())) chosen.add(t);
            if (chosen.size() == 0) throw new Answer("0", "请至少选择一个需要改签的乘客");
            d.add("ticketList", chosen);
            return ok(d);
        });
        route(SALE + "order/getDriverPhone", c -> {
            JsonObject order = Orders.order(c);
            if (Orders.state(order) != 7) throw new Answer("0", "出票后才可联系司机");
            return ok(vehicle(order).get("driverTel").getAsString());
        });
        route(SALE + "order/getLocation", c -> ok(location(Orders.order(c))));
        Handler coachGps = StubServer.ROUTES.get(Booking.BUS + "getGps");
        route(Booking.BUS + "getGps", c -> {
            JsonObject order = Orders.order(c);
            if ("0101".equals(order.get("bizCode").getAsString())) return coachGps.handle(c); // a coach order: along its line
            JsonObject loc = location(order), d = new JsonObject();
            d.add("carNumber", loc.get("carNumber"));
            d.add("lat", loc.get("lat"));
            d.add("lon", loc.get("lng"));
            d.add("gpsTime", loc.get("gpsTime"));
            return ok(d);
        });
        route(Booking.BUS + "custom_line_list", c -> {
            JsonArray lines = new JsonArray();
            for (JsonElement s : table("schedules")) {
                JsonObject sch = s.getAsJsonObject();
                if (!"0202".equals(bizCode(sch)) && !"0204".equals(bizCode(sch))) continue;
                JsonObject from = find("stations", "code", sch.get("from").getAsString()), to = find("stations", "code", sch.get("to").getAsString());
                JsonObject line = new JsonObject();
                line.add("departure", from.get("code"));
                line.add("departureDisplayName", from.get("name"));
                line.add("destination", to.get("code"));
                line.add("destinationDisplayName", to.get("name"));
                if (!lines.contains(line)) lines.add(line);
            }
            JsonObject data = new JsonObject();
            data.addProperty("adPicUrl", "");
            data.add("lineList", lines);
            return ok(data);
        });
        Handler details = StubServer.ROUTES.get(Orders.ORDER + "orderDetails");
        route(Orders.ORDER + "orderDetails", c -> {
            JsonObject answer = (JsonObject) details.handle(c);
            cityExpress(Orders.order(c), answer.getAsJsonObject("data"));
            return answer;
        });
        route(CPT + "refund_tickets_info", c -> {
            JsonObject order = Orders.order(c);
            double[] quote = Orders.refund(order, ticketsJson(c.need("tikcetIds")));
            JsonObject d = new JsonObject();
            d.addProperty("refundsFee", Math.round((quote[0] + quote[1] + quote[2]) * 100) / 100.0);
            d.addProperty("serviceFee", quote[1]);
            d.addProperty("discountAmount", quote[2]);
            d.addProperty("refundAmount", quote[0]);
            return ok(d);
        });
        route(CPT + "refund_tickets", c -> {
            JsonObject order = Orders.order(c);
            String tickets = ticketsJson(c.need("tikcetIds"));
            double[] quote = Orders.refund(order, tickets);
            List<String> ids = new ArrayList<>();
            for (JsonElement t : JsonParser.parseString(tickets).getAsJsonArray()) ids.add(t.getAsJsonObject().get("ticketId").getAsString());
            refund(order, ids, quote[0]);
            return ok(null);
        });
    }

    static String bizCode(JsonObject sch) {
        return sch.has("bizCode") ? sch.get("bizCode").getAsString() : "0101";
    }

    static boolean hasPackage(JsonObject passenger) {
        return passenger.has("packageId") && passenger.get("packageId").getAsInt() > 0;
    }

    static double price(JsonObject sch, JsonObject passenger) {
        int type = passenger.get("ticketType").getAsInt();
        return type == 2 ? sch.get("half").getAsDouble() : type == 3 ? 0 : sch.get("full").getAsDouble();
    }

    static JsonObject item(String category, double amount) {
        return item(category, amount, 1);
    }

    static JsonObject item(String category, double price, int num) {
        JsonObject item = new JsonObject();
        item.addProperty("category", category);
        item.addProperty("price", Booking.money(price));
        item.addProperty("num", num);
        item.addProperty("itemAmount", Booking.money(price * num));
        return item;
    }

    /** Adds the 乘车无忧包 row for count tickets, one price times the count; returns what they cost. */
    static double packageRow(JsonArray items, int count) {
        double pack = Booking.db("busPackage").get("fullPrice").getAsDouble();
        if (count > 0) items.add(item(Booking.db("busPackage").get("name").getAsString(), pack, count));
        return pack * count;
    }

    /** The coupon's row (code 4, shown as taken off) where the items' total stands above what the order was charged. */
    static void discount(JsonArray items, double total, double pay) {
        if (total <= pay) return;
        JsonObject discount = item("优惠券", total - pay);
        discount.addProperty("code", 4);
        items.add(discount);
    }

    static Object create(Call c) {
        JsonObject user = c.user(), sch = Booking.schedule(c.need("scheduleId"));
        long day = Booking.startOfDay(Long.parseLong(c.need("departureTs")) * 1000);
        JsonArray passengers = JsonParser.parseString(c.need("passengers")).getAsJsonArray();
        if (passengers.size() == 0) throw new Answer("0", "请选择乘车人");
        if (Booking.remainSeats(sch, day) < passengers.size()) throw new Answer("0", "余票不足");
        JsonObject original = c.str("originalOrderId") == null ? null : find("orders", "orderNo", c.str("originalOrderId"));
        double amount = 0;
        int seat = sch.get("seats").getAsInt() - Booking.remainSeats(sch, day);
        for (JsonElement p : passengers) {
            JsonObject passenger = p.getAsJsonObject();
            passenger.addProperty("ticketId", Integer.parseInt(StubServer.nextId("tickets")));
            passenger.addProperty("id", passenger.get("ticketId").getAsInt());
            passenger.addProperty("seatNumber", String.valueOf(++seat));
            passenger.addProperty("ticketPrice", price(sch, passenger));
            table("tickets").add(passenger);
            amount += price(sch, passenger) + (hasPackage(passenger) ? Booking.db("busPackage").get("fullPrice").getAsDouble() : 0);
        }
        JsonObject coupon = c.str("couponId") == null || original != null ? null : find("coupons", "couponId", c.str("couponId"));
        if (coupon != null) {
            if (coupon.get("status").getAsInt() != 1 || !coupon.get("userId").getAsString().equals(user.get("uid").getAsString())
                    || amount < coupon.get("conditionAmount").getAsDouble()) throw new Answer("0", "优惠券不可用");
            coupon.addProperty("status", 2);
            amount = Math.max(0, amount - coupon.get("couponAmount").getAsDouble());
        }
        JsonObject on = JsonParser.parseString(c.need("onStation")).getAsJsonObject(), off = JsonParser.parseString(c.need("offStation")).getAsJsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("id", Integer.parseInt(StubServer.nextId("saleOrders")));
        order.addProperty("orderNo", String.valueOf(800000000L + order.get("id").getAsLong()));
        table("saleOrders").add(order);
        order.addProperty("userId", user.get("uid").getAsString());
        order.addProperty("bizCode", c.str("bizCode") == null ? bizCode(sch) : c.str("bizCode"));
        order.addProperty("state", "unpaid");
        order.addProperty("scheduleId", sch.get("scheduleId").getAsString());
        order.addProperty("departureTs", Booking.departureTs(sch, day) / 1000);
        order.addProperty("departureName", on.has("stationName") ? on.get("stationName").getAsString() : "");
        order.addProperty("destinationName", off.has("stationName") ? off.get("stationName").getAsString() : "");
        order.addProperty("onCode", on.has("stationCode") ? on.get("stationCode").getAsString() : sch.get("from").getAsString());
        order.addProperty("offCode", off.has("stationCode") ? off.get("stationCode").getAsString() : sch.get("to").getAsString());
        order.add("onPoint", point(on));
        order.add("offPoint", point(off));
        order.addProperty("contactNumber", c.need("contactNumber"));
        order.addProperty("amount", Booking.money(amount));
        order.addProperty("createTs", System.currentTimeMillis() / 1000);
        if (coupon != null) order.addProperty("couponId", coupon.get("couponId").getAsString());
        if (original != null) order.add("originalOrderId", original.get("orderNo"));
        order.add("passengers", passengers);
        table("orders").add(order);
        JsonObject data = new JsonObject();
        data.add("orderId", order.get("orderNo"));
        data.addProperty("popupMsg", "");
        return ok(data);
    }

    /** Where and when the app's station bean of a new order stands: a point chosen in an area keeps its own name and position. */
    static JsonObject point(JsonObject station) {
        JsonObject p = new JsonObject();
        for (String[] k : new String[][]{{"stationName", "name"}, {"stationAddress", "address"}, {"stationLat", "lat"}, {"stationLng", "lng"}, {"onTs", "onTs"}}) {
            if (station.has(k[0])) p.add(k[1], station.get(k[0]));
        }
        return p;
    }

    /** The sale API's order state: 0 cancelled or timed out, 1 unpaid, 3 issued, 4 refunded. */
    static int saleState(JsonObject order) {
        switch (Orders.state(order)) {
            case 1:
                return 1;
            case 7:
            case 9:
                return 3;
            case 6:
                return 4;
            default:
                return 0;
        }
    }

    static final String[] SALE_STATE_NAMES = {"已取消", "待支付", "出票中", "已出票", "已退款"};

    static JsonArray tickets(JsonObject order) {
        int state = saleState(order);
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("passengers")) {
            JsonObject p = e.getAsJsonObject(), t = new JsonObject();
            JsonObject[] change = Orders.changedTo(order, p);
            boolean refunded = p.has("refunded"), rebooked = change != null;
            t.add("ticketId", p.get("ticketId"));
            t.add("passengerName", p.get("passengerName"));
            t.add("passengerCertType", p.get("certType"));
            t.add("passengerCertNum", p.get("certNumber"));
            t.addProperty("passengerCertTypeName", "身份证");
            t.add("passengerType", p.get("passengerType"));
            t.addProperty("passengerTypeName", p.get("passengerType").getAsInt() == 2 ? "儿童" : "成人");
            t.add("ticketType", p.get("ticketType"));
            t.addProperty("ticketTypeName", p.get("ticketType").getAsInt() == 2 ? "儿童票" : "全票");
            t.add("passengerPhone", p.get("passengerPhone"));
            t.add("seatNum", p.get("seatNumber"));
            t.add("ticketPrice", p.get("ticketPrice"));
            t.add("originalPrice", p.get("ticketPrice"));
            t.addProperty("packageId", hasPackage(p) ? p.get("packageId").getAsInt() : 0);
            t.addProperty("packageState", hasPackage(p) ? 2 : 0);
            t.addProperty("packageName", hasPackage(p) ? Booking.db("busPackage").get("name").getAsString() : "");
            int status = refunded ? 5 : state == 3 ? 3 : state == 1 ? 1 : 0;
            t.addProperty("ticketStatus", status);
            t.addProperty("ticketStatusName", refunded ? "已退票" : rebooked ? "已改签" : SALE_STATE_NAMES[state]);
            t.addProperty("isAllowRebook", status == 3 && !rebooked ? 1 : 0);
            t.addProperty("rebook", rebooked ? 1 : order.has("originalOrderId") ? 3 : 0);
            if (rebooked) t.add("rebookTicketId", change[1].get("ticketId"));
            if (order.has("originalOrderId")) t.add("rebookOrderId", order.get("originalOrderId"));
            if (status == 3) {
                t.addProperty("elecTicketNumber", Orders.eTicket(order, p));
                t.add("elecTicketNum", t.get("elecTicketNumber"));
            }
            list.add(t);
        }
        return list;
    }

    /** The stops that the schedule lists under side (onStops, offStops) as ChooseFlightData's StationBeans, each at its minutes
     *  after departure: a station of the table by its stationCode, or an area written out whole (stationType 2, its enclosure and
     *  recommended points); a schedule that lists none has its one station. */
    static JsonArray stops(JsonObject sch, String side, long ts, JsonObject station) {
        JsonArray list = new JsonArray();
        if (!sch.has(side)) {
            list.add(station);
            return list;
        }
        for (JsonElement e : sch.getAsJsonArray(side)) {
            JsonObject stop = e.getAsJsonObject(), o = new JsonObject();
            long at = ts + stop.get("minutes").getAsLong() * 60000;
            if (find("stations", "code", stop.get("stationCode").getAsString()) != null) {
                o = Booking.station(stop.get("stationCode").getAsString(), at);
                o.addProperty("siteType", 1);
            }
            for (Map.Entry<String, JsonElement> field : stop.entrySet()) if (!field.getKey().equals("minutes")) o.add(field.getKey(), field.getValue());
            o.addProperty("onTs", at / 1000);
            list.add(o);
        }
        return list;
    }

    /** A station of the order as the sale API answers it; a stop in an area is the point that the order chose there. */
    static JsonObject saleStation(JsonObject order, String side, long ts) {
        String code = order.get(side + "Code").getAsString();
        JsonObject s = find("stations", "code", code), o = new JsonObject(), point = order.has(side + "Point") ? order.getAsJsonObject(side + "Point") : new JsonObject();
        o.addProperty("type", s == null ? 2 : 1);
        if (s == null) s = point;
        o.addProperty("code", code);
        o.add("name", s.get("name"));
        o.add("addr", s.get("address"));
        o.add("phone", s.get("phone"));
        o.addProperty("lat", s.get("lat").getAsDouble());
        o.addProperty("lon", s.get("lng").getAsDouble());
        o.addProperty("note", Booking.day("HH:mm").format(pointTs(order, side, ts) * 1000));
        return o;
    }

    /** When the bus is at the order's stop on side (on, off): the chosen stop's own time, else ts. */
    static long pointTs(JsonObject order, String side, long ts) {
        JsonObject point = order.has(side + "Point") ? order.getAsJsonObject(side + "Point") : new JsonObject();
        return point.has("onTs") ? point.get("onTs").getAsLong() : ts;
    }

    static JsonObject rebookStation(String code) {
        JsonObject s = find("stations", "code", code), o = new JsonObject();
        o.add("stationCode", s.get("code"));
        o.add("stationName", s.get("name"));
        o.addProperty("stationType", 1);
        o.addProperty("siteType", 1);
        return o;
    }

    /** The order as CustomizedOrderDetailsBean.DataBean. */
    static JsonObject info(JsonObject order) {
        JsonObject sch = Booking.schedule(order.get("scheduleId").getAsString());
        long ts = order.get("departureTs").getAsLong();
        int state = saleState(order);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", order.get("orderNo").getAsLong());
        d.addProperty("orderState", state);
        d.addProperty("orderStateName", SALE_STATE_NAMES[state]);
        d.add("businessCode", order.get("bizCode"));
        d.add("scheduleId", sch.get("scheduleId"));
        d.add("scheduleCode", sch.get("scheduleId"));
        d.add("baseLineId", sch.get("scheduleId"));
        d.add("baseLineName", sch.get("lineName"));
        d.add("workLineName", sch.get("lineName"));
        d.add("scheduleBelongStationCode", sch.get("from"));
        d.add("carType", sch.get("busType"));
        d.add("contactNumber", order.get("contactNumber"));
        d.add("startPlace", order.get("departureName"));
        d.add("endPlace", order.get("destinationName"));
        d.add("startPlaceCode", order.get("onCode"));
        d.add("endPlaceCode", order.get("offCode"));
        d.add("onStation", saleStation(order, "on", ts));
        d.add("offStation", saleStation(order, "off", ts + sch.get("minutes").getAsLong() * 60));
        d.addProperty("startTime", ts);
        d.addProperty("startingTime", ts);
        long onTs = pointTs(order, "on", ts);
        d.addProperty("startPointTime", onTs);
        d.addProperty("startPointPickTime", onTs);
        d.addProperty("startTimeText", Booking.day("HH:mm").format(onTs * 1000));
        d.add("orderTime", order.get("createTs"));
        d.addProperty("orderOverTime", state == 1 ? Math.max(0, Orders.PAY_TIMEOUT - (System.currentTimeMillis() / 1000 - order.get("createTs").getAsLong())) : 0);
        double pay = Double.parseDouble(order.get("amount").getAsString()), due = Orders.due(order), total = 0;
        int packages = 0;
        JsonArray tickets = tickets(order), items = new JsonArray();
        for (JsonElement t : tickets) {
            total += t.getAsJsonObject().get("ticketPrice").getAsDouble();
            items.add(item(t.getAsJsonObject().get("ticketTypeName").getAsString(), t.getAsJsonObject().get("ticketPrice").getAsDouble()));
            if (t.getAsJsonObject().get("packageId").getAsInt() > 0) packages++;
        }
        total += packageRow(items, packages);
        d.add("tickets", tickets);
        d.add("priceItems", items);
        discount(items, total, pay);
        d.addProperty("orderAmount", pay);
        d.addProperty("orderPayment", due);
        d.addProperty("originalRefundPayment", Math.round((pay - due) * 100) / 100.0);
        d.addProperty("ticketInvoiceAmount", pay);
        d.addProperty("isRefunded", order.has("refunds") ? 1 : 0);
        d.addProperty("electricTicketStatus", invoiceStatus(order));
        d.addProperty("cityDisplay", state == 3 ? 1 : 0);
        d.addProperty("isAllowRebook", state == 3 ? 1 : 0);
        if (order.has("couponId")) {
            JsonObject coupon = find("coupons", "couponId", order.get("couponId").getAsString()), dto = new JsonObject();
            dto.add("couponId", coupon.get("id"));
            dto.add("couponName", coupon.get("couponName"));
            dto.add("couponPrice", coupon.get("couponAmount"));
            d.add("couponDto", dto);
        }
        if (state == 3) {
            JsonObject v = vehicle(order), driver = new JsonObject();
            driver.add("carNumber", v.get("carNumber"));
            driver.add("driverName", v.get("driverName"));
            driver.add("vehicleColor", v.get("vehicleColor"));
            driver.addProperty("contactDriverStatus", 2);
            driver.addProperty("contactDriverTips", "");
            d.add("driverInfo", driver);
        }
        return d;
    }

    /** The state of the order's invoice as the details read it: 0 none asked for (the invoice page is outside the app, so only a data file's invoiceStatus holds another). */
    static int invoiceStatus(JsonObject order) {
        return order.has("invoiceStatus") ? order.get("invoiceStatus").getAsInt() : 0;
    }

    static JsonObject vehicle(JsonObject order) {
        JsonObject v = find("vehicles", "scheduleId", order.get("scheduleId").getAsString());
        if (v == null) throw new Answer("0", "暂未安排车辆");
        return v;
    }

    /** Where the order's vehicle is, how far it is from the boarding station and when it arrives at 30 km/h. */
    static JsonObject location(JsonObject order) {
        if (Orders.state(order) != 7) throw new Answer("0", "出票后才可查看车辆位置");
        JsonObject v = vehicle(order), on = find("stations", "code", order.has("onCode") ? order.get("onCode").getAsString()
                : Booking.schedule(order.get("scheduleId").getAsString()).get("from").getAsString());
        double lat = v.get("lat").getAsDouble(), lng = v.get("lng").getAsDouble(), sLat = on.get("lat").getAsDouble(), sLng = on.get("lng").getAsDouble();
        double dLat = Math.toRadians(sLat - lat), dLng = Math.toRadians(sLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(sLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        int distance = (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        JsonObject d = new JsonObject();
        d.add("carNumber", v.get("carNumber"));
        d.add("driverName", v.get("driverName"));
        d.addProperty("lat", lat);
        d.addProperty("lng", lng);
        d.addProperty("stationLat", sLat);
        d.addProperty("stationLng", sLng);
        d.addProperty("distance", distance);
        d.addProperty("minutes", (int) Math.ceil(distance / 500.0));
        d.addProperty("gpsTime", Booking.day("HH:mm:ss").format(System.currentTimeMillis()));
        return d;
    }

    static List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            ids.add(e.isJsonObject() ? e.getAsJsonObject().get("ticketId").getAsString() : e.getAsString());
        }
        return ids;
    }

    /** The refund of the chosen tickets by the coach rule (Orders.refund); a refunded or changed ticket can't be refunded. */
    static JsonObject quote(JsonObject order, List<String> ids) {
        if (Orders.state(order) != 7) throw new Answer("0", "该订单不可退票");
        for (String id : ids) {
            JsonObject ticket = Orders.ticket(order, id);
            if (ticket.has("refunded") || Orders.changedTo(order, ticket) != null) throw new Answer("0", "该车票不可退");
        }
        double[] quote = Orders.refund(order, ticketsJson(String.join(",", ids)));
        JsonObject d = new JsonObject();
        d.addProperty("refundAmount", quote[0]);
        d.addProperty("serviceCharge", quote[1]);
        d.addProperty("describe", "开车前2小时以上退票收取票价10%手续费，2小时内收取20%");
        return d;
    }

    static void refund(JsonObject order, List<String> ids, double amount) {
        long now = System.currentTimeMillis();
        for (String id : ids) {
            JsonObject ticket = Orders.ticket(order, id);
            ticket.addProperty("refunded", true);
            ticket.addProperty("refundTs", now / 1000);
        }
        boolean all = true;
        for (JsonElement t : order.getAsJsonArray("passengers")) all &= t.getAsJsonObject().has("refunded") || Orders.changedTo(order, t.getAsJsonObject()) != null;
        if (all) order.addProperty("state", "refunded");
        JsonObject record = new JsonObject();
        record.addProperty("applyTime", Booking.day("yyyy-MM-dd HH:mm:ss").format(now));
        record.addProperty("channel", order.has("payChannel") ? Integer.parseInt(order.get("payChannel").getAsString()) : 0);
        record.addProperty("channelStr", "原路退回");
        record.addProperty("returnAmount", amount);
        if (!order.has("refunds")) order.add("refunds", new JsonArray());
        order.getAsJsonArray("refunds").add(record);
    }

    /** "11,12," as the bus refund's [{"ticketId":"11"},...]. */
    static String ticketsJson(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject t = new JsonObject();
            t.addProperty("ticketId", id.trim());
            list.add(t);
        }
        return list.toString();
    }

    /** Adds the city-express reading (CustomOrderDetailsBean) to a 0202/0204 order's details. */
    static void cityExpress(JsonObject order, JsonObject d) {
        String biz = order.get("bizCode").getAsString();
        if (!biz.equals("0202") && !biz.equals("0204")) return;
        JsonObject sch = Booking.schedule(order.get("scheduleId").getAsString());
        int state = Orders.state(order);
        d.add("departure", order.get("departureName"));
        d.add("destination", order.get("destinationName"));
        d.add("getOnStation", order.get("departureName"));
        d.add("getOffStation", order.get("destinationName"));
        d.add("scheduleNo", sch.get("scheduleId"));
        d.add("vehicleType", sch.get("busType"));
        d.addProperty("contactName", "");
        d.addProperty("amount", Double.parseDouble(order.get("amount").getAsString()));
        d.add("price", d.get("totalAmount"));
        d.addProperty("pmtTimeout", d.get("paymentTimeout").getAsInt());
        d.addProperty("boardingTimeDesc", sch.get("time").getAsString());
        d.add("merchantPhone", find("stations", "code", sch.get("from").getAsString()).get("phone"));
        d.addProperty("eticketDisplay", state == 7 ? "1" : "0");
        d.addProperty("electricTicketStatus", invoiceStatus(order));
        JsonArray tickets = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("passengers")) {
            JsonObject p = e.getAsJsonObject(), t = new JsonObject();
            t.addProperty("ticketId", p.get("ticketId").getAsString());
            t.add("passengerName", p.get("passengerName"));
            t.add("idNumber", p.get("certNumber"));
            t.addProperty("certTypeName", "身份证");
            t.add("seatNo", p.get("seatNumber"));
            t.add("price", p.get("ticketPrice"));
            t.add("boardingTime", order.get("departureTs"));
            t.addProperty("ticketState", p.has("refunded") ? 5 : state == 1 ? 0 : state == 7 ? 1 : state == 9 ? 4 : 3);
            if (state == 7) t.addProperty("eTicketNumber", Orders.eTicket(order, p));
            if (p.has("refundTs")) t.add("refundTicketTime", p.get("refundTs"));
            tickets.add(t);
        }
        d.add("tickets", tickets);
        d.addProperty("orderState", state == 7 ? 2 : state);
    }
}
