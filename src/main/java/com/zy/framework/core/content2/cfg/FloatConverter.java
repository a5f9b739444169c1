/*
 * Converts a non-null value to Float through NumberUtils, with 0f as the fallback; null stays
 * null.
 */
package com.zy.framework.core.content2.cfg;

import com.zy.framework.core.utils.NumberUtils;

class FloatConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if (value == null) {
			return null;
		}
		return NumberUtils.toFloat(value, 0f);
	}

}
