/*
 * Converts a non-null value to Integer through NumberUtils, with 0 as the fallback; null stays
 * null.
 */
package com.zy.framework.core.content2.cfg;

import com.zy.framework.core.utils.NumberUtils;

class IntegerConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if (value == null) {
			return null;
		}
		return NumberUtils.toInt(value, 0);
	}

}
