package db.content;

import com.zy.framework.core.content2.cfg.QueryConfig;

import java.util.Map;

/**
 * 执行查询
 *
 */
public interface QueryExecutor{
	
	/**
	 * 执行查询是主入口
	 * 
	 * @param cfg
	 * @param params
	 * @return 
	 */
	public ExecutionResult execute(QueryConfig cfg,Map<String, Object> params);
}
