/*
 * Generic CRUD service whose data access comes from a Spring-injected JpaRepositoryBase, handed to
 * AbstractCrudService through getDao; setDao lets code supply the repository by hand.
 */
package com.zy.framework.core.service;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;

import com.zy.framework.core.dao.JpaRepositoryBase;

public class CrudService<T, ID extends Serializable> extends AbstractCrudService<T, ID> {

	@Autowired
	protected JpaRepositoryBase<T, ID> dao;

	@Override
	protected JpaRepositoryBase<T, ID> getDao() {
		return this.dao;
	}

	public void setDao(JpaRepositoryBase<T, ID> dao) {
		this.dao = dao;
	}

}
