/*
 * Robolectric tests that drive the app's customised-transport and city-express screens end to end
 * against StubServer: they search, pick a schedule, pass through the package, order, pay, detail,
 * change and refund screens, and then check the server's copy of each order. Activities are never
 * linked by Robolectric here, so each test captures the intent a screen starts with started,
 * builds the next activity from it, and hands results back through delivered. ask blocks on one
 * request and await polls any condition while running the main looper. Both helpers lean on state
 * that signIn prepares before every test: the stub server and the session stored in UserInfoPrefs.
 * The tests also rely on ShadowToast and ShadowDialog always reporting the latest toast and
 * dialog.
 */
package com.renvitro.mobileticket.custom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ChangesCustomizedActivity;
import com.renvitro.mobileticket.activity.ChooseFixedPointActivity;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.activity.CommonPassengerActivity;
import com.renvitro.mobileticket.activity.CustomBusPayActivity;
import com.renvitro.mobileticket.activity.CustomETicketActivity;
import com.renvitro.mobileticket.activity.CustomPassengerDetailsActivity;
import com.renvitro.mobileticket.activity.CustomRefundActivity;
import com.renvitro.mobileticket.activity.CustomizedChooseAppointActivity;
import com.renvitro.mobileticket.activity.CustomizedChooseFixedPointActivity;
import com.renvitro.mobileticket.activity.CustomizedLocationActivity;
import com.renvitro.mobileticket.activity.CustomizedPayActivity;
import com.renvitro.mobileticket.activity.ETicketCustomizedActivity;
import com.renvitro.mobileticket.activity.H5AdWebviewActivity;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.NavigationActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.activity.NoCacheWebviewActivity;
import com.renvitro.mobileticket.activity.OrderDetailCustomizedActivity;
import com.renvitro.mobileticket.activity.OrderWriteActivity;
import com.renvitro.mobileticket.activity.OrderWriteCustomizedActivity;
import com.renvitro.mobileticket.activity.PackageSelectionActivity;
import com.renvitro.mobileticket.activity.PackageSelectionCustomizedActivity;
import com.renvitro.mobileticket.activity.QueryChangesClassesActivity;
import com.renvitro.mobileticket.activity.RefundCustomizedActivity;
import com.renvitro.mobileticket.activity.RefundDetailCustomizedActivity;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.netcar.NetcarJobTest;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zaaach.citypicker.model.CityOrStation;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import okhttp3.Call;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customised transport (0208), city express (0202) and the vehicle location, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CustomizedJobTest {
    /**
     * Context for every ApiRequests call, intent and preference read below; Robolectric supplies a
     * new application for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // The server is started and then reset before any request is made; the sign-in that
        // follows builds a new session on that state.
        StubServer.start();
        StubServer.reset();
        // The code requested here is read back from the stub by StubServer.smsCode instead of
        // arriving by message, so login needs no user input.
        ask(ApiRequests.sendSmsCode(app, "13800000001", "2"));
        JsonObject data = ask(ApiRequests.loginByCode(app, params("mobile", "13800000001", "smsCode", StubServer.smsCode("13800000001"))))
                .getAsJsonObject("data");
        // Each of uid and sid is stored twice, under its own key and under "ykx_" plus the key;
        // the expired-session test overwrites both sid entries, so it covers whichever of the two
        // the screens read.
        for (String key : new String[]{"uid", "sid"}) {
            UserInfoPrefs.putValue(app, "ykxUserInfo", key, data.get(key).getAsString());
            UserInfoPrefs.putValue(app, "ykxUserInfo", "ykx_" + key, data.get(key).getAsString());
        }
    }

    /**
     * Turns alternating key and value arguments into a map, e.g. ("page", "1") becomes {page=1}; a
     * repeated key keeps its last value, and an odd count ends in an
     * ArrayIndexOutOfBoundsException when kv[i + 1] is read.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /**
     * Makes an asynchronous request behave synchronously: the callback fills a one-slot array,
     * await spins until it is filled, and the text is parsed as a JSON object. A failed call is
     * turned into an object with code "error" and no "data" member, so callers that read "data"
     * fail at that point rather than inside the request.
     */
    private static JsonObject ask(com.zhy.http.okhttp.request.RequestCall call) throws Exception {
        // An array so the anonymous callback can write to a local that must stay effectively
        // final.
        String[] answer = new String[1];
        call.execute(new StringCallback() {
            @Override
            public void onError(Call c, Exception e, int id) {
                answer[0] = "{\"code\":\"error\",\"msg\":\"" + e + "\"}";
            }

            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }
        });
        // await runs the main looper between checks, which lets a response that has been posted
        // back to it reach the callback.
        await(() -> answer[0] != null);
        return JsonParser.parseString(answer[0]).getAsJsonObject();
    }

    /**
     * Checks the condition, and while it is false fails with "timed out" once 10 seconds have
     * passed, otherwise sleeps 20 ms and runs all pending main-looper work. A condition that is
     * already true returns at once without running the looper. Package-visible so other tests in
     * this package can reuse it.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The assertion throws AssertionError, which awaitText and started catch to add detail
            // to their messages.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Dialog dialogWith(int viewId) throws Exception {
        // Only the latest dialog is examined, so an earlier dialog still showing under a newer one
        // is never matched.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for an exact text match and, on timeout, rethrows with the text actually shown and the
     * latest toast, which often carries the app's error message.
     */
    private static void awaitText(TextView view, String text) throws Exception {
        try {
            await(() -> view.getText().toString().equals(text));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " but was " + view.getText() + "; toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The app's own create call for tomorrow's departure of the schedule from 南京南站 to the station, one full ticket per name and cert number (with the package of the id, 0 for none); returns the order id. */
    private String saleOrderOfTomorrow(String scheduleId, String offStation, int packageId, String... namesAndCerts) throws Exception {
        // Builds the JSON array by hand: "[" precedes the first passenger and "," each later one,
        // and the caller appends "]". With two pairs the result is [{...},{...}].
        StringBuilder passengers = new StringBuilder();
        for (int i = 0; i < namesAndCerts.length; i += 2) {
            // Certificate type, passenger type and ticket type are fixed at 1. The name and number
            // go in through %s and the package id through %d.
            passengers.append(i == 0 ? "[" : ",").append(String.format("{\"passengerName\":\"%s\",\"certType\":1,\"certNumber\":\"%s\",\"passengerType\":1,\"ticketType\":1,\"packageId\":%d}",
                    namesAndCerts[i], namesAndCerts[i + 1], packageId));
        }
        // Departure is exactly 86400 seconds, one day, after the current time in epoch seconds.
        // The order id is read from data.orderId of the create response.
        return ask(ApiRequests.createSaleOrder(app, params("scheduleId", scheduleId, "departureTs", String.valueOf(System.currentTimeMillis() / 1000 + 86400),
                "passengers", passengers + "]", "onStation", "{\"stationCode\":\"NJNZ\"}", "offStation", "{\"stationCode\":\"" + offStation + "\"}",
                "contactNumber", "13800000001"))).getAsJsonObject("data").get("orderId").getAsString();
    }

    /**
     * Pops started intents one at a time until one targets the given class and returns it. Every
     * intent popped on the way is consumed and lost, and is recorded in seen for the failure
     * message along with the latest toast.
     */
    private Intent started(Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        StringBuilder seen = new StringBuilder();
        try {
            // The assignment inside the condition advances the queue on each poll; appending to
            // seen always yields a length above zero, so that clause only records the intent and
            // never changes the outcome.
            await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && seen.append(next[0]).append(' ').length() > 0
                    && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        } catch (AssertionError e) {
            throw new AssertionError(type.getSimpleName() + " not started; seen " + seen + " toast " + ShadowToast.getTextOfLatestToast());
        }
        return next[0];
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920. Lists create and position their row
     * views during layout, so the tests call this before reading rows by child index or adapter
     * position.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private JsonObject saleOrder(String orderId) throws Exception {
        // A new request on every call, so each read reflects the server's state after the steps
        // before it.
        return ask(ApiRequests.getSaleOrderInfo(app, params("orderId", orderId))).getAsJsonObject("data");
    }

    /** Opens tomorrow's schedules between two cities and taps the last one of the given bizCode or schedule id. */
    private void chooseSchedule(CityOrStation from, CityOrStation to, String bizCode) throws Exception {
        Calendar tomorrow = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")); // the app counts days in China time
        // Only the hour is reset before a day is added; the timestamp goes to the activity in
        // seconds, as a string, under the extra "timesTamp".
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Intent search = new Intent(app, ChooseFlightActivity.class).putExtra("from", from).putExtra("to", to)
                .putExtra("timesTamp", String.valueOf(tomorrow.getTimeInMillis() / 1000));
        tapSchedule(search, bizCode);
    }

    /**
     * Builds the schedule list from the search intent and waits until its adapter holds a schedule
     * whose bizCode or schedule id equals the argument, so one parameter serves both kinds of
     * lookup. The loop does not break, so when several rows match, the last one is clicked.
     */
    private void tapSchedule(Intent search, String bizCode) throws Exception {
        ChooseFlightActivity flights = Robolectric.buildActivity(ChooseFlightActivity.class, search).setup().get();
        RecyclerView list = flights.findViewById(R.id.choose_flight_rv);
        BaseQuickAdapter<?, ?>[] adapter = new BaseQuickAdapter<?, ?>[1];
        // -1 means no match yet; each poll rescans the whole adapter, because the list may still
        // be loading.
        int[] row = {-1};
        await(() -> {
            adapter[0] = (BaseQuickAdapter<?, ?>) list.getAdapter();
            for (int i = 0; adapter[0] != null && i < adapter[0].getData().size(); i++) {
                Object item = adapter[0].getData().get(i);
                if (item instanceof ChooseFlightData.DataBean && (bizCode.equals(((ChooseFlightData.DataBean) item).getBizCode())
                        || bizCode.equals(((ChooseFlightData.DataBean) item).getScheduleId()))) row[0] = i;
            }
            return row[0] >= 0;
        });
        // findViewHolderForAdapterPosition returns a holder only for a row that has been laid out,
        // so the list is laid out before the click.
        layout(list);
        list.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
    }

    /** Picks the signed-in user's saved passenger on the order screen. */
    private void choosePassenger(Activity order) throws Exception {
        View choose = order.findViewById(R.id.btn_choose_passenger), add = order.findViewById(R.id.btn_add_passenger);
        // Waits until exactly one of the two buttons is visible and clicks that one, so the helper
        // works whether or not the form already offers saved passengers.
        await(() -> choose.isShown() != add.isShown());
        (choose.isShown() ? choose : add).performClick();
        Intent passengersIntent = started(CommonPassengerActivity.class);
        CommonPassengerActivity passengers = Robolectric.buildActivity(CommonPassengerActivity.class, passengersIntent).setup().get();
        ListView passengerList = passengers.findViewById(R.id.passenger_listview);
        // Waits for more than two entries in the passenger list before laying it out.
        await(() -> passengerList.getAdapter().getCount() > 2);
        layout(passengerList);
        // Clicks only the first child that has an item_layout, so exactly one passenger is
        // selected; children without that view are skipped.
        for (int i = 0; i < passengerList.getChildCount(); i++) {
            View row = passengerList.getChildAt(i).findViewById(R.id.item_layout);
            if (row != null) {
                row.performClick();
                break;
            }
        }
        passengers.findViewById(R.id.comfirm_btn).performClick();
        // The passenger screen's result is copied through a parcel and delivered to the order
        // screen as RESULT_OK, whatever result code the passenger screen set.
        shadowOf(order).receiveResult(passengersIntent, Activity.RESULT_OK, delivered(shadowOf(passengers).getResultIntent()));
    }

    /** The result as Android hands it over: through a parcel, so the caller gets its own copy of the extras. */
    public static Intent delivered(Intent result) {
        // Null in, null out; otherwise the intent is written to a parcel, the read position is
        // rewound to 0 so reading starts at the first byte written, a new Intent is created from
        // the parcel, and the parcel is recycled.
        if (result == null) return null;
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Fills the contact phone only when it is empty and ticks the agreement box only when it is
     * unticked; both views may be absent on a given order screen, hence the null checks. After the
     * create click, a dialog that contains ps_dialog_cancel is dismissed through that button. The
     * check runs at once, so a dialog shown only after the looper runs is not handled.
     */
    private static void submit(Activity order) {
        android.widget.EditText phone = order.findViewById(R.id.et_contact_phone);
        if (phone != null && phone.getText().length() == 0) phone.setText("13800000001");
        android.widget.CheckBox agree = order.findViewById(R.id.cb_gpxz);
        if (agree != null && !agree.isChecked()) agree.setChecked(true);
        order.findViewById(R.id.btn_create_order).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        if (offer != null && offer.isShowing() && offer.findViewById(R.id.ps_dialog_cancel) != null) {
            offer.findViewById(R.id.ps_dialog_cancel).performClick();
        }
    }

    /** Chooses the 0208 schedule Nanjing-Shanghai and writes its order with the replacement's best coupon; returns the pay screen's intent. */
    private Intent writeCustomizedOrder() throws Exception {
        chooseSchedule(new CityOrStation("320100", "南京", "2", "NJ"), new CityOrStation("310100", "上海", "2", "SH"), "0208");
        PackageSelectionCustomizedActivity packages = Robolectric.buildActivity(PackageSelectionCustomizedActivity.class,
                started(PackageSelectionCustomizedActivity.class)).setup().get();
        // The package name appears once the package data has loaded, and only then is normal
        // booking clicked.
        awaitText(packages.findViewById(R.id.tv_package_name_vertical), "乘车无忧包");
        packages.findViewById(R.id.tv_normal_book_vertical).performClick();

        OrderWriteCustomizedActivity order = Robolectric.buildActivity(OrderWriteCustomizedActivity.class,
                started(OrderWriteCustomizedActivity.class)).setup().get();
        choosePassenger(order);
        TextView coupon = order.findViewById(R.id.tv_coupon_hint);
        TextView total = order.findViewById(R.id.tv_total_money);
        // Contains-checks tolerate currency signs and formatting. The total of 110 is the 120 fare
        // from the refund test's comment less the coupon of 10.
        await(() -> coupon.getText().toString().contains("10") && total.getText().toString().contains("110"));
        submit(order);
        // The pay screen's intent carries the new order's id under "orderId".
        return started(CustomizedPayActivity.class);
    }

    @Test
    public void customizedOrderIsPaidUnpaidShownAndRefunded() throws Exception {
        Intent payIntent = writeCustomizedOrder();
        String orderId = payIntent.getStringExtra("orderId");
        // The server's payment for the order already reflects the coupon, with a tolerance of
        // 0.001.
        assertEquals(110.0, saleOrder(orderId).get("orderPayment").getAsDouble(), 0.001);

        CustomizedPayActivity pay = Robolectric.buildActivity(CustomizedPayActivity.class, payIntent).setup().get();
        TextView money = pay.findViewById(R.id.money_text);
        awaitText(money, "¥110");
        assertTrue(((TextView) pay.findViewById(R.id.departure_time_text)).getText().toString().endsWith(" 10:00"));
        androidx.recyclerview.widget.RecyclerView items = pay.findViewById(R.id.rv_order_create_detail);
        // measure(0, 0) passes unspecified specs in both directions; layout at 480 by 2000 then
        // creates the rows, the last of which is the coupon line, read here with its leading
        // space.
        items.measure(0, 0);
        items.layout(0, 0, 480, 2000);
        assertEquals(" -¥10.00", ((TextView) items.getChildAt(items.getChildCount() - 1).findViewById(R.id.tv_itemAmount)).getText().toString());
        pay.findViewById(R.id.alipay_layout).performClick();
        // A payment method is selected before paying; the looper is then run once so the pay flow
        // completes before the server's order state is read as 1.
        pay.findViewById(R.id.pay_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, saleOrder(orderId).get("orderState").getAsInt());

        OrderDetailCustomizedActivity details = issuedDetails(orderId);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_changes).getVisibility());
        TextView invoice = details.findViewById(R.id.btn_invoice);
        assertTrue(invoice.isShown() && "申请发票".contentEquals(invoice.getText())); // no invoice asked for yet
        invoice.performClick();
        // The invoice button opens a web view whose URL includes the order number in its fragment.
        assertTrue(started(NoCacheWebviewActivity.class).getStringExtra("HttpUrl").contains("/#/index?orderNo=" + orderId));

        details.findViewById(R.id.btn_refund).performClick();
        RefundCustomizedActivity refund = Robolectric.buildActivity(RefundCustomizedActivity.class, started(RefundCustomizedActivity.class)).setup().get();
        refund.findViewById(R.id.btn_refund_commit).performClick();
        Dialog quote = dialogWith(R.id.tv_refundAmount);
        // 98 = 120 - 12 - 10, so the charge deducted on this ticket works out to 12.
        assertEquals("98", ((TextView) quote.findViewById(R.id.tv_refundAmount)).getText().toString().replace("¥", "")); // ¥120 less its charge and the coupon's ¥10
        quote.findViewById(R.id.btn_commit).performClick();
        // The refund's success toast is awaited before the server is asked for the order state,
        // which is then 4.
        await(() -> "退票申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, saleOrder(orderId).get("orderState").getAsInt());
    }

    /** A paid customised order's details screen, once it shows the order as issued. */
    private OrderDetailCustomizedActivity issuedDetails(String orderId) throws Exception {
        // The order is marked paid on the stub before the screen is built, so its first load sees
        // it; the wait then ends when the status text reads as issued.
        StubServer.markPaid(orderId);
        OrderDetailCustomizedActivity details = Robolectric.buildActivity(OrderDetailCustomizedActivity.class,
                new Intent(app, OrderDetailCustomizedActivity.class).putExtra("orderId", orderId)).setup().get();
        await(() -> "已出票".equals(((TextView) details.findViewById(R.id.tv_status)).getText().toString()));
        return details;
    }

    /** Changes the paid order's ticket to its schedule of the next day, up to the change's pay screen; returns its intent. */
    private Intent changeToTheNextDay(String orderId) throws Exception {
        // Goes from the order's details to the change screen, then to the query screen, whose two
        // clicks end in a ChooseFlightActivity start. The helper then picks the order's own
        // schedule by id, books on the package screen, and submits the order form that the change
        // pre-fills.
        OrderDetailCustomizedActivity details = issuedDetails(orderId);
        details.findViewById(R.id.btn_changes).performClick();
        ChangesCustomizedActivity changes = Robolectric.buildActivity(ChangesCustomizedActivity.class, started(ChangesCustomizedActivity.class)).setup().get();
        changes.findViewById(R.id.btn_commit).performClick();
        QueryChangesClassesActivity query = Robolectric.buildActivity(QueryChangesClassesActivity.class, started(QueryChangesClassesActivity.class)).setup().get();
        query.findViewById(R.id.rl_home_tab_data_add).performClick();
        query.findViewById(R.id.home_tab_select_btn).performClick();
        // The schedule id comes from the server's copy of the order; tapSchedule matches it
        // against each row's scheduleId.
        tapSchedule(started(ChooseFlightActivity.class), saleOrder(orderId).get("scheduleId").getAsString());

        PackageSelectionCustomizedActivity packages = Robolectric.buildActivity(PackageSelectionCustomizedActivity.class,
                started(PackageSelectionCustomizedActivity.class)).setup().get();
        Button book = packages.findViewById(R.id.nops_item_book_btn);
        await(() -> "改签".contentEquals(book.getText())); // set once the schedule has loaded and the button is bound
        // The wait ends once the "ChangePSPrice" preferences hold a non-empty "PSName"; the empty
        // string is only the default for an unset value.
        await(() -> !"".equals(UserInfoPrefs.getValue(app, "ChangePSPrice", "PSName", ""))); // and its package, which a change keeps
        // On a change neither package layout is shown, so only the plain book button can be used.
        assertTrue(!packages.findViewById(R.id.ll_package_vertical).isShown() && !packages.findViewById(R.id.ll_package_horizontal).isShown());
        book.performClick();
        OrderWriteCustomizedActivity order = Robolectric.buildActivity(OrderWriteCustomizedActivity.class,
                started(OrderWriteCustomizedActivity.class)).setup().get();
        ListView passengers = order.findViewById(R.id.nslv_passenger);
        // The form is pre-filled with the order's single passenger, so no passenger is chosen
        // here.
        await(() -> passengers.getAdapter().getCount() == 1);
        submit(order);
        return started(CustomizedPayActivity.class);
    }

    @Test
    public void customizedOrderIsChangedToAScheduleOfTheNextDay() throws Exception {
        String orderId = writeCustomizedOrder().getStringExtra("orderId");
        Intent payIntent = changeToTheNextDay(orderId);
        String newOrderId = payIntent.getStringExtra("orderId");
        // A change creates a separate order, so the pay screen carries a new id.
        assertTrue(!orderId.equals(newOrderId));
        // The new order's first ticket has rebook 3, and the old order's first ticket is now
        // listed with the changed status.
        assertEquals(3, saleOrder(newOrderId).getAsJsonArray("tickets").get(0).getAsJsonObject().get("rebook").getAsInt());
        assertEquals("已改签", saleOrder(orderId).getAsJsonArray("tickets").get(0).getAsJsonObject().get("ticketStatusName").getAsString());
    }

    @Test
    public void changeOfTheSameFareCompletesByConfirmingIt() throws Exception {
        Intent payIntent = changeToTheNextDay(writeCustomizedOrder().getStringExtra("orderId"));
        CustomizedPayActivity pay = Robolectric.buildActivity(CustomizedPayActivity.class, payIntent).setup().get();
        TextView confirm = pay.findViewById(R.id.pay_text);
        // With nothing to pay, the pay button reads as a confirmation of the change.
        awaitText(confirm, "确认改签"); // nothing left to pay
        confirm.performClick();
        // Each poll re-reads the new order from the server until its state is 3.
        await(() -> saleOrder(payIntent.getStringExtra("orderId")).get("orderState").getAsInt() == 3);
    }

    /** 6002's 乘车无忧包: one row counts each ticket's package, and a change at the same fare has nothing to pay, the package being paid already. */
    @Test
    public void packagesAreCountedPerTicketAndASameFareChangeOfAPackageTicketCostsNothing() throws Exception {
        // A two-passenger order on schedule 6002 with package 1 is opened directly on the pay
        // screen, with no pass through the order form.
        CustomizedPayActivity pay = Robolectric.buildActivity(CustomizedPayActivity.class, new Intent(app, CustomizedPayActivity.class)
                .putExtra("orderId", saleOrderOfTomorrow("6002", "SHCTZ", 1, "张三", "110101199001011237", "李四", "110101199003071233"))).setup().get();
        RecyclerView items = pay.findViewById(R.id.rv_order_create_detail);
        // The breakdown is complete once it holds three rows.
        await(() -> items.getAdapter().getItemCount() == 3);
        layout(items);
        // The third row's category, price and count are joined, with a space only after the
        // category: one ¥5.00 package times the two tickets.
        assertEquals("乘车无忧包 ¥5.00 ×2 =", ((TextView) items.getChildAt(2).findViewById(R.id.tv_category)).getText() + " "
                + ((TextView) items.getChildAt(2).findViewById(R.id.tv_price)).getText() + ((TextView) items.getChildAt(2).findViewById(R.id.tv_num)).getText());
        // A second one-passenger order with a package is changed to the next day; its pay screen
        // still asks only for confirmation.
        CustomizedPayActivity change = Robolectric.buildActivity(CustomizedPayActivity.class,
                changeToTheNextDay(saleOrderOfTomorrow("6002", "SHCTZ", 1, "张三", "110101199001011237"))).setup().get();
        awaitText(change.findViewById(R.id.pay_text), "确认改签");
    }

    @Test
    public void changeGivenUpLeavesTheTicketRefundable() throws Exception {
        String orderId = writeCustomizedOrder().getStringExtra("orderId");
        // The change is taken as far as its pay screen and then abandoned.
        CustomizedPayActivity pay = Robolectric.buildActivity(CustomizedPayActivity.class, changeToTheNextDay(orderId)).setup().get();
        awaitText(pay.findViewById(R.id.pay_text), "确认改签");
        pay.findViewById(R.id.tv_cancel_rebook).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        // Choosing 放弃 in the dialog returns to the order's details, whose start is consumed before
        // the original order's details are reopened.
        dialogWith(R.id.cancel_text).findViewById(R.id.cancel_text).performClick(); // 放弃
        started(OrderDetailCustomizedActivity.class);
        issuedDetails(orderId).findViewById(R.id.btn_refund).performClick();
        ListView list = Robolectric.buildActivity(RefundCustomizedActivity.class, started(RefundCustomizedActivity.class)).setup().get().findViewById(R.id.listView);
        // Footer views are subtracted so only ticket rows are counted: the original order's one
        // ticket is still offered for refund.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void refundScreenListsEveryTicket() throws Exception {
        // Two passengers on schedule 6001, each with package 1.
        String orderId = saleOrderOfTomorrow("6001", "SHCTZ", 1, "张三", "110101199001011237", "李四", "110101199003071233");
        issuedDetails(orderId).findViewById(R.id.btn_refund).performClick();
        RefundCustomizedActivity refund = Robolectric.buildActivity(RefundCustomizedActivity.class, started(RefundCustomizedActivity.class)).setup().get();
        // The whole window is laid out so the list inside it gets bounds and creates its rows.
        layout(refund.getWindow().getDecorView());
        ListView list = refund.findViewById(R.id.listView);
        assertEquals(3, list.getChildCount()); // both tickets and the 退票须知 footer
        // With a package, the first row is labelled as ticket plus package.
        assertEquals("车票+乘车无忧包套餐", ((TextView) list.getChildAt(0).findViewById(R.id.tv_refund_ticket)).getText().toString());
    }

    /** The 0202 refund screen lays out each ticket, and the customised 退款详情 each refund record. */
    @Test
    public void cityExpressRefundScreenAndRefundDetailsLayOutEveryRow() throws Exception {
        // A city-express order on 5005 with two passengers and no package, shown on the 0202
        // passenger details screen.
        String cityExpress = saleOrderOfTomorrow("5005", "WXKYZ", 0, "张三", "110101199001011237", "李四", "110101199003071233");
        StubServer.markPaid(cityExpress);
        CustomPassengerDetailsActivity passengers = Robolectric.buildActivity(CustomPassengerDetailsActivity.class, new Intent(app,
                CustomPassengerDetailsActivity.class).putExtra("custom_order_id", cityExpress).putExtra("custom_bizcode", "0202")).setup().get();
        ListView tickets = passengers.findViewById(R.id.passenger_listview);
        // The adapter may be set only once the order loads, hence the null check before its count.
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 2);
        passengers.findViewById(R.id.btn_refund).performClick();
        CustomRefundActivity refund = Robolectric.buildActivity(CustomRefundActivity.class, started(CustomRefundActivity.class)).setup().get();
        layout(refund.getWindow().getDecorView());
        assertEquals(3, ((ListView) refund.findViewById(R.id.listView)).getChildCount()); // 张三, 李四 and the 退票须知 footer

        String orderId = saleOrderOfTomorrow("6001", "SHCTZ", 0, "张三", "110101199001011237", "李四", "110101199003071233");
        StubServer.markPaid(orderId);
        for (JsonElement t : saleOrder(orderId).getAsJsonArray("tickets")) {
            // The ticketId element is written in its JSON form, so a string id keeps its quotes
            // inside the one-element array and a number stays bare.
            ask(ApiRequests.refundSaleOrder(app, params("orderId", orderId, "refunds", "[" + t.getAsJsonObject().get("ticketId") + "]")));
        }
        View refunded = Robolectric.buildActivity(OrderDetailCustomizedActivity.class, new Intent(app, OrderDetailCustomizedActivity.class)
                .putExtra("orderId", orderId)).setup().get().findViewById(R.id.order_details_Refund_lay);
        await(refunded::hasOnClickListeners); // taken once the order's details arrive
        refunded.performClick();
        Activity records = Robolectric.buildActivity(RefundDetailCustomizedActivity.class, started(RefundDetailCustomizedActivity.class)).setup().get();
        ListView list = records.findViewById(R.id.listView);
        // Two records are counted in the adapter before layout; after layout both rows are present
        // as children.
        await(() -> list.getCount() == 2);
        layout(records.getWindow().getDecorView());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void lineConfiguredAsBmbsTakesItsBranchAndAnOrderWithoutPackageIsRefusedItsCheck() throws Exception {
        // The main tab screen is built only so that it fills the "DzkyToBmbs" preferences; the
        // wait below ends once "lines" is non-empty there.
        Robolectric.buildActivity(NewMainTabActivity.class).setup();
        await(() -> !app.getSharedPreferences("DzkyToBmbs", 0).getString("lines", "").isEmpty());
        chooseSchedule(new CityOrStation("320100", "南京", "2", "NJ"), new CityOrStation("310100", "上海", "2", "SH"), "0208");
        PackageSelectionCustomizedActivity packages = Robolectric.buildActivity(PackageSelectionCustomizedActivity.class,
                started(PackageSelectionCustomizedActivity.class)).setup().get();
        View book = packages.findViewById(R.id.nops_item_book_btn), withPackage = packages.findViewById(R.id.ll_package_vertical);
        TextView price = packages.findViewById(R.id.nops_item_price);
        // The book button, the 120 price and the hidden package layout together show the line has
        // loaded as a 便民快巴 line.
        await(() -> "120".contentEquals(price.getText()) && book.isShown() && withPackage.getVisibility() == View.GONE); // priced once the line has loaded
        book.performClick();
        OrderWriteCustomizedActivity order = Robolectric.buildActivity(OrderWriteCustomizedActivity.class,
                started(OrderWriteCustomizedActivity.class)).setup().get();
        choosePassenger(order);
        submit(order);
        Intent payIntent = started(CustomizedPayActivity.class);
        CustomizedPayActivity pay = Robolectric.buildActivity(CustomizedPayActivity.class, payIntent).setup().get();
        // The pay screen labels the order as 便民快巴.
        awaitText(pay.findViewById(R.id.tv_type), "便民快巴");

        OrderDetailCustomizedActivity details = issuedDetails(payIntent.getStringExtra("orderId"));
        details.findViewById(R.id.traffic_btn).performClick();
        // The order was booked without a package, so its traffic button only shows a toast.
        await(() -> "该订单未购买乘车无忧包".equals(ShadowToast.getTextOfLatestToast()));
        details.findViewById(R.id.btn_changes).performClick();
        // The details activity stays alive while the change screen is built, so its refund button
        // can be clicked afterwards.
        Robolectric.buildActivity(ChangesCustomizedActivity.class, started(ChangesCustomizedActivity.class)).setup().get()
                .findViewById(R.id.tv_notify).performClick();
        // The change screen's notice opens a web view ending in buyNotes, and the refund screen's
        // notice opens one ending in refundNotes, both with bizCode=020801.
        assertTrue(started(H5AdWebviewActivity.class).getStringExtra("HttpUrl").endsWith("buyNotes?bizCode=020801"));
        details.findViewById(R.id.btn_refund).performClick();
        Robolectric.buildActivity(RefundCustomizedActivity.class, started(RefundCustomizedActivity.class)).setup().get()
                .findViewById(R.id.refund_notify).performClick();
        assertTrue(started(MainActivity.class).getStringExtra("HttpUrl").endsWith("refundNotes?bizCode=020801"));
    }

    /** The package screen shows the package offer (套餐预订 / 普通预订) or, on a 便民快巴 line, only the plain 预订: each branch hides the other's part. */
    @Test
    public void packageScreenOffersThePackageOnlyOffTheBmbsLine() throws Exception {
        CityOrStation nanjing = new CityOrStation("320100", "南京", "2", "NJ"), shanghai = new CityOrStation("310100", "上海", "2", "SH");
        chooseSchedule(nanjing, shanghai, "0208");
        PackageSelectionCustomizedActivity packages = Robolectric.buildActivity(PackageSelectionCustomizedActivity.class,
                started(PackageSelectionCustomizedActivity.class)).setup().get();
        View withPackage = packages.findViewById(R.id.tv_package_book_vertical), plain = packages.findViewById(R.id.nops_item_book_btn);
        // Before the main tab screen loads any lines the preferences are empty, since Robolectric
        // starts each test with fresh preferences, so the package offer shows and the plain button
        // does not.
        await(() -> withPackage.isShown() && !plain.isShown());

        // After the lines load, the same search is repeated, and this time only the plain book
        // button and the 120 price are shown.
        Robolectric.buildActivity(NewMainTabActivity.class).setup();
        await(() -> !app.getSharedPreferences("DzkyToBmbs", 0).getString("lines", "").isEmpty());
        chooseSchedule(nanjing, shanghai, "0208");
        PackageSelectionCustomizedActivity bmbs = Robolectric.buildActivity(PackageSelectionCustomizedActivity.class,
                started(PackageSelectionCustomizedActivity.class)).setup().get();
        View bmbsPlain = bmbs.findViewById(R.id.nops_item_book_btn);
        await(() -> "120".contentEquals(((TextView) bmbs.findViewById(R.id.nops_item_price)).getText()) && bmbsPlain.isShown() && !bmbs.findViewById(R.id.tv_package_book_vertical).isShown()
                && !bmbs.findViewById(R.id.tv_normal_book_vertical).isShown() && !bmbs.findViewById(R.id.tv_book_horizontal).isShown());
    }

    /** Line 6003 boards at one of two stations and sets down in an area: a finger on 选择 opens the stations' picker, whose choice
     *  opens the area's picker; the points chosen reach the form (whose phone hint has its word, and whose 修改 chooses the other
     *  station) and the order. */
    @Test
    public void pickersChooseTheStationAndTheAreaPointThatTheOrderBooks() throws Exception {
        chooseSchedule(new CityOrStation("320100", "南京", "2", "NJ"), new CityOrStation("310100", "上海", "2", "SH"), "6003");
        Intent packagesIntent = started(PackageSelectionCustomizedActivity.class);
        PackageSelectionCustomizedActivity packages = Robolectric.buildActivity(PackageSelectionCustomizedActivity.class, packagesIntent).setup().get();
        TextView chooseStart = packages.findViewById(R.id.tv_choose_start_station);
        // The start station shows "选择" until a station is chosen, and the wait ends when it is
        // visible.
        await(() -> "选择".contentEquals(chooseStart.getText()) && chooseStart.isShown());
        layout(packages.getWindow().getDecorView());
        // The window is laid out first so the target has on-screen bounds when it is tapped.
        NetcarJobTest.fingerTap(packages.getWindow().getDecorView(), chooseStart);
        Intent fixedIntent = started(CustomizedChooseFixedPointActivity.class);
        CustomizedChooseFixedPointActivity fixed = Robolectric.buildActivity(CustomizedChooseFixedPointActivity.class, fixedIntent).setup().get();
        layout(fixed.getWindow().getDecorView());
        ListView stops = fixed.findViewById(R.id.lv_point);
        // Two stations are offered; the one named 南京南站汽车客运站 is chosen through its checkbox layout.
        assertEquals(2, stops.getChildCount());
        for (int i = 0; i < stops.getChildCount(); i++) {
            if ("南京南站汽车客运站".contentEquals(((TextView) stops.getChildAt(i).findViewById(R.id.tv_address)).getText())) stops.getChildAt(i).findViewById(R.id.cb_fixed_point_ll).performClick();
        }
        fixed.findViewById(R.id.btn_confirm).performClick(); // no set-down point yet: the package screen opens the area's picker
        Intent areaIntent = started(CustomizedChooseAppointActivity.class);
        CustomizedChooseAppointActivity area = Robolectric.buildActivity(CustomizedChooseAppointActivity.class, areaIntent).setup().get();
        ViewGroup points = area.findViewById(R.id.ll_station);
        // Three area points are listed, and the second is chosen.
        assertEquals(3, points.getChildCount());
        points.getChildAt(1).performClick(); // 静安寺
        area.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes both pickers. Their results are handed to the package screen by
        // hand, the area's first and then the stations', each copied through delivered.
        assertTrue(fixed.isFinishing() && area.isFinishing());
        shadowOf(packages).receiveResult(areaIntent, shadowOf(area).getResultCode(), delivered(shadowOf(area).getResultIntent()));
        shadowOf(packages).receiveResult(fixedIntent, shadowOf(fixed).getResultCode(), delivered(shadowOf(fixed).getResultIntent()));
        View book = packages.findViewById(R.id.tv_normal_book_vertical);
        // The book button shows once both points are set.
        await(book::isShown);
        book.performClick();

        OrderWriteCustomizedActivity order = Robolectric.buildActivity(OrderWriteCustomizedActivity.class, started(OrderWriteCustomizedActivity.class)).setup().get();
        // The text is trimmed and split on spaces, and only its first word is compared.
        assertEquals("静安寺", ((TextView) order.findViewById(R.id.tvd_order_end)).getText().toString().trim().split(" ")[0]);
        choosePassenger(order);
        ViewGroup phoneHint = order.findViewById(R.id.ll_contact_phone_hint);
        assertEquals("购票和出行信息将发送至联系人手机号，请核对", ((TextView) phoneHint.getChildAt(0)).getText().toString());
        layout(order.getWindow().getDecorView());
        // On the form, tapping the start station opens the stations' picker again, and the other
        // station is chosen there.
        NetcarJobTest.fingerTap(order.getWindow().getDecorView(), order.findViewById(R.id.tv_choose_start_station));
        Intent stopsIntent = started(ChooseFixedPointActivity.class);
        ChooseFixedPointActivity formStops = Robolectric.buildActivity(ChooseFixedPointActivity.class, stopsIntent).setup().get();
        ListView list = formStops.findViewById(R.id.lv_point);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_address);
            if ("南京汽车客运站".contentEquals(name.getText())) NetcarJobTest.fingerTap(list, name);
        }
        formStops.findViewById(R.id.btn_confirm).performClick();
        // The picker's own result code and a parcel copy of its result are fed back to the form.
        shadowOf(order).receiveResult(stopsIntent, shadowOf(formStops).getResultCode(), delivered(shadowOf(formStops).getResultIntent()));
        assertEquals("南京汽车客运站", ((TextView) order.findViewById(R.id.tvd_order_start)).getText().toString().trim().split(" ")[0]);
        submit(order);
        JsonObject booked = saleOrder(started(CustomizedPayActivity.class).getStringExtra("orderId"));
        assertEquals("南京汽车客运站", booked.getAsJsonObject("onStation").get("name").getAsString());
        assertEquals("08:30", booked.get("startTimeText").getAsString()); // the stop's time, 30 minutes after the line leaves
        // Reads the first row of page 1 of the user's order list.
        JsonObject row = ask(ApiRequests.getOrderListByUserId(app, params("page", "1"))).getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertTrue(row.get("startTimeText").getAsString().endsWith(" 08:30")); // the order tab's row (OrderListAdapter) reads it too
        assertEquals("静安寺", booked.getAsJsonObject("offStation").get("name").getAsString());
        // The set-down point's latitude reaches the order, checked to a tolerance of 1e-9.
        assertEquals(31.2235, booked.getAsJsonObject("offStation").get("lat").getAsDouble(), 1e-9);
    }

    @Test
    public void vehicleLocationOpensOnTheMapAtTheReplacementsPosition() throws Exception {
        // The location button is on the details screen of an issued customised order.
        OrderDetailCustomizedActivity details = issuedDetails(writeCustomizedOrder().getStringExtra("orderId"));
        details.findViewById(R.id.ll_bus_location).performClick();
        CustomizedLocationActivity location = Robolectric.buildActivity(CustomizedLocationActivity.class, started(CustomizedLocationActivity.class)).setup().get();
        MapView map = location.findViewById(R.id.location_map);
        // The latitude is compared exactly with ==, so the wait needs the map's centre to carry
        // the stub's value unchanged.
        await(() -> map.getMap().getMapStatus().target != null && map.getMap().getMapStatus().target.latitude == 31.9525);
        assertEquals(118.7802, map.getMap().getMapStatus().target.longitude, 1e-9);
        assertEquals("苏A·D1234", ((TextView) location.findViewById(R.id.tv_car_number)).getText().toString());
    }

    @Test
    public void cityExpressOrderIsPaidUnpaidShownAndRefunded() throws Exception {
        chooseSchedule(new CityOrStation("320100", "南京", "2", "NJ"), new CityOrStation("320200", "无锡", "2", "WX"), "0202");
        // City express uses the non-customised package, order and pay screens.
        PackageSelectionActivity packages = Robolectric.buildActivity(PackageSelectionActivity.class, started(PackageSelectionActivity.class)).setup().get();
        View book = packages.findViewById(R.id.tv_normal_book_vertical);
        // once the line loads, the screen hides either its package offer or its plain booking
        await(() -> !packages.findViewById(R.id.ll_package_vertical).isShown() || !packages.findViewById(R.id.nops_lay).isShown());
        (book.isShown() ? book : packages.findViewById(R.id.nops_item_book_btn)).performClick();
        OrderWriteActivity order = Robolectric.buildActivity(OrderWriteActivity.class, started(OrderWriteActivity.class)).setup().get();
        choosePassenger(order);
        TextView total = order.findViewById(R.id.tv_total_money);
        // The total of 60 matches the amount paid, which the refund comment below states.
        await(() -> total.getText().toString().contains("60"));
        submit(order);
        Intent payIntent = started(CustomBusPayActivity.class);
        String orderId = payIntent.getStringExtra("orderId");

        CustomBusPayActivity pay = Robolectric.buildActivity(CustomBusPayActivity.class, payIntent).setup().get();
        TextView money = pay.findViewById(R.id.money_text);
        await(() -> money.getText().toString().contains("60"));
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.pay_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The server state is read through getOrderDetails, the city-express counterpart of
        // getSaleOrderInfo.
        assertEquals(1, ask(ApiRequests.getOrderDetails(app, params("orderId", orderId))).getAsJsonObject("data").get("orderState").getAsInt());

        StubServer.markPaid(orderId);
        Intent detailsIntent = new Intent(app, CustomPassengerDetailsActivity.class).putExtra("custom_order_id", orderId).putExtra("custom_bizcode", "0202");
        CustomPassengerDetailsActivity details = Robolectric.buildActivity(CustomPassengerDetailsActivity.class, detailsIntent).setup().get();
        View refundButton = details.findViewById(R.id.btn_refund);
        // The start address appears once the details have loaded, and only then is the refund
        // button checked.
        awaitText(details.findViewById(R.id.start_address_text), "南京南站汽车客运站");
        assertTrue(refundButton.isShown());
        TextView invoice = details.findViewById(R.id.tv_invoice);
        assertEquals("申请开票", invoice.getText().toString()); // no invoice asked for yet
        layout(details.getWindow().getDecorView());
        // The tap is made inside the parent of the start address, which the invoice text shares on
        // screen.
        NetcarJobTest.fingerTap((View) details.findViewById(R.id.start_address_text).getParent(), invoice); // a finger on the words
        assertTrue(started(NoCacheWebviewActivity.class).getStringExtra("HttpUrl").contains("/#/index?orderNo=" + orderId));
        refundButton.performClick();
        CustomRefundActivity refund = Robolectric.buildActivity(CustomRefundActivity.class, started(CustomRefundActivity.class)).setup().get();
        // Every ticket is selected before the refund is committed.
        refund.findViewById(R.id.btn_custom_refund_all).performClick();
        refund.findViewById(R.id.btn_custom_refund_commit).performClick();
        Dialog quote = dialogWith(R.id.custom_refund_amount);
        // Everything but digits and dots is stripped. 51.2 = 68 - 6.8 - 10: the charge of 6.8 is
        // the same tenth of the fare as the 12 on 120 in the customised test.
        assertEquals("51.2", ((TextView) quote.findViewById(R.id.custom_refund_amount)).getText().toString().replaceAll("[^0-9.]", "")); // ¥68 less its charge and the coupon's ¥10: ¥60 was paid
        quote.findViewById(R.id.custom_refund_confirm_text).performClick();
        // Each poll re-reads the order until its state is 6.
        await(() -> ask(ApiRequests.getOrderDetails(app, params("orderId", orderId))).getAsJsonObject("data").get("orderState").getAsInt() == 6);
        // The expected refund date is formatted in GMT+8, the same zone chooseSchedule uses for
        // the app's days.
        SimpleDateFormat chinaDay = new SimpleDateFormat("yyyy-MM-dd");
        chinaDay.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        CustomPassengerDetailsActivity refunded = Robolectric.buildActivity(CustomPassengerDetailsActivity.class, detailsIntent).setup().get();
        ListView tickets = refunded.findViewById(R.id.passenger_listview);
        // A new details screen is built from the same intent; the wait ends when its adapter
        // counts one entry.
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1);
        layout(refunded.getWindow().getDecorView());
        assertEquals(chinaDay.format(new Date()), ((TextView) tickets.getChildAt(0).findViewById(R.id.refund_date_text)).getText().toString().trim()); // when it was refunded
    }

    @Test
    public void fingerOnAnIssuedTicketsPanelOpensItsETicket() throws Exception {
        String orderId = saleOrderOfTomorrow("5005", "WXKYZ", 0, "张三", "110101199001011237");
        StubServer.markPaid(orderId);
        CustomPassengerDetailsActivity details = Robolectric.buildActivity(CustomPassengerDetailsActivity.class,
                new Intent(app, CustomPassengerDetailsActivity.class).putExtra("custom_order_id", orderId).putExtra("custom_bizcode", "0202")).setup().get();
        ListView tickets = details.findViewById(R.id.passenger_listview);
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1);
        View decor = details.getWindow().getDecorView();
        layout(decor);
        // The first child of no_check_layout holds the 待检票 text that the finger lands on.
        TextView word = (TextView) ((ViewGroup) tickets.getChildAt(0).findViewById(R.id.no_check_layout)).getChildAt(0);
        assertEquals("待检票", word.getText().toString());
        NetcarJobTest.fingerTap(decor, word);
        Intent eTicket = started(CustomETicketActivity.class);
        // The e-ticket intent carries the order's id, and the screen built from it waits for the
        // passenger's name to load.
        assertEquals(orderId, eTicket.getStringExtra("orderId"));
        Activity shown = Robolectric.buildActivity(CustomETicketActivity.class, eTicket).setup().get();
        await(() -> shown.findViewById(R.id.tv_name) != null && "张三".contentEquals(((TextView) shown.findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void navigationWithNoMapAppInstalledSaysSo() {
        // The station bean is filled with a name, coordinates and phone and passed to
        // NavigationActivity under "station_info".
        ChooseFlightData.DataBean.StationBean station = new ChooseFlightData.DataBean.StationBean();
        station.setStationName("南京南站汽车客运站");
        station.setStationLat("31.97");
        station.setStationLng("118.798");
        station.setStationPhone("025-80000002");
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(app, NavigationActivity.class).putExtra("station_info", station)).setup().get();
        navigation.findViewById(R.id.nagivation_wrap_ll).performClick();
        // Robolectric's package manager has no map apps installed unless a test adds them, so the
        // tap ends in this toast.
        assertEquals("请安装地图导航软件", ShadowToast.getTextOfLatestToast());
    }

    /** A customised e-ticket opened on an expired session opens the login screen; once signed in there, the tickets load. */
    @Test
    public void eTicketOpenedOnAnExpiredSessionLoadsOnceSignedIn() throws Exception {
        String orderId = saleOrderOfTomorrow("6002", "SHCTZ", 0, "张三", "110101199001011237");
        StubServer.markPaid(orderId);
        // Both session keys that signIn wrote are overwritten with "expired".
        UserInfoPrefs.putValue(app, "ykxUserInfo", "ykx_sid", "expired");
        UserInfoPrefs.putValue(app, "ykxUserInfo", "sid", "expired");
        ETicketCustomizedActivity ticket = Robolectric.buildActivity(ETicketCustomizedActivity.class,
                new Intent(app, ETicketCustomizedActivity.class).putExtra("orderId", orderId)).setup().get();
        // Opening the e-ticket on that session starts the login screen.
        Intent loginIntent = started(LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // Switches the login screen to message login, then enters the number and code and ticks
        // the agreement box before logging in.
        login.findViewById(R.id.tv_message_login).performClick();
        ((TextView) login.findViewById(R.id.et_username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_code)).setText("abc12345");
        login.findViewById(R.id.cb_yszc_ck).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes on success; its result code and a parcel copy of its result
        // are then delivered to the e-ticket screen.
        await(login::isFinishing);
        shadowOf(ticket).receiveResult(loginIntent, shadowOf(login).getResultCode(), delivered(shadowOf(login).getResultIntent()));
        // The ticket's passenger name appears once the tickets load.
        awaitText(ticket.findViewById(R.id.tv_name), "张三");
    }
}

