package com.zy.framework.core.service;

import java.io.Serializable;

/**
 * Interface to provide DAO
 *
 */
public interface DaoProvider<T, ID extends Serializable>
{
	/**
	 * Supplies the CrudService that callers use for entities of type T.
	 */
	CrudService<T, ID> getDao();
}
