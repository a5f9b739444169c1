/*
 * Runs a query configuration either through a configured ListQuery bean or as SQL through the JDBC
 * template, and wraps the returned rows in a ListQueryResult. Parameter values are taken from the
 * caller's map by name, and each QueryParameter converts its own value before the call.
 */
package app.query.exec;

import com.zy.framework.core.content2.cfg.QueryConfig;
import com.zy.framework.core.content2.cfg.QueryConfigRegistry;
import com.zy.framework.core.content2.cfg.QueryParameter;
import com.zy.framework.core.dao.jdbc.TransactionalJdbcTemplate;
import com.zy.framework.core.utils.MapUtils;

import db.content.ExecutionResult;
import db.content.ListQuery;
import db.content.QueryExecutor;

import logging.AppLogger;
import logging.LoggerFactory2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqlQueryExecutor implements QueryExecutor
{
	private AppLogger log = LoggerFactory2.getLogger(getClass());
	private TransactionalJdbcTemplate jdbcTemplate = null;
	private QueryConfigRegistry configurator = null;
	/**
	 * The one-argument execute passes this empty map, so parameters are looked up in it.
	 */
	private Map<String,Object> defaultParams = new HashMap<String,Object>();

	
	@Override
	public ExecutionResult execute(QueryConfig queryConfig, Map<String, Object> params)
	{
		List<Map<String, Object>> rets = null;
		Object[] values = null;
		// Without parameters, values stays null and is passed as null to the bean or the template.
		if(queryConfig.hasParameters())
		{
			List<QueryParameter> paramConfigs = queryConfig.getParameters();
			int len = paramConfigs.size();
			values = new Object[len];
			// Values are placed in the configured parameter order. For example, parameters a then
			// b fill values[0] then values[1], and this order must match the placeholder or method
			// argument order.
			for(int j = 0; j < paramConfigs.size(); j++)
			{
				QueryParameter pcfg = paramConfigs.get(j);
				Object rawValue = MapUtils.getValue(params, pcfg.getName());
				values[j] = pcfg.convert(rawValue);
			}
			if(log.isDebugEnabled() && len > 0)
			{
				StringBuilder sb = new StringBuilder();
				for(int j = 0; j < len; j++)
				{
					if(j != 0) sb.append(",");
					sb.append(values[j]);
				}
				log.debug("Query content paramters:"+sb.toString());
			}
		}
		// The SQL is logged even when a bean answers the query.
		log.debug("Execute SQL:"+queryConfig.getSql());
		
		if(queryConfig.isUsebean())
		{
			ListQuery query = queryConfig.getBean();
			rets = query.query(values);
		}
		else
		{
			rets = this.jdbcTemplate.queryForList(queryConfig.getSql(), values);
		}
		
		return new ListQueryResult(rets);
		
	}

	public QueryConfigRegistry getConfigurator()
	{
		return configurator;
	}

	public ExecutionResult execute(QueryConfig queryConfig)
	{
		return execute(queryConfig, defaultParams);
	}

	public TransactionalJdbcTemplate getJdbcTemplate()
	{
		return jdbcTemplate;
	}

	public void setConfigurator(QueryConfigRegistry configurator)
	{
		this.configurator = configurator;
	}

	
	
	
	public void setJdbcTemplate(TransactionalJdbcTemplate jdbcTemplate)
	{
		this.jdbcTemplate = jdbcTemplate;
	}




	
	
	
	
}
