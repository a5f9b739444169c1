/*
 * Tests that build requests with ApiRequests, execute them synchronously on the app's OkHttp
 * client against StubServer, and check the JSON codes and data the app relies on. They cover
 * start-up queries, SMS registration, password reset and login, booking, paying and cancelling bus
 * orders, logout and maintenance. A session is kept by writing the login's uid and sid into the
 * "ykxUserInfo" preferences. StubServer.smsCode and StubServer.markPaid let a test read a sent
 * code and mark an order paid.
 */
package com.renvitro.mobileticket.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvitro.mobileticket.utils.RsaUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own requests (ApiRequests, https, signed) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsServerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    private static JsonObject send(RequestCall call) throws Exception {
        // Only the Request built by the RequestCall is used. It runs with execute() on the shared
        // OkHttpClient, so the test blocks until the answer arrives and no callbacks are involved;
        // a body that is not a JSON object makes the parse throw.
        String body = OkHttpUtils.getInstance().getOkHttpClient().newCall(call.getRequest()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private void keepSession(JsonObject login) {
        // Stores data.uid and data.sid of a login answer as "ykx_uid" and "ykx_sid". In
        // registeredUserSetsPasswordAndSignsIn, postUserInfo returns the user's data only after
        // this.
        UserInfoPrefs.putValue(context, "ykxUserInfo", "ykx_uid", login.getAsJsonObject("data").get("uid").getAsString());
        UserInfoPrefs.putValue(context, "ykxUserInfo", "ykx_sid", login.getAsJsonObject("data").get("sid").getAsString());
    }

    @Test
    public void startChainAnswersFromTheServersData() throws Exception {
        JsonObject agreement = send(ApiRequests.isNewUser(context, params("position", "2")));
        assertEquals("1", agreement.get("code").getAsString());
        assertTrue(agreement.getAsJsonObject("data").get("agreement").getAsString().contains("隐私政策"));
        assertEquals("1", send(ApiRequests.getAdInfo(context, params("position", "5"))).get("code").getAsString());
        // Without a stored session postUserInfo answers "-1", whereas after logout in the last
        // test it answers "-2".
        assertEquals("-1", send(ApiRequests.postUserInfo(context, params("", ""))).get("code").getAsString());
    }

    @Test
    public void registeredUserSetsPasswordAndSignsIn() throws Exception {
        String mobile = "13900000002";
        assertEquals("1", send(ApiRequests.sendSmsCodeSalted(context, params("mobile", mobile, "type", "1"))).get("code").getAsString());
        // A wrong code is answered with "-100"; the code read back with StubServer.smsCode
        // registers the user with pwdFlag 0.
        assertEquals("-100", send(ApiRequests.registerAlt(context, params("mobile", mobile, "smsCode", "000000x"))).get("code").getAsString());
        JsonObject registered = send(ApiRequests.registerAlt(context, params("mobile", mobile, "smsCode", StubServer.smsCode(mobile))));
        assertEquals("1", registered.get("code").getAsString());
        assertEquals(0, registered.getAsJsonObject("data").get("pwdFlag").getAsInt());

        send(ApiRequests.sendSmsCodeSalted(context, params("mobile", mobile, "type", "3")));
        // The code is read again after this second send. Passwords are RSA-encrypted with
        // RsaUtils.publicKey before sending, both here and in both logins below.
        JsonObject reset = send(ApiRequests.resetPassword(context, params("mobile", mobile, "smsCode", StubServer.smsCode(mobile),
                "password", RsaUtils.encryptString("secret12", RsaUtils.publicKey))));
        assertEquals("1", reset.get("code").getAsString());

        JsonObject wrong = send(ApiRequests.loginByPasswordSalted(context, params("loginName", mobile, "password", RsaUtils.encryptString("secret13", RsaUtils.publicKey))));
        // A wrong password answers "0"; after the right one and keepSession, pwdFlag reads 1.
        assertEquals("0", wrong.get("code").getAsString());
        JsonObject login = send(ApiRequests.loginByPasswordSalted(context, params("loginName", mobile, "password", RsaUtils.encryptString("secret12", RsaUtils.publicKey))));
        assertEquals("1", login.get("code").getAsString());

        keepSession(login);
        JsonObject info = send(ApiRequests.postUserInfo(context, params("", "")));
        assertEquals(mobile, info.getAsJsonObject("data").get("mobile").getAsString());
        assertEquals(1, info.getAsJsonObject("data").get("pwdFlag").getAsInt());
    }

    private JsonObject signIn() throws Exception {
        // Uses the same mobile on every call, with SMS type "2" followed by login by code; the
        // stored session makes later order calls run as this user.
        send(ApiRequests.sendSmsCodeSalted(context, params("mobile", "13800000001", "type", "2")));
        JsonObject login = send(ApiRequests.loginByCodeAlt(context, params("mobile", "13800000001", "smsCode", StubServer.smsCode("13800000001"))));
        keepSession(login);
        return login;
    }

    private JsonObject firstSchedule() throws Exception {
        // queryDate is epoch milliseconds 24 hours ahead, i.e. now plus 86,400,000 ms. The first
        // schedule in data is taken, and callers invoke this afresh each time so remainSeatCount
        // shows the server's current count.
        String tomorrow = String.valueOf(System.currentTimeMillis() + 86400000L);
        return send(ApiRequests.getScheduleList(context, params("departureId", "320100", "destinationId", "320500", "queryDate", tomorrow)))
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private String order(JsonObject schedule) throws Exception {
        // departureStation uses toString(), which gives the element's JSON text (a string keeps
        // its quotes), while the other fields use getAsString(). passengers is JSON array text
        // with one passenger.
        JsonObject created = send(ApiRequests.createBusOrder(context, params("scheduleId", schedule.get("scheduleId").getAsString(),
                "departureDate", schedule.get("departureDate").getAsString(), "departureStation", schedule.get("departureStation").toString(),
                "contactNumber", "13800000001", "passengers", "[{\"passengerName\":\"张三\",\"certType\":1,\"ticketType\":1}]")));
        return created.getAsJsonObject("data").get("orderId").getAsString();
    }

    @Test
    public void ordersStayUnpaidUntilATestPaysThem() throws Exception {
        signIn();
        int seats = firstSchedule().get("remainSeatCount").getAsInt();
        String paid = order(firstSchedule()), cancelled = order(firstSchedule());
        // Each order takes a seat. For example, 30 seats at start leave 28 after two orders, and
        // cancelling one brings the count back to 29, which is seats - 1 below.
        assertEquals(seats - 2, firstSchedule().get("remainSeatCount").getAsInt());

        // payOrder answers "1", but the pay result stays 0 and selectEticket answers "0" until
        // StubServer.markPaid. After that the result is 1, orderState is 7, the eticket call
        // answers "1", and cancelling the paid order answers "0".
        assertEquals("1", send(ApiRequests.payOrder(context, params("orderId", paid, "payChannel", "1"))).get("code").getAsString());
        assertEquals(0, send(ApiRequests.getOrderPayResult(context, params("orderId", paid))).get("data").getAsInt());
        assertEquals("0", send(ApiRequests.selectEticket(context, params("orderId", paid))).get("code").getAsString());
        StubServer.markPaid(paid);
        assertEquals(1, send(ApiRequests.getOrderPayResult(context, params("orderId", paid))).get("data").getAsInt());
        assertEquals(7, send(ApiRequests.getOrderDetails(context, params("orderId", paid))).getAsJsonObject("data").get("orderState").getAsInt());
        assertEquals("1", send(ApiRequests.selectEticket(context, params("orderId", paid))).get("code").getAsString());
        assertEquals("0", send(ApiRequests.cancelOrder(context, params("orderId", paid))).get("code").getAsString());

        assertEquals("1", send(ApiRequests.cancelOrder(context, params("orderId", cancelled))).get("code").getAsString());
        assertEquals(4, send(ApiRequests.getOrderDetails(context, params("orderId", cancelled))).getAsJsonObject("data").get("orderState").getAsInt());
        assertEquals(seats - 1, firstSchedule().get("remainSeatCount").getAsInt());
    }

    @Test
    public void staleSessionAndMaintenanceAreAnsweredWithTheCodesTheAppChecks() throws Exception {
        signIn();
        // After logout the stale stored session gets "-2". With maintenance on, even isNewUser,
        // which needed no session in the first test, gets "1003".
        assertEquals("1", send(ApiRequests.logout(context)).get("code").getAsString());
        assertEquals("-2", send(ApiRequests.postUserInfo(context, params("", ""))).get("code").getAsString());

        StubServer.setMaintenance(true);
        assertEquals("1003", send(ApiRequests.isNewUser(context, params("position", "2"))).get("code").getAsString());
    }
}
