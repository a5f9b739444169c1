/*
 * Drives the order screens with Robolectric against StubServer: paying, the order list and its
 * tabs, details, cancelling, refunds, changes to another schedule and e-tickets. The @Before
 * method starts and resets StubServer and signs in through LoginActivity, so every test runs as
 * that user. Orders are created directly through ApiRequests via call(), which turns the callback
 * into a returned string, and StubServer.markPaid makes them paid. Each next screen is built by
 * next() from the intent the previous screen recorded. Helpers read views by id or by visible
 * text, and await polls each condition while moving the main looper 100 ms at a time.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import okhttp3.Call;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay, order list and details, cancel, refund and e-ticket, through the app's own screens and ApiRequests
 * against the backend replacement; only the test's own StubServer.markPaid makes an order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /** The change's destination row opens the destination picker, and the schedules then listed go to the stop picked there. */
    @Test
    public void changeListsTheSchedulesToTheDestinationPicked() throws Exception {
        // changeQuery marks the new order paid before walking to the query screen.
        QueryChangesClassesActivity query = changeQuery(createOrder());
        click(query, R.id.home_tab_destination_lay);
        // The start intent is kept because receiveResult below must be given the same request the
        // picker was opened with.
        Intent opened = shadowOf(query).getNextStartedActivity();
        HomeCityPickerActivity picker = Robolectric.buildActivity(HomeCityPickerActivity.class, opened).setup().get();
        ((TextView) picker.findViewById(R.id.et_search_ykx)).setText("上海长途");
        ListView results = picker.findViewById(R.id.listview_search_result);
        // Typing the station name starts a search whose results arrive asynchronously.
        await(() -> results.getAdapter().getCount() > 0 ? true : null);
        // Layout makes the ListView create its row views; without it getChildAt(0) is null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).findViewById(R.id.ll_item_result_listview).performClick();
        // The picker's result intent is delivered back to the query screen, as Android would
        // deliver it on return. It is awaited because the picker sets it only after handling the
        // row click.
        shadowOf(query).receiveResult(opened, Activity.RESULT_OK, await(() -> shadowOf(picker).getResultIntent()));
        assertEquals("上海长途汽车客运总站", text(query, R.id.home_tab_destination_tv));
        // The date row is clicked once here, against twice in the day-change test below.
        click(query, R.id.rl_home_tab_data_add);
        click(query, R.id.home_tab_select_btn);
        ChooseFlightActivity flights = next(query);
        androidx.recyclerview.widget.RecyclerView list = oneSchedule(flights);
        // findText searches only visible views, and the schedule list has been laid out by
        // oneSchedule, so the row's time can be found.
        assertNotNull(findText(list, "09:10"));
    }

    /** The paid order's change query, reached through its details' 改签 and 下一步 for its one passenger. */
    private static QueryChangesClassesActivity changeQuery(String orderId) throws Exception {
        // The order is paid first, then the details are polled until the change button shows.
        StubServer.markPaid(orderId);
        OrderDetailsActivity details = details(orderId);
        // The passenger rows hold views of the same id: the screen's own button is the one bound.
        await(() -> details.mBtnChanges.getVisibility() == View.VISIBLE ? true : null);
        details.mBtnChanges.performClick();
        ChangesActivity changes = next(details);
        click(changes, R.id.btn_commit);
        // The query screen opens only after ChangesActivity gets an answer, so next is polled; it
        // gives null until a start is recorded.
        return await(() -> next(changes));
    }

    /** The schedule list, once it holds its one schedule, laid out on a 1080 × 1920 screen. */
    private static androidx.recyclerview.widget.RecyclerView oneSchedule(ChooseFlightActivity flights) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = flights.findViewById(R.id.choose_flight_rv);
        // Exactly one schedule is expected for the route.
        await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        // RecyclerView binds item views only on layout, so findViewHolderForAdapterPosition and
        // child lookups work only after this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Leaving 1年前的订单 before its list comes: the list that comes after is dropped with the screen's progress. */
    @Test
    public void ordersOfAYearAgoThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        // The screen is created and torn down at once, so its order request is still in flight
        // when it is destroyed.
        Robolectric.buildActivity(BeforeOrderActivity.class).setup().pause().stop().destroy();
        // Passes once the latest dialog, the screen's progress, is no longer showing.
        await(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true);
    }

    @Before
    public void signedInWithAnUnpaidOrder() throws Exception {
        // Start then reset gives each test StubServer's initial data, whatever the previous test
        // changed.
        StubServer.start();
        StubServer.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_message_login is clicked first; the code goes into et_code and cb_yszc_ck is ticked
        // before submitting.
        click(login, R.id.tv_message_login);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_code, "abc12345");
        click(login, R.id.cb_yszc_ck);
        click(login, R.id.btn_login);
        // Done once a user id is stored; an empty uid keeps await polling.
        await(() -> uid().isEmpty() ? null : true);
    }

    /** The app's own create-order call, as OrderWriteActivity sends it: one adult on tomorrow's 5001. */
    private static String createOrder() throws Exception {
        // Schedule 5001, one passenger of ticketType 1 and no coupon.
        return createOrder("5001", "[{\"ticketType\":1,\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\"}]", null);
    }

    /** The same call for tomorrow's departure of the schedule, for the passengers, with the coupon (or none). */
    private static String createOrder(String scheduleId, String passengers, String couponId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        // Tomorrow is now plus 86,400,000 ms, formatted as yyyy-MM-dd in the JVM's default zone.
        params.put("departureDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
        params.put("departureStation", "{\"stationName\":\"南京汽车客运站\",\"stationCode\":\"NJKYZ\"}");
        params.put("passengers", passengers);
        // A null coupon leaves the key out rather than sending an empty value.
        if (couponId != null) params.put("couponId", couponId);
        params.put("contactNumber", "13800000001");
        String response = call(cb -> ApiRequests.createBusOrder(RuntimeEnvironment.getApplication(), params).execute(cb));
        // If call returned its error string, the JSONObject constructor throws here and the test
        // fails.
        return new JSONObject(response).getJSONObject("data").getString("orderId");
    }

    /** The app's own create call for a city-express order (0202, 5005 at 11:20) for 张三, departing daysAhead days from now (past when negative). */
    private static String cityExpressOrder(int daysAhead) throws Exception {
        Map<String, String> params = map("scheduleId", "5005");
        // departureTs is in seconds: now / 1000 plus daysAhead × 86,400, computed as a long; for
        // daysAhead −60 that is 5,184,000 s before now.
        params.put("departureTs", String.valueOf(System.currentTimeMillis() / 1000 + daysAhead * 86400L));
        params.put("passengers", "[{\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\",\"passengerType\":1,\"ticketType\":1}]");
        params.put("onStation", "{\"stationCode\":\"NJNZ\"}");
        params.put("offStation", "{\"stationCode\":\"WXKYZ\"}");
        params.put("contactNumber", "13800000001");
        // City-express orders go through createSaleOrder rather than the createBusOrder used for
        // coach orders.
        String response = call(cb -> ApiRequests.createSaleOrder(RuntimeEnvironment.getApplication(), params).execute(cb));
        return new JSONObject(response).getJSONObject("data").getString("orderId");
    }

    /** The order list's departure text of a city-express order made by cityExpressOrder(daysAhead): China's date, 11:20. */
    private static String departureText(int daysAhead) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // GMT+8 fixes the day, so near midnight it can differ from the test machine's own date.
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // For example, departureText(-60) is the GMT+8 date 60 days back followed by 11:20; the
        // product is a long, so −400 days cannot overflow.
        return day.format(new Date(System.currentTimeMillis() + daysAhead * 86400000L)) + " 11:20";
    }

    @Test
    public void allOrdersHoldTheLastYearsAndOlderOnesStandUnderAYearAgo() throws Exception {
        // One order within the last year and one beyond it.
        cityExpressOrder(-60);
        cityExpressOrder(-400);
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        // tapText waits for each label and clicks its first clickable ancestor.
        tapText(main, "订单");
        tapText(main, "全部订单");
        ListView list = main.findViewById(R.id.xlv_order_list);
        // rowWith looks only at the list's attached rows, so the newer row is awaited first and
        // only then is the older one checked to be absent.
        await(() -> rowWith(list, departureText(-60)));
        assertNull(rowWith(list, departureText(-400)));
        // The footer's two lines lie within the height that the tab gave its list when the first page came in.
        View footer = (View) await(() -> findText(list, "查看1年前订单")).getParent().getParent().getParent();
        // One more idle lets a pending layout pass run before the bottoms are compared.
        idle();
        // The failure message shows both values when the footer overflows.
        assertTrue(footer.getBottom() + " > " + list.getLayoutParams().height, footer.getBottom() <= list.getLayoutParams().height);
        tapText(main, "查看1年前订单");
        // getNextStartedActivity consumes this intent, so next below sees only the following tap's
        // start.
        assertEquals(BeforeOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapText(main, "1年前的订单");
        BeforeOrderActivity before = next(main);
        ListView old = before.findViewById(R.id.xlv_order_list);
        await(() -> rowWith(old, departureText(-400)));
        assertNull(rowWith(old, departureText(-60)));
    }

    @Test
    public void expiredCityExpressTicketOpensItsETicket() throws Exception {
        // The order departs two days ago; once it is paid, its ticket row shows the overtime
        // layout.
        String orderId = cityExpressOrder(-2);
        StubServer.markPaid(orderId);
        CustomPassengerDetailsActivity details = Robolectric.buildActivity(CustomPassengerDetailsActivity.class,
                new Intent().putExtra("custom_order_id", orderId).putExtra("custom_bizcode", "0202")).setup().get();
        ListView tickets = details.findViewById(R.id.passenger_listview);
        // The adapter is null until the details arrive, so it is checked before its count.
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1 ? true : null);
        // getView builds the row outside the list, so no layout is needed to read it.
        View expired = tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.checked_overtime_layout);
        assertEquals(View.VISIBLE, expired.getVisibility());
        expired.performClick();
        CustomETicketActivity ticket = next(details);
        // Polled until tv_name shows the passenger's name from the order.
        await(() -> ticket.findViewById(R.id.tv_name) != null && "张三".contentEquals(((TextView) ticket.findViewById(R.id.tv_name)).getText()) ? true : null);
    }

    @Test
    public void unpaidOrderAppearsInTheOrderTab() throws Exception {
        createOrder();
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        click(main, R.id.ll_order);
        ListView list = main.findViewById(R.id.xlv_order_list);
        // The unpaid row is found by its 待支付 text, and its time is read from the same row.
        String time = ((TextView) await(() -> rowWith(list, "待支付")).findViewById(R.id.tv_order_time)).getText().toString();
        // The time text is the failure message; schedule 5001 should leave at 08:30.
        assertTrue(time, time.endsWith(" 08:30"));
    }

    @Test
    public void everyOfferedPayChannelEndsUnpaidWithTheAppsMessage() throws Exception {
        String orderId = createOrder();
        BusPayActivity pay = Robolectric.buildActivity(BusPayActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("bizCode", "0101")).setup().get();
        // Both the pay channels and the countdown text must arrive before a channel is picked.
        await(() -> pay.findViewById(R.id.union_layout).getVisibility() == View.VISIBLE && text(pay, R.id.time_text).length() > 0 ? true : null);
        // No WeChat or Alipay app is installed: each SDK ends in the app's message; the UnionPay plug-in is not found and
        // the app shows nothing.
        int[] layouts = {R.id.wechat_layout, R.id.alipay_layout, R.id.union_layout};
        // null marks the channel for which no toast is expected.
        String[] messages = {"手机没有安装微信，请先安装微信", "支付失败", null};
        for (int i = 0; i < layouts.length; i++) {
            // Reset so that the latest toast can only come from this channel.
            ShadowToast.reset();
            click(pay, layouts[i]);
            click(pay, R.id.pay_text);
            // Four seconds of looper time let the payment path's delayed callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // A null expectation is read directly, since await would keep polling a null toast
            // until it timed out.
            assertEquals(messages[i], messages[i] == null ? ShadowToast.getTextOfLatestToast() : await(ShadowToast::getTextOfLatestToast));
        }
        // No channel leads to another screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
        OrderDetailsActivity details = details(orderId);
        // A fresh details screen still shows the order as 待支付 on StubServer.
        await(() -> "待支付".equals(text(details, R.id.tv_status)) ? true : null);
    }

    @Test
    public void paidOrderShowsPaidAndItsETicketShowsACode() throws Exception {
        String orderId = createOrder();
        StubServer.markPaid(orderId);
        OrderDetailsActivity details = details(orderId);
        // The status reads 已出票 once StubServer reports the order paid.
        await(() -> "已出票".equals(text(details, R.id.tv_status)) ? true : null);
        ListView passengers = details.findViewById(R.id.nslv_passenger);
        View row = passengers.getAdapter().getView(0, null, passengers);
        // The row's e-ticket link records the ETicketActivity start.
        row.findViewById(R.id.tv_e_ticket).performClick();
        Intent eTicket = shadowOf(details).getNextStartedActivity();
        assertEquals(ETicketActivity.class.getName(), eTicket.getComponent().getClassName());
        // Logs are cleared so that only those written while the e-ticket screen loads are checked
        // below.
        ShadowLog.clear();
        ETicketActivity ticket = Robolectric.buildActivity(ETicketActivity.class, eTicket).setup().get();
        // The ViewPager gets its first page once the tickets load.
        View page = await(() -> ((ViewGroup) ticket.findViewById(R.id.vp_e_ticket)).getChildCount() > 0
                ? ((ViewGroup) ticket.findViewById(R.id.vp_e_ticket)).getChildAt(0) : null);
        assertTrue(((TextView) page.findViewById(R.id.tv_code)).getText().toString().startsWith("电子客票号："));
        // The QR image must be a BitmapDrawable holding a bitmap; the bar code only needs some
        // drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_two_dimensional_code)).getDrawable()).getBitmap());
        assertNotNull(((ImageView) page.findViewById(R.id.iv_bar_code)).getDrawable());
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) assertFalse(line.msg, line.msg.contains("110101199001011234")); // the e-ticket logs no ID number
    }

    @Test
    public void vehiclePositionShowsTheCarOfACoachOrderAndOfACityExpressOrder() throws Exception {
        // One coach order and one city-express order departing tomorrow, both made paid.
        String coach = createOrder(), express = cityExpressOrder(1);
        StubServer.markPaid(coach);
        StubServer.markPaid(express);
        // Each order id is paired with the plate its position screen should show.
        for (String[] order : new String[][]{{coach, "苏A5001"}, {express, "苏A·K5678"}}) {
            BusLocationActivity position = Robolectric.buildActivity(BusLocationActivity.class, new Intent().putExtra("orderId", order[0])).setup().get();
            await(() -> ("车牌号：" + order[1]).equals(text(position, R.id.tv_car_number)) ? true : null);
        }
    }

    /** The home tab stores each line's settings: an issued coach order's details offer 车辆位置, a schedule of sysSource 0 its 途经 stop instead. */
    @Test
    public void issuedDetailsOfferTheVehiclePositionThatTheLineSwitchesOn() throws Exception {
        // The second order uses schedule 5004.
        String coach = createOrder(), via = createOrder("5004", "[{\"ticketType\":1,\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\"}]", null);
        StubServer.markPaid(coach);
        StubServer.markPaid(via);
        // The main tab is built only for the line settings it stores; the wait below is for the
        // gpsMapSwitch of 0101 to turn true.
        Robolectric.buildActivity(NewMainTabActivity.class).setup();
        await(() -> (boolean) UserInfoPrefs.getValue(RuntimeEnvironment.getApplication(), "ConfigInfo_0101", "gpsMapSwitch", false) ? true : null);
        OrderDetailsActivity details = details(coach);
        // isShown needs the view and all its ancestors visible, not just its own flag.
        await(() -> details.findViewById(R.id.ll_bus_location).isShown() ? true : null);
        click(details, R.id.ll_bus_location);
        assertEquals(BusLocationActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        OrderDetailsActivity stops = details(via);
        await(() -> stops.findViewById(R.id.tv_old_stopstion).isShown() ? true : null);
        assertEquals("途经:常州汽车总站", text(stops, R.id.tv_old_stopstion));
        // The 5004 order shows its stop and offers no vehicle position.
        assertEquals(View.GONE, stops.findViewById(R.id.ll_bus_location).getVisibility());
    }

    @Test
    public void cancellingAnUnpaidOrderShowsCancelledInTheList() throws Exception {
        String orderId = createOrder();
        OrderDetailsActivity details = details(orderId);
        // The cancel button appears once the details load.
        await(() -> details.findViewById(R.id.btn_cancel_order).getVisibility() == View.VISIBLE ? true : null);
        click(details, R.id.btn_cancel_order);
        // Confirms the dialog the cancel button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(() -> "已取消".equals(text(details, R.id.tv_status)) ? true : null);
        // A fresh main tab lists the order as 已取消.
        assertListShows("已取消");
    }

    @Test
    public void refundingAPaidOrderShowsItInTheListAndItsRefundDetails() throws Exception {
        String orderId = createOrder();
        StubServer.markPaid(orderId);
        OrderDetailsActivity details = details(orderId);
        await(() -> details.findViewById(R.id.btn_refund).getVisibility() == View.VISIBLE ? true : null);
        click(details, R.id.btn_refund);
        Intent refundIntent = shadowOf(details).getNextStartedActivity();
        // The refund screen is built from the intent the details recorded.
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, refundIntent).setup().get();
        refundAll(refund);
        // Two more seconds of looper time let the screen finish itself after the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(refund.isFinishing());
        assertListShows("已退款");
        // A new details screen loads the order's refunded status afresh.
        OrderDetailsActivity refunded = details(orderId);
        await(() -> "已退款".equals(text(refunded, R.id.tv_status)) ? true : null);
        // The 退款详情 entry appears on refunded details.
        tapText(refunded, "退款详情");
        assertEquals(RefundDetailActivity.class.getName(), shadowOf(refunded).getNextStartedActivity().getComponent().getClassName());
    }

    /** The details list what the paid order was charged (its package, service fee and coupon), and offer the invoice's apply page. */
    @Test
    public void paidOrderListsWhatItWasChargedAndOffersTheInvoice() throws Exception {
        // packageState 1 adds the package to the passenger, and coupon 30001 is applied.
        String orderId = createOrder("5001", "[{\"ticketType\":1,\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\",\"packageState\":1}]", "30001");
        StubServer.markPaid(orderId);
        OrderDetailsActivity details = details(orderId);
        await(() -> "已出票".equals(text(details, R.id.tv_status)) ? true : null);
        assertEquals("申请发票", text(details, R.id.btn_invoice));
        click(details, R.id.ll_detail); // the trip card opens the price list
        androidx.recyclerview.widget.RecyclerView items = details.findViewById(R.id.rv_order_create_detail);
        // Layout makes the price list bind its rows so that getChildAt works.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        StringBuilder rows = new StringBuilder();
        // Builds category-and-amount pairs in row order, each ended by a semicolon.
        for (int i = 0; i < items.getChildCount(); i++) {
            rows.append(((TextView) items.getChildAt(i).findViewById(R.id.tv_category)).getText()).append(((TextView) items.getChildAt(i).findViewById(R.id.tv_itemAmount)).getText()).append(';');
        }
        assertEquals("全票 ¥98.00;乘车无忧包 ¥5.00;服务费 ¥3.00;优惠券 -¥10.00;", rows.toString()); // ¥96 paid
        click(details, R.id.btn_invoice);
        // Only the end of the address is checked: it must carry the order number.
        assertTrue(shadowOf(details).getNextStartedActivity().getStringExtra("HttpUrl").endsWith("/#/index?orderNo=" + orderId));
    }

    /** 张三 and 李四, each with the 乘车无忧包, as the app's create-order call sends them. */
    private static final String TWO_WITH_PACKAGE = "[{\"ticketType\":1,\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\",\"packageState\":1},"
            + "{\"ticketType\":1,\"passengerName\":\"李四\",\"certType\":1,\"certNumber\":\"110101199003071233\",\"packageState\":1}]";

    @Test
    public void refundOfOneOfTwoTicketsReturnsItsPackageAndOpensTheRefundEntry() throws Exception {
        // Schedule 5002 with two passengers, each with the package.
        String orderId = createOrder("5002", TWO_WITH_PACKAGE, null);
        StubServer.markPaid(orderId);
        OrderDetailsActivity details = details(orderId);
        await(() -> details.findViewById(R.id.btn_refund).getVisibility() == View.VISIBLE ? true : null);
        click(details, R.id.btn_refund);
        RefundActivity refund = next(details);
        ListView tickets = refund.findViewById(R.id.listView);
        // Only the first ticket's refund-all row is picked, so the second ticket stays held.
        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.refund_all_layout).performClick();
        assertEquals("90.5", confirmRefund(refund)); // ¥95 less its 10% charge (14:00 tomorrow is more than 2 hours away), and the package's ¥5
        OrderDetailsActivity after = details(orderId);
        // The details still read 已出票, with the second ticket kept.
        await(() -> "已出票".equals(text(after, R.id.tv_status)) ? true : null);
        // order_details_Refund_lay opens the refund record.
        click(after, R.id.order_details_Refund_lay);
        assertEquals(RefundDetailActivity.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each ticket keeps its share of the coupon: ¥182 paid (2 × (98 + 3 + 5) less 满200减30), 2 × (98 less 9.8 + 5 less 15) returned and recorded. */
    @Test
    public void refundOfAnOrderWithACouponReturnsNoMoreThanWasPaid() throws Exception {
        // Coupon 30002 is applied to the two-passenger order.
        String orderId = createOrder("5001", TWO_WITH_PACKAGE, "30002");
        StubServer.markPaid(orderId);
        OrderDetailsActivity details = details(orderId);
        await(() -> details.findViewById(R.id.btn_refund).getVisibility() == View.VISIBLE ? true : null);
        click(details, R.id.btn_refund);
        RefundActivity refund = next(details);
        click(refund, R.id.btn_refund_all);
        // Per ticket, 98 − 9.8 = 88.2, plus 5 = 93.2, less 15 = 78.2; twice that is 156.4.
        assertEquals("156.4", confirmRefund(refund));
        // StubServer.row gives the stored order as text, so the returned amount is matched as a
        // JSON fragment.
        assertTrue(StubServer.row("orders", "orderNo", orderId).contains("\"returnAmount\":156.4"));
    }

    @Test
    public void paidOrderIsChangedToAnotherDayAndTheChangeIsRefunded() throws Exception {
        // The order to be changed carries coupon 30001.
        String orderId = createOrder("5001", "[{\"ticketType\":1,\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\"}]", "30001");
        QueryChangesClassesActivity query = changeQuery(orderId);
        // The date row is clicked twice before searching, against once in the destination test.
        click(query, R.id.rl_home_tab_data_add);
        click(query, R.id.rl_home_tab_data_add);
        click(query, R.id.home_tab_select_btn);
        ChooseFlightActivity flights = next(query);
        androidx.recyclerview.widget.RecyclerView list = oneSchedule(flights);
        // The view holder exists because oneSchedule has laid the list out.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PackageSelectionActivity packages = next(flights);
        // The book button is polled until shown, then clicked.
        View book = await(() -> packages.findViewById(R.id.nops_item_book_btn).isShown() ? packages.findViewById(R.id.nops_item_book_btn) : null);
        book.performClick();
        OrderWriteActivity write = next(packages);
        // The total must start with a non-zero digit, meaning its price has loaded.
        await(() -> text(write, R.id.tv_total_money).matches("[1-9].*") ? true : null);
        ((android.widget.CheckBox) write.findViewById(R.id.cb_gpxz)).setChecked(true);
        click(write, R.id.btn_create_order);
        // Order creation is answered asynchronously, so the pay screen is polled.
        BusPayActivity pay = await(() -> next(write));
        // For a change, the pay button reads 确认改签.
        await(() -> "确认改签".equals(text(pay, R.id.pay_text)) ? true : null);
        click(pay, R.id.pay_text);
        assertEquals(PaySuccessActivity.class.getName(), await(() -> shadowOf(pay).getNextStartedActivity()).getComponent().getClassName());
        // The change's own order id is the one the pay screen was opened with.
        OrderDetailsActivity changed = details(pay.getIntent().getStringExtra("orderId"));
        await(() -> "已出票(改签单)".equals(text(changed, R.id.tv_status)) ? true : null);
        // The original order now reads 已出票(已改签).
        assertEquals("已出票(已改签)", text(details(orderId), R.id.tv_status));
        click(changed, R.id.btn_refund);
        RefundActivity refund = next(changed);
        // Submitting without choosing a type is refused with a toast.
        click(refund, R.id.btn_refund_commit);
        assertEquals("请选择需要退的类型", ShadowToast.getTextOfLatestToast());
        click(refund, R.id.btn_refund_all);
        assertEquals("78.2", confirmRefund(refund)); // ¥98 less its charge and the replaced ticket's 满50减10: ¥91 was paid
    }

    @Test
    public void deletingAFinishedOrderRemovesItFromTheList() throws Exception {
        String orderId = createOrder();
        // Cancelled through the API, so the order is finished before the list opens.
        call(cb -> ApiRequests.cancelOrder(RuntimeEnvironment.getApplication(), map("orderId", orderId)).execute(cb));
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        tapText(main, "订单");
        tapText(main, "全部订单");
        ListView list = main.findViewById(R.id.xlv_order_list);
        View row = await(() -> rowWith(list, "已取消"));
        // The delete link on the cancelled row asks for confirmation.
        row.findViewById(R.id.tv_delete_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        await(() -> rowWith(list, "已取消") == null ? true : null);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedTabListsOnlyFinishedOrders() throws Exception {
        createOrder();
        // One unpaid order and one cancelled order.
        String cancelled = createOrder();
        call(cb -> ApiRequests.cancelOrder(RuntimeEnvironment.getApplication(), map("orderId", cancelled)).execute(cb));
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        tapText(main, "订单");
        tapText(main, "已完成");
        ListView list = main.findViewById(R.id.xlv_order_list);
        // 已完成 lists the cancelled order but not the unpaid one.
        await(() -> rowWith(list, "已取消"));
        assertNull(rowWith(list, "待支付"));
        tapText(main, "全部订单");
        // 全部订单 brings the unpaid order back into the same ListView.
        await(() -> rowWith(list, "待支付"));
    }

    /** A load-more that the server fails leaves the next one to ask for the same page: with 12 orders, the second page's two still come. */
    @Test
    public void aLoadMoreThatFailsIsAskedForAgainByTheNext() throws Exception {
        // Twelve orders make a first page of ten and a second page of two.
        for (int i = 0; i < 12; i++) createOrder();
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        tapText(main, "订单");
        tapText(main, "全部订单");
        ListView list = main.findViewById(R.id.xlv_order_list);
        // Counted on the wrapped adapter, which holds orders only.
        ListAdapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> orders.getCount() == 10 ? true : null);
        // The footer is the outer adapter's last position; it is built with getView and clicked
        // directly.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // With maintenance on, the load-more fails.
        StubServer.setMaintenance(true);
        footer.performClick();
        assertEquals("系统维护中", await(ShadowToast::getTextOfLatestToast));
        StubServer.setMaintenance(false);
        // The next load-more must ask for the same second page, so the count reaches 12 rather
        // than staying at 10.
        footer.performClick();
        await(() -> orders.getCount() == 12 ? true : null);
    }

    /**
     * Opens a fresh main tab's 全部订单 and waits for a row showing the state.
     */
    private static void assertListShows(String state) throws Exception {
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        tapText(main, "订单");
        tapText(main, "全部订单");
        ListView list = main.findViewById(R.id.xlv_order_list);
        await(() -> rowWith(list, state));
    }

    /** Asks for all tickets back and confirms the quote. */
    private static void refundAll(RefundActivity refund) throws Exception {
        click(refund, R.id.btn_refund_all);
        confirmRefund(refund);
    }

    /** Asks for the chosen tickets back and confirms the quote, whose amount it returns; the refund's own answer is awaited, not an earlier toast. */
    private static String confirmRefund(RefundActivity refund) throws Exception {
        click(refund, R.id.btn_refund_commit);
        // The quote is the latest showing dialog that holds a refund amount.
        Dialog quote = await(() -> dialogWith(R.id.tv_refundAmount));
        String amount = ((TextView) quote.findViewById(R.id.tv_refundAmount)).getText().toString();
        // Reset before confirming, so that the awaited toast is the refund's own answer.
        ShadowToast.reset();
        quote.findViewById(R.id.btn_commit).performClick();
        assertEquals("退票申请成功", await(ShadowToast::getTextOfLatestToast));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen finishes itself
        EventBusProvider.getEventBus().unregister(refund); // as its onDestroy, which Android calls next, does: else its rows answer a later test's refund screen
        return amount;
    }

    /**
     * Gives null unless the latest dialog is showing and holds the view, which suits await.
     */
    private static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /**
     * Each call builds a new details screen, which loads the order afresh.
     */
    private static OrderDetailsActivity details(String orderId) {
        return Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderId", orderId).putExtra("fromPush", false)).setup().get();
    }

    /** The screen that the activity started, as Android would open it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // Consumes the recorded start; gives null when there is none, so await can poll it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component, and the cast is unchecked, so T must
        // match it.
        return intent == null ? null : Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Looks only at the list's attached children, so rows that are not laid out are not found.
     */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Lets a lambda hand the callback to a request builder's execute.
     */
    interface Request {
        void send(BaseStringCallback callback);
    }

    private static String call(Request request) throws Exception {
        // A one-slot array lets the anonymous callback store its answer.
        String[] result = new String[1];
        request.send(new BaseStringCallback(RuntimeEnvironment.getApplication(), "test") {
            @Override
            public void onResponse(String response, int id) {
                result[0] = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // An error is stored as text too, so await ends and the caller fails on it.
                result[0] = "error " + e;
            }
        });
        // Polls until either callback has stored a value.
        return await(() -> result[0]);
    }

    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Empty until a login stores a user id.
     */
    private static String uid() {
        return (String) UserInfoPrefs.getValue(RuntimeEnvironment.getApplication(), "ykxUserInfo", "ykx_uid", "");
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Every click is followed by 100 ms of looper time.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void tapText(Activity activity, String label) throws Exception {
        // Waits for a visible TextView containing the label; the loop below climbs to its first
        // clickable ancestor, or to the topmost view if none is clickable.
        View view = await(() -> findText(activity.getWindow().getDecorView(), label));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped along with its whole
     * subtree. Matches use contains, so a longer text holding the label also counts.
     */
    private static View findText(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Moves the main looper's clock 100 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Up to 100 tries, each idling 100 ms of looper time and sleeping 50 ms: about 10 s on the
     * looper and 5 s of wall time before timing out.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            T value = condition.call();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The order that a change replaced, opened with the change's 原订单 while offline: retried, and pulled down, it shows that order. */
    @Test
    public void theReplacedOrderOpenedOfflineShowsOnceRetriedAndWhenPulledDown() throws Exception {
        String original = createOrder();
        StubServer.markPaid(original);
        // The original's first ticket id is read from its details, for the change to name.
        String ticketId = new JSONObject(call(cb -> ApiRequests.getOrderDetails(RuntimeEnvironment.getApplication(), map("orderId", original)).execute(cb)))
                .getJSONObject("data").getJSONArray("tickets").getJSONObject(0).getString("ticketId");
        Map<String, String> params = map("scheduleId", "5001");
        // Departs two days ahead: now + 2 × 86,400,000 ms.
        params.put("departureDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L)));
        params.put("departureStation", "{\"stationName\":\"南京汽车客运站\",\"stationCode\":\"NJKYZ\"}");
        // originalTicketId is placed unquoted in the passenger JSON.
        params.put("passengers", "[{\"ticketType\":1,\"passengerName\":\"张三\",\"certType\":1,\"certNumber\":\"110101199001011234\",\"originalTicketId\":" + ticketId + "}]");
        params.put("contactNumber", "13800000001");
        // originalOrderId ties the new order to the original one as its change.
        params.put("originalOrderId", original);
        String change = new JSONObject(call(cb -> ApiRequests.createBusOrder(RuntimeEnvironment.getApplication(), params).execute(cb))).getJSONObject("data").getString("orderId");
        OrderDetailsActivity changed = details(change);
        await(() -> changed.mBtnOriginalOrder.getVisibility() == View.VISIBLE ? true : null);
        // The current network info is saved so that it can be restored.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the app sees itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        changed.mBtnOriginalOrder.performClick();
        // The replaced order's screen is built while offline, then the network is given back.
        OrderDetailsActivity replaced = next(changed);
        shadowOf(network).setActiveNetworkInfo(online);
        // base_state_reload retries the load.
        click(replaced, R.id.base_state_reload);
        // orderDetails stays null until a load succeeds.
        await(() -> replaced.orderDetails);
        assertEquals("1", replaced.orderDetails.getCode());
        assertEquals(original, replaced.orderDetails.getData().getOrderId());
        // The shown object is kept so that the pull-down's result can be told apart by identity.
        Object shown = replaced.orderDetails;
        replaced.orderDetailsRefreshLayout.startRefresh();
        // Passes once the refresh has put a new object in place.
        await(() -> replaced.orderDetails != shown ? true : null);
        assertEquals("1", replaced.orderDetails.getCode());
        assertEquals(original, replaced.orderDetails.getData().getOrderId());
    }

    /** A coach e-ticket opened on an expired session opens the login screen; once signed in there, the tickets load. */
    @Test
    public void eTicketOpenedOnAnExpiredSessionLoadsOnceSignedIn() throws Exception {
        String orderId = createOrder();
        StubServer.markPaid(orderId);
        // Both session keys are set to a value that no login produced.
        UserInfoPrefs.putValue(RuntimeEnvironment.getApplication(), "ykxUserInfo", "ykx_sid", "expired");
        UserInfoPrefs.putValue(RuntimeEnvironment.getApplication(), "ykxUserInfo", "sid", "expired");
        ETicketActivity ticket = Robolectric.buildActivity(ETicketActivity.class, new Intent().putExtra("orderId", orderId).putExtra("bizCode", "0101")).setup().get();
        // The e-ticket screen's first request leads it to start the login screen.
        Intent loginIntent = await(() -> shadowOf(ticket).getNextStartedActivity());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        click(login, R.id.tv_message_login);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_code, "abc12345");
        click(login, R.id.cb_yszc_ck);
        click(login, R.id.btn_login);
        // The login screen finishes itself once signed in.
        await(() -> login.isFinishing() ? true : null);
        // The login's result code and intent are passed back to the e-ticket screen, as Android
        // would pass them on return.
        shadowOf(ticket).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        await(() -> ((ViewGroup) ticket.findViewById(R.id.vp_e_ticket)).getChildCount() > 0 ? true : null);
    }
}
