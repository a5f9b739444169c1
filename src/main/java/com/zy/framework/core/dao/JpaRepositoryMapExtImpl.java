/*
 * Runs native SQL through an EntityManager and returns rows as entities, raw values or maps, with
 * or without a Page. Paged methods first run a count query that wraps the caller's SQL. They then
 * rerun the same SQL with the offset and limit from the Pageable and pack both results into a
 * PageImpl. Table names come from @Table or the JPA metamodel, and the map-based insert, update,
 * delete and select methods let SqlBuilder produce a SqlBuilder2 holding the statement text plus
 * ordered parameters. Reads run in the read-only transaction set at class level, and every method
 * that modifies data redeclares @Transactional so that it runs read-write.
 */
package com.zy.framework.core.dao;

import com.zy.framework.core.hb.PagingSupport;
import com.zy.framework.core.utils.NumberUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
class JpaRepositoryMapExtImpl implements JpaRepositoryMapExt {
	
	/**
	 * Wraps any SQL as a derived table so its rows can be counted without rewriting its select
	 * list; for example "select id from t where a=?" becomes "select count(*) from(select id from
	 * t where a=?) temp_count_table", which keeps the same ? positions so the same params bind.
	 */
	private static String countSqlFormat = "select count(*) from(%s) temp_count_table";
	
	/**
	 * Shared by findAll and findOne: the first %s is the table and the second is the column
	 * compared with the single bound value.
	 */
	private static String selectSqlFormat = "select * from %s where %s=?";
	private static final long serialVersionUID = 5660629640917103397L;
	@PersistenceContext
	private EntityManager em = null;

	public JpaRepositoryMapExtImpl() {
		super();
	}
	/**
	 * Merges source into target field by field, using the metamodel attributes of the source's
	 * entity type: non-null source values overwrite the target, null ones leave the target's value
	 * in place, and a null source returns target untouched. An attribute whose Java member is not
	 * a Field raises a RuntimeException.
	 */
	private Object copyNonNullFields(Object source,Object target){
		if(source==null)
			return target;
		EntityType entity=em.getMetamodel().entity(source.getClass());
		for(Object obj:entity.getAttributes()){
			Attribute attr=(Attribute) obj;
			Member m=attr.getJavaMember();
			Field field=null;;
			if(m instanceof Field){
				field=(Field) m;
			}else{
				throw new RuntimeException("The Object is not Field,object=("+m+")!");
			}
			Object object=null;
			try {
				object=field.get(source);
				if(object!=null)
					field.set(target, object);
			} catch (Exception e) {
			}
		}
		return target;
	}
	/**
	 * 创建查询条件
	 */
	private Query createQuery(SqlBuilder2 execBuilder){
		return bindParameters(em.createQuery(execBuilder.toSql()), execBuilder.getParams());
	}
	/**
	 * Binds values by 1-based position in array order, so params {"a", 5} become ?1="a" and ?2=5;
	 * a null or empty array leaves the query unchanged. Paged methods pass the same array to the
	 * count query and the page query, so both must use the same placeholders.
	 */
	private Query bindParameters(Query query,Object... params){
		if(params!=null&&params.length>0){
			for(int i=1;i<=params.length;i++){
				query.setParameter(i, params[i-1]);
			}
		}
		return query;
	}
	private Query createNativeQuery(SqlBuilder2 execBuilder){
		return bindParameters(em.createNativeQuery(execBuilder.toSql()),execBuilder.getParams());
	}
	/**
	 * Counts first through execNativeCount, then fetches one page of the same SQL as maps; with
	 * page 2 and size 20 the query skips 40 rows and returns at most 20, while the count gives the
	 * Page its total.
	 */
	public Page<Map<String, Object>> execNativeMapSQL2(Pageable pageable, String sql,
			Object... params) {
		
		long count=execNativeCount(sql, params);
		Query query=em.createNativeQuery(sql);
		query.setFirstResult(pageable.getOffset());
		query.setMaxResults(pageable.getPageSize());
		
		
		bindParameters(query, params);
		setHibernateMapResult(em, query);
		List list=query.getResultList();
		return new PageImpl<>(list,pageable,count);
	}
	/**
	 * Map-shaped rows are supported only when the EntityManager's delegate is a Hibernate class,
	 * detected by its class-name prefix; PagingSupport then configures the query, and any other
	 * JPA provider gets a RuntimeException.
	 */
	private void setHibernateMapResult(EntityManager em,Query query){
		if(em.getDelegate().getClass().getName().startsWith("org.hibernate")){
			PagingSupport.setMapResultsForQuery(query);
		}else{
			throw new RuntimeException("Can't return map,becasuce unknow jpa delegate");
		}
	}
	private String getEntityTableName(Class<?> entityClass){
		Table table=entityClass.getAnnotation(Table.class);
		if(table!=null&&table.name().length()>0)
			return table.name();
		return em.getMetamodel().entity(entityClass).getName();
	}
	@Transactional
	public int delete(String tableName, String column, Object value) {
		String sql=null;
		Query query=null;
		// With no column the statement has no WHERE clause and removes every row of the table;
		// otherwise only rows whose column equals value are removed. Returns the number of
		// affected rows.
		if(column==null||column.length()<1){
			sql="delete from %s";
			sql=String.format(sql, tableName);
			query=em.createNativeQuery(sql);
		}else{
			sql="delete from %s where %s = ?1";
			sql=String.format(sql, tableName,column);
			query=em.createNativeQuery(sql).setParameter(1, value);
		}
		return query.executeUpdate();
	}
	@Transactional
	public int delete(Class<?> entityClass, String column, Object value) {
		return delete(getEntityTableName(entityClass),column, value);
	}
	@Transactional
	public int deleteNative(String tableName, Map<String,Object> conditionValues) {
		return createNativeQuery(SqlBuilder.buildDelete(tableName, conditionValues)).executeUpdate();
	}
	
	public long execNativeCount(String sql, Object... params) {
		return execNativeCountSQL(String.format(countSqlFormat,sql), params);
	}
	/**
	 * Expects SQL that yields a single number. A null result counts as 0, and any other value goes
	 * through NumberUtils.toLong, because the Java type a native count(*) returns depends on the
	 * database and driver.
	 */
	public long execNativeCountSQL(String sql, Object... params) {
		Query query=em.createNativeQuery(sql);
		bindParameters(query, params);
		Object count=query.getSingleResult();
		return count==null?0:NumberUtils.toLong(count);		
	}
	@SuppressWarnings("unchecked")
	public List<Map<String,Object>> execNativeMapSQL2(String sql, Object... params) {
		Query query=em.createNativeQuery(sql);
		bindParameters(query, params);
		setHibernateMapResult(em, query);
		return query.getResultList();
		
	}
	
	
	@SuppressWarnings("unchecked")
	public Map<String,Object> execNativeMapSQLSingle2(String sql,Object... params) {
		Query query=em.createNativeQuery(sql);
		query.setMaxResults(1);
		bindParameters(query, params);
		setHibernateMapResult(em, query);
		List list=query.getResultList();
		return (Map<String, Object>) (list.size()>0?list.get(0):null);
	}
	@SuppressWarnings("unchecked")
	public <T> List<T> execNativeSQL(Class<T> entityClass, String sql,Object... params) {
		Query query=em.createNativeQuery(sql, entityClass);
		bindParameters(query, params);
		return query.getResultList();
	}
	@SuppressWarnings("rawtypes")
	public List execNativeSQL2(String sql, Object... params) {
		Query query=em.createNativeQuery(sql);
		bindParameters(query, params);
		return query.getResultList();
	}
	@SuppressWarnings("unchecked")
	public <T> T execNativeSQLSingle(Class<T> entityClass, String sql,Object... params) {
		Query query=em.createNativeQuery(sql, entityClass);
		query.setMaxResults(1);
		bindParameters(query, params);
		List list=query.getResultList();
		return (T) (list.size()>0?list.get(0):null);
	}
	@SuppressWarnings({ "unchecked" })
	public Object execNativeSQLSingle2(String sql,Object... params) {
		Query query=em.createNativeQuery(sql);
		query.setMaxResults(1);
		bindParameters(query, params);
		List list=query.getResultList();
		return list.size()>0?list.get(0):null;
	}
	@Transactional
	public int execNativeUpdateSQL(String sql, Object... params) {
		Query sqlQuery=em.createNativeQuery(sql);
		bindParameters(sqlQuery, params);
		return sqlQuery.executeUpdate();
	}
	public <T> T find(Class<T> entityClass, Object id) {
		return em.find(entityClass, id);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Class<T> entityClass,String column,Object value) {
	String entityTableName=getEntityTableName(entityClass);
	return execNativeSQL(entityClass, String.format(selectSqlFormat,entityTableName,column), value);
	}

	public <T> T findOne(Class<T> entityClass, String column,Object value) {
		String entityTableName=getEntityTableName(entityClass);
		return execNativeSQLSingle(entityClass, String.format(selectSqlFormat,entityTableName, column), value);
	}

	public EntityManager getEntityManager() {
		return em;
	}

	@Transactional
	public int insertNative(String tableName,Map<String, Object> values) {
		
		return createNativeQuery(SqlBuilder.buildInsert(tableName, values)).executeUpdate();
	}

	/**
	 * selectNative and selectNativeSQL differ only in how SqlBuilder turns conditionValues into a
	 * WHERE clause, through buildSelectWhere or buildSelectWhereLogical; both then page the
	 * resulting SQL with its params.
	 */
	public Page<Map<String, Object>> selectNative(Pageable pageable, String tableName, Map<String, Object> conditionValues) {
		SqlBuilder2 builder=SqlBuilder.buildSelectWhere(tableName, conditionValues);
		return execNativeMapSQL2(pageable, builder.toSql(), builder.getParams());
	}

	public Page<Map<String, Object>> selectNativeSQL(Pageable pageable, String tableName, Map<String, Object> conditionValues) {
		SqlBuilder2 builder=SqlBuilder.buildSelectWhereLogical(tableName, conditionValues);
		return execNativeMapSQL2(pageable, builder.toSql(), builder.getParams());
	}
	/**
	 * Passes a complete "select * from table" statement to selectNative in the table-name
	 * argument.
	 */
	public Page<Map<String, Object>> selectNativeTable(Pageable pageable, String tableName, Map<String, Object> conditionValues) {
		return selectNative(pageable, String.format("select * from %s",tableName), conditionValues) ;
	}

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}
	@Transactional
	public int update(String tableName, String column, Object value, String columnCondition, Object valueCondition) {
		String sql=null;
		Query query=null;
		// Without a condition column every row gets column = value; otherwise only rows where
		// columnCondition equals valueCondition are changed. The value binds to ?1 and the
		// condition to ?2.
		if(columnCondition==null||columnCondition.length()<1){
			sql="update %s set %s = ?1";
			sql=String.format(sql, tableName,column);
			query=em.createNativeQuery(sql);
			query.setParameter(1, value);
		}else{
			sql="update %s set %s = ?1 where %s = ?2";
			sql=String.format(sql, tableName,column,columnCondition);
			query=em.createNativeQuery(sql).setParameter(1, value).setParameter(2, valueCondition);
		}
		return query.executeUpdate();
		
	}
	@Transactional
	public int update(Class<?> entityClass, String column, Object value, String columnCondition, Object valueCondition) {
		return update(getEntityTableName(entityClass),column, value, columnCondition, valueCondition);
	}
	@Transactional
	public int updateNative(String tableName, Map<String, Object> updateValues, Map<String, Object> conditionValues) {
		return createNativeQuery(SqlBuilder.buildUpdate(tableName, updateValues, conditionValues)).executeUpdate();
	}
	@Transactional
	public int deleteNative(String tableName, String column, Object value) {
		Map<String,Object> conditionValues=null;
		// An empty or null column leaves conditionValues null rather than an empty map, and
		// buildDelete receives it as is; otherwise the single column=value pair becomes the
		// condition.
		if(column==null||column.length()<1){
		}else{
			conditionValues=new HashMap<String,Object>();
			conditionValues.put(column, value);
		}
		return deleteNative(tableName, conditionValues);
	}
	@Transactional
	public int updateNative(String tableName, String column, Object value,
			String columnCondition, Object valueCondition) {
		// Wraps one column assignment and an optional single condition into maps for the map-based
		// updateNative; the condition map stays null when columnCondition is empty.
		Map<String,Object> updateValues=new HashMap<>(),conditionValues=null;
		updateValues.put(column, value);
		if(columnCondition==null||columnCondition.length()<1){
		}else{
			conditionValues=new HashMap<String,Object>();
			conditionValues.put(columnCondition, valueCondition);
		}
		return updateNative(tableName, updateValues, conditionValues);
	}
	public JpaRepositoryMapExtImpl(EntityManager em) {
		super();
		this.em = em;
	}
	/**
	 * Same count-then-page flow as the map version, but rows are mapped to entityClass. Binding
	 * before or after setting offset and limit makes no difference, because both only configure
	 * the query until getResultList runs.
	 */
	public <T> Page<T> execNativeSQL(Class<T> entityClass, Pageable pageable,
			String sql, Object... params) {
		long count=execNativeCount(sql, params);
		Query query=em.createNativeQuery(sql,entityClass);
		bindParameters(query, params);
		query.setFirstResult(pageable.getOffset());
		query.setMaxResults(pageable.getPageSize());
		List<T> list=query.getResultList();
		return new PageImpl<T>(list,pageable,count);
	}
	/**
	 * Untyped page: each element is whatever the provider returns for a native row, for example an
	 * Object[] for several columns or a single value for one.
	 */
	public Page execNativeSQL2(Pageable pageable, String sql,
			Object... params) {
		long count=execNativeCount(sql, params);
		Query query=em.createNativeQuery(sql);
		bindParameters(query, params);
		query.setFirstResult(pageable.getOffset());
		query.setMaxResults(pageable.getPageSize());
		@SuppressWarnings("rawtypes")
		List list=query.getResultList();
		return new PageImpl<>(list,pageable,count);
	}
	
}
