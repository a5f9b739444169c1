/*
 * SQL Server template type that JdbcTemplateFactory creates; its constructors pass straight
 * through to TransactionalJdbcTemplate.
 */
package com.zy.framework.core.dao.jdbc;

import javax.sql.DataSource;

public class SqlServerJdbcTemplate extends TransactionalJdbcTemplate {

	public SqlServerJdbcTemplate() {
		super();
	}

	public SqlServerJdbcTemplate(DataSource dataSource) {
		super(dataSource);
	}

	public SqlServerJdbcTemplate(DataSource dataSource, boolean lazyInit) {
		super(dataSource, lazyInit);
	}

	
}
