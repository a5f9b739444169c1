/*
 * Null stays null; any other value goes to NumberUtils.toFloat with 0.0f as its second argument.
 */
package com.zy.framework.core.content.cfg;

import com.zy.framework.core.utils.NumberUtils;

class FloatConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if(value==null) {
			return null;
		}
		return NumberUtils.toFloat(value, 0.0f);
	}

}
