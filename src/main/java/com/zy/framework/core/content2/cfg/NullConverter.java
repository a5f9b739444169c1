/*
 * Converter that ignores its input and always returns null.
 */
package com.zy.framework.core.content2.cfg;

class NullConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		return null;
	}

}
