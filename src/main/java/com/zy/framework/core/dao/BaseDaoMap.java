/*
 * Concrete class that adds nothing to JpaRepositoryMapExtImpl except a serialization version.
 */
package com.zy.framework.core.dao;

public class BaseDaoMap extends JpaRepositoryMapExtImpl{

	private static final long serialVersionUID = 8892325941198326395L;

}
