/*
 * Gives a service layer over the repository returned by the abstract getDao, and almost every
 * method is a single call to that repository. The class-level annotation runs methods in a
 * read-only transaction by default. Each method that saves, deletes, updates, flushes, detaches or
 * clears sets readOnly = false. Many methods cast the repository to JpaRepositoryExt,
 * JpaRepositoryInterface, JpaRepositoryMap or JpaRepositoryMapExt, so the object getDao returns
 * must implement the matching interface or that call throws ClassCastException. The multi-property
 * finders combine their pairs with AND as EQUAL conditions through SpecificationBuilder, then pass
 * the result to findPageBySpec, findListBySpec or findOneBySpec.
 */
package com.zy.framework.core.service;

import com.zy.framework.core.dao.JpaRepositoryBase;
import com.zy.framework.core.dao.JpaRepositoryExt;
import com.zy.framework.core.dao.JpaRepositoryInterface;
import com.zy.framework.core.dao.JpaRepositoryMap;
import com.zy.framework.core.dao.JpaRepositoryMapExt;
import com.zy.framework.core.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.transaction.annotation.Transactional;

import app.orm.binding.EntityManagerBinding;

/**
 * CRUD 操作基本服务抽象实现
 *
 */
@Transactional(readOnly = true)
public abstract class AbstractCrudService<T, ID extends Serializable> implements EntityOperations<T, ID>
{

	/**
	 * The repository's findAll(Iterable) returns only the entities it finds, so an id with no row
	 * is simply absent from the list rather than reported.
	 */
	@Override
	public List<T> findAllByIds(Iterable<ID> ids)
	{
		return getDao().findAll(ids);
	}

	@Override
	public T pickFromList(List<T> list, int index)
	{
		// Returns null for a null list and for an index at or past the end; with a list of size 3,
		// index 3 gives null. A negative index is not checked and makes list.get throw
		// IndexOutOfBoundsException.
		if (list == null || list.size() <= index)
		{
			return null;
		}
		return list.get(index);
	}

	@Override
	@Transactional(readOnly = false)
	public T insert(T entity)
	{
		// saveAndFlush writes the row at once, so constraint errors appear in this call instead of
		// at commit; store uses plain save and leaves the write pending.
		return getDao().saveAndFlush(entity);
	}

	@Override
	public long countAll()
	{
		return getDao().count();
	}

	@Override
	public Page<T> findPageByConditions(Pageable pageable, String propertyName1, Object value1,
			String propertyName2, Object value2)
	{
		// addCondition builds a PropertySpecification for every pair, so a null value still
		// becomes an equality test. A null property name fails when PropertySpecification splits
		// it on dots.
		SpecificationBuilder<T> sb = new SpecificationBuilder<T>();
		sb.addCondition(propertyName1, value1, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName2, value2, ComparisonOperator.EQUAL);
		return findPageBySpec(sb.getSpecifications(), pageable);
	}

	@Override
	@Transactional(readOnly = false)
	public void clearPersistenceContext()
	{
		// EntityManager.clear detaches every managed entity, so changes not yet flushed are
		// dropped and later reads load fresh copies.
		getEntityManager().clear();
	}

	@Override
	public List<T> findListByConditions(String propertyName1, Object value1, String propertyName2, Object value2,
			String propertyName3, Object value3)
	{
		// As in findPageByConditions, all three pairs are combined with AND and none is skipped
		// for a null value.
		SpecificationBuilder<T> sb = new SpecificationBuilder<T>();
		sb.addCondition(propertyName1, value1, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName2, value2, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName3, value3, ComparisonOperator.EQUAL);
		return findListBySpec(sb.getSpecifications());
	}

	@Override
	public List<T> findAllBySpecSorted(Specification<T> spec, Sort sort)
	{
		return getDao().findAll(spec, sort);
	}

	@Override
	public List<T> findAllEntities()
	{
		return getDao().findAll();
	}

	/**
	 * Spring Data pages are zero-based, so page 0 is the first. A negative page or a pageSize
	 * below 1 makes the PageRequest constructor throw IllegalArgumentException.
	 */
	public Pageable createPageRequest(int page, int pageSize)
	{
		return new PageRequest(page, pageSize);
	}

	public Pageable createFirstPageRequest(int pageSize)
	{
		return new PageRequest(0, pageSize);
	}

	/**
	 * Clamps a negative page to 0 and fixes the size at 10: page -2 gives rows 1 to 10, and page 2
	 * gives rows 21 to 30.
	 */
	public Pageable createPageRequestCapped(int page)
	{
		if (page < 0)
		{
			page = 0;
		}
		return new PageRequest(page, 10);
	}

	@Override
	@Transactional(readOnly = false)
	public <S extends T> S store(S entity)
	{
		// For an entity that is not new, save merges it and returns the managed copy, which can
		// differ from the argument, so callers should keep the returned object.
		return getDao().save(entity);
	}

	@Override
	@Transactional(readOnly = false)
	public void remove(T entity)
	{
		getDao().delete(entity);
	}

	@Override
	public T findById(ID id)
	{
		// getByKey belongs to JpaRepositoryExt. loadById uses the standard findOne instead.
		return ((JpaRepositoryExt<T, ID>) getDao()).getByKey(id);
	}

	@Override
	public long count(String propertyName, Object value)
	{
		return ((JpaRepositoryInterface<T>) getDao()).count(propertyName, value);
	}

	@Override
	public T findOneBySpec(Specification<T> spec)
	{
		// findOne(spec) returns null when no row matches and throws when more than one row
		// matches; it never picks one of several.
		return getDao().findOne(spec);
	}

	@Override
	@Transactional(readOnly = false)
	public int delete(String sqlTable, String keyName, Object keyValue)
	{
		return ((JpaRepositoryMap) getDao()).delete(sqlTable, keyName, keyValue);
	}

	@Override
	@Transactional(readOnly = false)
	public int deleteNative(String tableName, Map<String, Object> whereValues)
	{
		return ((JpaRepositoryMap) getDao()).deleteNative(tableName, whereValues);
	}

	@Override
	@Transactional(readOnly = false)
	public void detach(T entity)
	{
		((JpaRepositoryInterface<T>) getDao()).detach(entity);
	}

	@Override
	@Transactional(readOnly = false)
	public void detachEntity(Object entity)
	{
		((JpaRepositoryInterface<T>) getDao()).detachEntity(entity);
	}

	@Override
	@Transactional(readOnly = false)
	public <S extends T> List<S> storeAll(Iterable<S> entities)
	{
		// Returns the saved instances in the order given; as with store, these may be managed
		// copies rather than the objects passed in.
		return getDao().save(entities);
	}

	/**
	 * This native read runs under the class-level read-only transaction, unlike
	 * execNativeUpdateSQL, which switches readOnly off.
	 */
	@Override
	public long execNativeCount(String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeCount(sql, params);
	}

	@Override
	public long execNativeCountSQL(String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeCountSQL(sql, params);
	}

	@Override
	public List<Map<String, Object>> execNativeMapSQL2(String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeMapSQL2(sql, params);
	}

	@Override
	public Map<String, Object> execNativeMapSQLSingle2(String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeMapSQLSingle2(sql, params);
	}

	@Override
	public List<T> execNativeSQL(String sql, Object... params)
	{
		return ((JpaRepositoryInterface<T>) getDao()).execNativeSQL(sql, params);
	}

	@Override
	public List execNativeSQL2(String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeSQL2(sql, params);
	}

	@Override
	public T execNativeSQLSingle(String sql, Object... params)
	{
		return ((JpaRepositoryInterface<T>) getDao()).execNativeSQLSingle(sql, params);
	}

	@Override
	public Object execNativeSQLSingle2(String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeSQLSingle2(sql, params);
	}

	@Override
	@Transactional(readOnly = false)
	public int execNativeUpdateSQL(String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeUpdateSQL(sql, params);
	}

	@Override
	public List<T> findAllSorted(Sort sort)
	{
		return getDao().findAll(sort);
	}

	@Override
	public List<T> findAll(String fieldName, Object value)
	{
		return ((JpaRepositoryInterface<T>) getDao()).findAll(fieldName, value);
	}

	@Override
	public T findOne(String fieldName, Object value)
	{
		return ((JpaRepositoryInterface<T>) getDao()).findOne(fieldName, value);
	}

	@Override
	@Transactional(readOnly = false)
	public void flush()
	{
		// Sends the persistence context's pending SQL to the database now without committing, so
		// constraint errors surface here.
		getDao().flush();
	}

	@Override
	@Transactional(readOnly = false)
	public void removeAll(Iterable<T> entities)
	{
		// deleteInBatch removes the entities with one delete query instead of one
		// EntityManager.remove per entity. Cascades and lifecycle callbacks do not run, and the
		// persistence context is not updated.
		getDao().deleteInBatch(entities);
	}

	@Override
	public EntityManager getEntityManager()
	{
		return ((JpaRepositoryMap) getDao()).getEntityManager();
	}

	@Override
	public String getEntityTableName(Class<?> klass)
	{
		return ((JpaRepositoryInterface<T>) getDao()).getEntityTableName(klass);
	}

	@Override
	public T findOneWithConditions(String propertyName1, Object value1, String propertyName2, Object value2,
			String propertyName3, Object value3)
	{
		SpecificationBuilder<T> sb = new SpecificationBuilder<T>();
		sb.addCondition(propertyName1, value1, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName2, value2, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName3, value3, ComparisonOperator.EQUAL);
		// All three pairs are combined with AND; the result is null when no row matches.
		return findOneBySpec(sb.getSpecifications());
	}

	@Override
	@Transactional(readOnly = false)
	public void clearAll()
	{
		// deleteAllInBatch deletes every row of the entity's table in one bulk query, skipping
		// cascades and leaving already loaded entities in the persistence context.
		getDao().deleteAllInBatch();
	}

	@Override
	@Transactional(readOnly = false)
	public int insertNative(String tableName, Map<String, Object> columnValues)
	{
		return ((JpaRepositoryMap) getDao()).insertNative(tableName, columnValues);
	}

	@Override
	@Transactional(readOnly = false)
	public void mergeAll(Iterable<? extends T> entities)
	{
		// Calls the same save as storeAll but drops the returned instances, so callers cannot get
		// the managed copies from this method.
		getDao().save(entities);
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteById(ID id)
	{
		// The repository's delete(ID) looks the entity up first and throws
		// EmptyResultDataAccessException when no row has the id.
		getDao().delete(id);
	}

	@Override
	public T pickFromPage(Page<T> pageData, int index)
	{
		// index counts within this page's content only: with pages of 10, index 0 on page 2 is the
		// 21st row overall. pageData must not be null.
		return pickFromList(pageData.getContent(), index);
	}

	@Override
	public Page<T> findPageWithFilters(Pageable pageable,
			String propertyName1, Object value1,
			String propertyName2, Object value2,
			String propertyName3, Object value3)
	{
		SpecificationBuilder<T> sb = new SpecificationBuilder<T>();
		sb.addCondition(propertyName1, value1, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName2, value2, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName3, value3, ComparisonOperator.EQUAL);
		return findPageBySpec(sb.getSpecifications(), pageable);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zy.framework.core.service.EntityOperations#merge(java.lang.Object)
	 */
	@Override
	@Transactional(readOnly = false)
	public T merge(T entity)
	{
		return ((JpaRepositoryInterface<T>) getDao()).merge(entity);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zy.framework.core.service.EntityOperations#mergeValue(java.lang.Object)
	 */
	@Override
	@Transactional(readOnly = false)
	public T mergeValue(T entity)
	{
		return ((JpaRepositoryInterface<T>) getDao()).mergeValue(entity);
	}

	@Override
	public long countBySpec(Specification<T> spec)
	{
		return getDao().count(spec);
	}

	@Override
	public boolean existsByConditions(String attributeName, Object value, String excludeAttributeName, Object excludeAttributeValue)
	{
		SpecificationBuilder<T> sb = new SpecificationBuilder<T>();
		// Unlike the other finders, each pair is added only if NumberUtils.isNotEmpty accepts its
		// value, and the second pair is a NOT_EQUAL test. For example, name = "x" together with id
		// 7 asks whether a row other than id 7 already has that name.
		if (NumberUtils.isNotEmpty(value))
		{
			sb.addCondition(attributeName, value, ComparisonOperator.EQUAL);
		}
		if (NumberUtils.isNotEmpty(excludeAttributeValue))
		{
			sb.addCondition(excludeAttributeName, excludeAttributeValue, ComparisonOperator.NOT_EQUAL);
		}
		// When neither value was added, getSpecifications is still null, and that null goes to
		// countBySpec unchanged.
		long cnt = this.countBySpec(sb.getSpecifications());
		return cnt > 0l;
	}

	@Override
	public EntityManagerBinding open()
	{
		return ((JpaRepositoryInterface<T>) getDao()).open();
	}

	@Override
	public Page<T> findPageBySpec(Specification<T> spec, Pageable pageable)
	{
		return getDao().findAll(spec, pageable);
	}

	@Override
	public List<T> findListByFilters(String propertyName1, Object value1, String propertyName2, Object value2)
	{
		SpecificationBuilder<T> sb = new SpecificationBuilder<T>();
		sb.addCondition(propertyName1, value1, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName2, value2, ComparisonOperator.EQUAL);
		return findListBySpec(sb.getSpecifications());
	}

	@Override
	public List<T> findListBySpec(Specification<T> spec)
	{
		return getDao().findAll(spec);
	}

	@Override
	public boolean existsById(ID id)
	{
		return getDao().exists(id);
	}

	@Override
	@Transactional(readOnly = false)
	public void saveEntity(Object entity)
	{
		((JpaRepositoryInterface<T>) getDao()).saveEntity(entity);
	}

	@Override
	@Transactional(readOnly = false)
	public void saveValue(T entity)
	{
		((JpaRepositoryInterface<T>) getDao()).saveValue(entity);
	}

	@Override
	public Page<Map<String, Object>> selectNative(Pageable pageable, String sql, Map<String, Object> whereValues)
	{
		return ((JpaRepositoryMap) getDao()).selectNative(pageable, sql, whereValues);
	}

	@Override
	public Page<Map<String, Object>> selectNativeSQL(Pageable pageRequest, String sql, Map<String, Object> whereValues)
	{
		return ((JpaRepositoryMap) getDao()).selectNativeSQL(pageRequest, sql, whereValues);
	}

	@Override
	public Page<Map<String, Object>> selectNativeTable(Pageable pageable, String table, Map<String, Object> filters)
	{
		return ((JpaRepositoryMap) getDao()).selectNativeTable(pageable, table, filters);
	}

	@Override
	@Transactional(readOnly = false)
	public T saveWithFlush(T entity, boolean fork)
	{
		// fork is passed on to storeWithFlush. The flush that follows runs the pending SQL now, so
		// constraint errors surface in this call rather than at commit.
		T ret = storeWithFlush(entity, fork);
		getDao().flush();
		return ret;
	}

	@Override
	public T loadById(ID id)
	{
		// Returns null when no row has the id, whereas getById returns a lazy reference that fails
		// only when first accessed.
		return getDao().findOne(id);
	}

	@Override
	@Transactional(readOnly = false)
	public int update(String tableName, String fieldName, Object fieldValue, String whereName, Object whereValue)
	{
		return ((JpaRepositoryMap) getDao()).update(tableName, fieldName, fieldValue, whereName, whereValue);
	}

	@Override
	@Transactional(readOnly = false)
	public int updateNative(String tableName, Map<String, Object> setValues, Map<String, Object> whereValues)
	{
		return ((JpaRepositoryMap) getDao()).updateNative(tableName, setValues, whereValues);
	}

	@Override
	public T findOneByFilters(String propertyName1, Object value1, String propertyName2, Object value2)
	{
		SpecificationBuilder<T> sb = new SpecificationBuilder<T>();
		sb.addCondition(propertyName1, value1, ComparisonOperator.EQUAL);
		sb.addCondition(propertyName2, value2, ComparisonOperator.EQUAL);
		return findOneBySpec(sb.getSpecifications());
	}

	@Override
	public Page<T> findPage(Pageable pageRequest)
	{
		return getDao().findAll(pageRequest);
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteByIds(ID[] ids)
	{
		// ids must not be null. Each deleteById joins this method's transaction, so an id with no
		// row stops the loop with an exception, and the rollback also undoes the deletes already
		// made for earlier ids.
		for (ID id : ids)
		{
			deleteById(id);
		}
	}

	/**
	 * Subclasses return the repository here; every operation calls it again instead of caching the
	 * result.
	 */
	protected abstract JpaRepositoryBase<T, ID> getDao();

	@Override
	public T getById(ID id)
	{
		return getDao().getOne(id);
	}

	@Override
	@Transactional(readOnly = false)
	public <S extends T> S storeWithFlush(S object, boolean fork)
	{
		// fork is not read, and this method only calls save; saveWithFlush adds the flush after
		// it.
		return getDao().save(object);
	}

	@Override
	@Transactional(readOnly = false)
	public int delete(Class<?> klass, String keyName, Object keyValue)
	{
		return ((JpaRepositoryMapExt) getDao()).delete(klass, keyName, keyValue);
	}

	@Override
	@Transactional(readOnly = false)
	public int deleteNative(String sqlTable, String keyName, Object keyValue)
	{
		return ((JpaRepositoryMap) getDao()).deleteNative(sqlTable, keyName, keyValue);
	}

	@Override
	public Page<Map<String, Object>> execNativeMapSQL2(Pageable pageable, String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeMapSQL2(pageable, sql, params);
	}

	@Override
	public Page<T> execNativeSQL(Pageable pageable, String sql, Object... params)
	{
		return ((JpaRepositoryInterface<T>) getDao()).execNativeSQL(pageable, sql, params);
	}

	@Override
	public Page execNativeSQL2(Pageable pageable, String sql, Object... params)
	{
		return ((JpaRepositoryMap) getDao()).execNativeSQL2(pageable, sql, params);
	}

	@Override
	public Page<T> findAll(Pageable pageRequest, String fieldName, Object value)
	{
		return ((JpaRepositoryInterface<T>) getDao()).findAll(pageRequest, fieldName, value);
	}

	@Override
	@Transactional(readOnly = false)
	public int update(Class<?> klass, String fieldName, Object fieldValue, String whereName, Object whereValue)
	{
		return ((JpaRepositoryMapExt) getDao()).update(klass, fieldName, fieldValue, whereName, whereValue);
	}

	@Override
	@Transactional(readOnly = false)
	public int updateNative(String tableName, String fieldName, Object fieldValue, String whereName, Object whereValue)
	{
		return ((JpaRepositoryMap) getDao()).updateNative(tableName, fieldName, fieldValue, whereName, whereValue);
	}

	@Override
	@Transactional(readOnly = false)
	public int delete(String fieldName, Object value)
	{
		return ((JpaRepositoryInterface<T>) getDao()).delete(fieldName, value);
	}

	@Override
	@Transactional(readOnly = false)
	public int update(String fieldName, Object value)
	{
		return ((JpaRepositoryInterface<T>) getDao()).update(fieldName, value);
	}

	@Override
	@Transactional(readOnly = false)
	public int update(String fieldName, Object fieldValue, String whereName, Object whereValue)
	{
		return ((JpaRepositoryInterface<T>) getDao()).update(fieldName, fieldValue, whereName, whereValue);
	}
}
