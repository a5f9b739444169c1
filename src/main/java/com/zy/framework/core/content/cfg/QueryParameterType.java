/*
 * Maps a class name to a parameter type by assignability checks in a fixed order, and the first
 * match wins. For example, java.sql.Timestamp is a java.util.Date and gives DateTime, while
 * java.lang.Double gives Unknow. parse never returns Clob or Char.
 */
package com.zy.framework.core.content.cfg;

import java.util.Date;

public enum QueryParameterType {
	Integer,Long,Float,Boolean,DateTime,Clob,Char,Varchar,Unknow;

	public static QueryParameterType parse(String classname) {
		QueryParameterType result = Unknow;
		try {
			Class<?> clazz = Class.forName(classname);
			if(Integer.class.isAssignableFrom(clazz)) {
				result = Integer;
			}else if(Long.class.isAssignableFrom(clazz)) {
				result = Long;
			}else if(Float.class.isAssignableFrom(clazz)) {
				result = Float;
			}else if(Boolean.class.isAssignableFrom(clazz)) {
				result = Boolean;
			}else if(Date.class.isAssignableFrom(clazz)) {
				result = DateTime;
			}else if(String.class.isAssignableFrom(clazz)) {
				result = Varchar;
			}
		}catch(ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
}
