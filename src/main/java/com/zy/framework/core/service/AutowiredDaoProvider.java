/*
 * Implements getDao by returning a CrudService that Spring injects into the field; the field is
 * null until that injection has run.
 */
package com.zy.framework.core.service;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provides the autowired DAO
 *
 */
public class AutowiredDaoProvider<T, ID extends Serializable> implements DaoProvider<T, ID>
{
	@Autowired protected CrudService<T, ID> baseDao;

	@Override
	public CrudService<T, ID> getDao()
	{
		return baseDao;
	}
}
