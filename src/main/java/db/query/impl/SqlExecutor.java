/*
 * Runs a tree of query configs as one session and collects their results. openSession creates the
 * result store and a holder map for intermediate values, then executeNode walks the tree
 * recursively. Each node binds its parameters from the caller's input or from values that earlier
 * nodes left in the holder. It then runs SQL or a bean method, records the outcome and decides how
 * its children run. Any node may begin a transaction, which is committed once after the whole tree
 * succeeds and rolled back on any exception.
 */
package db.query.impl;

import com.zy.framework.core.content.cfg.QueryConfig;
import com.zy.framework.core.content.cfg.QueryConfigRegistry;
import com.zy.framework.core.content.cfg.QueryParameter;
import com.zy.framework.core.content.cfg.ResultHandleType;
import com.zy.framework.core.dao.jdbc.TransactionalJdbcTemplate;
import com.zy.framework.core.utils.MapUtils;
import logging.AppLogger;
import logging.LoggerFactory2;
import app.db.Session2;
import app.db.SessionFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主执行器
 * 
 *
 */
public class SqlExecutor implements SessionFactory
{
	private AppLogger log = LoggerFactory2.getLogger(this.getClass());
	
	/**
	 * 数据库操作模板
	 */
	private TransactionalJdbcTemplate jdbcTemplate = null;
	
	/**
	 * 配置类
	 */
	private QueryConfigRegistry config = null;
	
	private Map<String, Object> params = new HashMap();
	
	
	public SqlExecutor(){
		
	}
	
	/**
	 * 执行一个配置节点
	 * 
	 * @param node
	 * @param input
	 * @param holder
	 * @param rs
	 */
	private void executeNode(QueryConfig node,Map<String, Object> input,Map<String, Object> holder,Session2 rs){
		
		if(node.isTransaction())
			this.jdbcTemplate.beginTransaction();
				
		//执行sql预处理
		Object[] values = null;
		
		// values stays null when the node has no parameters.
		if(node.hasParameters()){
			//有变量,必须先放进PS
			
			List<QueryParameter> parameters = node.getParameters();
			
			values = new Object[parameters.size()];
			
			for(int i=0;i<parameters.size();i++){
				
				//解释各个参数
				QueryParameter param = parameters.get(i);
				
				Object v = null;
				
				// Dynamic parameters read values stored in the holder by earlier nodes, and the
				// rest read the caller's input; each value then passes through the parameter's
				// convert.
				if(param.isDynamic()==true){
					
					v = MapUtils.getValue(holder, param.getName());
				}
				else
					v = MapUtils.getValue(input, param.getName());
				
				values[i] = param.convert(v);
			}
			
			// The comma-joined values are built only when debug logging is on.
			if(log.isDebugEnabled()&&values.length>0){
				StringBuilder buff = new StringBuilder();
				
				for(int i=0;i<values.length;i++){
					if(i!=0)
						buff.append(",");
						
					buff.append(values[i]);
				}
				log.debug("Query content paramters:"+buff.toString());
			}
		}
		
		log.debug("Execute SQL:"+node.getSql());
		
		if(node.isUpdate()){
			//执行更新结果
			
			int count = 0;
			
			if(node.isUsebean())
				count = node.getBeanRef().executeUpdate(values);
			else{
				//执行动态sql
				count = this.jdbcTemplate.update(node.getSql(), values);
			}
			
			// The count is kept in the session only when the node has a non-empty result name.
			if(node.getResultName()!=null&&node.getResultName().length()>0)
				rs.putInteger(node.getResultName(), count);
			
			//更新赋值
			if(node.getResultHandleType()!=ResultHandleType.None){
				//可赋值
				Object old = holder.put(node.getResultName(), count);
				
				// Any handle type but None also exposes the count to later nodes; a name already
				// in the holder logs an error and is still overwritten.
				if(old!=null)
				    log.error("Query result name repeat at QueryConfig("+node.getName()+")!");
			}
			
			//执行子节点
			if(node.hasChildren()){
				// An update node's children always run once, after its count is stored.
				for(QueryConfig child:node.getChildren()){
					executeNode(child,input,holder,rs);
				}
			}
		}
		else{
			//执行数据查询
			//所有下级元素是单个执行的，如果要批量执行再独立出来
			List<Map<String, Object>> results = null;
			
			if(node.isUsebean())
				results = node.getBeanRef().select(values);
			else{
				//执行SQL
				results = this.jdbcTemplate.queryForList(node.getSql(), values);
			}
			
			if(node.getResultName()!=null&&node.getResultName().length()>0)
				rs.putAll(node.getResultName(), results);
			
			if(results.size()>0){
				//处理插入
			
				ResultHandleType type = node.getResultHandleType();
				
				// Single exposes only the first row, so with 3 rows the children see row 0 and run
				// once.
				if(type ==ResultHandleType.Single){
					
					//放进去
					Object old = holder.put(node.getResultName(), results.get(0));

					if(old!=null)
						log.error("Query result name repeat at QueryConfig("+node.getName()+")!");
					//执行下层节点
					if(node.hasChildren()){
						for(QueryConfig child:node.getChildren()){
							this.executeNode(child,input,holder,rs);
						}
					}
				}else if(type == ResultHandleType.Iterator){
					// Iterator runs all children once per row: 3 rows and 2 children give 6 child
					// executions, each seeing the current row under the result name.
					if(node.hasChildren()){
						
						for(Map<String, Object> row:results){
							//删除老数据
							
							holder.remove(node.getResultName());

							// The previous row was removed just above, so this put never finds an
							// old value and logs no repeat error.
							holder.put(node.getResultName(), row);
							
							for(QueryConfig child:node.getChildren()){
								this.executeNode(child,input,holder,rs);
							}
						}
					}
				}
				else
				{
					//继续
					if(node.hasChildren()){
						for(QueryConfig child:node.getChildren()){
							this.executeNode(child,input,holder,rs);
						}
					}
				}	
			}
			else{
				//没有数据继续递延
				if(node.hasChildren()){
					// Children still run when the query returns no rows, but no row from this node
					// is placed in the holder.
					for(QueryConfig child:node.getChildren()){
						try {
							this.executeNode(child,input,holder,rs);
						} catch (Throwable e) {
							throw e;
						}
					}
				}
			}
		}
	}

	@Override
	public Session2 openSession(QueryConfig config,
			Map<String, Object> params) {
		
		MapQueryResult rs = new MapQueryResult();
		
		// A null config gives an empty session without touching the database.
		if(config==null)
			return rs;
		
		//保存各节点的中间结果
		Map<String, Object> holder= new HashMap<String, Object>();		
		
		try{
			
		    this.executeNode(config,params, holder,rs);
		    
		    if(this.jdbcTemplate.isInTransaction()){
		    	//提交
		    	this.jdbcTemplate.commitTransaction();
		    }
		    
		    return rs;
		}
		catch(Exception e){
			//回滚
			this.jdbcTemplate.rollbackTransaction();
			
			throw new RuntimeException(e);
		}
	}
	
	public QueryConfigRegistry getConfig() {
		return config;
	}

	public TransactionalJdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/**
	 * Uses this instance's own params map as the input instead of caller-supplied values.
	 */
	public Session2 executeWithDefaults(QueryConfig config) {
		return this.openSession(config, params);
	}

	public void setConfig(QueryConfigRegistry config) {
		this.config = config;
	}

	public void setJdbcTemplate(TransactionalJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
