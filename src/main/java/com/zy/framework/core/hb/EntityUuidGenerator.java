/*
 * Generates entity identifiers through Hibernate's UUID generator, but keeps an id already set on
 * the entity and generates one only when that id is null or empty. configure resolves the entity
 * name that generate later uses to read the current id through the entity persister. The
 * verify_uuid parameter, false by default, makes generate check that a preset id parses as a UUID.
 */
package com.zy.framework.core.hb;

import java.io.Serializable;
import java.util.Properties;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.UUIDGenerator;
import org.hibernate.internal.CoreMessageLogger;
import org.hibernate.internal.util.config.ConfigurationHelper;
import org.hibernate.type.Type;
import org.jboss.logging.Logger;

public class EntityUuidGenerator extends UUIDGenerator {
	private static final CoreMessageLogger LOG = Logger.getMessageLogger(CoreMessageLogger.class, UUIDGenerator.class.getName());
	public static final String VERIFY_UUID_KEY = "verify_uuid";

	private String entityName;
	private String jpaEntityName;
	private boolean verifyUuid;

	@Override
	public void configure(Type type, Properties params, Dialect dialect) throws MappingException {
		// The entity name falls back to the JPA entity name, then to null; jpaEntityName is
		// assigned while the fallback is computed.
		entityName = ConfigurationHelper.getString(ENTITY_NAME, params, jpaEntityName = ConfigurationHelper.getString(JPA_ENTITY_NAME, params, null));
		verifyUuid = ConfigurationHelper.getBoolean(VERIFY_UUID_KEY, params, false);

		// Without an entity name generate could not find the persister, so configuration fails at
		// once.
		if (entityName == null || entityName.length() == 0) {
			LOG.unsupportedInitialValue(ENTITY_NAME);
			throw new HibernateException("entity_name not set for UUID generator");
		}
		super.configure(type, params, dialect);
	}

	@Override
	public Serializable generate(SessionImplementor s, Object obj) throws HibernateException {
		Serializable id = s.getEntityPersister(entityName, obj).getIdentifier(obj, s);

		if (id == null || id.toString().length() == 0) {
			id = super.generate(s, obj);
		} else if (verifyUuid) {
			try {
				// UUID.fromString throws on a malformed string; that failure is rethrown as a
				// HibernateException naming the rejected id.
				UUID.fromString(id.toString());
			} catch (Exception e) {
				throw new HibernateException("Invalid UUID string:" + id.toString());
			}
		}

		return id;
	}
}
