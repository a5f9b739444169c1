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

/**
 * Data-access contract for entity type T keyed by a serializable ID.
 */
public interface EntityOperations<T, ID extends Serializable> {

	T findOneByFilters(String fName, Object fVal, String door, Object rower);

	<S extends T> S store(S entity);

	T findById(ID id);

	T execNativeSQLSingle(String querySQL, Object... params);

	Object execNativeSQLSingle2(final String querySQL, final Object... params);

	boolean existsById(ID id);

	Map<String, Object> execNativeMapSQLSingle2(final String querySQL, final Object... params);

	public List<Map<String, Object>> execNativeMapSQL2(final String querySQL, final Object... params);

	/**
	 * Paging applies only when the Pageable comes first: execNativeMapSQL2(sql, pageable) binds to
	 * the unpaged overload and passes the Pageable as a query parameter.
	 */
	@SuppressWarnings("rawtypes")
	public Page<Map<String, Object>> execNativeMapSQL2(final Pageable pageable, final String querySQL,
			final Object... params);

	@SuppressWarnings("rawtypes")
	List execNativeSQL2(final String querySQL, final Object... params);

	/**
	 * Same rule: the Pageable must precede the SQL string to select the paged overload.
	 */
	@SuppressWarnings("rawtypes")
	Page execNativeSQL2(final Pageable pageable, final String querySQL, final Object... params);

	@SuppressWarnings("unchecked")
	List<T> execNativeSQL(String querySQL, Object... params);

	/**
	 * Same for execNativeSQL: a Pageable placed after the SQL is just one more parameter.
	 */
	Page<T> execNativeSQL(Pageable pageable, String querySQL, Object... params);

	/**
	 * A single null argument in the varargs position is passed as a null array, not as an array
	 * holding null.
	 */
	int execNativeUpdateSQL(String querySQL, Object... params);

	int delete(String name, String field, Object val);

	/**
	 * A call delete(null, field, val) is ambiguous between this and the String overload and does
	 * not compile.
	 */
	int delete(Class<?> clazz, String field, Object val);

	public Page<T> findPage(Pageable pageable);

	T saveWithFlush(T dst, boolean src);

	List<T> findAllEntities();

	T findOne(String field, Object val);

	@SuppressWarnings("unchecked")
	List<T> findAll(String fName, Object fVal);

	EntityManager getEntityManager();

	String getEntityTableName(Class<?> clazz);

	EntityManagerBinding open();

	long countAll();

	Page<T> findPageByConditions(Pageable pageable, String fName, Object fVal, String door, Object rower);

	T loadById(ID id);

	<S extends T> S storeWithFlush(S dst, boolean src);

	T insert(T dst);

	List<T> findListByConditions(String fName, Object fVal, String door, Object rower, String fName1, Object fVal1);

	T merge(T dst);

	void saveEntity(Object dst);

	void detachEntity(Object dst);

	T getById(ID id);

	void clearPersistenceContext();

	void detach(T dst);

	void clearAll();

	T mergeValue(T dst);

	void saveValue(T dst);

	int update(Class<?> clazz, String door, Object fieldVal, String rather, Object rowsValue);

	int update(String name, String field, Object val, String refer, Object newVal);

	int update(String field, Object val, String refer, Object newVal);

	int update(String field, Object val);

	void flush();

	void deleteById(ID id);

	void deleteByIds(ID[] ids);

	<S extends T> List<S> storeAll(Iterable<S> toSaveObjs);

	void mergeAll(Iterable<? extends T> saveAbles);

	void remove(T dst);

	void removeAll(Iterable<T> toSaveObjs);

	List<T> findAllSorted(Sort sort);

	List<T> findListByFilters(String fName, Object fVal, String door, Object rower);

	Page<Map<String, Object>> selectNativeTable(Pageable pageable, String querySQL, Map<String, Object> params);

	Page<Map<String, Object>> selectNative(Pageable pageable, String name, Map<String, Object> params);

	Page<Map<String, Object>> selectNativeSQL(Pageable pageable, String querySQL, Map<String, Object> params);

	int updateNative(final String table, Map<String, Object> mapVal, Map<String, Object> params);

	int updateNative(final String table, final String door, final Object rather, final String refer,
			final Object newVal);

	int delete(String fName, Object fVal);

	int deleteNative(final String table, final String door, final Object val);

	int deleteNative(final String table, final Map<String, Object> params);

	long execNativeCountSQL(String sql, Object... objs);

	int insertNative(String name, Map<String, Object> params);

	long execNativeCount(String fromSQL, Object... objs);

	T pickFromList(List<T> baseList, int index);

	List<T> findAllByIds(Iterable<ID> ids);

	T pickFromPage(final Page<T> paged, final int index);

	Page<T> findPageWithFilters(Pageable pageable, String fName, Object fVal, String door, Object rower, String fName1,
			Object fVal1);

	T findOneWithConditions(String fName, Object fVal, String door, Object rower, String fName1, Object fVal1);

	List<T> findAllBySpecSorted(Specification<T> specification, Sort sort);

	T findOneBySpec(Specification<T> specification);

	long countBySpec(Specification<T> specification);

	Page<T> findPageBySpec(Specification<T> specification, Pageable pageable);

	List<T> findListBySpec(Specification<T> build);

	long count(String string, Object baseId);

	Page<T> findAll(Pageable pageable, String string, Object baseId);

	boolean existsByConditions(String string, Object baseId, String field, Object baseId2);

}
