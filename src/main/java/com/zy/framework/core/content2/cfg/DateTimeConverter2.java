/*
 * Turns the literal string "now" into the current Date; any other value, null included, goes to
 * NumberUtils.toDate with a null fallback.
 */
package com.zy.framework.core.content2.cfg;

import com.zy.framework.core.utils.NumberUtils;

import java.util.Date;

class DateTimeConverter2 implements ValueConverter {
	@Override
	public Object convert(Object value) {
		return "now".equals(value) ? new Date() : NumberUtils.toDate(value, null);
	}
}
