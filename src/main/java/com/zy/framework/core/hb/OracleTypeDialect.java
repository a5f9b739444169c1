/*
 * An Oracle 10g based dialect that makes Hibernate read CHAR, NVARCHAR and LONGNVARCHAR columns as
 * strings and DECIMAL columns as doubles when it derives result types from JDBC types.
 */
package com.zy.framework.core.hb;

import java.sql.Types;

import org.hibernate.dialect.Oracle10gDialect;
import org.hibernate.type.StandardBasicTypes;

@SuppressWarnings("deprecation")
public class OracleTypeDialect extends Oracle10gDialect {

	public OracleTypeDialect() {
		registerHibernateType(Types.CHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.NVARCHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.LONGNVARCHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.DECIMAL, StandardBasicTypes.DOUBLE.getName());
	}

}
