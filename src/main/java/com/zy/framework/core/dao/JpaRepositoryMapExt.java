/*
 * Adds methods parameterized by entity class to the map repository, so one instance can run native
 * SQL, run query-string lookups, and find, update or delete for any entity type passed in as a
 * Class.
 */
package com.zy.framework.core.dao;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface JpaRepositoryMapExt extends JpaRepositoryMap {
	
	<T> List<T> execNativeSQL(Class<T> entityClass,String sql, Object... obj);
	
	<T> T execNativeSQLSingle(Class<T> entityClass,String sql, Object... obj);

	<T> Page<T> execNativeSQL(Class<T> entityClass,Pageable page, String sql, Object... obj);

	<T> List<T> findAll(Class<T> entityClass,String hql, Object p);

	<T> T findOne(Class<T> entityClass,String jpql, Object p);

	<T> T find(Class<T> entityClass,Object key);
	
	int delete(Class<?> entityClass,String wh, Object p);
	
	int update(Class<?> entityClass,String column, Object obj, String wh, Object p);

}
