/*
 * Result of one execution: an update count and the result rows.
 */
package db.content;

import java.util.List;
import java.util.Map;

public interface ExecutionResult
{
	/**
	 * 执行更新动作时,计算
	 * 
	 * @return
	 */
	public int getUpdateCount();
	
	/**
	 * 获得查询结果
	 * 
	 * @return
	 */
	public List<Map<String,Object>> getResults();
}
