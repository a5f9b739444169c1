/*
 * Turns a raw value into a typed one; a null result makes QueryParameter use its default.
 */
package com.zy.framework.core.content.cfg;

interface ValueConverter {
	Object convert(Object value);
}
