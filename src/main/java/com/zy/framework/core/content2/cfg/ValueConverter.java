/*
 * Single-method contract for turning one raw value into a typed object.
 */
package com.zy.framework.core.content2.cfg;

interface ValueConverter {
	Object convert(Object value);
}
