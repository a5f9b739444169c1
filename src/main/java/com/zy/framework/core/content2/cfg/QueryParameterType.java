/*
 * Lists the kinds a query parameter can have and maps a class name to one of them.
 */
package com.zy.framework.core.content2.cfg;

import java.util.Date;

public enum QueryParameterType {
	Integer, Long, Float, Boolean, DateTime, Clob, Char, Varchar, Unknow;

	/**
	 * Loads the named class and tests assignability in order, so java.sql.Timestamp maps to
	 * DateTime and a class that matches no check, such as java.lang.Double, maps to Unknow. parse
	 * never yields Clob or Char. A class name that cannot be loaded is rethrown wrapped in a
	 * RuntimeException.
	 */
	public static QueryParameterType parse(String typeName) {
		QueryParameterType ret = QueryParameterType.Unknow;
		try {
			Class<?> c = Class.forName(typeName);

			if (Integer.class.isAssignableFrom(c)) {
				ret = QueryParameterType.Integer;
			} else if (Long.class.isAssignableFrom(c)) {
				ret = QueryParameterType.Long;
			} else if (Float.class.isAssignableFrom(c)) {
				ret = QueryParameterType.Float;
			} else if (Boolean.class.isAssignableFrom(c)) {
				ret = QueryParameterType.Boolean;
			} else if (Date.class.isAssignableFrom(c)) {
				ret = QueryParameterType.DateTime;
			} else if (String.class.isAssignableFrom(c)) {
				ret = QueryParameterType.Varchar;
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}

		return ret;
	}
}
