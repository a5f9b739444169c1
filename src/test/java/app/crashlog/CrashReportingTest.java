/*
 * Checks, under Robolectric, that the installed default uncaught-exception handler is a
 * CrashReporter. It then checks that the handler logs a header line followed by one line per stack
 * frame.
 */
package app.crashlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Crash reporting: the application installs CrashReporter, which logs an uncaught exception through app.log.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    @Test
    public void anUncaughtExceptionIsLoggedWithItsStack() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashReporter);
        ShadowLog.clear();
        IllegalStateException crash = new IllegalStateException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("com.renvitro.mobileticket");
        // The header puts the exception's message before its class name, joined by a colon.
        assertEquals("boom:java.lang.IllegalStateException", lines.get(0).msg);
        assertEquals(crash.getStackTrace()[0].toString(), lines.get(1).msg);
        // One header plus one line per frame, so n frames give n + 1 lines.
        assertEquals(crash.getStackTrace().length + 1, lines.size());
    }
}
