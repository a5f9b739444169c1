package com.zy.framework.core.dao;

/**
 * Mysql分页SQL
 */
class  MysqlPagingDialect extends SqlDialect {
	
	// select * from user limit pageNumber * pageSize, pageSize

	/** 默认的分页SQL语句格式 */
	private final static String PAGE_SQL_FORMAT = "select * from (%s) page_temp limit %s,%s";

	/** 默认的分页SQL语句，查询count */
	private final static String COUNT_SQL_FORMAT = "select count(*) from (%s) count_temp";

	/** 根据SQL返回count SQL */
	@Override
	public String countSql(String sql) {
		return String.format(COUNT_SQL_FORMAT, sql);
	}

	/** 根据SQL返回offset SQL，有开始位置：select * from (%s) page_temp limit ?,? */
	@Override
	public String offsetSql(String sql) {
		return String.format(PAGE_SQL_FORMAT, sql, '?', '?');
	}

	/** 根据SQL返回分页SQL，有开始位置 */
	@Override
	public String pageSql(String sql, int startPosition, int limit) {
		return String.format(PAGE_SQL_FORMAT, sql, startPosition, limit);
	}

	/** 根据SQL返回占位分页SQL */
	@Override
	public String placeholderLimitSql(String sql) {
		return String.format(PAGE_SQL_FORMAT, sql, 0, '?');
	}

	/** 返回分页sql */
	@Override
	public String limitSql(String sql, int limit) {
		return pageSql(sql, 0, limit);
	}
}
