/*
 * Empty base contract for entity repositories; it inherits everything from JpaRepositoryExt, and
 * Spring Data builds no bean for it.
 */
package com.zy.framework.core.dao;

import java.io.Serializable;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface JpaRepositoryBase<T, ID extends Serializable> extends JpaRepositoryExt<T, ID> {

}
