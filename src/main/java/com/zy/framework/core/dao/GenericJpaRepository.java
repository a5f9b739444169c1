/*
 * A Spring Data JPA repository base that extends SimpleJpaRepository with field-based lookups,
 * non-null partial merges and native SQL execution, including counting, paging and map-shaped
 * rows. Both constructors end in initialize, which caches the entity manager, metamodel,
 * persistence unit util, entity class and id attribute name that the other methods share. Native
 * SQL methods create a Query from the entity manager, bind positional parameters from 1 through
 * bindParameters, and then either execute an update or read results. Paged methods first run a
 * count over the same SQL wrapped as a subquery, then apply the page offset and size. Field-name
 * helpers resolve the table name through EntityUtils2 and format a "select * from table where
 * field=?" query. The class is read-only transactional by default, and every writing method
 * overrides that with its own @Transactional.
 */
package com.zy.framework.core.dao;

import com.zy.framework.core.hb.PagingSupport;
import com.zy.framework.core.service.ComparisonOperator;
import com.zy.framework.core.service.SpecificationBuilder;
import com.zy.framework.core.utils.ArrayTool;
import com.zy.framework.core.utils.EntityUtils2;
import com.zy.framework.core.utils.ValueConverter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceUnitUtil;
import javax.persistence.Query;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.Metamodel;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.JpaEntityInformationSupport;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.transaction.annotation.Transactional;

import app.orm.binding.EntityManagerBinding;

/**
 * 默认的JPA DAO实现，基于JPA标准接口实现
 * 
 * @param <T>
 *            JPA 实体类型
 * @param <ID>
 *            主键类型
 */
@NoRepositoryBean
@Transactional(readOnly = true)
class GenericJpaRepository<T, ID extends Serializable> extends SimpleJpaRepository<T, ID> implements JpaRepositoryExt<T, ID> {
	private static final long serialVersionUID = -4704404914206126470L;

	/** 默认的count查询SQL语句 */
	private static String countSqlFormat = "select count(*) from(%s) temp_count_table";

	/** 按字段查询的SQL语句 */
	private static String findByFieldSqlFormat = "select * from %s where %s=?";

	/********************************************************************************************************
	 * 
	 * 跟EntityManager相关的内容；
	 * 
	 *******************************************************************************************************/

	/** metamodel实例,可以从metadata中获取表、列等信息 */
	private Metamodel metamodel;

	/** 实体信息 */
	private JpaEntityInformation<T, ?> entityInformation;

	/** jpa 实体管理器对象 */
	private EntityManager entityManager = null;

	/** jpa 持久化单元工具对象 */
	private PersistenceUnitUtil persistenceUnitUtil = null;

	/** jpa实体类对象类型 */
	private Class<T> entityClass = null;

	/** jpa实体类id属性名字 */
	private String idAttributeName = null;

	/** 构造函数 */
	public GenericJpaRepository(Class<T> domainClass, EntityManager entityManager) {
		// Resolves the JPA entity information for the domain class, which is the class
		// CustomRepositoryFactory passes in, and then delegates to the main constructor.
		this(JpaEntityInformationSupport.getEntityInformation(domainClass, entityManager), entityManager);
	}

	/** 构造函数 */
	public GenericJpaRepository(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
		// The super call must come first in Java, so the repository's own cached state is set up
		// only afterwards, in initialize.
		super(entityInformation, entityManager);
		initialize(entityInformation, entityManager);
	}

	/** 测试是否存在属性 */
	private boolean hasAttribute(Class<?> classType, String fieldName) {
		return metamodel.entity(classType).getAttribute(fieldName) != null;
	}

	/** 复制非空属性,将source的非空属性设置到target中再返回 */
	private T copyNonNullFields(T source, T target) {
		// A null source copies nothing and returns the target unchanged.
		if (source == null) {
			return target;
		}

		// getAttributes includes attributes inherited from mapped supertypes, so superclass fields
		// are copied too.
		EntityType<T> entityType = metamodel.entity(entityClass);
		Set<Attribute<? super T, ?>> attributes = entityType.getAttributes();
		final Iterator<Attribute<? super T, ?>> iterator = attributes.iterator();
		while (iterator.hasNext()) {
			Attribute<? super T, ?> attribute = iterator.next();
			// returns java.lang.reflect.field for this attribute.
			Member member = attribute.getJavaMember();
			// Only field-mapped attributes can be copied; an attribute backed by a property getter
			// stops the whole copy with an exception.
			if (!(member instanceof Field)) {
				throw new RuntimeException("The Object is not Field,object=(" + member + ")!");
			}
			Field field = (Field) member;
			try {
				field.setAccessible(true);
				// Only non-null values overwrite the target, so a null in the source never clears
				// a stored value; source {name:"a", age:null} over target {name:"b", age:5} gives
				// {name:"a", age:5}. A field that cannot be read or written is skipped and the
				// loop continues.
				Object v = field.get(source);// 获取值
				if (v != null) {
					field.set(target, v); // 设置值
				}
			} catch (Exception ex) {
				// 忽略无法读写的属性
			}
		}
		return target;
	}

	// TODO 有重复代码
	/** 复制非空属性 */
	private Object copyNonNullEntityFields(Object source, Object target) {
		if (source == null) {
			return target;
		}
		// Uses the runtime class of the source instead of the repository's entity class, so this
		// works for any managed entity, provided the source and target share that mapping.
		EntityType<?> entityType = entityManager.getMetamodel().entity(source.getClass());
		Set<?> attributes = entityType.getAttributes();
		Iterator<?> iterator = attributes.iterator();
		while (iterator.hasNext()) {
			Attribute<?, ?> attribute = (Attribute<?, ?>) iterator.next();
			Member member = attribute.getJavaMember();
			if (!(member instanceof Field)) {
				throw new RuntimeException("The Object is not Field,object=(" + member + ")!");
			}
			Field field = (Field) member;
			try {
				field.setAccessible(true);
				Object v = field.get(source);// 获取值
				if (v != null) {
					field.set(target, v); // 设置值
				}
			} catch (Exception ex) {
				// 忽略无法读写的属性
			}
		}
		return target;
	}

	/** 初始化一些必要的信息 */
	private void initialize(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
		// Every value cached here is derived from the two constructor arguments and is never
		// reassigned afterwards.
		this.entityInformation = entityInformation;

		this.entityManager = entityManager;
		this.metamodel = entityManager.getMetamodel();
		// The persistence unit util reads identifiers of detached entities in mergeValue and
		// saveValue.
		this.persistenceUnitUtil = entityManager.getEntityManagerFactory().getPersistenceUnitUtil();

		this.entityClass = entityInformation.getJavaType();
		// The id attribute name is later used as a column name by findEntityById.
		this.idAttributeName = entityInformation.getIdAttribute().getName();
	}

	/** 创建查询语句 */
	private Query createQuery(SqlBuilder2 sqlBuilder) {
		Query query = entityManager.createQuery(sqlBuilder.toSql());
		return bindParameters(query, sqlBuilder.getParams());
	}

	/** 绑定位置参数，从1开始 */
	private Query bindParameters(Query query, final Object... params) {
		// JPA positional parameters are 1-based, so params[0] binds to ?1. A null or empty array
		// binds nothing and leaves the query as it is.
		if (params != null && params.length > 0) {
			for (int i = 1; i <= params.length; i++) {
				query.setParameter(i, params[i - 1]);
			}
		}
		return query;
	}

	/** 创建原生查询语句 */
	private Query createNativeQuery(SqlBuilder2 sqlBuilder) {
		Query query = entityManager.createNativeQuery(sqlBuilder.toSql());
		return bindParameters(query, sqlBuilder.getParams());
	}

	/** 设置返回结果为Map，仅支持hibernate */
	@SuppressWarnings("deprecation")
	private void enableMapResults(EntityManager em, Query query) {
		// The check compares only the class-name prefix of the provider delegate, and it runs
		// before PagingSupport is asked to switch the query to map rows.
		if (!em.getDelegate().getClass().getName().startsWith("org.hibernate")) {
			throw new RuntimeException("Can't return map,becasuce unknow jpa delegate");
		}
		PagingSupport.setMapResultsForQuery(query);
	}

	/************************************************************************************
	 * 一般操作
	 * 
	 ************************************************************************************/

	/** 根据id返回实体 */
	@Override
	public T getByKey(ID id) {
		return super.findOne(id);
	}

	/************************************************************************************
	 * 开放的辅助性操作 ，建议不用这些方法，而是提供Service功能方法
	 * 
	 ************************************************************************************/

	/** 按字段值统计数量 */
	@Override
	public long count(final String fieldName, final Object value) {
		// Builds a single equality specification and counts through SimpleJpaRepository's
		// count(Specification).
		SpecificationBuilder<T> spec = new SpecificationBuilder<T>();
		spec.addCondition(fieldName, value, ComparisonOperator.EQUAL);
		return count(spec.getSpecifications());
	}

	/** 删除：按字段值删除实体对应表中的记录 */
	@Override
	@Transactional
	public int delete(String fieldName, Object value) {
		// Resolves the entity's table name and runs a native delete; an empty or null field name
		// deletes every row of that table.
		return delete(entityClass, fieldName, value);
	}

	/** 构建删除原生sql */
	@Override
	@Transactional
	public int deleteNative(String tableName, Map<String, Object> whereValues) {
		// A null or empty whereValues map produces a delete with no where clause.
		SqlBuilder2 sqlBuilder = SqlBuilder.buildDelete(tableName, whereValues);
		Query query = createNativeQuery(sqlBuilder);
		return query.executeUpdate();
	}

	/** 一般操作：分离实体 */
	@Override
	@Transactional
	public void detach(T entity) {
		entityManager.detach(entity);
	}

	/** 一般操作：分离实体 */
	@Override
	public void detachEntity(Object entity) {
		entityManager.detach(entity);
	}

	/** 根据id返回实体，基于原生SQL查询 */
	public T findEntityById(ID id) {
		// Unlike getByKey, this goes through native SQL, using the id attribute name as the column
		// name in "select * from table where id=?".
		return findOne(entityClass, idAttributeName, id);
	}

	/** 执行原生SQL查询，返回结果数量 */
	@Override
	public long execNativeCount(String sql, Object... values) {
		// Wraps the caller's SQL as a subquery, so "select id from t" becomes "select count(*)
		// from(select id from t) temp_count_table", with the same parameters.
		return execNativeCountSQL(String.format(countSqlFormat, sql), values);
	}

	/** 执行原生count SQL，返回数量 */
	@Override
	public long execNativeCountSQL(String sql, Object... values) {
		Query query = entityManager.createNativeQuery(sql);
		bindParameters(query, values);
		Object firstObj = query.getSingleResult();
		// A null count becomes 0; otherwise the numeric type that the driver returns is converted
		// through ValueConverter.
		return firstObj == null ? 0 : ValueConverter.toLong(firstObj);
	}

	/** 执行原生SQL增删改查，返回Map查询结果 */
	@Override
	public List<Map<String, Object>> execNativeMapSQL2(String sql, Object... values) {
		Query query = entityManager.createNativeQuery(sql);
		bindParameters(query, values);
		// Map-shaped results are switched on after binding; the call throws when the provider is
		// not Hibernate.
		enableMapResults(entityManager, query);
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> list = query.getResultList();
		return list;
	}

	/** 执行原生SQL增删改查，返回Map查询结果 */
	@Override
	public Map<String, Object> execNativeMapSQLSingle2(String sql, Object... values) {
		Query query = entityManager.createNativeQuery(sql);
		// Caps the result at one row, so only the first match is fetched; an empty result returns
		// null.
		query.setMaxResults(1);
		bindParameters(query, values);
		enableMapResults(entityManager, query);
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> list = query.getResultList();
		return list.size() > 0 ? list.get(0) : null;
	}

	/** 执行原生SQL增删改查，返回查询结果 */
	@Override
	public List<T> execNativeSQL(String sql, Object... values) {
		return execNativeSQL(entityClass, sql, values);
	}

	/** 执行原生SQL增删改查，返回查询结果 */
	@Override
	public List execNativeSQL2(String sql, Object... values) {
		// Rows come back exactly as the JPA provider returns native results, for example scalars
		// or Object arrays, with no entity mapping.
		Query query = entityManager.createNativeQuery(sql);
		bindParameters(query, values);
		return query.getResultList();
	}

	/** 执行原生SQL增删改查，返回第一个结果 */
	@Override
	public T execNativeSQLSingle(String sql, Object... values) {
		return execNativeSQLSingle(entityClass, sql, values);
	}

	/** 执行原生SQL增删改查，返回第一个结果 */
	@Override
	public Object execNativeSQLSingle2(String sql, Object... values) {
		Query query = entityManager.createNativeQuery(sql);
		query.setMaxResults(1);
		bindParameters(query, values);
		List<?> list = query.getResultList();
		return list.size() > 0 ? list.get(0) : null;
	}

	/** 执行原生SQL增删改查，返回更新数量 */
	@Override
	@Transactional
	public int execNativeUpdateSQL(String sql, Object... values) {
		// executeUpdate needs a transaction, which is why this method overrides the class-level
		// read-only setting.
		Query query = entityManager.createNativeQuery(sql);
		bindParameters(query, values);
		return query.executeUpdate();
	}

	/** 基于JPA标准查询 ，返回第一个结果 */
	public T findFirst(Specification<T> spec) {
		// NoResultException is caught so that a missing match yields null instead of an exception.
		try {
			List<T> list = findAll(spec);
			return ArrayTool.first(list);
		} catch (NoResultException e) {
			// 无结果时返回null
		}
		return null;
	}

	/** 根据主键查找实体 */
	@Override
	public <T> T find(Class<T> entityClass, Object primaryKey) {
		// This method's type parameter T shadows the class's T, so it can load an entity of any
		// class by primary key.
		return entityManager.find(entityClass, primaryKey);
	}

	/** 按字段值查询实体列表 */
	@Override
	public List<T> findAll(final String fieldName, final Object value) {
		return findAll(entityClass, fieldName, value);
	}

	/** 查询单个实体 ，返回第一个结果 */
	@Override
	public T findOne(String fieldName, Object value) {
		return findOne(entityClass, fieldName, value);
	}

	/** 返回实体管理器 */
	@Override
	public EntityManager getEntityManager() {
		return entityManager;
	}

	/** 返回表名 */
	@Override
	public String getEntityTableName(Class<?> classType) {
		// The table name comes from EntityUtils2, given the entity manager.
		return EntityUtils2.getTableName(classType, entityManager);
	}

	/** 构建插入原生sql */
	@Override
	@Transactional
	public int insertNative(String tableName, Map<String, Object> columnValues) {
		// Builds an insert with numbered placeholders ?1..?n, in the same order as the map's
		// entries.
		SqlBuilder2 sqlBuilder = SqlBuilder.buildInsert(tableName, columnValues);
		Query query = createNativeQuery(sqlBuilder);
		return query.executeUpdate();
	}

	/** 更新实体，合并策略 ,返回最新实体 */
	@Override
	@Transactional
	public T merge(T entity) {
		return entityManager.merge(entity);
	}

	/** 更新实体，合并策略 ,返回最新实体 ，基于null字段不更新 */
	@Override
	@Transactional
	public T mergeValue(T source) {
		// Decides in order: a new entity is persisted; an already managed entity is returned as
		// is; an entity with a null id is persisted; otherwise the stored entity is loaded. If no
		// stored entity exists, the source is persisted. If one exists, the source's non-null
		// fields are copied onto the loaded managed instance, which is returned.
		if (entityInformation.isNew(source)) {
			entityManager.persist(source);
			return source;
		}
		final boolean managed = entityManager.contains(source);
		if (managed) {
			return source;
		}
		final Object pk = persistenceUnitUtil.getIdentifier(source);
		if (pk == null) {
			entityManager.persist(source);
			return source;
		}
		T old = entityManager.find((Class<T>) source.getClass(), pk);
		if (old == null) {
			entityManager.persist(source);
			return source;
		}
		T merge = copyNonNullFields(source, old);
		// The target of the copy is already managed, so its changed fields are written when the
		// persistence context flushes.
		entityManager.persist(merge);
		return merge;
	}

	/** 更新实体，合并策略 ,返回最新实体 ，基于null字段不更新 */
	@Override
	@Transactional
	public Object mergeValueObject(Object source) {
		// Follows the same chain as mergeValue but skips the isNew check, so the first test is
		// whether the entity manager already contains the object.
		final boolean managed = entityManager.contains(source);
		if (managed) {
			return source;
		}
		// The persistence unit util is fetched here because the source may be an entity of any
		// class, not just this repository's.
		final Object pk = entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(source);
		if (pk == null) {
			entityManager.persist(source);
			return source;
		}
		Object old = entityManager.find(source.getClass(), pk);
		if (old == null) {
			entityManager.persist(source);
			return source;
		}
		Object obj = copyNonNullEntityFields(source, old);
		entityManager.persist(obj);
		return obj;
	}

	/** 绑定实体管理器 */
	@Override
	public EntityManagerBinding open() {
		return EntityManagerBinding.bind(entityManager);
	}

	/** 保存实体 */
	@Override
	@Transactional
	public void saveEntity(final Object entity) {
		entityManager.persist(entity);
	}

	/** 保存实体 */
	@Override
	@Transactional
	public void saveValue(T source) {
		// Follows the same decision chain as mergeValue but returns nothing. A managed entity is
		// left untouched, because its changes are already tracked.
		if (entityInformation.isNew(source)) {
			entityManager.persist(source);
		} else {
			final boolean managed = entityManager.contains(source);
			if (!managed) {
				final Object pk = persistenceUnitUtil.getIdentifier(source);
				if (pk == null) {
					entityManager.persist(source);
				} else {
					T old = (T) entityManager.find(source.getClass(), pk);
					if (old == null) {
						entityManager.persist(source);
					} else {
						T merge = copyNonNullFields(source, old);
						entityManager.persist(merge);
					}
				}
			}
		}
	}

	/** 获取原生sql查询 */
	@Override
	public Page<Map<String, Object>> selectNative(Pageable pageable, String sql, Map<String, Object> whereValues) {
		// Appends "where key=? and ..." from the map, then runs the result as a paged native query
		// that returns maps.
		SqlBuilder2 sqlBuilder = SqlBuilder.buildSelectWhere(sql, whereValues);
		return execNativeMapSQL2(pageable, sqlBuilder.toSql(), sqlBuilder.getParams());
	}

	/** 获取原生sql查询 */
	@Override
	public Page<Map<String, Object>> selectNativeSQL(Pageable pageable, String whereSql, Map<String, Object> whereValues) {
		// Each map key carries its own comparison. Keys that start with "or" or "and" are appended
		// as written, and any other key is prefixed with "and".
		SqlBuilder2 sqlBuilder = SqlBuilder.buildSelectWhereLogical(whereSql, whereValues);
		return execNativeMapSQL2(pageable, sqlBuilder.toSql(), sqlBuilder.getParams());
	}

	/** 构建查询原生sql */
	@Override
	public Page<Map<String, Object>> selectNativeTable(Pageable pageable, String tableName, Map<String, Object> whereValues) {
		// Selects all columns of the table, filtered by the equality conditions in whereValues.
		return selectNative(pageable, String.format("select * from %s", tableName), whereValues);
	}

	/** 更新：基于JPA标准接口 实体对应的表 */
	@Override
	@Transactional
	public int update(String fieldName, Object value) {
		// With no where column, the update sets the field on every row of the entity's table.
		return update(entityClass, fieldName, value, null, null);
	}

	/** 构建更新原生sql */
	@Override
	@Transactional
	public int updateNative(String tableName, Map<String, Object> setValues, Map<String, Object> whereValues) {
		SqlBuilder2 sqlBuilder = SqlBuilder.buildUpdate(tableName, setValues, whereValues);
		Query query = createNativeQuery(sqlBuilder);
		return query.executeUpdate();
	}

	/************************************************************************************
	 * 内部实现
	 * 
	 ************************************************************************************/
	/** 删除：基于JPA标准接口 */
	@Override
	@Transactional
	public int delete(String tableName, String fieldName, Object value) {
		// A null or empty field name deletes every row of the table; otherwise the value binds to
		// ?1.
		if (fieldName == null || fieldName.length() < 1) {
			String sql = "delete from " + tableName;
			return entityManager.createNativeQuery(sql).executeUpdate();
		} else {
			String sql = "delete from " + tableName + " where " + fieldName + " = ?1";
			return entityManager.createNativeQuery(sql).setParameter(1, value).executeUpdate();
		}
	}

	/** 构建删除原生sql */
	@Override
	@Transactional
	public int deleteNative(String tableName, String fieldName, Object fieldValue) {
		// A blank field name leaves whereValues null, so buildDelete emits a delete with no where
		// clause.
		Map<String, Object> whereValues = null;
		if (!(fieldName == null || fieldName.length() < 1)) {
			whereValues = new HashMap<String, Object>();
			whereValues.put(fieldName, fieldValue);
		}
		return deleteNative(tableName, whereValues);
	}

	/** 执行原生SQL增删改查，基于实体类 */
	@Override
	public Page<T> execNativeSQL(Pageable pageable, String sql, Object... values) {
		return execNativeSQL(entityClass, pageable, sql, values);
	}

	/** 执行原生SQL增删改查，返回第一个结果 */
	@Override
	public <T> T execNativeSQLSingle(Class<T> entityClass, String sql, Object... values) {
		// The rows are mapped onto entityClass, and only the first is fetched.
		Query query = entityManager.createNativeQuery(sql, entityClass);
		bindParameters(query, values);
		query.setMaxResults(1);
		List<?> list = query.getResultList();
		return (T) (list.size() > 0 ? list.get(0) : null);
	}

	/** 分页查询语句：基于JPA标准接口 查询 */
	@Override
	public Page<T> findAll(Pageable pageable, String fieldName, Object value) {
		// Builds a single equality specification and pages through SimpleJpaRepository's
		// findAll(Specification, Pageable).
		Specification<T> spec = SpecificationBuilder.buildSpecification(fieldName, value, ComparisonOperator.EQUAL);
		return this.findAll(spec, pageable);
	}

	/** 查询单个实体 ，返回第一个结果 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T findOne(Class<T> entityClass, String fieldName, Object value) {
		// Table "user" and field "name" give "select * from user where name=?", so fieldName must
		// be a column name here, not an attribute name.
		String tableName = getEntityTableName(entityClass);
		String sql = String.format(findByFieldSqlFormat, tableName, fieldName);
		return execNativeSQLSingle(entityClass, sql, value);
	}

	/** 更新：基于JPA标准接口 */
	@Override
	@Transactional
	public int update(String fieldName, Object fieldValue, String where, Object whereValue) {
		return update(entityClass, fieldName, fieldValue, where, whereValue);
	}

	/** 构建更新原生sql */
	@Override
	@Transactional
	public int updateNative(String tableName, String fieldName, Object fieldValue, String whereName, Object whereValue) {
		// The set map always holds exactly one column. The where map stays null when whereName is
		// blank, which updates every row.
		Map<String, Object> setValues = new HashMap<String, Object>();
		setValues.put(fieldName, fieldValue);
		
		Map<String, Object> whereValues = null;
		if (!(whereName == null || whereName.length() < 1)) {
			whereValues = new HashMap<String, Object>();
			whereValues.put(whereName, whereValue);
		}
		return updateNative(tableName, setValues, whereValues);
	}

	/** 执行原生SQL增删改查，基于实体类 */
	@Override
	public <T> List<T> execNativeSQL(Class<T> entityClass, String sql, Object... values) {
		Query query = entityManager.createNativeQuery(sql, entityClass);
		bindParameters(query, values);
		return query.getResultList();
	}

	/** 更新：基于JPA标准接口 */
	@Override
	@Transactional
	public int update(String tableName, String fieldName, Object fieldValue, String where, Object whereValue) {
		// The new value binds to ?1 and the where value to ?2. A null or empty where column drops
		// the where clause.
		if (where != null && where.length() >= 1) {
			String sql = "update " + tableName + " set " + fieldName + " = ?1 where " + where + " = ?2";
			return entityManager.createNativeQuery(sql).setParameter(1, fieldValue).setParameter(2, whereValue).executeUpdate();
		} else {
			String sql = "update " + tableName + " set " + fieldName + " = ?1";
			return entityManager.createNativeQuery(sql).setParameter(1, fieldValue).executeUpdate();
		}
	}

	/** 执行原生SQL，返回分页查询 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public Page execNativeSQL2(Pageable pageable, String sql, Object... values) {
		// The total comes from a separate count query run with the same parameters. A 0-based page
		// 2 of size 10 then reads rows from offset 20, at most 10 of them.
		long total = execNativeCount(sql, values);
		Query query = entityManager.createNativeQuery(sql);
		bindParameters(query, values);

		query.setFirstResult(pageable.getOffset());
		query.setMaxResults(pageable.getPageSize());
		List<?> list = query.getResultList();

		// PageImpl receives the separately counted total, so the page reports the full size of the
		// result set, not just this slice.
		return new PageImpl(list, pageable, total);
	}

	/** 按字段值查询实体列表 */
	@Override
	public <T> List<T> findAll(Class<T> entityClass, String fieldName, Object value) {
		String tableName = getEntityTableName(entityClass);
		String sql = String.format(findByFieldSqlFormat, tableName, fieldName);
		return execNativeSQL(entityClass, sql, value);
	}

	/** 执行原生SQL分页查询，返回Map结果 */
	@Override
	@SuppressWarnings("unchecked")
	public Page<Map<String, Object>> execNativeMapSQL2(Pageable pageable, String sql, Object... values) {
		// Same flow as the paged native query, but each row comes back as a column-name map.
		// Setting the offset before binding parameters does not change the result.
		long total = execNativeCount(sql, values);
		Query query = entityManager.createNativeQuery(sql);
		query.setFirstResult(pageable.getOffset());
		query.setMaxResults(pageable.getPageSize());
		bindParameters(query, values);
		enableMapResults(entityManager, query);
		List<?> list = query.getResultList();

		return new PageImpl(list, pageable, total);
	}

	/** 执行原生SQL增删改查，返回分页查询，基于实体类对象 */
	@Override
	@SuppressWarnings({ "unchecked" })
	public <T> Page<T> execNativeSQL(Class<T> entityClass, Pageable pageable, String sql, Object... values) {
		// Count first, then page through rows that are mapped onto entityClass.
		long total = execNativeCount(sql, values);
		Query query = entityManager.createNativeQuery(sql, entityClass);
		bindParameters(query, values);

		query.setFirstResult(pageable.getOffset());
		query.setMaxResults(pageable.getPageSize());
		List<?> list = query.getResultList();

		return new PageImpl(list, pageable, total);
	}

	/** 删除：基于JPA标准接口 */
	@Override
	@Transactional
	public int delete(Class<?> classType, String fieldName, Object value) {
		// Resolves the table name for classType and runs the table-based native delete.
		return delete(getEntityTableName(classType), fieldName, value);
	}

	/** 更新：基于JPA标准接口 */
	@Override
	@Transactional
	public int update(Class<?> classType, String fieldName, Object fieldValue, String where, Object whereValue) {
		// Resolves the table name for classType and runs the table-based native update.
		return update(getEntityTableName(classType), fieldName, fieldValue, where, whereValue);
	}

}
