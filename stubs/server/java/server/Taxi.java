// Stand-in for the taxi (95128) passenger SOAP service and its login host: SOAP 1.1 over HTTP, answering the JSON texts network2.ResponseParser reads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.mobileticket.netservice.XxteaCipher;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class Taxi {
    /** The app's R.string.SIGN_KEY. */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    /** The key netservice.SoapClient.call wraps its arguments with. */
    static final String XXTEA_KEY = "YOUR_XXTEA_KEY";
    static final int PAGE = 10;
    /** A passenger's credit score before any record. */
    static final int BASE_CREDIT = 80;

    public static void register() {
        StubServer.route("/Passenger/newVerification", Taxi::login);
        StubServer.route("/CQ95128Passenger", Taxi::soap);
    }

    /** Form POST from TaxiLoginHelper.requestLogin (values written unencoded): signToken over the sorted non-blank fields + SIGN_KEY + token. */
    static Object login(StubServer.Call c) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (String kv : c.body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) form.put(kv.substring(0, i), kv.substring(i + 1));
        }
        TreeMap<String, String> signed = new TreeMap<>();
        for (String k : new String[]{"device", "phone", "deviceid", "mac", "pwd", "code", "versionname"}) {
            String v = form.get(k);
            if (v != null && !v.trim().isEmpty()) signed.put(k, v);
        }
        String text = signed.toString();
        text = text.substring(1, text.length() - 1).replace(" ", "").replace("=", "").replace(",", "");
        String token = form.getOrDefault("token", "");
        JsonObject answer = new JsonObject();
        if (!StubServer.md5(text.trim() + SIGN_KEY + token).equals(form.get("signToken"))) {
            answer.addProperty("result", "0");
            answer.addProperty("msg", "签名错误");
        } else if (form.getOrDefault("phone", "").isEmpty()) {
            answer.addProperty("result", "0");
            answer.addProperty("msg", "缺少手机号");
        } else {
            passenger(form.get("phone"));
            String today = Booking.day("yyyy-MM-dd").format(new Date());
            boolean counted = false;
            for (JsonObject r : StubServer.where("taxiCredits", "phone", form.get("phone"))) {
                counted |= r.get("createtime").getAsString().startsWith(today) && r.get("scorereason").getAsString().equals("每日登录");
            }
            if (!counted) credit(form.get("phone"), 1, "每日登录");
            answer.addProperty("result", "1");
            answer.addProperty("msg", "登录成功");
        }
        return answer.toString();
    }

    static Object soap(StubServer.Call c) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(c.body.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
        Element request = first(body);
        String method = request.getLocalName();
        Map<String, String> props = new LinkedHashMap<>();
        for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) props.put(n.getLocalName(), n.getTextContent());
        }
        JsonObject answer;
        List<String> args = args(props);
        if (args == null) answer = result(0, "签名错误");
        else answer = answer(method, args);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns:" + method + "Response xmlns:ns=\"" + request.getNamespaceURI() + "\"><return>"
                + answer.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</return></ns:" + method + "Response></soap:Body></soap:Envelope>";
    }

    /** Signed calls (soap.SoapClient) carry plain args and signToken; the others (netservice.SoapClient.call) XXTEA+Base64 args. Null when the sign is wrong. */
    static List<String> args(Map<String, String> props) throws Exception {
        List<String> args = new ArrayList<>();
        for (int i = 0; props.containsKey("arg" + i); i++) args.add(props.get("arg" + i));
        if (!props.containsKey("signToken")) {
            for (int i = 0; i < args.size(); i++) {
                args.set(i, new String(XxteaCipher.decryptBase64(args.get(i).getBytes(), XXTEA_KEY.getBytes()), StandardCharsets.UTF_8));
            }
            return args;
        }
        TreeMap<String, String> signed = new TreeMap<>();
        for (int i = 0; i < args.size(); i++) if (!args.get(i).trim().isEmpty()) signed.put("arg" + i, args.get(i));
        String text = signed.toString();
        text = text.substring(1, text.length() - 1).replace(" ", "").replace("=", "").replace(",arg", "arg").trim();
        text = (text + SIGN_KEY + props.getOrDefault("token", "")).trim();
        return StubServer.md5(text).equals(props.get("signToken")) ? args : null;
    }

    static JsonObject answer(String method, List<String> a) throws Exception {
        JsonArray orders = StubServer.table("taxiOrders");
        switch (method) {
            case "queryPassenger": {
                JsonObject p = StubServer.find("taxiPassengers", "Phone", a.get(2));
                JsonObject o = type(1);
                JsonArray list = new JsonArray();
                if (p != null) {
                    p = p.deepCopy();
                    p.addProperty("HonestLevel", "" + Math.round(score(a.get(2)) / 10.0) / 2.0); // 5 stars for 100, in half stars
                    list.add(p);
                }
                o.addProperty("Passenger_count", list.size());
                o.add("Passenger_List", list);
                return o;
            }
            case "submitOrder2": {
                if (StubServer.find("taxiPassengers", "Phone", a.get(1)) == null) return result(0, "乘客未登录");
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("Phone").getAsString().equals(a.get(1)) && o.get("OrderStatus").getAsInt() < 3 && o.get("OrderType").getAsString().equals(a.get(4))) {
                        return result(0, "您有未完成的订单");
                    }
                }
                String id = StubServer.nextId("taxiOrders");
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("OrderNum", "T" + id);
                o.addProperty("OrderType", a.get(4));
                o.addProperty("OrderWay", a.get(0));
                o.addProperty("UserName", a.get(2));
                o.addProperty("PassengerName", a.get(2));
                o.addProperty("Phone", a.get(1));
                o.addProperty("CreateTime", a.get(6).isEmpty() ? now() : wire(a.get(6)));
                o.addProperty("StartAddress", a.get(8));
                o.addProperty("StartLng", a.get(9));
                o.addProperty("StartLat", a.get(10));
                o.addProperty("PurposeAddress", a.get(11));
                o.addProperty("PurposeLng", a.get(12));
                o.addProperty("PurposeLat", a.get(13));
                o.addProperty("AreaCode", a.get(14));
                o.addProperty("AppointmentsTime", wire(a.get(15)));
                o.addProperty("PassengerCount", a.get(16));
                o.addProperty("Mileage", a.get(18));
                o.addProperty("OrderStatus", 0);
                o.addProperty("PassengerPj", "0");
                orders.add(o);
                dispatch(o, a.get(5));
                return result(1, "T" + id);
            }
            case "selectOrder": {
                JsonArray list = new JsonArray();
                String num = a.size() > 7 ? a.get(7) : "";
                for (JsonObject o : StubServer.where("taxiOrders", "Phone", a.get(1))) {
                    if (num.isEmpty() || o.get("OrderNum").getAsString().equals(num)) list.add(row13(o));
                }
                JsonObject r = type(13);
                r.addProperty("Order_Count", list.size());
                r.add("Order_List", list);
                return r;
            }
            case "selectHistoryOrder": {
                List<JsonObject> mine = StubServer.where("taxiOrders", "Phone", a.get(2));
                int page = Integer.parseInt(a.get(1));
                int from = (page - 1) * PAGE;
                JsonObject r = type(17);
                JsonArray list = new JsonArray();
                for (int i = mine.size() - 1 - from; i >= 0 && list.size() < PAGE; i--) {
                    JsonObject o = mine.get(i);
                    JsonObject h = new JsonObject();
                    h.addProperty("orderId", o.get("OrderNum").getAsString());
                    h.addProperty("orderStatus", o.get("OrderStatus").getAsInt());
                    h.addProperty("orderTime", o.get("CreateTime").getAsString());
                    h.addProperty("orderType", o.get("OrderType").getAsInt());
                    h.addProperty("appointmentsTime", o.get("AppointmentsTime").getAsString());
                    h.addProperty("endTime", "");
                    h.addProperty("passengerPhone", o.get("Phone").getAsString());
                    h.addProperty("startAddress", o.get("StartAddress").getAsString());
                    h.addProperty("startLat", o.get("StartLat").getAsDouble());
                    h.addProperty("startLng", o.get("StartLng").getAsDouble());
                    h.addProperty("startTime", "");
                    h.addProperty("userName", o.get("UserName").getAsString());
                    h.addProperty("passengerPj", o.get("PassengerPj").getAsString());
                    list.add(h);
                }
                r.addProperty("Result", 1);
                r.addProperty("SubCount", list.size());
                r.addProperty("SubType", list.size() == 0 ? 0 : page);
                r.addProperty("AllCount", mine.size());
                r.addProperty("Data", "");
                r.add("OrderList", list);
                return r;
            }
            case "upOrderStatus": {
                JsonObject o = StubServer.find("taxiOrders", "OrderNum", a.get(2));
                if (o == null || !o.get("Phone").getAsString().equals(a.get(1))) return result(0, "订单不存在");
                boolean cancel = "1".equals(a.get(3));
                o.addProperty("OrderStatus", cancel ? 7 : 4);
                o.addProperty("DESC", a.get(4));
                JsonObject car = o.has("CarNum") ? StubServer.find("taxis", "Car_Num", o.get("CarNum").getAsString()) : null;
                if (car != null) car.addProperty("Car_Status", "1");
                if (cancel) credit(a.get(1), -3, "取消订单" + a.get(2));
                return result(1, cancel ? "订单已取消" : "订单已完成");
            }
            case "takeAssess": {
                JsonObject o = StubServer.find("taxiOrders", "OrderNum", a.get(1));
                if (o == null) return result(0, "订单不存在");
                o.addProperty("PassengerPj", a.get(2));
                o.addProperty("Assess", a.get(3));
                return result(1, "评价成功");
            }
            case "scopeCar": {
                double lng = Double.parseDouble(a.get(3)), lat = Double.parseDouble(a.get(4));
                JsonArray cars = new JsonArray();
                for (JsonElement e : StubServer.table("taxis")) {
                    JsonObject car = e.getAsJsonObject();
                    if (car.get("Car_Type").getAsString().equals(a.get(6)) && car.get("Car_Status").getAsString().equals(a.get(7))
                            && metres(lat, lng, car) <= Double.parseDouble(a.get(5))) cars.add(car);
                }
                JsonObject r = type(3);
                r.addProperty("Car_Count", cars.size());
                r.add("Car_List", cars);
                return r;
            }
            case "upPassengeLocation":
                return type(5);
            case "feedBack":
            case "noOnCar":
            case "resendOrder":
            case "nameErr": {
                JsonObject rec = new JsonObject();
                rec.addProperty("method", method);
                rec.addProperty("args", String.join("|", a));
                StubServer.table("taxiReports").add(rec);
                return result(1, "提交成功");
            }
            case "honerAppeal": {
                JsonObject rec = StubServer.find("taxiCredits", "id", a.get(0));
                if (rec == null || !rec.get("phone").getAsString().equals(a.get(1))) return result(0, "记录不存在");
                rec.addProperty("status", 2);
                rec.addProperty("appelreason", a.get(2));
                return result(1, "申诉已提交");
            }
            case "collectDriver": {
                JsonObject o = StubServer.find("taxiOrders", "OrderNum", a.get(1));
                JsonObject r = type(15);
                String driver = o == null || !o.get("Phone").getAsString().equals(a.get(0)) || !o.has("DriverPhone") ? null : o.get("DriverPhone").getAsString();
                boolean had = false;
                for (JsonObject d : StubServer.where("taxiCollects", "Phone", a.get(0))) had |= d.get("DriverPhone").getAsString().equals(driver);
                r.addProperty("Result", driver == null || had ? 0 : 1);
                r.addProperty("Data", driver == null ? "该订单没有接单司机" : had ? "已收藏该司机" : "收藏成功");
                if (driver == null || had) return r;
                JsonObject d = new JsonObject();
                d.addProperty("Phone", a.get(0));
                d.addProperty("CarName", o.get("CarNum").getAsString());
                for (String k : new String[]{"DriverName", "DriverPhone", "Company"}) d.addProperty(k, o.get(k).getAsString());
                StubServer.table("taxiCollects").add(d);
                return r;
            }
            case "getCollectDriver": {
                List<JsonObject> mine = StubServer.where("taxiCollects", "Phone", a.get(0));
                int page = Integer.parseInt(a.get(1));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
                    JsonObject d = mine.get(i).deepCopy();
                    int sum = 0, n = 0;
                    for (JsonObject o : StubServer.where("taxiOrders", "DriverPhone", d.get("DriverPhone").getAsString())) {
                        int pj = o.get("PassengerPj").getAsInt();
                        if (pj > 0) { sum += pj; n++; }
                    }
                    d.addProperty("DriverHoner", n == 0 ? "" : String.valueOf((double) sum / n));
                    list.add(d);
                }
                JsonObject r = type(16);
                r.addProperty("Total", mine.size());
                r.addProperty("Subpage", list.size() == 0 ? 0 : page);
                r.add("DriverList", list);
                return r;
            }
            case "honerList": {
                List<JsonObject> mine = StubServer.where("taxiCredits", "phone", a.get(2));
                int page = Integer.parseInt(a.get(0));
                JsonArray list = new JsonArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    int index = mine.size() - 1 - i;
                    if (index >= (page - 1) * PAGE && index < page * PAGE) list.add(mine.get(i));
                }
                JsonObject r = type(14);
                r.addProperty("honerscore", score(a.get(2)));
                r.addProperty("result", 1);
                r.addProperty("subCount", list.size());
                r.addProperty("subType", list.size() == 0 ? 0 : page);
                r.addProperty("allCount", mine.size());
                r.addProperty("data", "");
                r.add("honerlist", list);
                return r;
            }
            default:
                return result(0, "未知方法" + method);
        }
    }

    static JsonObject row13(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"OrderNum", "OrderType", "OrderWay", "UserName", "StartAddress", "PurposeAddress", "StartLat", "StartLng",
                "PurposeLat", "PurposeLng", "CreateTime", "AppointmentsTime", "PassengerName", "PassengerCount", "Phone", "OrderStatus", "Mileage", "PassengerPj"}) {
            r.addProperty(k, o.get(k).getAsString());
        }
        for (String k : new String[]{"StartTime", "EndTime", "GetOffTime", "CarNum", "DriverName", "DriverPhone", "Company", "PayWay", "TotalMoney",
                "RealityMoney", "PrivilegeMoney", "PrivilegeWay", "DESC"}) {
            r.addProperty(k, o.has(k) ? o.get(k).getAsString() : "");
        }
        return r;
    }

    static JsonObject passenger(String phone) {
        JsonObject p = StubServer.find("taxiPassengers", "Phone", phone);
        if (p == null) {
            p = new JsonObject();
            for (String k : new String[]{"Name", "NickName", "Icon", "IcCard", "Sex", "Age", "BornDate", "HomeAddress", "Email", "Nation", "HonestLevel", "InBlack"}) {
                p.addProperty(k, "");
            }
            p.addProperty("Phone", phone);
            JsonObject user = StubServer.find("users", "mobile", phone);
            if (user != null) {
                p.addProperty("Name", user.has("userName") ? user.get("userName").getAsString() : "");
                p.addProperty("NickName", user.has("nickName") ? user.get("nickName").getAsString() : "");
            }
            StubServer.table("taxiPassengers").add(p);
        }
        return p;
    }

    static JsonObject type(int type) {
        JsonObject o = new JsonObject();
        o.addProperty("Package_Type", type);
        return o;
    }

    static JsonObject result(int ok, String data) {
        JsonObject o = type(0);
        o.addProperty("Result", String.valueOf(ok));
        o.addProperty("Data", data);
        return o;
    }

    /** The service's time format, which the app parses. */
    static String now() {
        return Booking.day("yyMMddHHmmss").format(new Date());
    }

    /** A time the app sends (R.string.TIME_FORMAT_DEFAULT) in the service's format; empty stays empty. */
    static String wire(String time) throws Exception {
        return time.isEmpty() ? "" : Booking.day("yyMMddHHmmss").format(Booking.day("yyyy-MM-dd HH:mm:ss").parse(time));
    }

    /** Gives a new order to the nearest free car (Car_Status 1) of the asked type: the order is then taken (2). */
    static void dispatch(JsonObject o, String carType) {
        JsonObject best = null;
        double lat = o.get("StartLat").getAsDouble(), lng = o.get("StartLng").getAsDouble();
        for (JsonElement e : StubServer.table("taxis")) {
            JsonObject car = e.getAsJsonObject();
            if (car.get("Car_Status").getAsString().equals("1") && car.get("Car_Type").getAsString().equals(carType)
                    && (best == null || metres(lat, lng, car) < metres(lat, lng, best))) best = car;
        }
        if (best == null) return;
        best.addProperty("Car_Status", "0");
        o.addProperty("OrderStatus", 2);
        o.addProperty("CarNum", best.get("Car_Num").getAsString());
        o.addProperty("DriverName", best.get("Driver_Name").getAsString());
        o.addProperty("DriverPhone", best.get("Driver_Phone").getAsString());
        o.addProperty("Company", best.get("Company").getAsString());
    }

    /** Great-circle distance from a point to a car. */
    static double metres(double lat, double lng, JsonObject car) {
        return metres(lat, lng, car.get("Lat").getAsDouble(), car.get("Lng").getAsDouble());
    }

    /** Great-circle distance between two points. */
    static double metres(double lat, double lng, double lat2, double lng2) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The passenger's credit score (信誉分): BASE_CREDIT with each record's score, within 0-100. */
    static int score(String phone) {
        int score = BASE_CREDIT;
        for (JsonObject r : StubServer.where("taxiCredits", "phone", phone)) score += r.get("score").getAsInt();
        return Math.max(0, Math.min(100, score));
    }

    /** A credit record of the passenger (taxiCredits): +1 a day for signing in, -3 a cancelled order; 3 = may be appealed. */
    static void credit(String phone, int score, String reason) {
        JsonObject c = new JsonObject();
        c.addProperty("id", StubServer.table("taxiCredits").size() + 1);
        c.addProperty("phone", phone);
        c.addProperty("createtime", Booking.day("yyyy-MM-dd HH:mm").format(new Date()));
        c.addProperty("score", score);
        c.addProperty("scorereason", reason);
        c.addProperty("appelreason", "");
        c.addProperty("status", 3);
        StubServer.table("taxiCredits").add(c);
    }

    private static Element first(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) return (Element) n;
        throw new StubServer.Answer("0", "empty SOAP body");
    }
}
