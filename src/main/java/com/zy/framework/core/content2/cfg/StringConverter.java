/*
 * Converts a non-null value to text via NumberUtils.toStr, with a null fallback; null stays null.
 */
package com.zy.framework.core.content2.cfg;

import com.zy.framework.core.utils.NumberUtils;

class StringConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if (value == null) {
			return null;
		}
		return NumberUtils.toStr(value, null);
	}

}
