/*
 * Drives the first-run flow under Robolectric, with the stub backend started before each test. It
 * covers the launch screen's consent dialog, the guide pager, the main tab screen and the
 * basic-mode path taken after refusing consent. Robolectric records started activities rather than
 * launching them. So each test builds every screen itself from the intent the previous screen
 * queued on the shadow application. The second test depends on its own first half, because a later
 * launch of the start screen is expected to go straight to the agreement page.
 */
package com.renvitro.mobileticket.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.StringTriple;
import com.renvitro.mobileticket.mApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run: consent, guide, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Set in setUp before every test. Its shadow keeps the queue of intents passed to
     * startActivity, which the tests pop in order.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before every test, so each test runs with the stub server started before any
        // screen issues a request.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs three seconds of fake main-looper time so delayed posts can queue their launches. It
     * then pops the oldest started intent, which is null if nothing was started.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void consentLeadsThroughGuideToMainTabs() {
        // Confirms Robolectric created the app's own Application subclass, the one the rest of the
        // flow runs under.
        assertTrue(app instanceof mApplication);
        // setup() drives create, start, resume and visible, which is when the launch screen shows
        // its consent dialog.
        Robolectric.buildActivity(AdvertisingStartActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Agreeing is the step that lets the launch screen go on to the guide.
        consent.findViewById(R.id.btn_ok).performClick();

        Intent guide = nextStarted();
        // Any toast shown since consent, such as the SDK error the message names, fails the test
        // before the guide is checked.
        assertEquals("no SDK error toast", 0, ShadowToast.shownToastCount());
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        ViewPager pages = guidePage.findViewById(R.id.guide_page_banner);
        // Jumps to the last page without animation; with N pages that is index N-1, where the
        // enter button is reached.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        // Lets the page change settle before the enter button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        guidePage.findViewById(R.id.enter_home_btn).performClick();

        Intent main = nextStarted();
        assertEquals(NewMainTabActivity.class.getName(), main.getComponent().getClassName());
        NewMainTabActivity tabs = Robolectric.buildActivity(NewMainTabActivity.class, main).setup().get();
        // The tab screen must open on page 0, the home tab.
        assertEquals(0, tabs.myViewpager.getCurrentItem());
        assertTrue(tabs.findViewById(R.id.home_tab_select_btn).isShown());

        // Each tab container is paired with the pager index it must select: message 1, order 2,
        // mine 3, then home back to 0, so leaving a non-home page is also covered.
        int[] tabIds = {R.id.ll_message, R.id.ll_order, R.id.ll_mine, R.id.ll_home};
        int[] pagesShown = {1, 2, 3, 0};
        for (int i = 0; i < tabIds.length; i++) {
            tabs.findViewById(tabIds[i]).performClick();
            assertEquals(pagesShown[i], tabs.myViewpager.getCurrentItem());
        }
    }

    @Test
    public void disagreeOffersBasicModeWhichLaterStartsOpenDirectly() throws Exception {
        Robolectric.buildActivity(AdvertisingStartActivity.class).setup();
        // Cancel on the consent dialog replaces it with a second dialog, whose WebView holds the
        // exit text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        WebView exitText = ShadowDialog.getLatestDialog().findViewById(R.id.register_dialog_webview);
        // The HTML is loaded asynchronously. Up to 200 rounds of 50 ms real sleep plus a looper
        // idle give it about ten seconds; if it never arrives, html stays null and the matcher
        // call below throws.
        String html = null;
        for (int i = 0; i < 200 && html == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            html = shadowOf(exitText).getLastLoadDataWithBaseURL() == null ? null : shadowOf(exitText).getLastLoadDataWithBaseURL().data;
        }
        // Group 1 captures the first quoted href value containing "basic".
        Matcher link = Pattern.compile("href=\"([^\"]*basic[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        // Calls the WebView client directly, as a tap on the link would, since Robolectric's
        // WebView renders nothing to tap.
        shadowOf(exitText).getWebViewClient().shouldOverrideUrlLoading(exitText, link.group(1));
        // Confirms the basic-mode choice in the dialog that the link opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent basic = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementWebViewActivity.class.getName(), basic.getComponent().getClassName());
        // The default of false makes a missing extra fail the test as well as a false one.
        assertTrue(basic.getBooleanExtra("isbasicMode", false));
        Robolectric.buildActivity(AgreementWebViewActivity.class, basic).setup();

        // A fresh launch after choosing basic mode must skip consent and start the agreement page
        // at once, so the choice has to outlast the first launch.
        Robolectric.buildActivity(AdvertisingStartActivity.class).setup();
        assertEquals(AgreementWebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesAndBroadcastsSwitchTabs() {
        // isToList true must open the screen on the order tab rather than home.
        NewMainTabActivity tabs = Robolectric.buildActivity(NewMainTabActivity.class,
                new Intent(app, NewMainTabActivity.class).putExtra("isToList", true)).setup().get();
        assertEquals(NewMainTabActivity.TAB_ORDER, tabs.myViewpager.getCurrentItem());

        // An event-bus post whose first field is "3" must select the mine tab. It is asserted with
        // no looper idle, so delivery has to happen during post.
        StringTriple mine = new StringTriple();
        mine.first = "3";
        EventBusProvider.getEventBus().post(mine);
        assertEquals(NewMainTabActivity.TAB_MINE, tabs.myViewpager.getCurrentItem());

        // The broadcast action is the package name plus a suffix and is limited to this package.
        // The receiver runs only once the main looper idles.
        app.sendBroadcast(new Intent(app.getPackageName() + ".toHome").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewMainTabActivity.TAB_HOME, tabs.myViewpager.getCurrentItem());

        // commit stores the flag synchronously, so it is already set when the broadcast makes the
        // screen show the red point.
        app.getSharedPreferences("red_point", 0).edit().putBoolean("red_point", true).commit();
        app.sendBroadcast(new Intent(app.getPackageName() + ".redPoint").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.iv_message_red_point).getVisibility());
    }
}
