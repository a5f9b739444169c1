/*
 * Null stays null; any other value goes to NumberUtils.toLong with 0L as its second argument.
 */
package com.zy.framework.core.content.cfg;

import com.zy.framework.core.utils.NumberUtils;

class LongConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		if(value==null) {
			return null;
		}
		return NumberUtils.toLong(value, 0L);
	}

}
