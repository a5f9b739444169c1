/*
 * Declares a repository contract that works by table and SQL text rather than by entity type.
 * Native query results come back as Map<String, Object> values or as raw lists. Paged variants
 * take a Spring Data Pageable and return a Page. Insert, update and delete calls name a table and
 * take either a where fragment with a parameter or maps of conditions and column values.
 * getEntityManager exposes the underlying JPA EntityManager to callers.
 */
package com.zy.framework.core.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Marked so that Spring Data skips this interface when it creates repository proxies.
 */
@NoRepositoryBean
public interface JpaRepositoryMap extends Serializable {

	long execNativeCount(String sql, Object... obj);

	long execNativeCountSQL(String sql, Object... obj);

	Page<Map<String, Object>> execNativeMapSQL2(Pageable page, String sql, Object... obj);

	Map<String, Object> execNativeMapSQLSingle2(String sql, Object... obj);

	List<Map<String, Object>> execNativeMapSQL2(String sql, Object... obj);

	Page<Map<String, Object>> selectNative(Pageable page, String sql, Map<String, Object> value);

	Page<Map<String, Object>> selectNativeSQL(Pageable page, String sql, Map<String, Object> value);

	Page<Map<String, Object>> selectNativeTable(Pageable page, String tableName, Map<String, Object> value);

	int execNativeUpdateSQL(String sql, Object... obj);

	int update(String tabName, String wh, Object p, String columnName, Object columnValue);

	int updateNative(String tabName, String wh, Object p, String columnName, Object columnValue);

	int updateNative(String tabName, Map<String, Object> whs, Map<String, Object> columns);

	int delete(String tabName, String wh, Object p);

	int deleteNative(String tabName, String wh, Object p);

	int deleteNative(String tabName, Map<String, Object> whs);

	int insertNative(String tabName, Map<String, Object> columns);

	/**
	 * The raw List and Page types leave the element type unchecked at compile time, unlike the
	 * Map-typed variants above.
	 */
	List execNativeSQL2(String sql, Object... obj);

	Page execNativeSQL2(Pageable page, String sql, Object... obj);

	Object execNativeSQLSingle2(String sql, Object... obj);

	EntityManager getEntityManager();

}
