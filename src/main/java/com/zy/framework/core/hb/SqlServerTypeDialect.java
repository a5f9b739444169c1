/*
 * A SQL Server dialect that makes Hibernate read CHAR, NVARCHAR, LONGNVARCHAR, CLOB and
 * LONGVARCHAR columns as strings and DECIMAL columns as doubles when it derives result types from
 * JDBC types.
 */
package com.zy.framework.core.hb;

import java.sql.Types;

import org.hibernate.dialect.SQLServerDialect;
import org.hibernate.type.StandardBasicTypes;

@SuppressWarnings("deprecation")
public class SqlServerTypeDialect extends SQLServerDialect {

	public SqlServerTypeDialect() {
		registerHibernateType(Types.CHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.NVARCHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.LONGNVARCHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.DECIMAL, StandardBasicTypes.DOUBLE.getName());
		registerHibernateType(Types.CLOB, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.LONGVARCHAR, StandardBasicTypes.STRING.getName());
	}

}
