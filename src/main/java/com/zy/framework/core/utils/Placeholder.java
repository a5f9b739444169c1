/*
 * Declares an empty public class with no fields or methods.
 */
package com.zy.framework.core.utils;

public class Placeholder {
	
}
