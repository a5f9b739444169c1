/*
 * Declares a repository contract for one entity type T. It covers detaching, saving and merging
 * entities, and update, delete, count and find calls that take a query string plus one parameter
 * object. It also has native SQL calls that return entities as a list, as a single result or as a
 * Spring Data Page. It extends Serializable, so implementing classes are serializable too.
 */
package com.zy.framework.core.dao;

import java.io.Serializable;
import java.util.List;

import app.orm.binding.EntityManagerBinding;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface JpaRepositoryInterface<T> extends Serializable {

	void detach(T entity);

	void detachEntity(Object entity);

	void saveEntity(Object entity);

	EntityManagerBinding open();

	T mergeValue(T entity);

	Object mergeValueObject(Object value);

	void saveValue(T entity);

	int update(String hql, Object obj);

	int update(String column, Object obj, String wh, Object p);

	int delete(String hql, Object obj);

	int delete(Class<?> entityClass, String wh, Object p);

	int update(Class<?> entityClass, String column, Object obj, String wh, Object p);

	long count(String hql, Object p);

	List<T> execNativeSQL(String sql, Object... obj);

	T execNativeSQLSingle(String sql, Object... obj);

	Page<T> execNativeSQL(Pageable page, String sql, Object... obj);

	List<T> findAll(String hql, Object p);

	Page<T> findAll(Pageable page, String hql, Object p);

	public T findOne(String jpql, Object p);

	String getEntityTableName(Class<?> entityClass);

	T merge(T entity);

}
