/*
 * Declares a public class with no fields or methods of its own.
 */
package com.zy.framework.core.dao.jdbc;

public class JdbcSupport {
}
