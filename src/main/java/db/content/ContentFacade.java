/*
 * Loads a query configuration registry from a stream and wires it into a SQL executor, together
 * with a transactional JDBC template built from the data source and the database type. Named
 * queries are looked up in the registry and run by that executor. Ad-hoc SQL is first wrapped in a
 * throwaway config. Within this class, registerQuery is the only method that adds to the registry
 * after construction.
 */
package db.content;

import com.zy.framework.core.content2.cfg.QueryConfig;
import com.zy.framework.core.content2.cfg.QueryConfigLoader;
import com.zy.framework.core.content2.cfg.QueryConfigRegistry;
import com.zy.framework.core.content2.cfg.QueryParameter;
import com.zy.framework.core.dao.jdbc.DatabaseType;
import com.zy.framework.core.dao.jdbc.JdbcTemplateFactory;
import com.zy.framework.core.dao.jdbc.TransactionalJdbcTemplate;
import app.query.exec.ListQueryResult;
import app.query.exec.SqlQueryExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

public class ContentFacade
{
	private QueryConfigRegistry config=null;
	
	private QueryExecutor executor = null;

	public ContentFacade(InputStream cfgfile,DataSource ds,DatabaseType dt) throws IOException{
		QueryConfigLoader loader = new QueryConfigLoader();
		
		// A load IOException is passed on, so no facade is built over a partial registry; a reload
		// that fails keeps the previous facade.
		loader.load(cfgfile);
		
		this.config = loader.getQueryRegistry();
		
		// The template factory takes the database type by its name string, not as the enum value.
		TransactionalJdbcTemplate jdbcTemplate = new JdbcTemplateFactory(
				ds,dt.getName()).createTemplate();
		
		SqlQueryExecutor sqlExecutor = new SqlQueryExecutor();
		
		// The executor receives the same registry object that this facade checks and extends.
		sqlExecutor.setConfigurator(config);
		sqlExecutor.setJdbcTemplate(jdbcTemplate);
		
		this.executor = sqlExecutor;
		
	}
	
	/**
	 * A config is added only when its name is not yet registered; a duplicate returns false and
	 * leaves the existing entry in place.
	 */
	public boolean registerQuery(QueryConfig cfg){
		if(this.config.hasQuery(cfg.getName())){
			return false;
		}
		else{
			this.config.add(cfg);
			return true;
		}
	}

	public ExecutionResult executeQuery(QueryConfig cfg,Map<String, Object> params){
		
		// A null config yields an empty result instead of an exception, so executeById returns
		// nothing whenever the registry lookup gives null.
		if(cfg==null){
			//生成一个空的
			return new ListQueryResult();
		}
		
		return this.executor.execute(cfg, params);
	}
	
	public ExecutionResult executeById(String qname,Map<String,Object> params){
		QueryConfig cfg = this.config.getQuery(qname);
		
		return this.executeQuery(cfg, params);
	}
	
	public List<Map<String,Object>> queryListById(String qname,Map<String,Object> params){
		
		return executeById(qname,params).getResults();
	}
	
	public ExecutionResult executeSql(String sql,Map<String, Object> params){
		// Builds a one-off config that is never registered and runs the raw SQL directly rather
		// than through a bean method.
		QueryConfig cfg = new QueryConfig();
		
		cfg.setSql(sql);
		cfg.setUsebean(false);
		
		// With null or empty params, the config keeps no parameter list at all.
		if(params!=null&&params.size()>0){
			//生成参数
			List<QueryParameter> parameters = new ArrayList<QueryParameter>();
			
			Set<String> keys = params.keySet();
			
			// Each key becomes a parameter typed by its value's runtime class, in the map's key
			// iteration order; for example {"id": 5} gives parameter id of type java.lang.Integer.
			for(String k:keys){
				
				Object v = params.get(k);
				QueryParameter parameter = new QueryParameter(k,v.getClass().getName(),null,null);
				
				parameters.add(parameter);
			}
			
			cfg.setParameters(parameters);
		}
		
		return this.executor.execute(cfg, params);
	}
	
	public List<Map<String,Object>> querySql(String sql,Map<String,Object> params){
		return this.executeSql(sql, params).getResults();
	}
	
	public boolean hasQuery(String queryName)
	{
		return this.config.hasQueryName(queryName);
	}
}
