/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zy.framework.core.utils;

public class UtilPlaceholder {
	
}
