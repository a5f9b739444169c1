/*
 * Matching ignores case, so "Single" gives Single and "ITERATOR" gives Iterator; null or any other
 * text gives None.
 */
package com.zy.framework.core.content.cfg;

public enum ResultHandleType {
	Single,Iterator,None;

	public static ResultHandleType parse(String mode) {
		if (mode != null && mode.length() >= 1) {
			mode=mode.toLowerCase();
			if (mode.equals("single")) {
				return Single;
			}else if (mode.equals("iterator")) {
				return Iterator;
			}else {
				return None;
			}
		} else {
			return None;
		}
	}
}
