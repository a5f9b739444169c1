/*
 * Passes every value, null included, to NumberUtils.toStr; serves the string-like and Unknow
 * parameter types.
 */
package com.zy.framework.core.content.cfg;

import com.zy.framework.core.utils.NumberUtils;

class StringConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		return NumberUtils.toStr(value, null);
	}

}
