package com.renvitro.mobileticket.updateview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.MaintainActivity;
import com.renvitro.mobileticket.dialog.UpdateDialog;
import com.renvitro.mobileticket.http.update.UpdateAppHttpUtil;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.AppVersionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.Extension;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21: the version check (uc/app_version) against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void aNewerVersionOnTheReplacementBringsUpTheUpdateDialog() throws Exception {
        MaintainActivity screen = Robolectric.buildActivity(MaintainActivity.class).setup().get();
        assertNull(checkVersion(screen));
        Extension.publishVersion(AppVersionUtils.getVersionCode(screen, screen.getPackageName()) + 1, "9.9.9");
        Dialog update = checkVersion(screen);
        assertTrue(update instanceof UpdateDialog);
        assertEquals("新版本 9.9.9", ((TextView) update.findViewById(R.id.tv_update_hint)).getText().toString());
    }

    private static Dialog checkVersion(Activity activity) throws Exception {
        ShadowDialog.reset();
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(AppVersionUtils.getVersionCode(activity, activity.getPackageName())));
        new UpdateManager(activity, new UpdateAppHttpUtil(activity), ApiRequests.getAppVersionUrl(activity, params), params)
                .checkNewApp(new DownloadUpdateHandler());
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }
}
