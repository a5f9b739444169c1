/*
 * Oracle-specific template type that JdbcTemplateFactory creates; its constructors pass straight
 * through to TransactionalJdbcTemplate.
 */
package com.zy.framework.core.dao.jdbc;

import javax.sql.DataSource;

public class OracleJdbcTemplate extends TransactionalJdbcTemplate {

	public OracleJdbcTemplate() {
		super();
	}

	public OracleJdbcTemplate(DataSource dataSource) {
		super(dataSource);
	}

	public OracleJdbcTemplate(DataSource dataSource, boolean lazyInit) {
		super(dataSource, lazyInit);
	}

	
}
