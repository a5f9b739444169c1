/*
 * Drives the app's home tab under Robolectric against StubServer, which is started and reset
 * before each test. Helpers place orders through the app's own ApiRequests calls and mark them
 * paid on the server, then build NewMainTabActivity fresh so it loads that state. Each test taps
 * views and reads the next started Intent through nextStarted. The city picker and the calendar
 * are built from the Intents the home screen would start. Results are fed back by hand, since
 * separately built activities do not exchange them.
 */
package com.renvitro.mobileticket.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BusLocationActivity;
import com.renvitro.mobileticket.activity.CalendarActivity;
import com.renvitro.mobileticket.activity.CustomizedLocationActivity;
import com.renvitro.mobileticket.activity.ETicketActivity;
import com.renvitro.mobileticket.activity.ETicketCustomizedActivity;
import com.renvitro.mobileticket.activity.HomeCityPickerActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.zaaach.citypicker.model.CityOrStation;
import com.zhy.http.okhttp.request.RequestCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import server.StubServer;

import static com.renvitro.mobileticket.booking.BookingJobTest.await;
import static com.renvitro.mobileticket.booking.BookingJobTest.callback;
import static com.renvitro.mobileticket.booking.BookingJobTest.pickDay;
import static com.renvitro.mobileticket.booking.BookingJobTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its ads and menu, the next trip's ride code and vehicle location, the city picker and the date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTabJobTest {
    /**
     * Robolectric's Application for this test; the shadow of it records started activities and the
     * toasts shown.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Started and then reset before every test, so each test sees only the orders and sign-ins
        // it makes itself.
        StubServer.start();
        StubServer.reset();
    }

    /** The app's own create-order call: one adult on tomorrow's schedule. */
    private String createOrder(String scheduleId) throws Exception {
        // Places an order for one adult on the given schedule and returns the server's orderId; a
        // signed-in user is expected first.
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        // Tomorrow is now plus 86400000 ms (one day), formatted in the device's default time zone.
        params.put("departureDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        params.put("departureStation", "{\"stationName\":\"南京汽车客运站\",\"stationCode\":\"NJKYZ\"}");
        params.put("passengers", "[{\"ticketType\":1,\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\"}]");
        params.put("contactNumber", "13800000001");
        return orderId(ApiRequests.createBusOrder(app, params));
    }

    private String orderId(RequestCall create) throws Exception {
        // A one-element array lets the callback lambda hand the response back; await polls until
        // it has been filled.
        String[] answer = new String[1];
        create.execute(callback(answer));
        await(() -> answer[0] != null);
        // The response is JSON whose data object carries the new orderId.
        return JsonParser.parseString(answer[0]).getAsJsonObject().getAsJsonObject("data").get("orderId").getAsString();
    }

    private NewMainTabActivity home() {
        // setup() runs create, start and resume, so the tab has begun its requests by the time it
        // is returned.
        return Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
    }

    private String nextStarted() {
        // Idling the main looper runs clicks and posted work first, so the Intent they start is
        // already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, otherwise the class name plus the extras' printed
        // form; assertions search that form for "key=value" pairs.
        return next == null ? null : next.getComponent().getClassName() + " " + next.getExtras();
    }

    @Test
    public void homeTabShowsEachAdPositionAndATapOpensItsPage() throws Exception {
        NewMainTabActivity tabs = home();
        RecyclerView activities = tabs.findViewById(R.id.rv_activity);
        ViewPager menu = tabs.findViewById(R.id.ahvp_menu);
        // Waits for both adapters and the centre advert, since they fill in from separate server
        // responses.
        await(() -> activities.getAdapter() != null && menu.getAdapter() != null && tabs.findViewById(R.id.rl_home_center_ad).isShown());
        assertTrue(tabs.findViewById(R.id.cv_ad).isShown());
        assertEquals(3, activities.getAdapter().getItemCount());
        assertEquals(1, menu.getAdapter().getCount());
        // The two side advert lists together hold two items, however the server splits them.
        assertEquals(2, ((RecyclerView) tabs.findViewById(R.id.rv_left)).getAdapter().getItemCount() + ((RecyclerView) tabs.findViewById(R.id.rv_right)).getAdapter().getItemCount());
        // Drops the Intents the home screen started while loading, so nextStarted returns only
        // what the taps below start.
        shadowOf(app).clearNextStartedActivities();

        // The menu pager's first page is itself a RecyclerView; child 1 is its second menu entry.
        RecyclerView page = (RecyclerView) menu.getChildAt(0);
        page.getChildAt(1).performClick();
        String opened = nextStarted();
        assertTrue(opened, opened.startsWith("com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity"));
        assertTrue(opened, opened.contains("HttpUrl=https://bus.ticketapp.example/#/coupon/myCoupon?isopen=true"));
        activities.getChildAt(0).performClick();
        opened = nextStarted();
        assertTrue(opened, opened.contains("HttpUrl=https://h5.ticket.example/activity/invite.html,"));
    }

    @Test
    public void rideCodeAndVehicleLocationOpenTheNextTrip() throws Exception {
        NewMainTabActivity tabs = home();
        tabs.findViewById(R.id.ll_e_code).performClick();
        // With no signed-in user and no paid order, the ride-code tap only shows a toast and
        // starts nothing.
        assertEquals("暂无可用电子客票", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        signIn(app);
        // Three orders: one on 5003 and two on 5001. Only the first two are marked paid, so the
        // third stays unpaid and cannot become the next trip.
        String later = createOrder("5003"), first = createOrder("5001");
        createOrder("5001");
        StubServer.markPaid(later);
        StubServer.markPaid(first);
        // A fresh activity is built so the home tab reloads now that paid orders exist.
        tabs = home();
        View reminder = tabs.findViewById(R.id.ll_travel_reminder);
        await(reminder::isShown);
        assertEquals("苏州北广场汽车客运站", ((TextView) tabs.findViewById(R.id.tv_travel_reminder_end)).getText().toString());
        assertEquals("08:30", ((TextView) tabs.findViewById(R.id.tv_travel_reminder_time)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        tabs.findViewById(R.id.ll_e_code).performClick();
        String opened = nextStarted();
        // The next trip must be the paid 5001 order, even though the 5003 order was created
        // earlier.
        assertTrue(opened, opened.startsWith(ETicketActivity.class.getName()) && opened.contains("orderId=" + first));
        tabs.findViewById(R.id.ll_location).performClick();
        opened = nextStarted();
        assertTrue(opened, opened.startsWith(BusLocationActivity.class.getName()) && opened.contains("orderId=" + first));
    }

    @Test
    public void aCustomisedNextTripOpensItsOwnETicketAndVehiclePosition() throws Exception {
        signIn(app);
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", "6002");
        // The departure time is given in seconds: now in seconds plus 86400, one day later.
        params.put("departureTs", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        params.put("passengers", "[{\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\",\"passengerType\":1,\"ticketType\":1}]");
        params.put("onStation", "{\"stationCode\":\"NJNZ\"}");
        params.put("offStation", "{\"stationCode\":\"SHCTZ\"}");
        params.put("contactNumber", "13800000001");
        // The customised trip goes through createSaleOrder rather than createBusOrder, and the
        // same orderId helper reads its id.
        String orderId = orderId(ApiRequests.createSaleOrder(app, params));
        StubServer.markPaid(orderId);
        NewMainTabActivity tabs = home();
        await(tabs.findViewById(R.id.ll_travel_reminder)::isShown);
        shadowOf(app).clearNextStartedActivities();
        tabs.findViewById(R.id.ll_location).performClick();
        String opened = nextStarted();
        assertTrue(opened, opened.startsWith(CustomizedLocationActivity.class.getName()) && opened.contains("orderId=" + orderId));
        tabs.findViewById(R.id.ll_e_code).performClick();
        // The e-ticket tap is idled out, and the Intent it started is used to build the customised
        // ticket screen, which must load the passenger's name.
        shadowOf(Looper.getMainLooper()).idle();
        ETicketCustomizedActivity ticket = Robolectric.buildActivity(ETicketCustomizedActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> "张三".contentEquals(((TextView) ticket.findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void everyCityOfALetterCanBePicked() throws Exception {
        Intent intent = new Intent(app, HomeCityPickerActivity.class).putExtra("cityTitle", "选择目的地")
                .putExtra("cityOrStation", new CityOrStation("320100", "南京", "2", "NJ"));
        HomeCityPickerActivity picker = Robolectric.buildActivity(HomeCityPickerActivity.class, intent).setup().get();
        ListView all = picker.findViewById(R.id.listview_all_city);
        // Waits until the list has more than one row, so the lettered rows have arrived.
        await(() -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
        // Measuring and laying out at 1080 by 9000 px makes the list create its row views, so find
        // can reach the city's text.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 9000);
        View shanghai = find(all, "上海");
        while (!(shanghai.getParent() instanceof ListView)) shanghai = (View) shanghai.getParent();
        ListView letter = (ListView) shanghai.getParent();
        int p = letter.getPositionForView(shanghai);
        // Clicks the row inside the letter's own list, as a finger on that city would.
        letter.performItemClick(shanghai, p, letter.getItemIdAtPosition(p));
        await(() -> shadowOf(picker).getResultIntent() != null);
        assertEquals("上海", ((CityOrStation) shadowOf(picker).getResultIntent().getSerializableExtra("cityOrStation")).getName());
    }

    /** The view that shows the text. */
    private static View find(View view, String text) {
        // Depth-first, in child order: returns the first TextView whose text equals the given
        // text, or null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String monthDay(Calendar day) {
        // Month and day as zero-padded two-digit numbers, read in the Calendar's own zone; 5 March
        // prints "03月05日".
        return String.format("%02d月%02d日", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void todayAndTheDayPickedAreChinaDaysOnADeviceOffChinaTime() throws Exception {
        TimeZone device = TimeZone.getDefault();
        Calendar china = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // The device's clock is two hours before China's midnight: its date is China's yesterday, at any hour.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 6 - china.get(Calendar.HOUR_OF_DAY))));
        try {
            NewMainTabActivity tabs = home();
            // The date label and the day label together must read China's date and 今天 (today), not
            // the device's earlier date.
            assertEquals(monthDay(china) + " 今天", ((TextView) tabs.findViewById(R.id.home_tab_dates)).getText() + " "
                    + ((TextView) tabs.findViewById(R.id.home_tab_day)).getText());
            shadowOf(app).clearNextStartedActivities();
            tabs.findViewById(R.id.home_tab_data_lay).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent calendarIntent = shadowOf(app).getNextStartedActivity();
            // The day handed on, read as the schedule list and the calendar read it.
            assertEquals(monthDay(china), DateUtils2.formatMillis(Long.parseLong(calendarIntent.getStringExtra("times")) * 1000, "MM月dd日"));
            CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, calendarIntent).setup().get();
            // pickDay chooses a day on the calendar screen; the Calendar it returns is what the
            // home tab must show after the result comes back.
            Calendar day = pickDay(calendar, 3);
            HomeTabFragment home = null;
            for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeTabFragment) home = (HomeTabFragment) f;
            }
            // The home fragment receives the calendar's result by hand with request code 3,
            // because the two activities were built separately.
            home.onActivityResult(3, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
            assertEquals(monthDay(day), ((TextView) tabs.findViewById(R.id.home_tab_dates)).getText().toString());
        } finally {
            // The device's zone is restored even when an assertion fails, so later tests keep the
            // real default.
            TimeZone.setDefault(device);
        }
    }
}
