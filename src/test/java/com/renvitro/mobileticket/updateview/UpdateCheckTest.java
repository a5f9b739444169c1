/*
 * Robolectric test of NewMainTabActivity's version check against StubServer. A start before
 * Extension.publishVersion shows no UpdateDialog; a start after it shows the dialog with the
 * version text. Its download button must then lead to an install intent and an APK file in the
 * external cache directory.
 */
package com.renvitro.mobileticket.updateview;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.Extension;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's version check (uc/app_version) against the backend replacement, and the download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void aNewerVersionBringsUpTheUpdateDialogOnStartAndDownloads() throws Exception {
        // This first activity exists only to show that no dialog appears before a version is
        // published.
        Robolectric.buildActivity(NewMainTabActivity.class).setup();
        assertNull(updateDialog());
        Extension.publishVersion(2, "9.9.9");
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        Dialog update = updateDialog();
        assertEquals("新版本 9.9.9", ((TextView) update.findViewById(R.id.tv_update_hint)).getText().toString());

        update.findViewById(R.id.btn_get).performClick();
        Intent install = null;
        // Polls up to 100 rounds of 50 ms, about five seconds, for the application to record a
        // started activity, idling the main looper each round so posted work runs.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(main.getExternalCacheDir(), "appupdate.apk");
        assertEquals("apk 9.9.9", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    private static Dialog updateDialog() throws Exception {
        // Gives the dialog up to 40 rounds of 50 ms, about two seconds, to show; returns null when
        // no showing UpdateDialog was found.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateDialog && d.isShowing()) return d;
        }
        return null;
    }
}
