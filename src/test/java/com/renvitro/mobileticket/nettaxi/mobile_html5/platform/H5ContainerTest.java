/*
 * Robolectric tests that open the H5 container activity with a URL, take the "javaToJs" bridge
 * object from its WebView, and call bridge methods the way a page would. Each test then checks
 * what the app did: which activity started next, which toast appeared, which URL the WebView
 * loaded last, or which event arrived on the app's EventBus. StubServer is started and reset
 * before every test. Several checks wait in bounded polling loops because their results appear
 * only after main-looper or background work.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.renvitro.mobileticket.activity.H5AdWebviewActivity;
import com.renvitro.mobileticket.eventbus.event.StringTriple;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.H5JsBridge;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 container loads its page and hands the page the "javaToJs" bridge, whose calls reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {
    private static final String PAGE = "https://h5.ticket.example/help/index.html";
    /**
     * Last StringTriple received by onTab; it stays null until an event arrives.
     */
    private StringTriple tabSwitch;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // Registered here and unregistered in tearDown, so a finished test's instance stops
        // receiving events meant for the next test.
        EventBusProvider.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        EventBusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onTab(StringTriple event) {
        tabSwitch = event;
    }

    /**
     * Builds the Intent with the "HttpUrl" and "title" extras the container reads. setup() drives
     * the activity through create, start and resume, so the WebView has loaded the URL before the
     * test inspects it.
     */
    private static MainActivity open(Class<? extends MainActivity> type, String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("HttpUrl", url);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static H5JsBridge bridge(MainActivity page) {
        // Returns whatever object the activity registered on its WebView under "javaToJs"; the
        // cast fails if an object of another type was registered under that name.
        return (H5JsBridge) shadowOf(page.getWebView()).getJavascriptInterface("javaToJs");
    }

    private static Intent nextStarted(Activity activity) {
        // Idling the main looper first runs work the bridge posted, such as startActivity, so the
        // started intent can be read. It returns null when nothing was started, and the callers
        // would then fail with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void adLinkOpensTheContainerWithItsUrlLoaded() {
        MainActivity help = open(MainActivity.class, PAGE, "帮助中心");
        WebView web = help.getWebView();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助中心", help.toolbarTitle.getText().toString());

        // The started intent is fed unchanged to a new H5AdWebviewActivity, a MainActivity
        // subtype, so the check below proves the intent carries the ad URL in the form that
        // activity reads.
        bridge(help).jumpToAdwebview("https://h5.ticket.example/ad/spring.html");
        Intent ad = nextStarted(help);
        assertEquals(H5AdWebviewActivity.class.getName(), ad.getComponent().getClassName());
        MainActivity adPage = Robolectric.buildActivity(H5AdWebviewActivity.class, ad).setup().get();
        assertEquals("https://h5.ticket.example/ad/spring.html", shadowOf(adPage.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void bridgeCallsFromThePageReachTheApp() throws Exception {
        MainActivity page = open(MainActivity.class, PAGE, null);
        H5JsBridge bridge = bridge(page);
        // isLogin follows the "ykx_uid" entry of the "ykxUserInfo" preferences: false before it is
        // written, true right after, with no restart of the page.
        assertFalse(bridge.isLogin());
        UserInfoPrefs.putValue(page, "ykxUserInfo", "ykx_uid", "10001");
        assertTrue(bridge.isLogin());

        // jumpToOrderPage("0", "1") is expected to post a StringTriple with first "2" and second
        // "0" and to finish this page, which is why a fresh page is opened below.
        bridge.jumpToOrderPage("0", "1");
        assertEquals("2", tabSwitch.first);
        assertEquals("0", tabSwitch.second);
        assertTrue(page.isFinishing());

        MainActivity payPage = open(MainActivity.class, PAGE, null);
        // Clearing earlier toasts keeps a stale one from ending the wait early.
        ShadowToast.reset();
        bridge(payPage).pay("NO-SUCH-ORDER", "1");
        // Polls up to 100 rounds of 50 ms, about five seconds, idling the main looper each round,
        // and stops at the first toast shown.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        MainActivity other = open(MainActivity.class, PAGE, null);
        // startNetCar is expected to open the netcar map MainActivity even though "ykx_uid" is
        // empty.
        UserInfoPrefs.putValue(other, "ykxUserInfo", "ykx_uid", "");
        bridge(other).startNetCar();
        assertEquals(com.renvitro.mobileticket.netcar.ui.map.MainActivity.class.getName(),
                nextStarted(other).getComponent().getClassName());
    }

    @Test
    public void aPagesUploadStoresTheFilesOnTheReplacementAndHandsThePageTheUrlsThatServeThem() throws Exception {
        MainActivity page = open(MainActivity.class, PAGE, null);
        // Two files go under external storage and one into the app's own files directory. The
        // upload list names all three, but only the first two may appear in the callback, numbered
        // 1 and 2 in list order.
        File storage = Environment.getExternalStorageDirectory(), own = new File(page.getFilesDir(), "notes.txt");
        File ticket = File.createTempFile("ticket", ".jpg", storage), receipt = File.createTempFile("receipt", ".pdf", storage);
        Files.write(ticket.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Files.write(receipt.toPath(), "收据".getBytes(StandardCharsets.UTF_8));
        Files.write(own.toPath(), "备忘".getBytes(StandardCharsets.UTF_8));
        bridge(page).upload("{\"list\":[{\"item\":\"" + ticket.getPath() + "\"},{\"item\":\"" + receipt.getPath() + "\"},{\"item\":\"" + own.getPath() + "\"}]}");
        String callback = "";
        // Waits up to about five seconds for the WebView to load a "javascript:selectorCallback"
        // URL; replacing "\/" with "/" undoes escaped slashes so the plain file URLs can be
        // matched.
        for (int i = 0; i < 100 && !callback.startsWith("javascript:selectorCallback"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            callback = shadowOf(page.getWebView()).getLastLoadedUrl().replace("\\/", "/");
        }
        assertEquals("文件上传完成", ShadowToast.getTextOfLatestToast());
        assertTrue(callback, callback.contains("https://h5.ticket.example/upload/1/" + ticket.getName()));
        assertTrue(callback, callback.contains("https://h5.ticket.example/upload/2/" + receipt.getName()));
        assertFalse(callback, callback.contains(own.getName()));
        // Fetches the first returned URL and compares its bytes with the file on disk, so the URL
        // must serve the uploaded content itself.
        try (java.io.InputStream served = new java.net.URL("https://h5.ticket.example/upload/1/" + ticket.getName()).openStream()) {
            assertArrayEquals(Files.readAllBytes(ticket.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void loginActivityAndOtherScreensOpenByTheClassNameThePageGives() {
        MainActivity page = open(MainActivity.class, PAGE, null);
        bridge(page).gotoLoginActivityForJS("com.renvitro.mobileticket.activity.LoginActivity");
        assertEquals("com.renvitro.mobileticket.activity.LoginActivity", nextStarted(page).getComponent().getClassName());

        // The "HttpUrl" key of the JSON text is expected to come back as a string extra of the
        // same name on the started intent.
        bridge(page).gotoOtherMainActivityForJS(H5AdWebviewActivity.class.getName(), "{\"HttpUrl\":\"https://h5.ticket.example/a.html\"}");
        Intent other = nextStarted(page);
        assertEquals(H5AdWebviewActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("https://h5.ticket.example/a.html", other.getStringExtra("HttpUrl"));
    }

    @Test
    public void backGoesBackInThePageThenClosesAndASplashAdReturnsToTheMainTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("HttpUrl", PAGE);
        // With "isOpen" set, a single toolbar back click is expected to finish the container and
        // start NewMainTabActivity.
        intent.putExtra("isOpen", true);
        MainActivity ad = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ad.toolbarBackIv.performClick();
        assertTrue(ad.isFinishing());
        assertEquals("com.renvitro.mobileticket.activity.NewMainTabActivity", nextStarted(ad).getComponent().getClassName());
    }

    @Test
    public void aPagesCallOpensTheDialerWithTheNumberAndPlacesNoCall() {
        MainActivity page = open(MainActivity.class, PAGE, null);
        bridge(page).goToCall("95128");
        Intent dial = nextStarted(page);
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in; it never
        // places the call itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95128", dial.getDataString());
    }

    @Test
    public void aWechatPayThatFailsTellsThePageThatStartedIt() throws Exception {
        MainActivity page = open(MainActivity.class, PAGE, null);
        WebView web = page.getWebView();
        // Passing the WeChat pay URL straight to the WebViewClient skips a real navigation. The
        // loop then waits up to about five seconds, without idling the looper, for
        // WXPayEntryActivity's static webView to point at this WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://h5.ticket.example/pay?wxapppay=true&token_id=T1&appid=A1&amount=1&successUrl=https%3A%2F%2Fh5.ticket.example%2Fdone");
        for (int i = 0; i < 100 && WXPayEntryActivity.webView != web; i++) {
            Thread.sleep(50);
        }
        // The failed response reuses "T1", the token_id from the pay URL, and goes to a separate
        // WXPayEntryActivity. The payError call is still expected on this page's WebView, which is
        // why the loop above waits for the static field first.
        PayResp failed = new PayResp();
        failed.errCode = -1;
        failed.prepayId = "T1";
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(failed);
        assertEquals("javascript:PhoneUtil.payError()", shadowOf(web).getLastLoadedUrl());
    }
}
