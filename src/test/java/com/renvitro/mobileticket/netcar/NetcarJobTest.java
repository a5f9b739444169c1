/*
 * Exercises ride hailing under Robolectric against StubServer. Every test starts from a reset
 * server, a fixed device location, a list of searchable places and a user signed in by SMS code.
 * Tests drive the map screen and the screens it starts: address search, car estimate, calling, the
 * trip states, paying, invoice, evaluation, order details and list, credit, settings and service
 * areas. They read results both on screen and from the server, through lastOrder and row. waitFor,
 * pollUntil and settle step the main looper forward and sleep briefly, so that network callbacks
 * from background threads are delivered. Screens started by an Intent are built from that Intent,
 * and their results are handed back with receiveResult.
 */
package com.renvitro.mobileticket.netcar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.WheelPicker.PickerView;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.map.LocationManager2;
import com.renvitro.mobileticket.netcar.dialog.VersionUpdateDialog;
import com.renvitro.mobileticket.appserver.resultBean.LoginByVerficationCodeBean;
import com.renvitro.mobileticket.entity.LabelData;
import com.renvitro.mobileticket.entity.LocationInfo;
import com.renvitro.mobileticket.netcar.ui.map.AddressActivity;
import com.renvitro.mobileticket.netcar.ui.map.MainActivity;
import com.renvitro.mobileticket.netcar.ui.map.NetCarDisCountListActivity;
import com.renvitro.mobileticket.netcar.ui.order.EvaluateActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderDetailsActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderListActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderPayActivity;
import com.renvitro.mobileticket.netcar.ui.order.InvoiceActivity;
import com.renvitro.mobileticket.netcar.ui.settings.AppealActivity;
import com.renvitro.mobileticket.netcar.ui.settings.CarTypeActivity;
import com.renvitro.mobileticket.netcar.ui.settings.CommonAddressActivity;
import com.renvitro.mobileticket.netcar.ui.settings.DistrictActivity;
import com.renvitro.mobileticket.netcar.ui.settings.SettingActivity;
import com.renvitro.mobileticket.netcar.ui.user.CreditActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static com.renvitro.mobileticket.custom.CustomizedJobTest.delivered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Ride hailing on the map screen, against the backend replacement and the Baidu stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NetcarJobTest {
    /**
     * Robolectric's Application, whose shadow records started activities, popup windows and
     * granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        StubServer.reset();
        // The device's fixed position: latitude, longitude, then place fields separated by commas.
        System.setProperty("baidu.location", "29.5570,106.5770,重庆市,重庆市,渝中区,民族路,1号,解放碑");
        // Places are separated by ';' and their fields by '|'. The first field is the name that
        // chooseEnd and the address search match, and the sixth and seventh are latitude and
        // longitude.
        System.setProperty("baidu.places", "解放碑|渝中区民族路|重庆市|重庆市|渝中区|29.5570|106.5770|132|500103;"
                + "观音桥|江北区建新北路|重庆市|重庆市|江北区|29.5750|106.5330|132|500105;"
                + "朝天门|渝中区朝东路|重庆市|重庆市|渝中区|29.5660|106.5880|132|500103;"
                + "江北机场|渝北区机场路|重庆市|重庆市|渝北区|29.7195|106.6417|132|500112");
        // Location permission is granted and a fresh location helper is set before any map screen
        // is built, so the map reads the position above.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((mApplication) app).locationHelper = new LocationManager2(app);
        // The code must be sent first; StubServer.smsCode then reads the code it issued for that
        // number.
        send(ApiRequests.sendSmsCodeSalted(app, params("mobile", "13800000001", "type", "2")));
        String login = body(ApiRequests.loginByCodeAlt(app, params("mobile", "13800000001", "smsCode", StubServer.smsCode("13800000001"))));
        LoginByVerficationCodeBean bean = new Gson().fromJson(login, LoginByVerficationCodeBean.class);
        // Saving the user info, and the uid under "ykxUserInfo", is what the screens read as a
        // signed-in rider.
        UserInfoPrefs.saveUserInfo(app, bean.getData());
        UserInfoPrefs.putValue(app, "ykxUserInfo", "ykx_uid", bean.getData().getUid());
    }

    @Test
    public void mapEstimatesTheChosenTripAndAfterBackCallsTheShownStartAndEnd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty-car count reaching "4" shows that the map has loaded the nearby cars, and so
        // is ready for a destination.
        waitFor(() -> "4".equals(text(main, R.id.part_Main_Text_EmptyTaxi)));

        chooseEnd(main, "观音桥");
        // Waits for a price with two decimals, which only appears once the estimate has come back.
        waitFor(() -> text(main, R.id.predict_money_text).matches("\\d+\\.\\d\\d"));
        assertEquals("19.30", text(main, R.id.predict_money_text));
        assertEquals("经济型", text(main, R.id.select_car_type_text));
        click(((ViewGroup) main.findViewById(R.id.select_car_viewpager)).getChildAt(0).findViewById(R.id.car_type_img));
        View estimate = shadowOf(app).getLatestPopupWindow().getContentView(); // its rows add up to the total
        double sum = 0;
        // The start, distance and time rows of the estimate popup must add up to the total shown,
        // to within 0.001.
        for (int id : new int[]{R.id.popup_estimate_startPrice, R.id.popup_estimate_text_distancePrice, R.id.popup_estimate_text_timePrice})
            sum += Double.parseDouble(text(estimate, id).replace("元", ""));
        assertEquals(19.30, sum, 0.001);
        // The label is the first child of the distance row's parent.
        assertEquals("里程费", ((TextView) ((ViewGroup) estimate.findViewById(R.id.mile).getParent()).getChildAt(0)).getText().toString());
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertEquals("观音桥", text(main, R.id.end_address_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.select_car_layout).getVisibility());

        // Going back from the car choice must leave the start address as it was, so the second
        // trip starts from the same place.
        click(main.findViewById(R.id.select_car_back_tv));
        assertEquals("解放碑", text(main, R.id.start_address_text));
        chooseEnd(main, "朝天门");
        // A new price, different from 19.30, shows that the estimate for the second destination
        // has arrived.
        waitFor(() -> !text(main, R.id.predict_money_text).equals("19.30"));
        click(main.findViewById(R.id.call_order_btn));
        waitFor(() -> lastOrder() != null);
        // The server stores each address as "name;address"; 29.5660 is 朝天门's latitude in the place
        // list.
        assertEquals("解放碑;渝中区民族路", lastOrder().get("startAddr").getAsString());
        assertEquals("朝天门;渝中区朝东路", lastOrder().get("endAddr").getAsString());
        assertEquals(29.5660, lastOrder().get("endLat").getAsDouble(), 1e-9);
    }

    @Test
    public void signedInThroughLoginTheHomeTabNetcarEntryOpensTheMapWithNearbyCarsAndTheDaysAdvert() {
        // Clears the uid so that the app treats the user as signed out and sign-in runs through
        // the login screen.
        UserInfoPrefs.putValue(app, "ykxUserInfo", "ykx_uid", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_message_login));
        ((TextView) login.findViewById(R.id.et_username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_code)).setText("abc12345");
        // The agreement box must be ticked before the login tap is taken.
        click(login.findViewById(R.id.cb_yszc_ck));
        click(login.findViewById(R.id.btn_login));
        // Login has finished once a uid is stored again.
        waitFor(() -> !UserInfoPrefs.getValue(app, "ykxUserInfo", "ykx_uid", "").toString().isEmpty());
        while (shadowOf(app).getNextStartedActivity() != null) ;

        NewMainTabActivity tabs = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        click(tabs.findViewById(R.id.ll_car));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // The map is started with the rider's details as an extra, and is built from that Intent.
        assertTrue(started[0].hasExtra("passenger_info"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        waitFor(() -> "4".equals(text(main, R.id.part_Main_Text_EmptyTaxi)));
        // The day's advert appears as a dialog holding the advert image.
        waitFor(() -> dialogWith(R.id.iv_advertisement));
    }

    @Test
    public void calledOrderMovesThroughTheStatesAndEndsUnpaid() throws Exception {
        MainActivity main = callCar();
        // The title reads 等待应答 while the order waits for a driver to take it.
        waitFor(() -> text(main, R.id.select_car_title_tv).equals("等待应答"));
        // pollUntil steps 3 s at a time, up to 20 times, while the server moves the order from
        // state to state.
        pollUntil(() -> main.findViewById(R.id.driver_info_layout).getVisibility() == View.VISIBLE);
        assertEquals("李师傅", text(main, R.id.main_driver_name));
        pollUntil(() -> text(main, R.id.tips_text).startsWith("李师傅正在赶来，距您0.3公里")); // the tips bar tells the trip's state
        pollUntil(() -> text(main, R.id.tips_text).startsWith("行程中，距离终点"));
        // From status 7 on, the app shows the end-of-trip confirm dialog and then the bill.
        pollUntil(() -> lastOrder().get("status").getAsInt() == 7);
        waitFor(() -> dialogWith(R.id.confirm_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text));
        waitFor(() -> dialogWith(R.id.pay_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        OrderPayActivity payScreen = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        // The pay screen needs a remote order before it can pay; the coupon is attached to the
        // order through the server call.
        waitFor(() -> lastOrder().has("remoteId"));
        send(ApiRequests.changeCoupon(app, params("orderId", lastOrder().get("orderId").getAsString(), "couponId", "30001")));
        waitFor(() -> { // the pay screen takes the tap once it holds the remote order
            click(payScreen.findViewById(R.id.btn_order_pay));
            return row("coupons", "couponId", "30001").get("status").getAsInt() == 3;
        });
        // Two more seconds pass with the order still unpaid: the tap only locked the coupon.
        settle(Duration.ofSeconds(2));
        assertEquals(0, lastOrder().get("payStatus").getAsInt());
        payScreen.onBackPressed();
        // Backing out asks for confirmation. Confirming finishes the pay screen and returns the
        // coupon to status 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text));
        waitFor(() -> payScreen.isFinishing() && row("coupons", "couponId", "30001").get("status").getAsInt() == 1);

        // Marking the order paid on the server lets the order list offer an invoice for it.
        StubServer.markPaid(lastOrder().get("orderId").getAsString());
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> listed(list) > 0);
        RecyclerView rows = ((com.jude.easyrecyclerview.EasyRecyclerView) list.findViewById(R.id.list)).getRecyclerView();
        // Measuring with unspecified sizes and then laying out creates the row views, so the first
        // row's invoice button can be reached.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        click(rows.getChildAt(0).findViewById(R.id.item_history_invoice));
        Activity invoice = Robolectric.buildActivity(InvoiceActivity.class, delivered(shadowOf(app).getNextStartedActivity())).setup().get();
        String[] form = {"重庆某某公司", "张三", "13800000001", "a@b.cn"};
        int[] fields = {R.id.invoice_rise_ed, R.id.invoice_username, R.id.invoice_userphone, R.id.invoice_useraddr};
        for (int i = 0; i < fields.length; i++) ((TextView) invoice.findViewById(fields[i])).setText(form[i]);
        // The submit button must sit whole inside the window; a clipped button would fail here.
        assertTrue(onScreen(invoice.findViewById(R.id.invoice_submit_bt)));
        click(invoice.findViewById(R.id.invoice_submit_bt));
        waitFor(invoice::isFinishing);
        // After submitting, the server records that an invoice was requested.
        assertEquals(1, lastOrder().get("isRequestBill").getAsInt());
    }

    @Test
    public void theBillAtTheTripsEndShowsItsCouponRowAndCloseAndCountsTheCouponsItsListOffers() {
        callCar("江北机场");
        pollUntil(() -> lastOrder().get("status").getAsInt() == 7);
        waitFor(() -> dialogWith(R.id.confirm_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text));
        waitFor(() -> dialogWith(R.id.pay_btn));
        Dialog bill = ShadowDialog.getLatestDialog();
        assertTrue(onScreen(bill.findViewById(R.id.ll_discount_amount)) && onScreen(bill.findViewById(R.id.dialog_close_btn)));
        // A 54 元 trip: of 满50减10 and 满200减30 only the first fits, as in the list that the row opens.
        assertEquals("1张可用", text(bill.getWindow().getDecorView(), R.id.discount));
        click(bill.findViewById(R.id.ll_discount_amount));
        assertEquals(NetCarDisCountListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(bill.findViewById(R.id.dialog_close_btn));
        assertFalse(bill.isShowing());
    }

    @Test
    public void aReservationAsksForItsTimeAndTomorrow0830ChosenOnTheWheelsGoesOutInChinaTime() {
        TimeZone device = TimeZone.getDefault();
        Calendar tomorrow = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // The device's clock is two hours before China's midnight: its date is China's yesterday, at any hour.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 6 - tomorrow.get(Calendar.HOUR_OF_DAY))));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> "4".equals(text(main, R.id.part_Main_Text_EmptyTaxi)));
            // Tapping the time row before choosing the destination switches the call to a
            // reservation, which needs a time.
            click(main.findViewById(R.id.order_time_layout));
            chooseEnd(main, "观音桥");
            waitFor(() -> text(main, R.id.predict_money_text).matches("\\d+\\.\\d\\d"));
            assertEquals("请选择预约时间", text(main, R.id.select_car_time_text));
            click(main.findViewById(R.id.call_order_btn));
            // Calling without a time is refused with a toast.
            waitFor(() -> ShadowToast.showedToast("请选择预约时间"));
            click(main.findViewById(R.id.select_car_time_text));
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            PickerView day = popup.findViewById(R.id.SelectTime_Day), hour = popup.findViewById(R.id.SelectTime_Hour),
                    minute = popup.findViewById(R.id.SelectTime_Minute);
            assertTrue(onScreen(day) && onScreen(hour) && onScreen(minute));
            // Tomorrow is counted on China's calendar; the wheel's day label is formatted in GMT+8
            // so that it matches.
            tomorrow.add(Calendar.DATE, 1);
            SimpleDateFormat china = new SimpleDateFormat("M月d日");
            china.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            dragTo(day, china.format(tomorrow.getTime()));
            dragTo(hour, "8点");
            dragTo(minute, "30分");
            click(popup.findViewById(R.id.SelectTime_Confirm));
            click(main.findViewById(R.id.call_order_btn));
            waitFor(() -> lastOrder() != null);
            china.applyPattern("yyyy-MM-dd HH:mm");
            tomorrow.set(Calendar.HOUR_OF_DAY, 8);
            tomorrow.set(Calendar.MINUTE, 30);
            // useTime is in seconds. Both sides are formatted in GMT+8, so the order must be
            // tomorrow at 08:30 China time.
            assertEquals(china.format(tomorrow.getTime()), china.format(lastOrder().get("useTime").getAsLong() * 1000));
            waitFor(() -> "明天 8:30".equals(text(main, R.id.gooff_text))); // the waiting screen reads it back from the trip
        } finally {
            TimeZone.setDefault(device);
        }
    }

    /** Drags the wheel up one item at a time, as a finger would, until its chosen item starts with the text; each drag waits until the wheel has settled and told its choice. */
    public static void dragTo(PickerView wheel, String text) {
        // At most 30 drags. The loop stops as soon as the chosen item starts with the text, and
        // the assertion below fails if 30 drags were not enough.
        for (int i = 0; i < 30 && !wheel.getDataList().startsWith(text); i++) {
            // The step is a fraction of one item's spacing, taking the wheel as seven rows high.
            float y = wheel.getHeight() / 2f, step = wheel.getHeight() / 7f * 0.8f * PickerView.ITEM_SPACING_RATIO;
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // DOWN is at the centre and MOVE and UP are one step higher, so each pass pulls
                // the wheel up by about one item.
                MotionEvent event = MotionEvent.obtain(now, now, action, 10, action == MotionEvent.ACTION_DOWN ? y : y - step + 1, 0);
                wheel.dispatchTouchEvent(event);
                event.recycle();
            }
            waitFor(() -> {
                try {
                    // The wheel clears its private scrollTask once the scroll has settled; it is
                    // read by reflection because the field is private.
                    Field task = PickerView.class.getDeclaredField("scrollTask");
                    task.setAccessible(true);
                    return task.get(wheel) == null;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        assertTrue(wheel.getDataList().startsWith(text));
    }

    /** Laid out whole inside its window, as the user sees it. */
    public static boolean onScreen(View view) {
        Rect shown = new Rect();
        // Visible, with a height, and with a global visible rect exactly as tall as the view, so
        // no part of it is clipped.
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    @Test
    public void evaluatingTheFinishedTripKeepsTheChosenLabels() {
        MainActivity main = callCar();
        pollUntil(() -> lastOrder().get("status").getAsInt() == 7);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent(app, EvaluateActivity.class).putExtra("order_id", lastOrder().get("orderId").getAsString())).setup().get();
        ViewGroup satisfied = evaluate.findViewById(R.id.satisfaction_layout);
        // The satisfied labels arrive from the server; the test waits for two rows.
        waitFor(() -> satisfied.getChildCount() == 2);
        TextView clean = satisfied.getChildAt(0).findViewById(R.id.first_view).findViewById(R.id.evaluate_text);
        click(clean);
        click(((ViewGroup) evaluate.findViewById(R.id.dissatisfaction_layout)).getChildAt(0).findViewById(R.id.first_view).findViewById(R.id.evaluate_text));
        assertEquals("车内整洁", clean.getText().toString());
        // The label's background is drawn into a 4 by 4 bitmap and its centre pixel sampled,
        // giving the colour behind the text.
        Bitmap chosen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        clean.getBackground().setBounds(0, 0, 4, 4);
        clean.getBackground().draw(new Canvas(chosen));
        // Contrast is (lighter + 0.05) / (darker + 0.05) of the two luminances; text and
        // background must differ by a ratio above 2.
        float text = Color.luminance(clean.getCurrentTextColor()) + 0.05f, back = Color.luminance(chosen.getPixel(2, 2)) + 0.05f;
        assertTrue("a chosen label can be read", Math.max(text, back) / Math.min(text, back) > 2);
        click(evaluate.findViewById(R.id.public_evaluate_btn));
        waitFor(() -> lastOrder().get("isEvaluated").getAsInt() == 1);
        assertEquals("1,7", lastOrder().get("evaluation").getAsString()); // 车内整洁 and 迟到
        assertTrue(evaluate.isFinishing());
    }

    @Test
    public void twoEvaluateLabelsFillARowOfTheirOwn() throws Exception {
        // An EvaluateActivity without an order id is enough, since only the private addLabelViews
        // is called.
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, new Intent(app, EvaluateActivity.class)).setup().get();
        List<LabelData> labels = new ArrayList<>();
        for (String text : new String[]{"车内整洁", "准时到达"}) {
            LabelData label = new LabelData();
            label.content = text;
            labels.add(label);
        }
        LinearLayout rows = new LinearLayout(evaluate);
        Method addLabelViews = EvaluateActivity.class.getDeclaredMethod("addLabelViews", List.class, LinearLayout.class);
        addLabelViews.setAccessible(true);
        // Two labels must share one row, the second filling the row's second view.
        addLabelViews.invoke(evaluate, labels, rows);
        assertEquals(1, rows.getChildCount());
        View second = rows.getChildAt(0).findViewById(R.id.second_view);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("准时到达", ((TextView) second.findViewById(R.id.evaluate_text)).getText().toString());
    }

    @Test
    public void tripDetailsShowTheLoadedTripAndCancelWithAReasonEndsItAndTheTripListFiltersIt() {
        MainActivity main = callCar();
        pollUntil(() -> main.findViewById(R.id.driver_info_layout).getVisibility() == View.VISIBLE);
        // The toolbar title opens the trip menu. Item 0 leads to the order details and item 1 to
        // cancelling.
        click(main.getWindow().getDecorView().findViewById(R.id.toolbar_text));
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_trip_screen_list_view);
        menu.performItemClick(null, 0, 0);
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, delivered(shadowOf(app).getNextStartedActivity())).setup().get();
        TextView number = details.findViewById(R.id.order_text_ordernum);
        waitFor(() -> number.getText().length() > 0);
        // The prefix label and the order number read together as one string.
        assertEquals("(订单号:NC10001)", ((TextView) ((ViewGroup) number.getParent()).getChildAt(0)).getText() + "" + number.getText());
        assertFalse(details.findViewById(R.id.order_bt_retry).isShown());
        assertEquals("无可用", text(details, R.id.tv_discount_money)); // no amount yet: its coupon list offers none
        click(main.getWindow().getDecorView().findViewById(R.id.toolbar_text));
        menu.performItemClick(null, 1, 1);
        // Picking a cancel reason sends it; the server then stores status 3 and that reason's
        // text.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wait_along));
        waitFor(() -> lastOrder().get("status").getAsInt() == 3);
        assertEquals(app.getString(R.string.wait_along), lastOrder().get("cancelReason").getAsString());
        waitFor(() -> main.findViewById(R.id.address_layout).getVisibility() == View.VISIBLE); // once the app reads the cancel

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> listed(list) > 0);
        // Expected trip counts for each filter in the list's popup. Filter 0 is skipped because
        // the loop starts at 1.
        int[] expected = {1, 0, 1, 0, 0, 0};
        for (int filter = 1; filter < expected.length; filter++) {
            click(list.findViewById(R.id.toolbar_add));
            ListView filters = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_trip_screen_list_view);
            filters.performItemClick(null, filter, filter);
            int want = expected[filter];
            // trips counts only the items of view type 0, so the awaited count leaves out any
            // other kind of row.
            waitFor(() -> trips(list) == want);
        }
    }

    @Test
    public void creditScreenListsTheRecordsAndAnAppealIsTakenUp() {
        CreditActivity credit = fromMapMenu(1, CreditActivity.class);
        RecyclerView rows = credit.findViewById(R.id.Credit_Recyler);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        // The second credit record describes a cancelled order and offers an appeal.
        assertEquals("取消订单", text(rows.getChildAt(1), R.id.Item_Credit_DESC));
        click(rows.getChildAt(1).findViewById(R.id.Item_Credit_Appeal));
        Intent appealIntent = shadowOf(app).getNextStartedActivity();
        Activity appeal = Robolectric.buildActivity(AppealActivity.class, delivered(appealIntent)).setup().get();
        ((TextView) appeal.findViewById(R.id.appeal_edit)).setText("订单是司机取消的");
        click(appeal.findViewById(R.id.appeal_commit));
        waitFor(appeal::isFinishing);
        // The server marks credit 2 with status 1 once the appeal has been taken up.
        waitFor(() -> row("netcarCredits", "creditId", "2").get("status").getAsInt() == 1);
        // The appeal's result is handed back by hand, and the list must then show the record as
        // 申诉中.
        shadowOf(credit).receiveResult(appealIntent, shadowOf(appeal).getResultCode(), delivered(shadowOf(appeal).getResultIntent()));
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals("申诉中", text(rows.getChildAt(1), R.id.Item_Credit_Appeal));
    }

    @Test
    public void settingsRowsShowTheirLabelsAndFeedbackIsStored() {
        SettingActivity settings = fromMapMenu(0, SettingActivity.class);
        int[] rows = {R.id.set_bt_commonaddress, R.id.set_bt_userGuide, R.id.set_bt_feedBack, R.id.set_bt_about};
        String[] labels = {"常用地址", "用户指南", "意见反馈", "关于我们"};
        for (int i = 0; i < rows.length; i++) {
            // Each settings row's label is its first child.
            assertEquals(labels[i], ((TextView) ((ViewGroup) settings.findViewById(rows[i])).getChildAt(0)).getText().toString());
        }
        click(settings.findViewById(R.id.set_bt_commonaddress));
        assertEquals(CommonAddressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.set_bt_feedBack));
        Activity feedback = Robolectric.buildActivity(AppealActivity.class, delivered(shadowOf(app).getNextStartedActivity())).setup().get();
        ((TextView) feedback.findViewById(R.id.appeal_edit)).setText("司机很准时");
        click(feedback.findViewById(R.id.appeal_commit));
        waitFor(feedback::isFinishing);
        // Feedback is stored under the signed-in user's uid, 10001.
        assertEquals("10001", row("netcarFeedback", "content", "司机很准时").get("uid").getAsString());
    }

    @Test
    public void aFingerOnAServiceAreasNameOpensItsCarTypes() {
        SettingActivity settings = fromMapMenu(0, SettingActivity.class);
        click(settings.findViewById(R.id.set_bt_userGuide));
        Activity areas = Robolectric.buildActivity(DistrictActivity.class, delivered(shadowOf(app).getNextStartedActivity())).setup().get();
        RecyclerView rows = areas.findViewById(R.id.district_list_view);
        // The service-area list holds three areas; 江北区 is the second.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        TextView name = rows.getChildAt(1).findViewById(R.id.district_text);
        assertEquals("江北区", name.getText().toString());
        // A real touch, rather than performClick, checks that the row itself takes a finger's tap.
        fingerTap(rows, name);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row takes the finger's tap", started);
        assertEquals(CarTypeActivity.class.getName(), started.getComponent().getClassName());
        // The area code handed on is the one given for 江北区 in the place list.
        assertEquals(500105, started.getIntExtra("area_code", 0));
    }

    /** Opens the map's menu and taps the item; returns the screen that it starts once signed in to ride hailing. */
    private <T extends Activity> T fromMapMenu(int item, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "4".equals(text(main, R.id.part_Main_Text_EmptyTaxi)));
        click(main.getWindow().getDecorView().findViewById(R.id.toolbar_text));
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_trip_screen_list_view);
        menu.performItemClick(null, item, item);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, delivered(started[0])).setup().get();
    }

    private MainActivity callCar() {
        return callCar("观音桥");
    }

    /**
     * Chooses the destination, waits for the price, then calls; returns once the server lists the
     * new order.
     */
    private MainActivity callCar(String end) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "4".equals(text(main, R.id.part_Main_Text_EmptyTaxi)));
        chooseEnd(main, end);
        waitFor(() -> text(main, R.id.predict_money_text).matches("\\d+\\.\\d\\d"));
        click(main.findViewById(R.id.call_order_btn));
        waitFor(() -> lastOrder() != null);
        return main;
    }

    /**
     * Opens the address search from the end-address row, searches the keyword and taps the first
     * result. The result is then handed back to the map by hand.
     */
    private void chooseEnd(MainActivity main, String keyword) {
        click(main.findViewById(R.id.end_address_layout));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AddressActivity> address = Robolectric.buildActivity(AddressActivity.class, delivered(started)).setup();
        ((TextView) address.get().findViewById(R.id.Address_Edit_Address)).setText(keyword);
        RecyclerView results = address.get().findViewById(R.id.Address_Recycler_Search);
        // Lays the results out on every poll, so rows exist to be read, until the first row's
        // place name equals the keyword.
        waitFor(() -> {
            results.measure(0, 0);
            results.layout(0, 0, 480, 800);
            return results.getChildCount() > 0 && text(results.getChildAt(0), R.id.Item_Address_Text_POI).equals(keyword);
        });
        click(results.getChildAt(0));
        // Tapping a result finishes the search screen with the chosen place as its result.
        assertTrue(address.get().isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(address.get()).getResultCode(), delivered(shadowOf(address.get()).getResultIntent()));
    }

    private int trips(Activity list) {
        RecyclerView.Adapter<?> adapter = ((com.jude.easyrecyclerview.EasyRecyclerView) list.findViewById(R.id.list)).getRecyclerView().getAdapter();
        int rows = 0;
        // Only items of view type 0 are counted as trips.
        for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItemViewType(i) == 0) rows++;
        return rows;
    }

    private int listed(Activity list) {
        View rows = list.findViewById(R.id.list);
        // The list may be a plain RecyclerView or an EasyRecyclerView wrapping one; a missing
        // adapter counts as empty.
        RecyclerView recycler = rows instanceof RecyclerView ? (RecyclerView) rows
                : ((com.jude.easyrecyclerview.EasyRecyclerView) rows).getRecyclerView();
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    private static void click(View view) {
        view.performClick();
        // Lets the click's posted work and quick responses run before the next step.
        settle(Duration.ofMillis(100));
    }

    /** A finger's tap, down then up, on the list at the middle of a view that it shows. */
    public static void fingerTap(View list, View shown) {
        float x = shown.getWidth() / 2f, y = shown.getHeight() / 2f;
        for (View v = shown; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        settle(Duration.ofMillis(100));
    }

    private static boolean dialogWith(int id) {
        // True only while the newest dialog is showing and contains the view, so an older dialog
        // does not count.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null;
    }

    private JsonObject lastOrder() {
        try {
            // Asks the server for the first page of orders in all states, using orderStatus 0, and
            // returns the first one. It returns null when the code is not "1" or the list is
            // empty.
            JsonObject trips = send(ApiRequests.getTripOrder(app, params("page", "1", "pageSize", "10", "orderStatus", "0")));
            return "1".equals(trips.get("code").getAsString()) && trips.getAsJsonObject("data").getAsJsonArray("orders").size() > 0
                    ? trips.getAsJsonObject("data").getAsJsonArray("orders").get(0).getAsJsonObject() : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void pollUntil(BooleanSupplier done) {
        // Up to 20 steps of 3 s of looper time each; the final assertion fails if the condition
        // never held.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) settle(Duration.ofSeconds(3));
        assertTrue(done.getAsBoolean());
    }

    public static void waitFor(BooleanSupplier done) {
        // Up to 200 checks, each with 50 ms of looper time and 20 ms of real time after it, before
        // the test fails.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) return;
            settle(Duration.ofMillis(50));
        }
        fail("condition not reached");
    }

    private static void settle(Duration d) {
        // Moves the main looper's clock forward, running tasks that fall due. The real sleep lets
        // background network threads answer, and the final idle runs the callbacks they posted.
        shadowOf(Looper.getMainLooper()).idleFor(d);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject row(String table, String key, String value) {
        try {
            // Reads one row of the named server table whose key field has the given value, as
            // JSON.
            return JsonParser.parseString(StubServer.row(table, key, value)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        // Takes keys and values in turn, so it expects an even count of arguments.
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static String body(RequestCall call) throws Exception {
        // Runs the request at once on the shared OkHttp client and returns the body, without the
        // app's callbacks.
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(call.getRequest()).execute().body().string();
    }

    private static JsonObject send(RequestCall call) throws Exception {
        return JsonParser.parseString(body(call)).getAsJsonObject();
    }

    @Test
    public void aHomeAndThenACompanyChosenInOneVisitKeepTheirOwnPlaces() {
        LocationInfo here = new LocationInfo();
        here.setCity("重庆市");
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class,
                new Intent(app, AddressActivity.class).putExtra("LocationInfo", here)).setup().get();
        RecyclerView results = address.findViewById(R.id.Address_Recycler_Search);
        // Home and company are chosen in one visit to the screen. Each row is tapped first, so the
        // search result that follows is saved to that row.
        int[] rows = {R.id.address_layout_home, R.id.address_layout_company};
        String[] places = {"观音桥", "朝天门"};
        for (int i = 0; i < rows.length; i++) {
            String place = places[i];
            click(address.findViewById(rows[i]));
            ((TextView) address.findViewById(R.id.Address_Edit_Address)).setText(place);
            waitFor(() -> {
                results.measure(0, 0);
                results.layout(0, 0, 480, 800);
                return results.getChildCount() > 0 && text(results.getChildAt(0), R.id.Item_Address_Text_POI).equals(place);
            });
            click(results.getChildAt(0));
        }
        // Tapping home again finishes the screen with home's place, which must still be 观音桥 after
        // the company was chosen.
        click(address.findViewById(R.id.address_layout_home));
        assertTrue(address.isFinishing());
        assertEquals("观音桥", ((LocationInfo) shadowOf(address).getResultIntent().getParcelableExtra("LocationInfo")).getPoiName());
    }

    @Test
    public void aTripCancelledBeforeAnyDriverTookItShowsAsCancelledInItsDetails() throws Exception {
        callCar();
        // Right after the call, the order is at status 1, before any driver takes it.
        assertEquals(1, lastOrder().get("status").getAsInt());
        String id = lastOrder().get("orderId").getAsString();
        send(ApiRequests.cancelNetcarOrder(app, params("orderId", id, "reason", "行程有变")));
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(app, OrderDetailsActivity.class).putExtra("order_id", id)).setup().get();
        waitFor(() -> "已取消".equals(text(details, R.id.order_text_status)));
        // Without a driver, the details show an empty driver name.
        assertEquals("", text(details, R.id.order_text_drivername));
    }

    @Test
    public void anUpdateDialogMadeWithoutAHandlerClosesOnOk() {
        // Built with only a context and a style, so no handler is set for the OK button.
        VersionUpdateDialog dialog = new VersionUpdateDialog(Robolectric.buildActivity(Activity.class).setup().get(), R.style.dialog_fullscreen);
        dialog.show();
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
    }
}
