/*
 * Rewrites SQL Server queries by wrapping them as a derived table, counting with count(*) and
 * limiting with top; paging and offsetting requests throw.
 */
package com.zy.framework.core.dao;

class SqlServerDialect extends SqlDialect{
	/**
	 * limitSql("select a from t",10) gives "select top (10) * from (select a from t) limit_temp".
	 */
	private static final String topFormat="select top (%2$s) * from (%1$s) limit_temp";
	/**
	 * countSql("select a from t") gives "select count(*) from (select a from t) count_temp".
	 */
	private static final String countFormat="select count(*) from (%s) count_temp";

	@Override
	public String countSql(String sql) {
		return String.format(countFormat, sql);
	}

	@Override
	public String offsetSql(String sql) {
		throw new RuntimeException("Not support pageable sql");
	}

	@Override
	public String pageSql(String sql, int offset, int limit) {
		throw new RuntimeException("Not support pageable sql");
	}

	@Override
	public String placeholderLimitSql(String sql) {
		// The '?' char fills %2$s, so the row count stays a JDBC placeholder, as in "select top
		// (?) * from (...) limit_temp".
		return String.format(topFormat, sql,'?');
	}

	@Override
	public String limitSql(String sql, int limit) {
		return String.format(topFormat, sql,limit);
	}
}
