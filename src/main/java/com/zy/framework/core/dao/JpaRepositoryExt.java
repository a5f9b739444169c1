/*
 * Combines Spring Data CRUD, paging and Specification queries with JpaRepositoryMapExt and
 * JpaRepositoryInterface into one repository contract, and @NoRepositoryBean stops Spring Data
 * from creating an instance of it directly.
 */
package com.zy.framework.core.dao;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface JpaRepositoryExt<T, ID extends Serializable> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T>,
		JpaRepositoryMapExt,JpaRepositoryInterface<T>,Serializable {
	T getByKey(ID key);
}
