/*
 * Contains only a nested static class, Empty, which declares no members.
 */
package com.zy.framework.core.utils;

public class EmptyHolder {
	
	public static class Empty {
	}
}
