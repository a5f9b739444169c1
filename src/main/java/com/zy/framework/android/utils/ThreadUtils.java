package com.zy.framework.android.utils;

public class ThreadUtils {
	/**
	 * An interrupt ends the sleep early and the interrupt flag is restored, so callers can tell
	 * a short sleep from a full one.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ignore) {
			Thread.currentThread().interrupt();
		}
	}
}
