/*
 * Name-keyed store of query configs. Registering a name that is already present replaces the old
 * entry and logs an error, and getQuery returns null for unknown names.
 */
package com.zy.framework.core.content.cfg;

import logging.AppLogger;
import logging.LoggerFactory2;

import java.util.HashMap;
import java.util.Map;

public class QueryConfigRegistry {

	private AppLogger LOGGER = LoggerFactory2.getLogger(getClass());
	private Map<String, QueryConfig> queries = new HashMap<String, QueryConfig>();

	public QueryConfigRegistry() {
		super();
	}

	public QueryConfigRegistry register(QueryConfig queryConfig) {
		QueryConfig previous=this.queries.put(queryConfig.getName(), queryConfig);
		if(previous!=null) {
			LOGGER.error("Query config name(" + queryConfig.getName() + ") repeat!");
		}
		return this;
	}

	public QueryConfig getQuery(String queryName) {
		return this.queries.get(queryName);
	}
}
