/*
 * Keeps loaded QueryConfig objects in a HashMap keyed by query name, so a lookup by name is direct
 * and a later add with the same name wins.
 */
package com.zy.framework.core.content2.cfg;

import logging.AppLogger;
import logging.LoggerFactory2;

import java.util.HashMap;
import java.util.Map;

public class QueryConfigRegistry {

	private AppLogger LOGGER = LoggerFactory2.getLogger(getClass());

	private Map<String, QueryConfig> queries = new HashMap<String, QueryConfig>();

	public QueryConfigRegistry() {
	}

	/**
	 * Logs an error when the name is already present but still keeps the new config; returns this
	 * so that calls can be chained.
	 */
	public QueryConfigRegistry add(QueryConfig query) {
		QueryConfig q = this.queries.put(query.getName(), query);
		if (q != null) {
			this.LOGGER.error("Query config name(" + query.getName() + ") repeat!");
		}
		return this;
	}

	public boolean hasQuery(String queryName) {
		return this.queries.containsKey(queryName);
	}

	public QueryConfig getQuery(String queryName) {
		return this.queries.get(queryName);
	}

	public boolean hasQueryName(String queryName) {
		return this.queries.containsKey(queryName);
	}

}
