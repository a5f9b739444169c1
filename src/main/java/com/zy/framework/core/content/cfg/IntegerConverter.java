/*
 * Null stays null; any other value goes to NumberUtils.toInt with 0 as its second argument.
 */
package com.zy.framework.core.content.cfg;

import com.zy.framework.core.utils.NumberUtils;

class IntegerConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if(value==null) {
			return null;
		}
		return NumberUtils.toInt(value, 0);
	}

}
