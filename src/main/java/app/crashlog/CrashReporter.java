/*
 * Logs uncaught exceptions through one lazily created shared handler, reached by package via
 * forClass or by tag via getInstance; uncaughtException writes a header line and then one error
 * line per stack frame to the logger chosen at creation.
 */
package app.crashlog;

import app.log.Logger2;
import app.log.LoggerFactory2;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private static CrashReporter instance;
	private Logger2 logger = null;

	private CrashReporter(String tag) {
		logger = LoggerFactory2.getLoggerByName(tag);
	}

	public static CrashReporter forClass(Class<?> clazz) {
		return getInstance(clazz.getPackage().getName());
	}

	// The tag of the first call wins; later tags are ignored.
	public static CrashReporter getInstance(String tag) {
		if (instance == null) {
			instance = new CrashReporter(tag);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StackTraceElement[] stacktrace = ex.getStackTrace();
		// A null message is concatenated as the word null, giving for example
		// null:java.lang.IllegalStateException as the header line.
		logger.error(ex.getMessage() + ":" + ex.getClass().getName());
		for (StackTraceElement element : stacktrace) {
			logger.error(element.toString());
		}
	}
}
