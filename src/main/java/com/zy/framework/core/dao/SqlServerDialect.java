package com.zy.framework.core.dao;

/**
 * Only count and limit forms are built. Offset and paging always throw.
 */
class SqlServerDialect extends SqlDialect{
	/**
	 * limitSql("select a from t",10) gives "select * from (select a from t) where rownum<=10".
	 */
	private static final String rownumFormat="select * from (%s) where rownum<=%s";
	private static final String countFormat="select count(*) from (%s)";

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
		return String.format(rownumFormat, sql,'?');
	}

	@Override
	public String limitSql(String sql, int limit) {
		return String.format(rownumFormat, sql,limit);
	}
}
