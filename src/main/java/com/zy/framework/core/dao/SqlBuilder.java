/*
 * Turns maps from column name to value into parameterised SQL plus an ordered parameter array,
 * packed into a SqlBuilder2, for delete, insert, update and filtered select. Each map entry adds
 * one placeholder and one parameter in the map's iteration order, so the SQL text and the
 * parameters stay aligned. Instances separately collect where, set and or maps through chainable
 * put methods, which the static builders do not read.
 */
package com.zy.framework.core.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 基于条件构造器，构造SQL查询语句，支持select、insert、update、delete
 * 
 */
public class SqlBuilder {
	/** Where语句条件 */
	private Map<String, Object> whereMap = null;

	/** Set语句条件 */
	private Map<String, Object> setMap = null;

	/** Or语句条件 */
	private Map<String, Object> orMap = null;

	/** 构造函数 */
	public SqlBuilder() {
		whereMap = new HashMap<String, Object>();
		setMap = new HashMap<String, Object>();
		orMap = new HashMap<String, Object>();
	}

	/** 构建delete SQL，无条件时删除所有记录 */
	public static SqlBuilder2 buildDelete(String tableName, Map<String, Object> whereConditions) {
		StringBuilder sql = new StringBuilder();
		sql.append("delete from " + tableName);

		// A null or empty map gives a delete with no where clause and null parameters, which
		// removes every row.
		if (whereConditions == null || whereConditions.size() < 1) {
			return new SqlBuilder2(sql.toString(), null);
		} else {
			List<Object> params = new ArrayList<>();
			Iterator<Map.Entry<String, Object>> iterator = whereConditions.entrySet().iterator();
			sql.append(" where ");
			int i = 0;
			while (iterator.hasNext()) {
				i++;
				// Conditions are joined with "and "; {a:1, b:2} gives "delete from t where a=? and
				// b=? " with parameters [1, 2], in HashMap iteration order.
				if (i > 1) {
					sql.append("and ");
				}
				Map.Entry<String, Object> entry = iterator.next();
				sql.append(entry.getKey() + "=? ");
				params.add(entry.getValue());
			}
			return new SqlBuilder2(sql.toString(), params.toArray());
		}
	}

	/** 构建insert SQL */
	public static SqlBuilder2 buildInsert(String tableName, Map<String, Object> fieldConditions) {
		StringBuilder sql = new StringBuilder();
		sql.append("insert into " + tableName);
		List<Object> params = new ArrayList<>();

		// The field map must not be null; the column list is built in the same pass that collects
		// the values.
		Iterator<Map.Entry<String, Object>> iterator = fieldConditions.entrySet().iterator();
		sql.append(" (");
		int size = 0;
		while (iterator.hasNext()) {
			size++;
			if (size > 1) {
				sql.append(",");
			}
			Map.Entry<String, Object> entry = iterator.next();
			sql.append(entry.getKey());
			params.add(entry.getValue());
		}

		sql.append(") values (");
		// Numbered placeholders match the order of the parameters, so {a:1, b:2} gives "insert
		// into t (a,b) values (?1,?2)".
		for (int i = 1; i <= size; i++) {
			if (i > 1) {
				sql.append(",");
			}
			sql.append("?" + (i));
		}
		sql.append(")");
		return new SqlBuilder2(sql.toString(), params.toArray());
	}

	/** 构建select SQL */
	public static SqlBuilder2 buildSelectWhere(String sql, Map<String, Object> fieldConditions) {

		// Without conditions the SQL is returned unchanged, with null parameters.
		if (fieldConditions == null || fieldConditions.size() < 1) {
			return new SqlBuilder2( sql, null);
		}
		
		StringBuilder sqlBuffer = new StringBuilder(sql);
		List<Object> params = new ArrayList<>();
		Iterator<Map.Entry<String, Object>> iterator = fieldConditions.entrySet().iterator();
		
		sqlBuffer.append(" where ");
		int i = 0;
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			i++;
			if (i > 1) {
				sqlBuffer.append("and ");
			}
			sqlBuffer.append(entry.getKey() + "=? ");
			params.add(entry.getValue());
		}
		return new SqlBuilder2( sqlBuffer.toString(), params.toArray());
	}
	
	/** 构建select SQL 支持and or*/
	public static SqlBuilder2 buildSelectWhereLogical(String sql, Map<String, Object> fieldConditions) {

		if (fieldConditions == null || fieldConditions.size() < 1) {
			return new SqlBuilder2( sql, null);
		}
		
		StringBuilder sqlBuffer = new StringBuilder(sql);
		List<Object> params = new ArrayList<>();
		Iterator<Map.Entry<String, Object>> iterator = fieldConditions.entrySet().iterator();
		
		// "1=1" lets every following condition begin with a logical operator.
		sqlBuffer.append(" where 1=1 ");
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			String key=entry.getKey();
			// The key is written as-is, with its own operator and placeholder: "age>?" becomes
			// "and age>? ", while "or name like ?" is appended directly.
			if(!startsWithLogicalOperator(key)) {//如果不是以or或者and开头，就添加and
				sqlBuffer.append("and ");
			}
 			sqlBuffer.append(key + " ");
			params.add(entry.getValue());
		}
		return new SqlBuilder2( sqlBuffer.toString(), params.toArray());
	}

	/** 构建update SQL */
	public static SqlBuilder2 buildUpdate(String tableName, Map<String, Object> fieldConditions, Map<String, Object> whereConditions) {
		StringBuilder sql = new StringBuilder();
		sql.append("update " + tableName);
		List<Object> params = new ArrayList<>();
		// The set map must not be null. Set parameters come first and where parameters after,
		// matching the order of the placeholders.
		Iterator<Map.Entry<String, Object>> iterator = fieldConditions.entrySet().iterator();
		sql.append(" set ");
		int i = 0;
		int j = 0;
		while (iterator.hasNext()) {
			i++;
			if (i > 1) {
				sql.append(",");
			}
			Map.Entry<String, Object> entry = iterator.next();
			sql.append(entry.getKey() + "=? ");
			params.add(entry.getValue());
		}

		if (whereConditions != null && whereConditions.size() > 0) {
			sql.append(" where ");
			Iterator<Map.Entry<String, Object>> iterator2 = whereConditions.entrySet().iterator();
			while (iterator2.hasNext()) {
				j++;
				if (j > 1) {
					sql.append("and ");
				}
				Map.Entry<String, Object> entry = iterator2.next();
				sql.append(entry.getKey() + "=? ");
				params.add(entry.getValue());
			}
		}

		return new SqlBuilder2( sql.toString(), params.toArray());
	}

	/** Object是否为空和NULL */
	private static boolean isNotEmpty(Object obj) {
		// An empty string counts as empty; any other non-null object counts as present.
		if (obj != null) {
			if (obj instanceof String) {
				return ((String) obj).length() > 0;
			}
			return true;
		}
		return false;
	}

	/** 字段是否以or或and开头 */
	 private static boolean startsWithLogicalOperator(String field) {
		// Trims and lowercases the key first. The word boundary means "order_no=?" does not count
		// as starting with "or", and (?s) lets the match run across line breaks.
		String f=field.trim().toLowerCase();
		boolean startsWithOr=f.matches("(?s)or\\b.*");
		boolean startsWithAnd=f.matches("(?s)and\\b.*");
		return startsWithOr||startsWithAnd;
	 }
	

	/** 增加Where字段 */
	public SqlBuilder putWhere(String field, Object value) {
		whereMap.put(field, value);
		return this;
	}

	/** 增加Where字段，如果值不为空，添加进去 */
	public SqlBuilder putWhereIfNotEmpty(String field, Object value) {
		if (isNotEmpty(value)) {
			putWhere(field, value);
		}
		return this;
	}

	/** 增加Set字段 */
	public SqlBuilder putSet(String field, Object value) {
		setMap.put(field, value);
		return this;
	}

	/** 增加Set字段，如果值不为空，添加进去 */
	public SqlBuilder putSetIfNotEmpty(String field, Object value) {
		if (isNotEmpty(value)) {
			putSet(field, value);
		}
		return this;
	}

	/** 增加Or字段 */
	public SqlBuilder putOr(String field, Object value) {
		orMap.put(field, value);
		return this;
	}

	/** 增加Or字段，如果值不为空，添加进去 */
	public SqlBuilder putOrIfNotEmpty(String field, Object value) {
		if (isNotEmpty(value)) {
			putOr(field, value);
		}
		return this;
	}

	/** 返回Where的所有键值对 */
	public Map<String, Object> getWhere() {
		// Returns the live internal map, so changes the caller makes to it affect this builder.
		return whereMap;
	}

	/** 返回Set的所有键值对 */
	public Map<String, Object> getSet() {
		return setMap;
	}

	/** 返回Or的所有键值对 */
	public Map<String, Object> getOr() {
		return orMap;
	}

}
