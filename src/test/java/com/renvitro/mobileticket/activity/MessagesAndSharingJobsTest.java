/*
 * Robolectric tests that sign in through LoginActivity against StubServer, then drive the message
 * centre, both push entry points, the maintenance redirect, the referral share screen and the
 * version check before ride-hailing. Before each test StubServer is started and reset; after each
 * test OkHttp calls are left to drain, so no answer reaches the next test. The helpers openList,
 * count and redDotOfFirstType build fresh screens and read their lists. The unread dot on the
 * centre's first message type is the signal shared by several tests that a message was read. await
 * polls every condition by draining the main looper, at most 100 times, 50 ms apart.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.netcar.dialog.VersionUpdateDialog;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.H5JsBridge;
import com.renvitro.mobileticket.nettaxi.mobile_html5.zxing.activity.CaptureActivity;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import server.Extension;
import server.Messages;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the backend replacement: the message centre (with a clicked and a delivered push), the referral QR code with its list by status, the update answer to the ride-hailing login and maintenance mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSharingJobsTest {

    /**
     * Starting and then resetting StubServer gives every test the same initial accounts and
     * messages, whatever an earlier test changed.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void settle() throws Exception {
        // Waits until OkHttp's dispatcher has no running calls, then drains the main looper, so no
        // answer from this test is still arriving when the next test resets StubServer. The
        // condition gives null rather than false because await only stops on a non-null value.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 ? true : null);
        idle();
    }

    @Test
    public void messageCentreListsTheUsersMessagesAndReadAndClearChangeThem() throws Exception {
        // The message and share requests are made for the signed-in user, so each of these tests
        // signs in first.
        signIn("13800000001", "abc12345");
        // The first message type starts with its unread dot shown; the rest of the test watches it
        // go.
        assertEquals(View.VISIBLE, redDotOfFirstType());

        // Type 1 is the type whose dot redDotOfFirstType reads.
        ActivityNotificationActivity list = openList(1);
        // StubServer holds two messages of this type for the user at the start.
        await(() -> count(list) == 2 ? true : null);
        ListView rows = list.findViewById(R.id.activity_notification_listview);
        // getView builds the row outside the list, so no layout is needed; the position counts on
        // the outer adapter, which may hold header rows ahead of the messages.
        View newest = rows.getAdapter().getView(1, null, rows);
        // The expected time comes from the same DateUtils2 pattern, applied to a seconds value
        // scaled by 1000 to milliseconds, so it matches in whatever time zone the test runs.
        assertEquals(DateUtils2.formatMillis(1796100000L * 1000, "yyyy-MM-dd HH:mm"),
                ((TextView) newest.findViewById(R.id.item_time_text)).getText().toString());
        assertEquals(View.VISIBLE, redDotOfFirstType());
        // Clicking a row only records the detail page's start on the list screen; the detail page
        // is never built.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("https://h5.ticket.example/msg/detail.html?msgId=40001", opened.getStringExtra("HttpUrl"));
        // Opening the message marks it read on StubServer; a fresh centre then hides the dot,
        // which can take more than one poll.
        await(() -> redDotOfFirstType() != View.VISIBLE ? true : null);

        // Clearing asks for confirmation first.
        list.findViewById(R.id.clear_text).performClick();
        idle();
        // Every shown dialog that has a confirm button is confirmed, so the test does not rely on
        // which dialog is latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.confirm_text) != null) dialog.findViewById(R.id.confirm_text).performClick();
        }
        // The list empties on this screen before a new one is opened to check that StubServer also
        // dropped the messages.
        await(() -> count(list) == 0 ? true : null);
        ActivityNotificationActivity again = openList(1);
        // With no messages the empty-state layout shows; it is awaited because the list loads
        // asynchronously.
        await(() -> again.findViewById(R.id.no_msg_layout).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(0, count(again));
    }

    @Test
    public void aClickedPushOpensItsMessageAndMarksItRead() throws Exception {
        signIn("13800000001", "abc12345");
        assertEquals(View.VISIBLE, redDotOfFirstType());
        // The push screen is opened as a notification click would open it: a message id plus a
        // redirect value of "1".
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MipushNotifyActivity.class);
        push.putExtra("msgId", "40001");
        push.putExtra("redirectAddr", "1");
        MipushNotifyActivity click = Robolectric.buildActivity(MipushNotifyActivity.class, push).setup().get();
        // The push screen finishes itself during setup.
        assertTrue(click.isFinishing());
        // The detail start is read from the application's shadow, where this start is recorded,
        // and polled until it appears.
        Intent opened = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.ticket.example/msg/detail.html?msgId=40001", opened.getStringExtra("HttpUrl"));
        await(() -> redDotOfFirstType() != View.VISIBLE ? true : null);
    }

    @Test
    public void aDeliveredPushShowsTheMessageTabsDotUntilTheMessagesAreOpened() throws Exception {
        signIn("13800000001", "abc12345");
        // The package's .init broadcast is sent, and the looper drained, before the main tab is
        // built.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".init"));
        idle();
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        View dot = main.findViewById(R.id.iv_message_red_point);
        // No push has arrived yet, so the message tab's dot starts hidden.
        assertEquals(View.GONE, dot.getVisibility());
        // The push goes straight to the push SDK's message handler, as a delivered notification
        // would, with the notification display type.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getMessageHandler().handleMessage(RuntimeEnvironment.getApplication(),
                new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"出行提醒\",\"text\":\"您的车次即将发车\",\"after_open\":\"go_app\"}}")));
        await(() -> dot.getVisibility() == View.VISIBLE ? true : null);
        // Opening the message tab hides the dot at once, with no request awaited.
        main.findViewById(R.id.ll_message).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        // the backend keeps what it pushed: the list shows it first, with its title though it has no page
        Messages.push((String) UserInfoPrefs.getValue(main, "ykxUserInfo", "ykx_uid", ""), "出行提醒");
        ActivityNotificationActivity list = openList(1);
        // Two initial messages plus the one pushed above.
        await(() -> count(list) == 3 ? true : null);
        ListView rows = list.findViewById(R.id.activity_notification_listview);
        View newest = rows.getAdapter().getView(1, null, rows);
        // Measuring 1080 px wide with free height gives the title a measured height; a collapsed
        // title would measure zero.
        newest.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        TextView title = newest.findViewById(R.id.item_title_text);
        assertTrue("出行提醒".contentEquals(title.getText()) && title.getMeasuredHeight() > 0);
    }

    @Test
    public void maintenanceSendsTheNextRequestToMaintainActivity() throws Exception {
        signIn("13800000001", "abc12345");
        // From here on StubServer gives its maintenance reply to every request.
        StubServer.setMaintenance(true);
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        Intent next = await(() -> shadowOf(centre).getNextStartedActivity());
        assertEquals(MaintainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(centre.isFinishing());
        // The maintenance screen is built from the exact intent the centre started, so it receives
        // whatever extras were passed.
        MaintainActivity maintain = Robolectric.buildActivity(MaintainActivity.class, next).setup().get();
        assertEquals("系统维护", ((TextView) maintain.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void shareScreenShowsTheReferralQrCodeFromTheReplacementsAddressAndEachTabsReferrals() throws Exception {
        signIn("13800000001", "abc12345");
        ShareQRcodeActivity share = Robolectric.buildActivity(ShareQRcodeActivity.class).setup().get();
        ImageView qr = share.findViewById(R.id.share_qrcode_im);
        // The QR image is set once the referral address arrives; until its drawable is a
        // BitmapDrawable the poll returns null.
        Bitmap code = await(() -> qr.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) qr.getDrawable()).getBitmap() : null);
        // The bitmap is read back with the app's own scanner, which checks the encoded address
        // itself.
        assertEquals("https://h5.ticket.example/share/register.html?phone=13800000001", CaptureActivity.decode(code));
        await(() -> share.findViewById(R.id.qrcode_lay).getVisibility() == View.VISIBLE ? true : null);
        assertEquals("旅客张三", ((TextView) share.findViewById(R.id.qrcode_name)).getText().toString());

        // The referral date range goes into these preferences before the list opens; commit writes
        // them synchronously, so they are stored before the click.
        RuntimeEnvironment.getApplication().getSharedPreferences("recommendTime", 0).edit()
                .putString("startTime", "2026-01-01").putString("endTime", "2027-12-31").commit();
        share.findViewById(R.id.qrcode_lay).performClick();
        // The referral screen is built from the intent the share screen recorded.
        RecommendActivity referrals = Robolectric.buildActivity(RecommendActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        ListView list = referrals.findViewById(R.id.xlv_recommend);
        // Rows are counted on the wrapped adapter, which leaves out the list's header and footer.
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Masked phones expected under the three status tabs, in tab order.
        String[] phoneOfTab = {"139****0002", "136****0004", "137****0003"};
        for (int tab = 0; tab < 3; tab++) {
            TextView label = referrals.findViewById(new int[]{R.id.rb_type_1, R.id.rb_type_2, R.id.rb_type_3}[tab]);
            label.performClick();
            // Polled until the tab's entries arrive; each tab must then hold exactly one.
            await(() -> rows.getCount() > 0 ? true : null);
            assertEquals(1, rows.getCount());
            View row = rows.getView(0, null, list);
            assertEquals(phoneOfTab[tab], ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
            // The time label is the tab's own text followed by 时间.
            assertEquals(label.getText() + "时间", ((TextView) row.findViewById(R.id.tv_time_text)).getText().toString());
        }
    }

    @Test
    public void aNewerVersionOnTheReplacementStopsRideHailingWithTheUpdateDialog() throws Exception {
        signIn("13800000001", "abc12345");
        // StubServer is given a version newer than the app's.
        Extension.publishVersion(2, "9.9.9");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".init"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("HttpUrl", "https://h5.ticket.example/help/index.html");
        // The H5 host screen is opened on a help page only so that its WebView and bridge exist.
        MainActivity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((H5JsBridge) shadowOf(page.getWebView()).getJavascriptInterface("javaToJs")).startNetCar();
        // startNetCar, called as page script would call it through the javaToJs bridge, starts the
        // ride-hailing map screen.
        Intent map = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(com.renvitro.mobileticket.netcar.ui.map.MainActivity.class.getName(), map.getComponent().getClassName());
        // Dialogs from earlier screens are forgotten, so the latest dialog can only come from the
        // map screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(com.renvitro.mobileticket.netcar.ui.map.MainActivity.class, map).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
    }

    /**
     * Builds the notification list for one message type, passing a title and the msgTypeId extra.
     */
    private static ActivityNotificationActivity openList(int typeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNotificationActivity.class);
        intent.putExtra("title", "通知消息");
        intent.putExtra("msgTypeId", typeId);
        return Robolectric.buildActivity(ActivityNotificationActivity.class, intent).setup().get();
    }

    /**
     * Counts messages only: the wrapped adapter leaves out the list's header and footer views.
     */
    private static int count(ActivityNotificationActivity list) {
        ListView listView = list.findViewById(R.id.activity_notification_listview);
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Builds a fresh centre on each call, so the dot reflects what StubServer holds now. It waits
     * for the three types, then measures and lays the RecyclerView out on 1080 × 1920, because
     * item views exist only after layout. It returns the visibility of the first item's dot.
     */
    private static int redDotOfFirstType() throws Exception {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView types = centre.findViewById(R.id.message_recyclerView);
        await(() -> types.getAdapter().getItemCount() == 3 ? true : null);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        return types.getChildAt(0).findViewById(R.id.message_red_img).getVisibility();
    }

    /**
     * Logs in through LoginActivity's own views. tv_message_login is clicked first, the password
     * goes into et_code and cb_yszc_ck is ticked before submitting.
     */
    private static void signIn(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_message_login).performClick();
        ((TextView) login.findViewById(R.id.et_username)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_code)).setText(password);
        login.findViewById(R.id.cb_yszc_ck).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // An empty uid means no login answer is stored yet, so null keeps await polling.
        await(() -> ((String) UserInfoPrefs.getValue(login, "ykxUserInfo", "ykx_uid", "")).isEmpty() ? null : true);
    }

    /**
     * Runs every main-looper task due now, without moving the looper's clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times, draining the looper and sleeping 50 ms between tries, which gives a
     * condition about five seconds of wall time. The first non-null value is returned; null means
     * not yet.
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

    /** A clicked push that names no page to open only closes its screen. */
    @Test
    public void aClickedPushWithoutARedirectOnlyClosesItsScreen() throws Exception {
        // Neither a redirect extra nor a sign-in is given here.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MipushNotifyActivity.class).putExtra("msgId", "40001");
        MipushNotifyActivity click = Robolectric.buildActivity(MipushNotifyActivity.class, push).setup().get();
        assertTrue(click.isFinishing());
    }
}
