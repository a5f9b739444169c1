/*
 * Converts a non-null value to Boolean through NumberUtils, with false as the fallback; null stays
 * null.
 */
package com.zy.framework.core.content2.cfg;

import com.zy.framework.core.utils.NumberUtils;

class BooleanConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if (value == null) {
			return null;
		}
		return NumberUtils.toBoolean(value, false);
	}

}
