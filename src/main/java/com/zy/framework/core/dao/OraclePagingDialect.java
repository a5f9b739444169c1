/*
 * Builds Oracle count, paging and top-N SQL by wrapping a query in subqueries that filter on
 * rownum; pageSql turns a 0-based start and a row count into rownum bounds.
 */
package com.zy.framework.core.dao;

/**
 * Oracle分页SQL
 */
class  OraclePagingDialect extends SqlDialect {

	/** Oracle分页SQL */
	private final static String PAGE_SQL_FORMAT = "select * from (select rownum rnum,page_temp.* from (%s) page_temp where rownum<%s ) where rnum>=%s";

	/** Oracle分页SQL */
	private final static String TOP_SQL_FORMAT = "select * from (%s) where rownum<=%s";

	/** 默认的分页SQL语句，查询count */
	private final static String COUNT_SQL_FORMAT = "select count(*) from (%s)";

	/** 根据SQL返回count SQL */
	@Override
	public String countSql(String sql) {
		return String.format(COUNT_SQL_FORMAT, sql);
	}

	/** Oracle分页SQL，rnum是别名 */
	@Override
	public String offsetSql(String sql) {
		// The first placeholder is the exclusive upper rownum bound and the second the inclusive
		// lower one, so they must be bound in that order.
		return String.format(PAGE_SQL_FORMAT, sql, '?', '?');
	}

	/** Oracle分页SQL，rnum是别名 */
	@Override
	public String pageSql(String sql, int start, int limit) {

		// Start 20 with limit 10 gives rownum<31 inside and rnum>=21 outside, which selects rows
		// 21 to 30.
		return String.format(PAGE_SQL_FORMAT, sql, start + limit + 1, start + 1);
	}

	/** Oracle占位分页SQL */
	@Override
	public String placeholderLimitSql(String sql) {
		return String.format(TOP_SQL_FORMAT, sql, '?');
	}

	/** 返回分页sql */
	@Override
	public String limitSql(String sql, int limit) {
		return String.format(TOP_SQL_FORMAT, sql, limit);
	}
}
