/*
 * Builds a database-specific Spring JdbcTemplate over a DataSource, choosing the class from a
 * configured type name. setDbTypeName parses the name into a DatabaseType and, for a known type,
 * fetches the shared SqlDialect. createTemplate then picks the template class for that type and
 * hands it the dialect. The data source and the type name must both be set before createTemplate
 * is called.
 */
package com.zy.framework.core.dao.jdbc;

import com.zy.framework.core.dao.SqlDialect;

import logging.AppLogger;
import logging.LoggerFactory2;

import javax.sql.DataSource;

public class JdbcTemplateFactory{

	private AppLogger logger=LoggerFactory2.getLogger(getClass());
	private DataSource dataSource=null;
	private String dbTypeName=null;
	private DatabaseType databaseType=null;
	private SqlDialect dialect=null;
	
	public JdbcTemplateFactory(){
		super();
	}
	
	public JdbcTemplateFactory(DataSource dataSource,String dbTypeName){
		setDataSource(dataSource);
		setDbTypeName(dbTypeName);
	}
	
	
	/**
	 * Each call returns a new template that shares only the data source and the dialect; Unknow,
	 * or a type with no template class, throws instead.
	 */
	public TransactionalJdbcTemplate createTemplate(){
		if(databaseType==DatabaseType.Unknow){
			throw new RuntimeException("Unknow Database Type!");
		}
		TransactionalJdbcTemplate template=null;
		switch(databaseType){
		case MySQL:
			template=new MySqlJdbcTemplate(dataSource);
			break;
		case Oracle:
			template=new OracleJdbcTemplate(dataSource);
			break;
		case SQLSERVER:
			template=new SqlServerJdbcTemplate(dataSource);
			break;
		default:
			break;
		}
		if(template==null){
			throw new RuntimeException("Database Type unsupport:"+this.databaseType);
		}
		template.setDialect(dialect);
		return template;
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}

	public Class<?> getTemplateClass() {
		return TransactionalJdbcTemplate.class;
	}

	public SqlDialect getDialect() {
		return dialect;
	}

	public String getDbTypeName(){
		return dbTypeName;
	}
	
	public boolean isBatchSupported() {
		return false;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	public void setDialect(SqlDialect dialect) {
		this.dialect = dialect;
	}
	
	public void setDbTypeName(String dbTypeName) {
		databaseType=DatabaseType.parse(dbTypeName);
		this.dbTypeName=dbTypeName;
		// An unknown name is only logged here and leaves the dialect as it was; the error surfaces
		// later, when createTemplate throws.
		if(databaseType==DatabaseType.Unknow){
			logger.error("Unknow Database Type!");
		}else{
			dialect=SqlDialect.getDialect(databaseType);
		}
	}

	
}
