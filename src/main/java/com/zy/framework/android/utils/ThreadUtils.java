package com.zy.framework.android.utils;

public class ThreadUtils {
	/**
	 * An interrupt ends the sleep early and is swallowed, so callers cannot tell a short sleep
	 * from a full one.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ignore) {
		}
	}
}
