/*
 * Finds Android resource ids at run time by reflection: an "R.<type>.<name>" expression is split
 * and checked, the nested class "<package>.R$<type>" is loaded, and the named public static int
 * field is read from it.
 */
package com.zy.framework.android.utils;

import java.lang.reflect.Field;

public class ResourceUtils {

	/**
	 * Joins into "<package>.R$<type>". A missing class is rethrown unchecked instead of returning
	 * 0.
	 */
	public static Class<?> getRClass(String packageName, String rClassName) {
		String format = "%s.R$%s";
		String clsName = String.format(format, packageName, rClassName);
		try {
			return Class.forName(clsName);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	// expression has the form "R.<type>.<name>"
	public static int getResourceIdByExpression(String packageName,
			String expression) {
		// For example "R.drawable.icon" splits into {"R", "drawable", "icon"}; any other part
		// count or first part reaches the throw below.
		String[] args = expression.trim().split("\\.");
		if (args.length == 3 && "R".equals(args[0])) {
			return getResourceIdByField(packageName, args[1], args[2]);
		}
		throw new RuntimeException("Expression format error:" + expression);
	}

	public static int getResourceIdByField(String packageName, String rClassName,
			String fieldName) {
		Class<?> rClass = getRClass(packageName, rClassName);
		try {
			Field field = rClass.getField(fieldName);
			Object id_ = field.get(rClass);
			if (id_ != null) {
				return (Integer) id_;
			}
		} catch (Exception e) {
			// A missing field or failed read gives 0, but a missing R class still escapes as a
			// RuntimeException, because getRClass runs outside this try.
			return 0;
		}
		return 0;
	}
}
