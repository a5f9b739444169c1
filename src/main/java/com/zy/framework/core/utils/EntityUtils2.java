/*
 * Reads JPA mapping annotations by reflection to find an entity's @Id field and its type, and to
 * resolve its table name. getTableName prefers a non-blank @Table name and otherwise uses the
 * simple class name. The EntityManager overload instead asks PagingSupport when there is no
 * @Table, and only when the delegate's class name contains "hibernate".
 */
package com.zy.framework.core.utils;

import java.lang.reflect.Field;

import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

import com.zy.framework.core.hb.PagingSupport;

public class EntityUtils2 {

	public static Field getIdField(Class<?> c) {
		// Only fields declared directly on c are scanned, so an @Id on a superclass field is not
		// found and null is returned; with several @Id fields the first in reflection order wins.
		for (Field field : c.getDeclaredFields()) {
			Id id = field.getAnnotation(Id.class);
			if (id != null) {
				return field;
			}
		}
		return null;
	}

	public static Class<?> getIdType(Class<?> c) {
		Field field = getIdField(c);
		if (field == null) {
			return null;
		}
		return field.getType();
	}

	public static String getTableName(Class<?> c) {
		Table table = c.getAnnotation(Table.class);
		if (table != null) {
			String tn = table.name();
			if (ValueConverter.hasText(tn)) {
				return tn;
			} else {
				return c.getSimpleName();
			}
		} else {
			return c.getSimpleName();
		}
	}

	public static String getTableName(Class<?> c, EntityManager em) {
		// An @Table with a blank name still falls back to the simple class name without consulting
		// the EntityManager. Without @Table, a delegate whose class name lacks "hibernate", or a
		// blank lookup result, raises RuntimeException.
		Table table = c.getAnnotation(Table.class);
		if (table != null) {
			String tn = table.name();
			if (ValueConverter.hasText(tn)) {
				return tn;
			} else {
				return c.getSimpleName();
			}
		} else {
			Object delegate = em.getDelegate();
			String className = delegate.getClass().getName();
			if (className.indexOf("hibernate") > -1) {
				String tableName = PagingSupport.findTableName(em, c);
				if (!ValueConverter.hasText(tableName)) {
					throw new RuntimeException("Get table name fail use hibernate native api:" + c);
				}
				return tableName;
			} else {
				throw new RuntimeException("Unknow EnityManager delegate to get table name use native api:"
						+ className);
			}
		}
	}

	public static boolean isIdField(Field field) {
		Id id = field.getAnnotation(Id.class);
		if (id != null) {
			return true;
		} else {
			return false;
		}
	}
}
