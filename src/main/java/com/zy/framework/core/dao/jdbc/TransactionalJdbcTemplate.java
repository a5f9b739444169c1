/*
 * Extends Spring's JdbcTemplate with a dialect slot and one manually driven transaction on its own
 * data source. beginTransaction opens the transaction through a DataSourceTransactionManager and
 * keeps its status. commitTransaction or rollbackTransaction ends it and clears both fields, so
 * isInTransaction tells whether one is open.
 */
package com.zy.framework.core.dao.jdbc;

import com.zy.framework.core.dao.SqlDialect;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public abstract class TransactionalJdbcTemplate extends JdbcTemplate {

	private SqlDialect dialect=null;
	private DataSourceTransactionManager transactionManager=null;
	private TransactionStatus transactionStatus=null;
	
	public TransactionalJdbcTemplate(){
		super();
	}

	public TransactionalJdbcTemplate(DataSource dataSource) {
		super(dataSource);
	}

	public TransactionalJdbcTemplate(DataSource dataSource, boolean lazyInit) {
		super(dataSource, lazyInit);
	}

	public void beginTransaction(){
		// A begin call made while a transaction is already open is ignored, so transactions do not
		// nest.
		if(transactionManager==null){
			transactionManager=new DataSourceTransactionManager(getDataSource());
			DefaultTransactionDefinition td=new DefaultTransactionDefinition();
			transactionStatus=transactionManager.getTransaction(td);
		}
	}
	
	public void commitTransaction(){
		if(transactionManager!=null){
			try{
				transactionManager.commit(transactionStatus);
			}finally{
				transactionManager=null;
				transactionStatus=null;
			}
		}
	}

	public SqlDialect getDialect() {
		return dialect;
	}

	public boolean isInTransaction(){
		return transactionManager!=null;
	}
	
	public void rollbackTransaction(){
		if(transactionManager!=null){
			transactionManager.rollback(transactionStatus);
			transactionManager=null;
			transactionStatus=null;
		}
	}
	
	public void setDialect(SqlDialect dialect) {
		this.dialect = dialect;
	}

}
