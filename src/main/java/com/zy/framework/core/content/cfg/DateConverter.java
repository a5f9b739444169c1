/*
 * The value "now" gives the current Date; everything else, null included, goes to
 * NumberUtils.toDate.
 */
package com.zy.framework.core.content.cfg;

import com.zy.framework.core.utils.NumberUtils;

import java.util.Date;

class DateConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if("now".equals(value)) {
			return new Date();
		}
		return NumberUtils.toDate(value, null);
	}

}
