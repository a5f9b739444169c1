/*
 * Declares the data-access contract for entities of type T keyed by ID. It covers lookups by id,
 * by one to three property/value pairs or by a JPA Specification, and paging through Spring Data
 * Pageable and Page. It also covers saving, merging, detaching and removal, and native SQL
 * queries, counts, inserts, updates and deletes addressed by table name or entity class. Native
 * query results come back as entities, raw objects or String-keyed maps, depending on the method.
 */
package com.zy.framework.core.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

import app.orm.binding.EntityManagerBinding;

public interface EntityOperations<T, ID extends Serializable> {

	/**
	 * Takes two property/value pairs; the three-pair variants further down have the same shape
	 * with a third pair.
	 */
	T findOneByFilters(String propertyName1, Object value1, String propertyName2, Object value2);

	<S extends T> S store(S entity);

	T findById(ID id);

	/**
	 * params are positional arguments for querySQL, and the single result is typed as T.
	 */
	T execNativeSQLSingle(String querySQL, Object... params);

	/**
	 * Same query shape as execNativeSQLSingle, but the result is an untyped Object.
	 */
	Object execNativeSQLSingle2(final String querySQL, final Object... params);

	boolean existsById(ID id);

	/**
	 * Returns a single row as a String-keyed map.
	 */
	Map<String, Object> execNativeMapSQLSingle2(final String querySQL, final Object... params);

	public List<Map<String, Object>> execNativeMapSQL2(final String querySQL, final Object... params);

	/**
	 * Pageable comes first in every paged native query because the params varargs must be the last
	 * parameter.
	 */
	@SuppressWarnings("rawtypes")
	public Page<Map<String, Object>> execNativeMapSQL2(final Pageable pageable, final String querySQL,
			final Object... params);

	@SuppressWarnings("rawtypes")
	List execNativeSQL2(final String querySQL, final Object... params);

	@SuppressWarnings("rawtypes")
	Page execNativeSQL2(final Pageable pageable, final String querySQL, final Object... params);

	@SuppressWarnings("unchecked")
	List<T> execNativeSQL(String querySQL, Object... params);

	Page<T> execNativeSQL(Pageable pageable, String querySQL, Object... params);

	int execNativeUpdateSQL(String querySQL, Object... params);

	/**
	 * Names the table directly; the overload below names it through an entity class.
	 */
	int delete(String tableName, String fieldName, Object value);

	/**
	 * A call delete(null, fieldName, value) is ambiguous between this and the String overload and does
	 * not compile.
	 */
	int delete(Class<?> entityClass, String fieldName, Object value);

	public Page<T> findPage(Pageable pageable);

	/**
	 * Shares the boolean fork flag with storeWithFlush.
	 */
	T saveWithFlush(T entity, boolean fork);

	List<T> findAllEntities();

	T findOne(String fieldName, Object value);

	@SuppressWarnings("unchecked")
	List<T> findAll(String fieldName, Object value);

	EntityManager getEntityManager();

	String getEntityTableName(Class<?> clazz);

	/**
	 * Returns an EntityManagerBinding from app.orm.binding.
	 */
	EntityManagerBinding open();

	long countAll();

	Page<T> findPageByConditions(Pageable pageable, String propertyName1, Object value1, String propertyName2, Object value2);

	T loadById(ID id);

	<S extends T> S storeWithFlush(S entity, boolean fork);

	T insert(T entity);

	List<T> findListByConditions(String propertyName1, Object value1, String propertyName2, Object value2, String propertyName3, Object value3);

	T merge(T entity);

	void saveEntity(Object entity);

	void detachEntity(Object entity);

	T getById(ID id);

	void clearPersistenceContext();

	void detach(T entity);

	void clearAll();

	T mergeValue(T entity);

	void saveValue(T entity);

	/**
	 * The update overloads differ in how the target is named: by entity class, by table name, or
	 * not at all. The two-argument form takes no where pair.
	 */
	int update(Class<?> entityClass, String fieldName, Object fieldValue, String whereName, Object whereValue);

	int update(String tableName, String fieldName, Object fieldValue, String whereName, Object whereValue);

	int update(String fieldName, Object fieldValue, String whereName, Object whereValue);

	int update(String fieldName, Object value);

	void flush();

	void deleteById(ID id);

	/**
	 * Takes an array of ids, while findAllByIds takes an Iterable.
	 */
	void deleteByIds(ID[] ids);

	<S extends T> List<S> storeAll(Iterable<S> entities);

	void mergeAll(Iterable<? extends T> entities);

	void remove(T entity);

	void removeAll(Iterable<T> entities);

	List<T> findAllSorted(Sort sort);

	List<T> findListByFilters(String propertyName1, Object value1, String propertyName2, Object value2);

	/**
	 * Filter values arrive as a String-keyed map rather than as property/value pairs.
	 */
	Page<Map<String, Object>> selectNativeTable(Pageable pageable, String tableName, Map<String, Object> whereValues);

	Page<Map<String, Object>> selectNative(Pageable pageable, String sql, Map<String, Object> whereValues);

	Page<Map<String, Object>> selectNativeSQL(Pageable pageable, String sql, Map<String, Object> whereValues);

	/**
	 * Both the SET values and the WHERE values are String-keyed maps.
	 */
	int updateNative(final String tableName, Map<String, Object> setValues, Map<String, Object> whereValues);

	int updateNative(final String tableName, final String fieldName, final Object fieldValue, final String whereName,
			final Object whereValue);

	int delete(String fieldName, Object value);

	int deleteNative(final String tableName, final String fieldName, final Object value);

	int deleteNative(final String tableName, final Map<String, Object> whereValues);

	long execNativeCountSQL(String sql, Object... params);

	/**
	 * Column values for the new row arrive as a String-keyed map.
	 */
	int insertNative(String tableName, Map<String, Object> columnValues);

	long execNativeCount(String sql, Object... params);

	/**
	 * Picks one entity by int index from a List that is already loaded; pickFromPage does the same
	 * for a Page.
	 */
	T pickFromList(List<T> list, int index);

	List<T> findAllByIds(Iterable<ID> ids);

	T pickFromPage(final Page<T> paged, final int index);

	Page<T> findPageWithFilters(Pageable pageable, String propertyName1, Object value1, String propertyName2, Object value2, String propertyName3,
			Object value3);

	T findOneWithConditions(String propertyName1, Object value1, String propertyName2, Object value2, String propertyName3, Object value3);

	List<T> findAllBySpecSorted(Specification<T> specification, Sort sort);

	T findOneBySpec(Specification<T> specification);

	long countBySpec(Specification<T> specification);

	Page<T> findPageBySpec(Specification<T> specification, Pageable pageable);

	List<T> findListBySpec(Specification<T> spec);

	long count(String propertyName, Object value);

	Page<T> findAll(Pageable pageable, String fieldName, Object value);

	/**
	 * Takes a pair to match and a second pair named as an exclusion.
	 */
	boolean existsByConditions(String attributeName, Object value, String excludeAttributeName, Object excludeAttributeValue);

}
