/*
 * Keeps the Spring JdbcTemplate given to its constructor, next to fields typed for a Spring
 * transaction definition and status. It exposes begin, commit and rollback, which take no
 * arguments and return nothing.
 */
package com.zy.framework.core.dao.jdbc;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

public class TransactionHelper {
	private TransactionDefinition definition=null;
	private TransactionStatus status=null;
	private JdbcTemplate template=null;
	
	public TransactionHelper(JdbcTemplate template){
		this.template=template;
		
		
	}
	
	public void begin(){
		
	}
	
	public void commit(){
		
	}
	
	public void rollback(){
		
	}
}
