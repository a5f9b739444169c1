/*
 * Begins Hibernate-backed JPA transactions after applying the definition's timeout, isolation and
 * read-only settings to the session's JDBC connection. beginTransaction returns a TransactionState
 * holding the parent's transaction data plus the connection and its earlier isolation.
 * cleanupTransaction casts that object back, runs the parent cleanup with the inner data, then
 * restores the isolation. Spring must hand the object from beginTransaction to cleanupTransaction
 * unchanged.
 */
package com.zy.framework.core.hb;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.hibernate.Session;
import org.hibernate.jdbc.Work;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.orm.jpa.vendor.HibernateJpaDialect;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;

public class JpaTransactionDialect extends HibernateJpaDialect {
	
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Carries data from beginTransaction to cleanupTransaction; previousIsolation stays null when
	 * Spring did not change the connection's isolation.
	 */
	private static class TransactionState{
		private Object transactionObject;
		private Integer previousIsolation;
		private Connection connection;
		
		public Object getTransactionObject() {
			return transactionObject;
		}
		
		public void resetConnection() {
			if (previousIsolation != null) {
				  DataSourceUtils.resetConnectionAfterTransaction(
				      connection, previousIsolation);
				}
		}
		
		public void setConnection(Connection connection) {
			this.connection = connection;
		}
		
		public void setPreviousIsolation(Integer previousIsolation) {
			this.previousIsolation = previousIsolation;
		}
		
		public void setTransactionObject(Object transactionObject) {
			this.transactionObject = transactionObject;
		}
		
	}
	@Override
	public Object beginTransaction(EntityManager entityManager, final TransactionDefinition definition)
			throws PersistenceException, SQLException, TransactionException {
		final Session session = getSession(entityManager);
		
		if (definition.getTimeout() != TransactionDefinition.TIMEOUT_DEFAULT) {
			session.getTransaction().setTimeout(definition.getTimeout());
		}
		
		final TransactionState state = new TransactionState();
		session.doWork(new Work() {
			public void execute(Connection connection) throws SQLException {
				Integer previousIsolation = DataSourceUtils
						.prepareConnectionForTransaction(connection, definition);
				// A connection left read-only is switched back when the transaction needs to
				// write.
				if (!definition.isReadOnly() && connection.isReadOnly()) {
					connection.setReadOnly(false);
				}
				
				state.setPreviousIsolation(previousIsolation);
				state.setConnection(connection);
				
			}
		});
		// The object from prepareTransaction is kept so cleanupTransaction can pass it to the
		// parent cleanup.
		Object object = prepareTransaction(entityManager,
				definition.isReadOnly(), definition.getName());
		entityManager.getTransaction().begin();
		state.setTransactionObject(object);
		
		return state;
	}
	
	@Override
	public void cleanupTransaction(Object transactionData) {
		TransactionState state = (TransactionState) transactionData;
		super.cleanupTransaction(state.getTransactionObject());
		// The isolation reset runs after the parent cleanup and is skipped when no previous
		// isolation was recorded.
		state.resetConnection();
	}
	
}
