/*
 * MySQL-specific template type that JdbcTemplateFactory creates; its constructors pass straight
 * through to TransactionalJdbcTemplate.
 */
package com.zy.framework.core.dao.jdbc;

import javax.sql.DataSource;

public class MySqlJdbcTemplate extends TransactionalJdbcTemplate{

	public MySqlJdbcTemplate() {
		super();
	}

	public MySqlJdbcTemplate(DataSource dataSource) {
		super(dataSource);
	}

	public MySqlJdbcTemplate(DataSource dataSource, boolean lazyInit) {
		super(dataSource, lazyInit);
	}

	
}
