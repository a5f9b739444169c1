/*
 * Null stays null; any other value goes to NumberUtils.toBoolean with false as its second
 * argument.
 */
package com.zy.framework.core.content.cfg;

import com.zy.framework.core.utils.NumberUtils;

class BooleanConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if(value==null) {
			return null;
		}
		return NumberUtils.toBoolean(value, false);
	}

}
