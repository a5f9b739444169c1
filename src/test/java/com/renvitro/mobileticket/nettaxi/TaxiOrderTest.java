/*
 * Robolectric tests drive the taxi screens of the app against StubServer, which is started and
 * reset before every test so each test sees fresh server state. The long flow test goes from taxi
 * login to the main screen, makes an order, collects its driver, opens history and order details,
 * then cancels and reads the credit records. The shorter tests cover the fare calculator, the
 * history rating button, order addresses, the reservation time wheels, the night fare estimate,
 * the address search, the feedback dialer and the response parser. State is shared through the
 * application object, which holds the taxi user and the current order. Screens are built one by
 * one, and activity results are handed between them by hand. Helpers idle the main looper so that
 * posted work and server replies are handled before each check.
 */
package com.renvitro.mobileticket.nettaxi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.WheelPicker.PickerView;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.dialog.CustomDialog;
import com.renvitro.mobileticket.nettaxi.entity.LocationInfo;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.nettaxi.entity.UserInfo;
import com.renvitro.mobileticket.nettaxi.service.MyService;
import com.renvitro.mobileticket.nettaxi.ui.AddressActivity;
import com.renvitro.mobileticket.nettaxi.ui.CollectDriverActivity;
import com.renvitro.mobileticket.nettaxi.ui.CreditActivity;
import com.renvitro.mobileticket.nettaxi.ui.FeedBackActivity;
import com.renvitro.mobileticket.nettaxi.ui.HistoryActivity;
import com.renvitro.mobileticket.nettaxi.ui.MainActivity;
import com.renvitro.mobileticket.nettaxi.ui.OrderDetailsActivity;
import com.renvitro.mobileticket.nettaxi.ui.OrderMakeActivity;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.network2.ResponseParser;
import com.renvitro.mobileticket.taxi.adapter.OrderListAdapter;
import com.renvitro.mobileticket.taxi.util.FareCalculator;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import java.util.concurrent.Callable;

import server.StubServer;

import static com.renvitro.mobileticket.netcar.NetcarJobTest.dragTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taxi login → main screen → order over SOAP → history, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaxiOrderTest {
    /**
     * Tests either put a UserInfo on this application object directly or wait for the login flow
     * to fill it in, and they read the current order back from it.
     */
    private final mApplication app = (mApplication) RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    /** Lets the taxi screen bind MyService, as Android would the manifest's service. */
    private void bindTaxiService() {
        // Robolectric does not bind manifest services on its own, so the binder from onBind is
        // registered for this intent. A later bindService with an equal intent then gets it. This
        // must run before the screen that binds is created.
        MyService service = Robolectric.setupService(MyService.class);
        Intent bind = new Intent(app, MyService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MyService.class), service.onBind(bind));
    }

    /**
     * Polls up to 200 times, each time idling the main looper so posted callbacks and server
     * replies run, then sleeping 50 ms, which is roughly 10 s at most. The final assert fails the
     * test if the condition still does not hold.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    private static void click(Activity activity, int id) {
        // Idling first lets pending layout and posted results settle before the view is looked up
        // and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Walks the tree depth first and appends every TextView's text with a trailing space, so a
     * row's text can be searched as one string. Any other leaf view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /**
     * Builds a Zhengzhou place whose address is the province and city prefix followed by the name,
     * for example 河南省郑州市二七广场.
     */
    private static LocationInfo place(String name, double lat, double lng) {
        LocationInfo l = new LocationInfo();
        l.setPoiName(name);
        l.setAddress("河南省郑州市" + name);
        l.setCity("郑州市");
        l.setLat(lat);
        l.setLng(lng);
        return l;
    }

    @Test
    public void taxiLoginOpensMainScreenThatOrdersAndShowsHistory() throws Exception {
        // The phone number is stored before any screen starts.
        UserInfoPrefs.saveMobile(app, "13800000001");
        bindTaxiService();

        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("loginType", "taxi").putExtra("startactivity", "taxiactivity")).setup().get();
        // autoLogin is called directly on the built login screen rather than through a click.
        new TaxiLoginHelper(login).autoLogin("taxiactivity", false);
        // Login finishes asynchronously, so the test waits until it has started another activity,
        // then takes that intent and checks that it targets the taxi MainActivity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent mainIntent = shadowOf(login).getNextStartedActivity();
        assertEquals("com.renvitro.mobileticket.nettaxi.ui.MainActivity", mainIntent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The taxi user is filled in after the main screen is created, so the test waits for it.
        await(() -> app.getTaxiUserInfo() != null);
        assertEquals("旅客张三", app.getTaxiUserInfo().getNickName());
        assertEquals(4.0f, app.getTaxiUserInfo().getHonestyLevel(), 0); // 诚信度 of the credit score 81 (80, +1 for the sign-in)

        click(main, R.id.Main_Button_Call);
        // The call button starts OrderMakeActivity for a result. Its intent is kept so the result
        // can be delivered back to the main screen.
        Intent makeIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        OrderMakeActivity make = Robolectric.buildActivity(OrderMakeActivity.class, makeIntent).setup().get();
        click(make, R.id.OrderMake_Layout_StartAddress);
        // Each address layout starts a picker, and the picker's reply is fed back with result code
        // 1 and the chosen place as the LocationInfo extra.
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), 1, new Intent().putExtra("LocationInfo", place("二七广场", 34.75, 113.66)));
        click(make, R.id.OrderMake_Layout_EndAddress);
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), 1, new Intent().putExtra("LocationInfo", place("郑州东站", 34.76, 113.77)));
        click(make, R.id.OrderMake_Button_Confirm);
        assertTrue(make.isFinishing());
        // Screens built separately are not linked by Robolectric, so the make screen's result code
        // and intent are passed to main by hand.
        shadowOf(main).receiveResult(makeIntent, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());

        TextView state = main.findViewById(R.id.Main_Text_State);
        // First waits until the state text contains a T, then until it ends with the plate of the
        // car that took the order.
        await(() -> state.getText().toString().contains("T"));
        // The nearest free car took the order; its driver is collected and listed.
        await(() -> state.getText().toString().endsWith("豫A·T3601"));
        click(main, R.id.Main_Button_Collect);
        // The first collect is toasted as a success and the second as already collected, so the
        // same driver is not added twice.
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.Main_Button_Collect);
        await(() -> "已收藏该司机".equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.Main_Button_Driver);
        Activity drivers = Robolectric.buildActivity(CollectDriverActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView driverList = drivers.findViewById(R.id.CollectDriver_List);
        // The test waits for more than one driver in the adapter and at least one laid-out row
        // before reading the first row's masked name.
        await(() -> driverList.getAdapter().getItemCount() > 1 && driverList.getChildCount() > 0);
        assertTrue(texts(driverList.getChildAt(0)).contains("刘**"));

        click(main, R.id.Main_Button_History);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.History_List_Order);
        // The first history row must show the number of the order the application now holds as
        // current.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        String orderNo = app.getCurrentOrder().getNum();
        TextView num = list.getChildAt(0).findViewById(R.id.Item_History_Num);
        assertTrue(num.getText().toString().contains(orderNo));

        list.getChildAt(0).performClick();
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        TextView detailNum = details.findViewById(R.id.OrderDetail_Text_Num);
        // Details load asynchronously, so the test waits until the number shown equals the order's
        // number.
        await(() -> detailNum.getText().toString().equals(orderNo));
        assertEquals("郑州东站", ((TextView) details.findViewById(R.id.OrderDetail_Text_EndAddress)).getText().toString());
        // The create time is formatted in GMT+8 down to the hour, so the check is the same
        // whatever the device's time zone.
        SimpleDateFormat china = new SimpleDateFormat("yy年MM月dd日 HH时");
        china.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        assertTrue(((TextView) details.findViewById(R.id.OrderDetail_Text_CreateTime)).getText().toString()
                .startsWith(china.format(new Date())));

        // Sign-in gave +1 on the credit screen; the cancelled order takes 3.
        click(main, R.id.Main_Text_State);
        // Clicking the state text opens a popup, and its cancel entry cancels the order. Once the
        // cancel is done, the application holds no current order.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_order_cancel).performClick();
        await(() -> app.getCurrentOrder() == null);
        click(main, R.id.Main_Button_Credit);
        Activity credit = Robolectric.buildActivity(CreditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView records = credit.findViewById(R.id.Credit_Recyler);
        // More than two credit rows are awaited. The newest row, the -3, comes first and the
        // sign-in row second.
        await(() -> records.getChildCount() > 2);
        assertTrue(texts(records.getChildAt(0)).contains("-3"));
        assertTrue(texts(records.getChildAt(1)).contains("每日登录"));
    }

    @Test
    public void aZhengzhouTripAtThirtyKilometresAnHourPaysNoSlowSpeedCharge() {
        // The same calculator instance is used for both estimates.
        FareCalculator fares = FareCalculator.getInstance();
        // 5000 m in 10 minutes is 30 km/h, whose band adds 10 / 5 / 6 = 0 units of 1.5.
        assertEquals(fares.estimateFare("郑州市", 5000, 0), fares.estimateFare("郑州市", 5000, 10));
    }

    /** A finished order not yet rated shows 评价 in the history, which opens the rating dialog. */
    @Test
    public void aFinishedUnratedOrderOffersItsRatingInTheHistory() throws Exception {
        // The history screen needs a user with a phone number before it is built.
        app.setTaxiUserInfo(new UserInfo());
        app.getTaxiUserInfo().setPhone("13800000001");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        SwipeRefreshLayout refresh = history.findViewById(R.id.History_layout_Refresh);
        // Waiting for the first refresh to end keeps its reply from arriving after the hand-made
        // order is added.
        await(() -> !refresh.isRefreshing());
        OrderInfo done = new OrderInfo();
        done.setNum("T901");
        done.setStAddress("二七广场");
        done.setOrderDate("250101083000");
        done.setState(4);
        ArrayList<OrderInfo> orders = new ArrayList<>();
        orders.add(done);
        RecyclerView list = history.findViewById(R.id.History_List_Order);
        ((OrderListAdapter) list.getAdapter()).addOrders(orders);
        await(() -> list.getChildCount() > 0);
        View evaluate = list.getChildAt(0).findViewById(R.id.Item_History_Evaluate);
        // For this order the row's rating button is visible, and clicking it shows a CustomDialog.
        assertTrue(evaluate.isShown());
        evaluate.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhoneWithoutTaxiAccountGetsAUserOnTheMainScreen() throws Exception {
        // The phone number has no taxi account on the stub server. The main screen still ends up
        // with a user carrying this phone number.
        UserInfoPrefs.saveMobile(app, "13900000077");
        bindTaxiService();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> app.getTaxiUserInfo() != null);
        assertEquals("13900000077", app.getTaxiUserInfo().getPhone());
    }

    @Test
    public void anOrderKeepsTheAddressAfterTheFirstProvinceAndANearEndStopsTheSpinner() throws Exception {
        app.setTaxiUserInfo(new UserInfo());
        app.getTaxiUserInfo().setPhone("13800000001");
        // The end point is 0.0005° of latitude from the start, about 55 m, which is close enough
        // for the near-destination toast and for hiding the estimate layout.
        LocationInfo start = place("二七广场", 34.75, 113.66), end = place("省医", 34.7505, 113.66);
        start.setAddress("河南省");
        end.setAddress("河南省郑州市纬五路河南省人民医院");
        OrderMakeActivity make = Robolectric.buildActivity(OrderMakeActivity.class, new Intent().putExtra("StLocation", start)).setup().get();
        click(make, R.id.OrderMake_Layout_EndAddress);
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), 1, new Intent().putExtra("LocationInfo", end));
        await(() -> "目的地过近,可步行前往。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, make.findViewById(R.id.OrderMake_Layout_About).getVisibility());
        click(make, R.id.OrderMake_Button_Confirm);
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
        OrderInfo order = shadowOf(make).getResultIntent().getParcelableExtra("NewOrderInfo");
        // The stored address is the POI name, a semicolon, then the address with text up to and
        // including the first 河南省 removed. The end address keeps its second 河南省, and a start
        // address of only 河南省 becomes empty.
        assertEquals("二七广场;", order.getStAddress());
        assertEquals("省医;郑州市纬五路河南省人民医院", order.getEndAddress());
    }

    @Test
    public void theWheelsOfferChinasHoursLeftTodayAndReserveTomorrow0830InChinaTime() throws Exception {
        TimeZone device = TimeZone.getDefault();
        // The device's clock is twelve hours off China's.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-04:00"));
        try {
            app.setTaxiUserInfo(new UserInfo());
            app.getTaxiUserInfo().setNickName("旅客张三");
            app.getTaxiUserInfo().setPhone("13800000001");
            OrderMakeActivity make = Robolectric.buildActivity(OrderMakeActivity.class,
                    new Intent().putExtra("StLocation", place("二七广场", 34.75, 113.66))).setup().get();
            click(make, R.id.OrderMake_Layout_EndAddress);
            shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), 1, new Intent().putExtra("LocationInfo", place("郑州东站", 34.76, 113.77)));
            click(make, R.id.OrderMake_Layout_Time);
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            PickerView day = popup.findViewById(R.id.SelectTime_Day), hour = popup.findViewById(R.id.SelectTime_Hour);
            Calendar china = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            if (china.get(Calendar.HOUR_OF_DAY) < 23) { // at 23点 no hour of today is left
                dragTo(day, "今天");
                // When an hour of today is left, the hour wheel for 今天 is compared with China's
                // next hour, for example 14 o'clock in China gives 15点.
                assertEquals(china.get(Calendar.HOUR_OF_DAY) + 1 + "点", hour.getDataList());
            }
            dragTo(day, "明天");
            dragTo(hour, "8点");
            dragTo((PickerView) popup.findViewById(R.id.SelectTime_Minute), "30分");
            popup.findViewById(R.id.SelectTime_Confirm).performClick();
            await(() -> "明天8点30分".equals(((TextView) make.findViewById(R.id.OrderMake_Text_Time)).getText().toString()));
            click(make, R.id.OrderMake_Button_Confirm);
            shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
            OrderInfo order = shadowOf(make).getResultIntent().getParcelableExtra("NewOrderInfo");
            // Tomorrow is counted in China's calendar and formatted with a literal 08:30. The
            // reserve time only has to start with this.
            china.add(Calendar.DATE, 1);
            SimpleDateFormat tomorrow = new SimpleDateFormat("yyyy-MM-dd 08:30");
            tomorrow.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            assertTrue(order.getReserveTime().startsWith(tomorrow.format(china.getTime())));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void theFeedbackScreensServiceButtonOpensTheDialerWithTheNumber() {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The service button starts ACTION_DIAL with a tel: URI of the fixed number.
        click(feedback, R.id.callCustomService);
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
    }

    @Test
    public void signedAndWrappedCallsReachTheService() throws Exception {
        // The stored token holds a space and an equals sign, which the service calls are then made
        // with.
        UserInfoPrefs.putValue(app, "userInfo", "token", "tok 1=2");
        // Two call paths are used, callService and call. The passenger query parses to an empty
        // list, and rating the order T404 gives result "0" with 订单不存在.
        java.util.List<?> users = (java.util.List<?>) ResponseParser.parseResponse(app.getTaxiService().callService(
                app.getString(R.string.Taxi_SERVICE_METHOD_QUERYPASSENGER), new String[]{"1", "SELECT_TYPE_PHONE", "13800000001"}));
        assertEquals(0, users.size());
        String[] assess = (String[]) ResponseParser.parseResponse(app.getTaxiService().call(
                app.getString(R.string.Taxi_SERVICE_METHOD_TAKEASSESS), new String[]{"1", "T404", "5", "好"}));
        assertEquals("0", assess[0]);
        assertEquals("订单不存在", assess[1]);
    }

    @Test
    public void parserRules() throws Exception {
        // Parsing depends on Package_Type. Type 0 gives a String[] with Data at index 1, and type
        // 13 with an Order_Count of 0 gives an empty list. Type 6 with a Business_Count of 0 gives
        // null, and so does type 9 with no other fields.
        String[] ok = (String[]) ResponseParser.parseResponse("{\"Package_Type\":0,\"Result\":\"1\",\"Data\":\"T1\"}");
        assertEquals("T1", ok[1]);
        assertTrue(((java.util.List<?>) ResponseParser.parseResponse("{\"Package_Type\":13,\"Order_Count\":0}")).isEmpty());
        assertNull(ResponseParser.parseResponse("{\"Package_Type\":6,\"Business_Count\":0}"));
        assertNull(ResponseParser.parseResponse("{\"Package_Type\":9}"));
    }

    @Test
    public void aTaxiTripOf30KmAtNightIsEstimatedAtTheNightRate() throws Exception {
        TimeZone device = TimeZone.getDefault();
        // The device's clock shows 1 o'clock at night.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks an offset that puts local time at 1 o'clock. UTC 3 gives 1 - 3 = GMT-02:00, and
        // UTC 20 gives 25 - 20 = GMT+05:00. %+03d always writes a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", utc <= 13 ? 1 - utc : 25 - utc)));
        try {
            app.setTaxiUserInfo(new UserInfo());
            app.getTaxiUserInfo().setPhone("13800000001");
            OrderMakeActivity make = Robolectric.buildActivity(OrderMakeActivity.class,
                    new Intent().putExtra("StLocation", place("二七广场", 34.75, 113.66))).setup().get();
            click(make, R.id.OrderMake_Layout_EndAddress);
            // Moving 0.27° of latitude south is about 30 km.
            shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), 1, new Intent().putExtra("LocationInfo", place("新郑", 34.48, 113.66)));
            TextView money = make.findViewById(R.id.OrderMake_Text_Money);
            await(() -> money.getText().length() > 0);
            // 30.1 km is 5.1 km past 25 km, which holds ten whole 500 m steps.
            assertEquals("30.1", ((TextView) make.findViewById(R.id.OrderMake_Text_Distance)).getText().toString());
            // 11 to start, 44 × 1.15 for 3 to 25 km, 10 × 1.73 for the whole 500 m steps past 25 km: 78.9
            assertEquals("79", money.getText().toString());
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void theAddressPickerFindsPlacesInTheCityOfTheStartItIsGiven() throws Exception {
        // The property supplies the place search result as pipe-separated fields. It is cleared in
        // finally so later tests do not see it.
        System.setProperty("baidu.places", "郑州东站|金东区心怡路|河南省|郑州市|金水区|34.7600|113.7700|268|410105");
        try {
            Activity picker = Robolectric.buildActivity(AddressActivity.class,
                    new Intent().putExtra("LocationInfo", place("二七广场", 34.75, 113.66))).setup().get();
            ((TextView) picker.findViewById(R.id.Address_Edit_Address)).setText("郑州东站");
            RecyclerView found = picker.findViewById(R.id.Address_Recycler_Search);
            // Typing the name triggers a search, and the test waits for exactly one result to be
            // both in the adapter and laid out. Clicking it returns that place as the LocationInfo
            // result.
            await(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
            found.getChildAt(0).performClick();
            assertEquals("郑州东站", ((LocationInfo) shadowOf(picker).getResultIntent().getParcelableExtra("LocationInfo")).getPoiName());
        } finally {
            System.clearProperty("baidu.places");
        }
    }
}
