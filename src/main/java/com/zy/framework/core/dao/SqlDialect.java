/*
 * Maps a database type to one shared SQL-rewriting strategy and declares the rewrites every
 * strategy must supply: counting the rows of a query, paging it by offset and limit, offsetting
 * it, and limiting it by a fixed or placeholder row count. getDialect creates the instance for a
 * supported type on its first request and returns that same instance on later requests.
 */
package com.zy.framework.core.dao;

import com.zy.framework.core.dao.jdbc.DatabaseType;

public abstract class SqlDialect {
	private static SqlDialect mysqlDialect=null;
	private static SqlDialect oracleDialect=null;
	private static SqlDialect sqlServerDialect=null;
	
	public static SqlDialect getDialect(DatabaseType dbType){
		SqlDialect dialect=null;
		switch(dbType){
		case MySQL:
			if(mysqlDialect==null){
				mysqlDialect=new MysqlPagingDialect();
			}
			dialect=mysqlDialect;
			break;
		case Oracle:
			if(oracleDialect==null){
				oracleDialect=new OraclePagingDialect();
			}
			dialect=oracleDialect;
			break;
		case SQLSERVER:
			if(sqlServerDialect==null){
				sqlServerDialect=new SqlServerDialect();
			}
			dialect=sqlServerDialect;
			break;
		default:
			dialect=null;
			break;
		}
		// Unknow and any unlisted value leave dialect null, so they end in this exception rather
		// than in a null return.
		if(dialect==null){
			throw new RuntimeException("Unknow DatabaseType!");
		}
		return dialect;
	}
	
	public abstract String countSql(String sql);

	public abstract String pageSql(String sql,int offset,int limit);

	public abstract String placeholderLimitSql(String sql);
	
	public abstract String limitSql(String sql,int limit);
	
	public abstract String offsetSql(String sql);

}
