/*
 * Ignores its input and returns null, so QueryParameter.convert falls back to its default.
 */
package com.zy.framework.core.content.cfg;

class NullConverter implements ValueConverter {

	@Override
	public Object convert(Object value) {
		return null;
	}

}
