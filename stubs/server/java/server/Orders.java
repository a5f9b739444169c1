// Stand-in for the backend's order centre and pay centre (order.transit.example/orderCenter, pay.transit.example/payCenter, busticket refund/rebook): every payment stays unpaid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.Answer;
import static server.StubServer.Call;
import static server.StubServer.find;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.table;

/**
 * Registers order-centre, pay-centre and bus refund or rebook handlers with StubServer's route,
 * each of which reads and changes JSON rows of the shared orders, coupons and stations tables and
 * replies through ok or by throwing Answer with code "0". The number the app sees comes from
 * state(), which works it out from the stored state word and the clock; reading an unpaid order
 * older than PAY_TIMEOUT seconds cancels it for good and frees its coupon, so even listing or
 * viewing orders can change data. A change is linked to the order it replaces through
 * originalOrderId, and each of its tickets through originalTicketId; due, couponShare, changedTo
 * and rebookOriginalOrder follow these links. The refund quote and the refund itself both price
 * tickets through refund(), by the time left before departure.
 */
public class Orders {
    static final String ORDER = "/orderCenter/", PAY = "/payCenter/";
    static final long PAY_TIMEOUT = 1800;

    public static void register() {
        route(ORDER + "orderListByUserId", c -> rows(c, false));
        route(ORDER + "orderHistoryListByUserId", c -> rows(c, true));
        route(ORDER + "orderDetails", c -> ok(details(order(c))));
        route(ORDER + "cancelOrder", c -> {
            JsonObject order = order(c);
            if (state(order) != 1) throw new Answer("0", "订单当前状态不可取消");
            order.addProperty("state", "cancelled");
            releaseCoupon(order);
            return ok(null);
        });
        route(ORDER + "orderDel", c -> {
            JsonObject order = order(c);
            int state = state(order);
            if (state != 0 && state != 4 && state != 6 && state != 9) throw new Answer("0", "未完成的订单不可删除");
            order.addProperty("deleted", true);
            return rows(c, false);
        });
        route(ORDER + "isInvoice", c -> {
            JsonObject o = ok(null);
            o.addProperty("success", state(order(c)) == 9);
            return o;
        });
        route(ORDER + "rebookOriginalOrder", c -> {
            // The order on the other side of a change: passengerId is a ticket of the order that orderId was changed from or to.
            JsonObject order = order(c), other = null;
            for (JsonElement e : table("orders")) {
                JsonObject o = e.getAsJsonObject();
                boolean linked = o.get("orderNo").getAsString().equals(order.has("originalOrderId") ? order.get("originalOrderId").getAsString() : "")
                        || order.get("orderNo").getAsString().equals(o.has("originalOrderId") ? o.get("originalOrderId").getAsString() : "");
                for (JsonElement t : o.getAsJsonArray("passengers")) if (linked && t.getAsJsonObject().get("ticketId").getAsString().equals(c.need("passengerId"))) other = o;
            }
            if (other == null) throw new Answer("0", "订单不存在");
            return ok(details(other));
        });
        route(ORDER + "selectEticket", c -> {
            JsonObject order = order(c);
            if (state(order) != 7 && state(order) != 9) throw new Answer("0", "订单未出票");
            JsonObject sch = Booking.schedule(order.get("scheduleId").getAsString());
            JsonObject from = find("stations", "code", stopCode(order, sch, "on")), to = find("stations", "code", stopCode(order, sch, "off"));
            long ts = boardingTs(order);
            JsonObject data = new JsonObject();
            data.add("orderId", order.get("orderNo"));
            data.add("startStation", from.get("name"));
            data.add("startCode", from.get("code"));
            data.addProperty("startStationLat", from.get("lat").getAsDouble());
            data.addProperty("startStationLon", from.get("lng").getAsDouble());
            data.add("endStation", to.get("name"));
            data.addProperty("endStationLat", to.get("lat").getAsDouble());
            data.addProperty("endStationLon", to.get("lng").getAsDouble());
            data.addProperty("startTime", ts * 1000);
            data.addProperty("departureTimeDesc", Booking.day("HH:mm").format(ts * 1000));
            data.add("carType", sch.get("busType"));
            JsonArray list = new JsonArray();
            for (JsonElement t : order.getAsJsonArray("passengers")) {
                JsonObject ticket = t.getAsJsonObject();
                if (ticket.has("refunded")) continue;
                JsonObject e = new JsonObject();
                e.add("userName", ticket.get("passengerName"));
                e.add("userCertNum", ticket.get("certNumber"));
                e.add("userCertType", ticket.get("certType"));
                e.addProperty("eTicketNum", eTicket(order, ticket));
                e.addProperty("elecTicketNumber", eTicket(order, ticket));
                e.addProperty("elecTicketType", 1);
                e.add("seatNum", ticket.get("seatNumber"));
                e.add("ticketPrice", ticket.get("ticketPrice"));
                e.add("priceType", ticket.get("ticketType"));
                e.addProperty("priceTypeName", ticket.get("ticketType").getAsInt() == 2 ? "儿童票" : "全票");
                list.add(e);
            }
            if ("0101".equals(order.get("bizCode").getAsString())) data.add("busPassengerEtcketVoList", list);
            else { // a customised line's e-ticket (CustomETicketActivity) reads its own names
                data.add("cusPassengerEtcketVoList", list);
                data.add("startTextTime", sch.get("time"));
                data.add("scheduleCode", sch.get("scheduleId"));
                data.add("carTypeDesc", sch.get("busType"));
            }
            return ok(data);
        });
        route(PAY + "payChannel", c -> {
            JsonObject data = new JsonObject();
            data.add("payChannels", table("payChannels"));
            return ok(data);
        });
        route(PAY + "payOrder", c -> {
            JsonObject order = order(c);
            if (state(order) != 1) throw new Answer("0", "订单当前状态不可支付");
            String channel = c.need("payChannel"), no = order.get("orderNo").getAsString(), amount = order.get("amount").getAsString();
            if (channel.equals("0") && due(order) <= 0) {
                // A change that costs no more than the tickets it replaces has nothing to pay: it is done at once.
                order.addProperty("state", "paid");
                return ok(null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("returnUrl", "");
            if (channel.equals("1")) {
                data.addProperty("aliPay", "out_trade_no=" + no + "&total_amount=" + amount + "&subject=汽车票");
            } else if (channel.equals("3") || channel.equals("11")) {
                data.addProperty("appid", "wx-stub");
                data.addProperty("partnerid", "stub");
                data.addProperty("prepayid", "prepay" + no);
                data.addProperty("packageValue", "Sign=WXPay");
                data.addProperty("noncestr", StubServer.random(16));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("sign", StubServer.md5(no + amount));
            } else if (channel.equals("5")) {
                data.addProperty("tn", "tn" + no);
            } else {
                throw new Answer("0", "不支持的支付方式");
            }
            order.addProperty("payChannel", channel);
            return ok(data);
        });
        route(PAY + "orderPayResult", c -> ok(state(order(c)) == 7 || state(order(c)) == 9 ? 1 : 0));
        route(PAY + "orderPayCheck", c -> {
            JsonObject data = new JsonObject();
            boolean payable = state(order(c)) == 1;
            data.addProperty("result", payable ? 1 : 0);
            data.addProperty("msg", payable ? "" : "订单当前状态不可支付");
            return ok(data);
        });
        route(Booking.BUS + "refund_tickets_info", c -> {
            JsonObject order = order(c);
            double[] quote = refund(order, c.need("tickets"));
            JsonObject data = new JsonObject();
            data.addProperty("refundAmount", quote[0]);
            data.addProperty("serviceCharge", quote[1]);
            data.addProperty("describe", "开车前2小时以上退票收取票价10%手续费，2小时内收取20%");
            return ok(data);
        });
        route(Booking.BUS + "refund_tickets", c -> {
            JsonObject order = order(c);
            double[] quote = refund(order, c.need("tickets"));
            for (JsonElement t : JsonParser.parseString(c.need("tickets")).getAsJsonArray()) {
                ticket(order, t.getAsJsonObject().get("ticketId").getAsString()).addProperty("refunded", true);
            }
            boolean all = true;
            for (JsonElement t : order.getAsJsonArray("passengers")) all &= t.getAsJsonObject().has("refunded");
            if (all) order.addProperty("state", "refunded");
            JsonObject record = new JsonObject();
            record.addProperty("applyTime", Booking.day("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            record.addProperty("channel", order.has("payChannel") ? Integer.parseInt(order.get("payChannel").getAsString()) : 0);
            record.addProperty("channelStr", "原路退回");
            record.addProperty("returnAmount", quote[0]);
            if (!order.has("refunds")) order.add("refunds", new JsonArray());
            order.getAsJsonArray("refunds").add(record);
            return ok(null);
        });
        route(Booking.BUS + "getRefundDetails", c -> {
            JsonObject order = order(c);
            return ok(order.has("refunds") ? order.get("refunds") : new JsonArray());
        });
        route(Booking.BUS + "validRebook", c -> {
            JsonObject order = order(c);
            if (state(order) != 7) throw new Answer("0", "该订单不可改签");
            JsonArray chosen = new JsonArray();
            for (String id : c.need("ticketIds").replaceAll("[\\[\\] ]", "").split(",")) {
                JsonObject ticket = ticket(order, id);
                if (allowRebook(order, ticket) == 0) throw new Answer("0", ticket.get("passengerName").getAsString() + "的车票不可改签");
                chosen.add(ticket);
            }
            JsonObject sch = Booking.schedule(order.get("scheduleId").getAsString());
            JsonObject from = find("stations", "code", sch.get("from").getAsString()), to = find("stations", "code", sch.get("to").getAsString());
            JsonObject data = new JsonObject();
            data.add("originalOrderId", order.get("orderNo"));
            data.add("bizCode", order.get("bizCode"));
            data.add("contactNumber", order.get("contactNumber"));
            data.add("departureCode", from.get("code"));
            data.add("departureName", from.get("name"));
            data.add("destinationCode", to.get("code"));
            data.add("destinationName", to.get("name"));
            data.add("scheduleCode", sch.get("scheduleId"));
            data.add("stCode", from.get("code"));
            data.add("scheduleTime", order.get("departureTs"));
            data.add("onStation", Booking.station(from.get("code").getAsString(), order.get("departureTs").getAsLong() * 1000));
            data.add("offStation", Booking.station(to.get("code").getAsString(), order.get("departureTs").getAsLong() * 1000));
            data.add("ticketList", chosen);
            return ok(data);
        });
        route(Booking.BUS + "queryBaseLine", c -> {
            JsonObject sch = Booking.schedule(c.need("baseLineCode")), data = new JsonObject();
            data.add("dparture", station(sch.get("from").getAsString()));
            data.add("destination", station(sch.get("to").getAsString()));
            return ok(data);
        });
        route(Booking.BUS + "getGps", c -> {
            JsonObject order = order(c);
            if (state(order) != 7 && state(order) != 9) throw new Answer("0", "车辆尚未发车");
            JsonObject sch = Booking.schedule(order.get("scheduleId").getAsString());
            JsonObject from = station(sch.get("from").getAsString()), to = station(sch.get("to").getAsString());
            long start = order.get("departureTs").getAsLong(), now = System.currentTimeMillis() / 1000;
            double part = Math.max(0, Math.min(1, (now - start) / (sch.get("minutes").getAsDouble() * 60)));
            JsonObject data = new JsonObject();
            data.addProperty("carNumber", "苏A" + sch.get("scheduleId").getAsString());
            data.addProperty("lat", from.get("lat").getAsDouble() + (to.get("lat").getAsDouble() - from.get("lat").getAsDouble()) * part);
            data.addProperty("lon", from.get("lon").getAsDouble() + (to.get("lon").getAsDouble() - from.get("lon").getAsDouble()) * part);
            data.addProperty("gpsTime", Booking.day("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()));
            return ok(data);
        });
    }

    static JsonObject order(Call c) {
        return order(c.need("orderId"), c.user());
    }

    static JsonObject order(String orderNo, JsonObject user) {
        JsonObject order = find("orders", "orderNo", orderNo);
        if (order == null || order.has("deleted") || !order.get("userId").getAsString().equals(user.get("uid").getAsString())) {
            throw new Answer("0", "订单不存在");
        }
        return order;
    }

    /** The app's order state: 1 unpaid, 0 timed out, 4 cancelled, 6 refunded, 7 issued (paid), 9 travelled. */
    static int state(JsonObject order) {
        long now = System.currentTimeMillis() / 1000;
        switch (order.get("state").getAsString()) {
            case "unpaid":
                if (now - order.get("createTs").getAsLong() < PAY_TIMEOUT) return 1;
                order.addProperty("state", "cancelled");
                order.addProperty("timedOut", true);
                releaseCoupon(order);
                return 0;
            case "cancelled":
                return order.has("timedOut") ? 0 : 4;
            case "refunded":
                return 6;
            case "paid":
                return now > order.get("departureTs").getAsLong() ? 9 : 7;
            default:
                return 1;
        }
    }

    static final String[] STATE_NAMES = {"已取消", "待支付", "已支付", "出票中", "已取消", "退款中", "已退款", "已出票", "", "已完成"};

    static void releaseCoupon(JsonObject order) {
        JsonObject coupon = order.has("couponId") ? find("coupons", "couponId", order.get("couponId").getAsString()) : null;
        if (coupon != null) coupon.addProperty("status", 1);
    }

    /** The ticket's share of the coupons that it was paid with: its order's coupon over the order's tickets that cost something, and for a change, the replaced ticket's share. */
    static double couponShare(JsonObject order, JsonObject ticket) {
        JsonObject coupon = order.has("couponId") ? find("coupons", "couponId", order.get("couponId").getAsString()) : null;
        JsonObject original = order.has("originalOrderId") ? find("orders", "orderNo", order.get("originalOrderId").getAsString()) : null;
        double share = original == null ? 0 : couponShare(original, ticket(original, ticket.get("originalTicketId").getAsString()));
        int paid = 0;
        for (JsonElement t : order.getAsJsonArray("passengers")) if (t.getAsJsonObject().get("ticketPrice").getAsDouble() > 0) paid++;
        return coupon == null || ticket.get("ticketPrice").getAsDouble() == 0 ? share : share + coupon.get("couponAmount").getAsDouble() / paid;
    }

    static JsonObject rows(Call c, boolean history) {
        String uid = c.user().get("uid").getAsString();
        long yearAgo = System.currentTimeMillis() / 1000 - 365L * 86400;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!order.get("userId").getAsString().equals(uid) || order.has("deleted")) continue;
            int state = state(order);
            if (history != order.get("departureTs").getAsLong() < yearAgo) continue;
            if ("1".equals(c.str("orderStatus")) && state != 0 && state != 4 && state != 6 && state != 9) continue;
            mine.add(0, order);
        }
        int size = c.str("pageSize") == null ? 10 : Integer.parseInt(c.str("pageSize"));
        int page = c.str("page") == null ? 1 : Integer.parseInt(c.str("page"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject order = mine.get(i), row = new JsonObject();
            int state = state(order);
            row.add("orderId", order.get("orderNo"));
            row.addProperty("businessCode", order.get("bizCode").getAsString());
            row.addProperty("businessName", "汽车票");
            row.addProperty("isNative", 1);
            row.addProperty("isPayNative", 1);
            row.addProperty("orderStatus", state);
            row.addProperty("orderStatusDesc", STATE_NAMES[state]);
            row.addProperty("businessStatus", state);
            row.addProperty("businessStatusDesc", STATE_NAMES[state]);
            row.addProperty("orderAmount", (int) Math.round(Double.parseDouble(order.get("amount").getAsString())));
            row.add("startStation", order.get("departureName"));
            row.add("endStation", order.get("destinationName"));
            long onTs = boardingTs(order) * 1000;
            row.addProperty("startTime", onTs);
            row.addProperty("startTimeText", Booking.day("yyyy-MM-dd HH:mm").format(onTs));
            row.addProperty("lineName", order.get("departureName").getAsString() + "-" + order.get("destinationName").getAsString());
            row.addProperty("supportElecTicket", 1);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("total", mine.size());
        data.add("rows", rows);
        return ok(data);
    }

    /** The code of the order's boarding ("on") or alighting ("off") stop: the one its form sent, else the schedule's end. */
    static String stopCode(JsonObject order, JsonObject sch, String side) {
        return (order.has(side + "Code") ? order.get(side + "Code") : sch.get(side.equals("on") ? "from" : "to")).getAsString();
    }

    /** When the order boards (seconds): its boarding stop's time, else the schedule's departure. */
    static long boardingTs(JsonObject order) {
        return Customized.pointTs(order, "on", order.get("departureTs").getAsLong());
    }

    static JsonObject details(JsonObject order) {
        JsonObject sch = Booking.schedule(order.get("scheduleId").getAsString());
        long ts = boardingTs(order);
        int state = state(order);
        JsonObject d = new JsonObject();
        d.add("orderId", order.get("orderNo"));
        d.addProperty("orderState", state);
        d.add("bizCode", order.get("bizCode"));
        d.add("departureName", order.get("departureName"));
        d.add("destinationName", order.get("destinationName"));
        d.add("departureStation", station(stopCode(order, sch, "on")));
        d.add("destinationStation", station(stopCode(order, sch, "off")));
        d.addProperty("departureTime", ts);
        d.addProperty("departureTimeDesc", Booking.day("HH:mm").format(ts * 1000));
        d.addProperty("startingTime", ts * 1000);
        d.add("createTime", order.get("createTs"));
        d.add("contactNumber", order.get("contactNumber"));
        d.add("lineName", sch.get("lineName"));
        d.add("busType", sch.get("busType"));
        d.add("scheduleCode", sch.get("scheduleId"));
        d.add("baseLineCode", sch.get("scheduleId"));
        d.add("stCode", sch.get("from"));
        d.addProperty("scheduleMode", 1);
        d.add("sysSource", sch.get("sysSource"));
        d.add("stopStation", sch.get("stopStation"));
        double total = 0, packages = 0, fee = sch.get("fee").getAsDouble();
        int fees = 0;
        JsonArray tickets = new JsonArray(), items = new JsonArray();
        for (JsonElement t : order.getAsJsonArray("passengers")) {
            JsonObject ticket = t.getAsJsonObject().deepCopy();
            double pack = Booking.packageHeld(ticket);
            total += ticket.get("ticketPrice").getAsDouble() + pack;
            packages += pack;
            if (ticket.get("ticketType").getAsInt() != 3) fees++;
            ticket.addProperty("ticketTypeName", ticket.get("ticketType").getAsInt() == 2 ? "儿童票" : ticket.get("ticketType").getAsInt() == 3 ? "免票儿童" : "全票");
            JsonObject cert = find("certTypes", "certType", ticket.get("certType").getAsString());
            JsonObject[] change = changedTo(order, ticket);
            if (cert != null) ticket.add("certTypeName", cert.get("certName"));
            ticket.addProperty("isAllowRebook", allowRebook(order, ticket));
            if (ticket.has("originalTicketId")) ticket.addProperty("rebook", 3);
            if (change != null) {
                ticket.addProperty("rebook", 1);
                ticket.add("rebookTicketId", change[1].get("ticketId"));
            }
            boolean changed = change != null && state(change[0]) != 1;
            ticket.addProperty("ticketState", ticket.has("refunded") ? 5 : changed ? 4 : state == 7 ? 1 : state == 9 ? 6 : 0);
            if (state == 7) ticket.addProperty("eTicketNumber", eTicket(order, ticket));
            ticket.addProperty("eTicketType", state == 7 ? 1 : 0);
            tickets.add(ticket);
            items.add(Customized.item(ticket.get("ticketTypeName").getAsString(), ticket.get("ticketPrice").getAsDouble()));
            if (pack > 0) {
                items.add(Customized.item(ticket.get("packageName").getAsString(), pack));
                d.addProperty("packageOpType", 1);
            }
        }
        double pay = Double.parseDouble(order.get("amount").getAsString()), due = due(order);
        total += fee * fees;
        if (fee * fees > 0) {
            JsonObject row = Customized.item("服务费", fee, fees);
            row.addProperty("code", 2); // the fee's row: the service-fee tip shows with it
            items.add(row);
        }
        Customized.discount(items, total, pay);
        if (order.has("couponId")) d.add("bonusName", find("coupons", "couponId", order.get("couponId").getAsString()).get("couponName"));
        d.addProperty("invoiceAmount", Math.round((pay - packages) * 100) / 100.0);
        d.addProperty("packageInvoiceAmount", packages);
        d.add("tickets", tickets);
        d.add("priceItem", items);
        d.addProperty("totalAmount", pay);
        d.addProperty("payAmount", due);
        d.addProperty("originalRefundPayment", Math.round((pay - due) * 100) / 100.0);
        d.addProperty("discountAmount", Math.round((total - pay) * 100) / 100.0);
        d.addProperty("paymentTimeout", state == 1 ? Math.max(0, PAY_TIMEOUT - (System.currentTimeMillis() / 1000 - order.get("createTs").getAsLong())) : 0);
        d.addProperty("eticketDisplay", state == 7 ? 1 : 0);
        d.addProperty("isRefunded", order.has("refunds") ? 1 : 0);
        if (order.has("originalOrderId")) d.add("originalOrderId", order.get("originalOrderId"));
        return d;
    }

    /** What is left to pay: the order's amount, less, for a change, what the replaced tickets cost. */
    static double due(JsonObject order) {
        double due = Double.parseDouble(order.get("amount").getAsString());
        JsonObject original = order.has("originalOrderId") ? find("orders", "orderNo", order.get("originalOrderId").getAsString()) : null;
        if (original == null) return due;
        double fee = Booking.schedule(original.get("scheduleId").getAsString()).get("fee").getAsDouble();
        for (JsonElement t : order.getAsJsonArray("passengers")) {
            JsonObject replaced = ticket(original, t.getAsJsonObject().get("originalTicketId").getAsString());
            due -= replaced.get("ticketPrice").getAsDouble() + Booking.packageHeld(replaced) + (replaced.get("ticketType").getAsInt() == 3 ? 0 : fee);
        }
        return Math.round(due * 100) / 100.0;
    }

    /** The change order that is not cancelled and its ticket that replaces this one, or null. */
    static JsonObject[] changedTo(JsonObject order, JsonObject ticket) {
        for (JsonObject change : StubServer.where("orders", "originalOrderId", order.get("orderNo").getAsString())) {
            int state = state(change);
            if (state != 1 && state != 7 && state != 9) continue;
            for (JsonElement t : change.getAsJsonArray("passengers")) {
                if (t.getAsJsonObject().get("originalTicketId").getAsString().equals(ticket.get("ticketId").getAsString())) return new JsonObject[]{change, t.getAsJsonObject()};
            }
        }
        return null;
    }

    /** A ticket is changed once: an issued ticket that is neither refunded, a change itself, nor being changed. */
    static int allowRebook(JsonObject order, JsonObject ticket) {
        return state(order) == 7 && !ticket.has("refunded") && !ticket.has("originalTicketId") && changedTo(order, ticket) == null ? 1 : 0;
    }

    static JsonObject station(String code) {
        JsonObject s = find("stations", "code", code), o = new JsonObject();
        o.add("name", s.get("name"));
        o.add("code", s.get("code"));
        o.addProperty("type", 1);
        o.add("address", s.get("address"));
        o.add("addr", s.get("address"));
        o.add("phone", s.get("phone"));
        o.addProperty("lat", s.get("lat").getAsDouble());
        o.addProperty("lng", s.get("lng").getAsDouble());
        o.addProperty("lon", s.get("lng").getAsDouble());
        return o;
    }

    static JsonObject ticket(JsonObject order, String ticketId) {
        for (JsonElement t : order.getAsJsonArray("passengers")) {
            if (t.getAsJsonObject().get("ticketId").getAsString().equals(ticketId)) return t.getAsJsonObject();
        }
        throw new Answer("0", "车票不存在");
    }

    static String eTicket(JsonObject order, JsonObject ticket) {
        return order.get("orderNo").getAsString().substring(1) + ticket.get("ticketId").getAsString();
    }

    /** {refund, charge, coupon} for the chosen tickets: 10% charge up to 2 hours before departure, 20% after, none once departed; a package is refunded whole, each ticket's share of the coupon is kept. */
    static double[] refund(JsonObject order, String tickets) {
        if (state(order) != 7) throw new Answer("0", "该订单不可退票");
        long left = order.get("departureTs").getAsLong() - System.currentTimeMillis() / 1000;
        double rate = left > 7200 ? 0.1 : 0.2, refund = 0, charge = 0, coupon = 0;
        for (JsonElement t : JsonParser.parseString(tickets).getAsJsonArray()) {
            JsonObject ticket = ticket(order, t.getAsJsonObject().get("ticketId").getAsString());
            if (ticket.has("refunded")) throw new Answer("0", "该车票已退");
            double price = ticket.get("ticketPrice").getAsDouble(), fee = Math.round(price * rate * 100) / 100.0, share = couponShare(order, ticket);
            refund += price - fee + Booking.packageHeld(ticket) - share;
            charge += fee;
            coupon += share;
        }
        return new double[]{Math.round(refund * 100) / 100.0, Math.round(charge * 100) / 100.0, Math.round(coupon * 100) / 100.0};
    }
}
