/*
 * Drives the bus-ticket booking screens end to end under Robolectric against a stub backend that
 * is reset, and signed in to, before each test. It covers city search, calendar, schedule list and
 * filters, package screen, stop pickers, order form, passengers and the pay screen. Requests go
 * out through the app's own ApiRequests, so tests use await, which alternates short real sleeps
 * with looper idles until a condition holds or ten seconds pass. Screens are chained by hand: a
 * click queues an intent, nextStarted pops it, and results go back through receiveResult. Lists
 * are measured and laid out at 1080 by 1920 before rows are read.
 */
package com.renvitro.mobileticket.booking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.ChooseFlightAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.netcar.NetcarJobTest;
import com.renvitro.mobileticket.activity.AddPassengerActivity;
import com.renvitro.mobileticket.activity.CalendarActivity;
import com.renvitro.mobileticket.activity.ChooseFixedPointActivity;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.dialog.IdTypeSelectDialog;
import com.renvitro.mobileticket.activity.CommonPassengerActivity;
import com.renvitro.mobileticket.activity.HomeCityPickerActivity;
import com.renvitro.mobileticket.activity.OrderWriteActivity;
import com.renvitro.mobileticket.activity.PackageSelectionActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.verticalcalendar.views.DatePicker;
import com.zaaach.citypicker.model.CityOrStation;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import okhttp3.Call;
import server.StubServer;

import static com.renvitro.mobileticket.custom.CustomizedJobTest.delivered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cities, date, schedules, order and common passengers, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {
    /**
     * Day arithmetic uses this zone rather than the JVM default, so the day counted here matches
     * the one the app's calendar draws.
     */
    private static final java.util.TimeZone CHINA = java.util.TimeZone.getTimeZone("Asia/Shanghai");
    /**
     * JUnit makes a new instance for each test, so each test reads the application Robolectric set
     * up for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAndSignIn() throws Exception {
        // reset follows start so that every test begins from the stub's data. Signing in
        // afterwards gives the session that the booking screens' requests use.
        StubServer.start();
        StubServer.reset();
        signIn(app);
    }

    /** Signs the seed user in by SMS code through the app's own requests, as the sign-in screen stores it. */
    public static void signIn(Application app) throws Exception {
        // A one-slot array lets the anonymous callback hand its string back. null means no answer
        // has arrived yet.
        String[] answer = new String[1];
        // Requests a code for the seed number and waits for any answer, error or not, before
        // reading the issued code back from the stub.
        ApiRequests.sendSmsCode(app, "13800000001", "2").execute(callback(answer));
        await(() -> answer[0] != null);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("smsCode", StubServer.smsCode("13800000001"));
        // Cleared so the second await waits for the login answer rather than returning at once on
        // the SMS one.
        answer[0] = null;
        ApiRequests.loginByCode(app, params).execute(callback(answer));
        await(() -> answer[0] != null);
        // An error answer starts with "error", so it fails here with its own text as the message;
        // a JSON body passes.
        assertTrue(answer[0], answer[0].startsWith("{"));
        JsonObject data = JsonParser.parseString(answer[0]).getAsJsonObject().getAsJsonObject("data");
        // Each of uid and sid is stored twice in the ykxUserInfo store, under its plain key and
        // under the ykx_ prefixed key.
        for (String key : new String[]{"uid", "sid"}) {
            UserInfoPrefs.putValue(app, "ykxUserInfo", key, data.get(key).getAsString());
            UserInfoPrefs.putValue(app, "ykxUserInfo", "ykx_" + key, data.get(key).getAsString());
        }
    }

    /**
     * Both outcomes fill slot 0, so a waiting await ends either way. Errors become "error " plus
     * the exception text, which callers can tell apart from a JSON body.
     */
    public static StringCallback callback(String[] answer) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answer[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }
        };
    }

    /**
     * The condition is checked before any sleep, so one already true returns at once. Otherwise
     * each round sleeps 20 ms of real time for the network threads, then runs 50 ms of main-looper
     * work so posted callbacks and UI updates happen. After ten wall-clock seconds it fails with
     * "timed out"; exceptions from the condition propagate.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Runs pending main-looper tasks so the click's launch is queued. It then pops the next
     * started intent and returns it after passing it through CustomizedJobTest.delivered.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return delivered(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens the city picker with a title and, for a destination, the already chosen departure. It
     * types the keyword, waits for search results and taps the first row. It returns the city from
     * the picker's result intent.
     */
    private CityOrStation pick(String title, CityOrStation departure, String keyword) throws Exception {
        Intent intent = new Intent(app, HomeCityPickerActivity.class).putExtra("cityTitle", title);
        if (departure != null) intent.putExtra("cityOrStation", departure);
        HomeCityPickerActivity picker = Robolectric.buildActivity(HomeCityPickerActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_search_ykx)).setText(keyword);
        ListView results = picker.findViewById(R.id.listview_search_result);
        await(() -> results.getAdapter().getCount() > 0);
        // A ListView creates child views only after measure and layout, so getChildAt(0) would be
        // null without these two calls.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).findViewById(R.id.ll_item_result_listview).performClick();
        await(() -> shadowOf(picker).getResultIntent() != null);
        return (CityOrStation) shadowOf(picker).getResultIntent().getSerializableExtra("cityOrStation");
    }

    /**
     * Opens the schedule list for tomorrow in China time. The timestamp extra is whole seconds, so
     * the millis are divided by 1000 and passed as a string.
     */
    private ChooseFlightActivity schedules(CityOrStation from, CityOrStation to) {
        Calendar tomorrow = Calendar.getInstance(CHINA);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(app, ChooseFlightActivity.class).putExtra("from", from).putExtra("to", to)
                .putExtra("timesTamp", String.valueOf(tomorrow.getTimeInMillis() / 1000));
        return Robolectric.buildActivity(ChooseFlightActivity.class, intent).setup().get();
    }

    /** Touches the day daysAhead of today (China time) in the calendar's drawn month, as a finger would; returns that day. */
    public static Calendar pickDay(CalendarActivity calendar, int daysAhead) {
        // item_dp1 is picked when the target day is still in this month and item_dp2 otherwise, so
        // daysAhead must land in this month or the next.
        Calendar day = Calendar.getInstance(CHINA);
        int thisMonth = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        View month = ((DatePicker) calendar.findViewById(day.get(Calendar.MONTH) == thisMonth ? R.id.item_dp1 : R.id.item_dp2)).getMonthView();
        // A fixed 700 px width gives seven columns of 100 px, which the x coordinate below relies
        // on.
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        month.layout(0, 0, 700, month.getMeasuredHeight());
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // cell is the day's zero-based slot in the month grid, counting Sunday as column 0. If the
        // month starts on a Wednesday (DAY_OF_WEEK 4), the 10th is cell 3 + 9 = 12.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The height is split into seven bands with the first skipped as a header row. For cell 12
        // the column is 12 % 7 = 5, so x = 550, and the row is 12 / 7 = 1, so y = 2.5 h, the
        // middle of the third band.
        float h = month.getMeasuredHeight() / 7f, x = (cell % 7 + 0.5f) * 100, y = (cell / 7 + 1.5f) * h;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap; the month view works out the day
        // from x and y.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Returns the computed day, not what the calendar recorded; callers check the calendar's
        // result intent for that.
        return day;
    }

    @Test
    public void pickingCitiesAndDateListsTheSchedulesHeld() throws Exception {
        CityOrStation from = pick("选择出发地", null, "南京");
        assertEquals("南京", from.getName());
        CityOrStation to = pick("选择目的地", from, "苏州");
        assertEquals("苏州", to.getName());

        ChooseFlightActivity flights = schedules(from, to);
        // Tapping the date row opens the calendar. Its intent doubles as the request intent handed
        // back with receiveResult.
        flights.findViewById(R.id.choose_flight_data_lay).performClick();
        Intent calendarIntent = nextStarted();
        assertEquals(CalendarActivity.class.getName(), calendarIntent.getComponent().getClassName());
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, calendarIntent).setup().get();
        pickDay(calendar, 1);
        Intent picked = shadowOf(calendar).getResultIntent();
        assertNotNull(picked);
        // Robolectric does not carry results between hand-built activities, so the calendar's
        // answer is fed to the schedule screen manually.
        shadowOf(flights).receiveResult(calendarIntent, Activity.RESULT_OK, picked);

        RecyclerView list = flights.findViewById(R.id.choose_flight_rv);
        // The test expects exactly two schedules for this pair and day, and the list must also be
        // visible, not just filled.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getVisibility() == View.VISIBLE);

        // A departure with no schedules to Suzhou must show the empty layout and its two-line
        // message instead of the list.
        CityOrStation wuxi = pick("选择出发地", null, "无锡");
        ChooseFlightActivity none = schedules(wuxi, to);
        View empty = none.findViewById(R.id.choose_flight_nodata_lay);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无当前查询条件的班次\n请重新选择后查询", ((TextView) none.findViewById(R.id.choose_flight_nodata_tv)).getText().toString());
    }

    /**
     * Built directly rather than through the search screen, so most tests skip city search.
     */
    private static final CityOrStation NANJING = new CityOrStation("320100", "南京", "2", "NJ"), SUZHOU = new CityOrStation("320500", "苏州", "2", "SZ");

    /** Books tomorrow's first schedule from Nanjing to the city up to the order form, with the package where it is offered and asked for. */
    private OrderWriteActivity orderForm(CityOrStation to, boolean withPackage) throws Exception {
        // The list is filled asynchronously, so rows are laid out only after at least one schedule
        // has arrived.
        ChooseFlightActivity flights = schedules(NANJING, to);
        RecyclerView list = flights.findViewById(R.id.choose_flight_rv);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns a holder only once the RecyclerView has been
        // laid out, which the two lines above ensure.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent packageIntent = nextStarted();
        assertEquals(PackageSelectionActivity.class.getName(), packageIntent.getComponent().getClassName());
        PackageSelectionActivity packages = Robolectric.buildActivity(PackageSelectionActivity.class, packageIntent).setup().get();
        // The button is chosen before the wait, but whether it is visible is known only once the
        // line loads.
        TextView book = packages.findViewById(withPackage ? R.id.tv_package_book_vertical : R.id.tv_normal_book_vertical);
        // once the line loads, the screen hides either its package offer or its plain booking
        await(() -> !packages.findViewById(R.id.ll_package_vertical).isShown() || !packages.findViewById(R.id.nops_lay).isShown());
        // If the chosen button is hidden, the line has no such section, and the no-package
        // layout's own book button is clicked instead. The label is checked only when the chosen
        // button shows.
        if (book.isShown()) assertEquals(withPackage ? "套餐预订" : "普通预订", book.getText().toString());
        (book.isShown() ? book : packages.findViewById(R.id.nops_item_book_btn)).performClick();

        // Booking must open the order form directly; its intent is returned as a fully set-up
        // activity.
        Intent orderIntent = nextStarted();
        assertEquals(OrderWriteActivity.class.getName(), orderIntent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderWriteActivity.class, orderIntent).setup().get();
    }

    /** Chooses the seed user's first common passenger on the form, as a finger does. */
    private void choosePassenger(OrderWriteActivity order) throws Exception {
        View choose = order.findViewById(R.id.btn_choose_passenger);
        // Waits until either button shows, then clicks whichever one is shown; both are expected
        // to open the common passengers screen.
        await(() -> choose.isShown() || order.findViewById(R.id.btn_add_passenger).isShown());
        (choose.isShown() ? choose : order.findViewById(R.id.btn_add_passenger)).performClick();

        Intent passengersIntent = nextStarted();
        CommonPassengerActivity passengers = Robolectric.buildActivity(CommonPassengerActivity.class, passengersIntent).setup().get();
        ListView passengerList = passengers.findViewById(R.id.passenger_listview);
        // More than two entries must be loaded before layout. The loop then clicks the first
        // laid-out child that has an item_layout and skips children without one.
        await(() -> passengerList.getAdapter().getCount() > 2);
        passengerList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        passengerList.layout(0, 0, 1080, 1920);
        for (int i = 0; i < passengerList.getChildCount(); i++) {
            View row = passengerList.getChildAt(i).findViewById(R.id.item_layout);
            if (row != null) {
                row.performClick();
                break;
            }
        }
        // Confirming sets the picker's result. It is passed through delivered and fed back to the
        // form by hand, and the idle lets the form update its passenger and price views.
        passengers.findViewById(R.id.comfirm_btn).performClick();
        shadowOf(order).receiveResult(passengersIntent, Activity.RESULT_OK, delivered(shadowOf(passengers).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Agrees to the notes and submits the form with the contact phone; returns the pay screen's intent. */
    private Intent submit(OrderWriteActivity order) throws Exception {
        ((android.widget.CheckBox) order.findViewById(R.id.cb_gpxz)).setChecked(true);
        ((EditText) order.findViewById(R.id.et_contact_phone)).setText("13800000001");
        // The checkbox and contact phone above are set first, because the form reads them when the
        // order is created.
        order.findViewById(R.id.btn_create_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Creating an order may show a package dialog. If one with a cancel button is showing,
        // cancelling it lets the order go ahead without the package.
        android.app.Dialog packageDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (packageDialog != null && packageDialog.isShowing() && packageDialog.findViewById(R.id.ps_dialog_cancel) != null) {
            packageDialog.findViewById(R.id.ps_dialog_cancel).performClick();
        }
        Intent[] pay = new Intent[1];
        // Each poll pops one started intent. Intents without an orderId are passed over, so the
        // loop ends on the pay screen's intent or times out.
        await(() -> (pay[0] = shadowOf(app).getNextStartedActivity()) != null && pay[0].getStringExtra("orderId") != null);
        return pay[0];
    }

    @Test
    public void scheduleAndPassengerWithThePackageShowPriceAndSubmitHoldsUnpaidOrder() throws Exception {
        OrderWriteActivity order = orderForm(SUZHOU, true);
        choosePassenger(order);
        TextView total = order.findViewById(R.id.tv_total_money);
        // The total reads "0" until the price items arrive and the form recomputes it.
        await(() -> !total.getText().toString().equals("0"));
        String shown = total.getText().toString();
        // 98 + 3 service fee + 5 乘车无忧包 - 10 coupon
        assertEquals("96", shown);
        RecyclerView items = order.findViewById(R.id.rv_order_create_detail);
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<com.renvitro.mobileticket.appserver.resultBean.PriceItemBean, ?>) items.getAdapter())
                .getData().stream().anyMatch(item -> "乘车无忧包".equals(item.getCategory())));

        Intent pay = submit(order);
        String orderId = pay.getStringExtra("orderId");
        com.renvitro.mobileticket.activity.BusPayActivity payScreen = Robolectric.buildActivity(com.renvitro.mobileticket.activity.BusPayActivity.class, pay).setup().get();
        TextView due = payScreen.findViewById(R.id.money_text);
        await(() -> due.getText().length() > 0);
        // The pay screen shows the same amount with a yuan sign and at most two decimals, so "96"
        // must appear as "¥96" and 96.5 would be "¥96.5".
        assertEquals("¥" + new java.text.DecimalFormat("0.##").format(Double.parseDouble(shown)), due.getText().toString());

        // Reads the order back from the stub through the app's own request, to check what the
        // server holds rather than what the screens show.
        String[] answer = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getOrderDetails(app, params).execute(callback(answer));
        await(() -> answer[0] != null);
        JsonObject held = JsonParser.parseString(answer[0]).getAsJsonObject().getAsJsonObject("data");
        assertEquals(orderId, held.get("orderId").getAsString());
        assertEquals(1, held.get("orderState").getAsInt());
        // payAmount must match the shown total within 0.001. The package is expected as the second
        // price item, at index 1.
        assertEquals(Double.parseDouble(shown), held.get("payAmount").getAsDouble(), 0.001);
        assertEquals(1, held.get("packageOpType").getAsInt());
        assertEquals("乘车无忧包", held.getAsJsonArray("priceItem").get(1).getAsJsonObject().get("category").getAsString());
    }

    /** A finger on the stop's name in the stops' list, then 确定: the picker's answer as the screen that opened it receives it. */
    private Intent chooseStop(Intent stopsIntent, String name) {
        // The picker is built from the intent the calling screen queued, so it carries that
        // screen's line and side.
        ChooseFixedPointActivity stops = Robolectric.buildActivity(ChooseFixedPointActivity.class, stopsIntent).setup().get();
        ListView list = stops.findViewById(R.id.lv_point);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView stop = list.getChildAt(i).findViewById(R.id.tv_address);
            // Every row whose address equals name is tapped, so each matching row gets one tap
            // before 确定 is pressed.
            if (name.contentEquals(stop.getText())) touch(list, stop);
        }
        stops.findViewById(R.id.btn_confirm).performClick();
        // The picker's result is passed through delivered before the caller feeds it to its own
        // screen.
        return delivered(shadowOf(stops).getResultIntent());
    }

    /** 南京-上海 09:10 from the schedule list: the stop chosen on the package screen, then 普通预订's order form. */
    private OrderWriteActivity formFor0910ToShanghai(String stop) throws Exception {
        RecyclerView flights = schedules(NANJING, new CityOrStation("310100", "上海", "2", "SH")).findViewById(R.id.choose_flight_rv);
        await(() -> flights.getAdapter().getItemCount() > 0);
        flights.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        flights.layout(0, 0, 1080, 1920);
        // Only laid-out children are checked; every row whose start time reads 09:10 is clicked.
        for (int i = 0; i < flights.getChildCount(); i++) {
            if ("09:10".contentEquals(((TextView) flights.getChildAt(i).findViewById(R.id.tv_choose_flight_startTime)).getText())) flights.getChildAt(i).performClick();
        }
        PackageSelectionActivity packages = Robolectric.buildActivity(PackageSelectionActivity.class, nextStarted()).setup().get();
        // The method reference serves as await's condition, so clicks wait until the station row
        // has a listener.
        await(packages.findViewById(R.id.ll_choose_start_station)::hasOnClickListeners); // taken once the schedule's details arrive
        packages.findViewById(R.id.ll_choose_start_station).performClick();
        Intent stops = nextStarted();
        // The picker answers with its own RESULT_STATION code, which the package screen receives
        // by hand.
        shadowOf(packages).receiveResult(stops, ChooseFixedPointActivity.RESULT_STATION, chooseStop(stops, stop));
        packages.findViewById(R.id.tv_normal_book_vertical).performClick();
        // Plain booking opens the order form with the stop chosen on the package screen.
        return Robolectric.buildActivity(OrderWriteActivity.class, nextStarted()).setup().get();
    }

    /** 南京-上海 09:10 boards at 南京汽车客运站 or, 30 minutes on, at 南京南站: the stop chosen with the form's 修改 is shown, paid for and booked. */
    @Test
    public void theStopChosenWithTheFormsModifyIsShownAndBooked() throws Exception {
        OrderWriteActivity order = formFor0910ToShanghai("南京汽车客运站");
        // The form's own station row opens the same stop picker a second time, now from the form.
        order.findViewById(R.id.ll_choose_start_station).performClick();
        Intent stops = nextStarted();
        shadowOf(order).receiveResult(stops, ChooseFixedPointActivity.RESULT_STATION, chooseStop(stops, "南京南站汽车客运站"));
        // The start field holds the stop name, then further text after a space; only the leading
        // name is compared.
        assertEquals("南京南站汽车客运站", ((TextView) order.findViewById(R.id.tvd_order_start)).getText().toString().trim().split(" ")[0]);
        // The time line must now end with the second stop's later time rather than the schedule's
        // 09:10.
        assertTrue(((TextView) order.findViewById(R.id.tv_order_line_time)).getText().toString().endsWith(" 09:40乘车"));

        choosePassenger(order);
        // The pay screen is built from the intent submit returns, so it shows the order just
        // created.
        com.renvitro.mobileticket.activity.BusPayActivity pay = Robolectric.buildActivity(com.renvitro.mobileticket.activity.BusPayActivity.class, submit(order)).setup().get();
        TextView boarding = pay.findViewById(R.id.tv_start_address);
        await(() -> boarding.getText().length() > 0);
        assertEquals("上车点：南京南站汽车客运站", boarding.getText().toString());
        // The pay screen's departure time must also follow the chosen stop.
        assertTrue(((TextView) pay.findViewById(R.id.departure_time_text)).getText().toString().endsWith(" 09:40")); // the stop's time
    }

    @Test
    public void aFingerOnABoardingOrDropOffStopsNameChoosesIt() throws Exception {
        OrderWriteActivity order = orderForm(SUZHOU, false);
        for (boolean boarding : new boolean[]{true, false}) {
            // The loop covers the boarding side first, then the drop-off side, each through its
            // own row on the form.
            order.findViewById(boarding ? R.id.ll_choose_start_station : R.id.ll_choose_end_station).performClick();
            Intent stopsIntent = nextStarted();
            assertEquals(ChooseFixedPointActivity.class.getName(), stopsIntent.getComponent().getClassName());
            ListView list = Robolectric.buildActivity(ChooseFixedPointActivity.class, stopsIntent).setup().get().findViewById(R.id.lv_point);
            for (boolean chosen : new boolean[]{true, false, true}) { // each side's stop is sold: a finger clears and chooses it
                // Laid out again each round, so the row read after a tap reflects the adapter's
                // current state.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                // Only the first row is checked, and each side is expected to list this stop
                // first.
                TextView name = list.getChildAt(0).findViewById(R.id.tv_address);
                assertEquals(boarding ? "南京汽车客运站" : "苏州北广场汽车客运站", name.getText().toString());
                // The expected state runs true, false, true: already chosen on opening, cleared by
                // the first tap, chosen again by the second.
                assertEquals(chosen, ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_fixed_point)).isChecked());
                touch(list, name);
            }
        }
    }

    @Test
    public void theCityExpressFormsHintLinksToItsBuyNotes() throws Exception {
        // Opening a Wuxi form must show a hint dialog, which is the latest dialog once the form is
        // built.
        orderForm(new CityOrStation("320200", "无锡", "2", "WX"), false);
        android.app.Dialog hint = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView link = hint.findViewById(R.id.tv_detail);
        assertEquals("购票须知", link.getText().toString());
        // The tap is dispatched from the dialog's root view, the view that holds the link.
        touch(link.getRootView(), link);
        Intent page = nextStarted();
        assertEquals(com.renvitro.mobileticket.activity.H5AdWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the assertion message, so a wrong link shows in the failure.
        assertTrue(page.getStringExtra("HttpUrl"), page.getStringExtra("HttpUrl").endsWith("#/buyNotes?bizCode=0202"));
    }

    @Test
    public void theStationAndTimeFiltersListAndFilterTheSchedules() throws Exception {
        ChooseFlightActivity flights = schedules(NANJING, SUZHOU);
        RecyclerView list = flights.findViewById(R.id.choose_flight_rv);
        // Both filters start from the same two schedules for Nanjing to Suzhou.
        await(() -> list.getAdapter().getItemCount() == 2);
        // 南京南站 among the boarding stations, then, after 重置, the morning among the times
        for (Object[] filter : new Object[][]{{R.id.choose_flight_screen_cz, 2, "14:00"}, {R.id.choose_flight_screen_sj, 2, "08:30"}}) {
            flights.findViewById((int) filter[0]).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Resetting in the time dialog first clears the station chosen in the previous round,
            // so only the time filter applies.
            if ((int) filter[0] == R.id.choose_flight_screen_sj) dialog.findViewById(R.id.tv_reset).performClick();
            RecyclerView rows = dialog.findViewById(R.id.departure_station_dialog_rv);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            touch(rows, rows.findViewHolderForAdapterPosition((int) filter[1]).itemView);
            dialog.findViewById(R.id.btn_confirm).performClick();
            // Each filter must leave exactly one of the two schedules.
            await(() -> list.getAdapter().getItemCount() == 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(filter[2], ((TextView) list.getChildAt(0).findViewById(R.id.tv_choose_flight_startTime)).getText().toString());
        }
    }

    @Test
    public void aFingerOnAnIdTypesNameChoosesIt() throws Exception {
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class, new Intent(app, AddPassengerActivity.class).putExtra("isAdd", true)).setup().get();
        // Opened as the screen's own showMore does (its ButterKnife click is debounced across tests).
        IdTypeSelectDialog dialog = new IdTypeSelectDialog(add);
        // setType is called before show, as the screen's showMore does.
        dialog.setType(1);
        dialog.show();
        RecyclerView types = dialog.findViewById(R.id.id_infomation_select_rv);
        // Three ID types are expected, with the passport entry at position 1.
        await(() -> types.getAdapter().getItemCount() == 3);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        TextView passport = types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_name);
        assertEquals("护照", passport.getText().toString());
        touch(types, passport);
        // The dialog writes the chosen type's name back into the screen's id_name field, not just
        // its own list.
        assertEquals("护照", ((TextView) add.findViewById(R.id.id_name)).getText().toString());
    }

    /** A finger's tap on the middle of view, dispatched to the list that holds it. */
    private static void touch(View list, View view) {
        // Delegates the tap to NetcarJobTest.fingerTap, then runs half a second of main-looper
        // time so click handlers and delayed work finish before the caller asserts.
        NetcarJobTest.fingerTap(list, view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void passengerWithEmptyNameIsRefused() throws Exception {
        Intent intent = new Intent(app, AddPassengerActivity.class).putExtra("isAdd", true);
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup().get();
        // Lets the screen finish its startup posts before fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.id_num_edit)).setText("110101199003071233");
        // An ID number is filled but the name is left empty, so saving must be refused with a
        // toast while the screen stays open.
        add.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next test's clicks again
        assertEquals("请输入证件上的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void destinationSearchWithoutHitsNamesTheLine() throws Exception {
        // The keyword zzz matches no line from Nanjing, so the empty view must name both the
        // departure and the typed text.
        Intent intent = new Intent(app, HomeCityPickerActivity.class).putExtra("cityTitle", "选择目的地")
                .putExtra("cityOrStation", new CityOrStation("320100", "南京", "2", "NJ"));
        HomeCityPickerActivity picker = Robolectric.buildActivity(HomeCityPickerActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_search_ykx)).setText("zzz");
        View empty = picker.findViewById(R.id.cp_empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无“南京-zzz”的线路", ((TextView) picker.findViewById(R.id.cp_view_no_search_tv)).getText().toString());
    }

    @Test
    public void historyKeepsTheLatestOfEqualDepartures() {
        // Created with new rather than through Robolectric, because removeDuplicateFromStations is
        // only called as a method on a plain list.
        HomeCityPickerActivity picker = new HomeCityPickerActivity();
        java.util.List<com.renvitro.mobileticket.entity.HistoryListEntity> history = new java.util.ArrayList<>();
        for (String[] trip : new String[][]{{"南京", "苏州"}, {"上海", "南京"}, {"南京", "上海"}}) {
            history.add(new com.renvitro.mobileticket.entity.HistoryListEntity(new CityOrStation(null, trip[0], "2", null), new CityOrStation(null, trip[1], "2", null)));
        }
        // Of the two trips from Nanjing only the later one, to Shanghai, survives. The list
        // shrinks from 3 to 2 as Shanghai to Nanjing, then Nanjing to Shanghai.
        picker.removeDuplicateFromStations(history);
        assertEquals(2, history.size());
        assertEquals("上海", history.get(0).getFrom().getName());
        assertEquals("上海", history.get(1).getTo().getName());
    }

    @Test
    public void aTypedIdNumberStaysWhenItsFieldIsFocusedAgain() throws Exception {
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class, new Intent(app, AddPassengerActivity.class).putExtra("isAdd", true)).setup().get();
        EditText id = add.findViewById(R.id.id_num_edit);
        id.requestFocus();
        id.setText("110101199003071233");
        // Moving focus to the phone field and back must neither clear nor change the typed number.
        add.findViewById(R.id.phone_edit).requestFocus();
        id.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(id.hasFocus());
        assertEquals("110101199003071233", id.getText().toString());
    }

    /** The backend replacement started again on its data as edit changes it, with the seed user signed in. */
    private void serve(Consumer<JsonObject> edit) throws Exception {
        // The current data path comes from the stubserver.data property and defaults to
        // stubs/server/data.json; a parsed copy is edited, not the file itself.
        String path = System.getProperty("stubserver.data", "stubs/server/data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), "UTF-8")).getAsJsonObject();
        edit.accept(data);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The property points at the temp file only during reset. The finally block restores it,
        // so later resets read the original data again.
        System.setProperty("stubserver.data", file.getPath());
        try {
            StubServer.reset();
        } finally {
            System.setProperty("stubserver.data", path);
        }
        UserInfoPrefs.clearAll(app); // the new start forgets the session
        // Signs in again against the restarted stub, so the form and pay screens have a session.
        signIn(app);
    }

    /** With only Alipay and UnionPay offered and neither chosen, 确认支付 opens no success page. */
    @Test
    public void payingWithNoChannelChosenOpensNoSuccessPage() throws Exception {
        // JsonArray.remove with an element removes by equality, so the number 3 is taken out of
        // payChannels rather than the entry at index 3.
        serve(data -> data.getAsJsonArray("payChannels").remove(new JsonPrimitive(3)));
        OrderWriteActivity order = orderForm(SUZHOU, false);
        choosePassenger(order);
        com.renvitro.mobileticket.activity.BusPayActivity pay = Robolectric.buildActivity(com.renvitro.mobileticket.activity.BusPayActivity.class, submit(order)).setup().get();
        // Waits for the union layout and the amount, so the pay click happens on a loaded screen.
        await(() -> pay.findViewById(R.id.union_layout).isShown() && ((TextView) pay.findViewById(R.id.money_text)).getText().length() > 0);
        pay.findViewById(R.id.pay_text).performClick();
        // The order-details round trip gives any request started by the pay click time to finish
        // before the launch queue is checked.
        String[] answer = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("orderId", pay.getIntent().getStringExtra("orderId"));
        ApiRequests.getOrderDetails(app, params).execute(callback(answer));
        await(() -> answer[0] != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the queue of started activities is empty, so no page, success page included,
        // was opened after the click.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** A boarding stop that the server gives no position is listed beside the others and can be chosen. */
    @Test
    public void aStopWithoutAPositionIsListedAndChosen() throws Exception {
        serve(data -> {
            for (JsonElement station : data.getAsJsonArray("stations")) {
                // Only the station with code NJNZ is changed; its lat and lng become empty strings
                // rather than being removed.
                if (station.getAsJsonObject().get("code").getAsString().equals("NJNZ")) {
                    station.getAsJsonObject().addProperty("lat", "");
                    station.getAsJsonObject().addProperty("lng", "");
                }
            }
        });
        OrderWriteActivity order = formFor0910ToShanghai("南京南站汽车客运站");
        // The stop without a position must still be chosen on the package screen and carried onto
        // the form as its start.
        assertEquals("南京南站汽车客运站", ((TextView) order.findViewById(R.id.tvd_order_start)).getText().toString().trim().split(" ")[0]);
    }

    @Test
    public void sortingTheSchedulesTwiceKeepsThemListed() throws Exception {
        ChooseFlightActivity flights = schedules(NANJING, SUZHOU);
        RecyclerView list = flights.findViewById(R.id.choose_flight_rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        for (String order : new String[]{"从晚到早", "从早到晚"}) {
            // Each click flips the sort order, first to 从晚到早 and then back to 从早到晚.
            flights.findViewById(R.id.choose_flight_screen_px).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(order, ((TextView) flights.findViewById(R.id.choose_flight_screen_px_tv)).getText().toString());
            // Neither flip may drop schedules; both must stay listed.
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }

    /** A schedule whose match codes name none of its stops lists its first boarding and last drop-off stop. */
    @Test
    public void scheduleWhoseMatchCodesNameNoStopShowsItsFirstAndLastStop() throws Exception {
        ChooseFlightActivity flights = schedules(NANJING, SUZHOU);
        RecyclerView list = flights.findViewById(R.id.choose_flight_rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        ChooseFlightData.DataBean item = ((ChooseFlightAdapter) list.getAdapter()).getData().get(0);
        // Codes that match no stop make the row fall back to the first boarding and last drop-off
        // station.
        item.setMatchOnCode("NONE");
        item.setMatchOffCode("NONE");
        // Rebinding after notifyDataSetChanged, measure and layout draws row 0 again from the
        // changed item.
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(item.getOnStations().get(0).getStationName(), ((TextView) row.findViewById(R.id.choose_flight_item_start)).getText().toString());
        assertEquals(item.getOffStations().get(item.getOffStations().size() - 1).getStationName(), ((TextView) row.findViewById(R.id.choose_flight_item_end)).getText().toString());
    }
}
