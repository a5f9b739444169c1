/*
 * Holds a BaseDaoMap exposed by a Lombok-generated getter, under a read-only transaction.
 */
package com.zy.framework.core.service;

import com.zy.framework.core.dao.BaseDaoMap;

import lombok.Getter;

import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
public class DaoMapHolder
{
	@Getter
	private BaseDaoMap daoMap = null;
}
