/*
 * Collects a session's outcomes: row lists and update counts, each kept by result name in its own
 * map. The first name stored through either putAll or putInteger becomes the default that count
 * and selectAll read. When nothing was stored, the default falls back to "result".
 */
package db.query.impl;

import logging.AppLogger;
import logging.LoggerFactory2;
import app.db.Session2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapQueryResult implements Session2
{
	private static AppLogger log = LoggerFactory2.getLogger(MapQueryResult.class);
	
	private String defaultName=null;
	
	private Map<String, List<Map<String, Object>>> resultsByName=null;
	
	private Map<String, Integer> updateCountsByName=null;
	
	public MapQueryResult(){
		this.resultsByName =new HashMap();
		this.updateCountsByName = new HashMap();
	}
	
	private String resolveDefaultName(){
		// For example, putInteger("n", 3) then putAll("rows", list) makes n the default, so
		// selectAll looks up rows under n and finds none.
		return this.defaultName==null?"result":this.defaultName;
	}
	
	@Override
	public int count() {
		return this.update(this.resolveDefaultName());
	}


	@Override
	public List<Map<String, Object>> selectAll() {
		return this.select(this.resolveDefaultName());
	}
	
	@Override
	public void putInteger(String resultName, Integer count){
		if(this.defaultName==null)
			defaultName = resultName;
		
		this.updateCountsByName.put(resultName, count);
		
	}
	
	@Override
	public void delete(String resultName){
		// Only the count map is touched; a row list under the same name stays.
		this.updateCountsByName.remove(resultName);
	}
	
	@Override
	public void clear(String resultName){
		this.resultsByName.remove(resultName);
	}

	@Override
	public List<Map<String, Object>> select(String resultName) {
		List<Map<String, Object>> rs = this.resultsByName.get(resultName);
		
		// A missing name logs a warning and returns null rather than an empty list.
		if(rs==null)
			log.warn("Can't find query result with name="+resultName);
		
		return rs;
	}

	@Override
	public int update(String resultName) {
		Integer v = this.updateCountsByName.get(resultName);
		if(v==null){
			log.warn("Can't find update result with name="+resultName);
			return 0;
		}
			
		
		return v.intValue();
	}

	@Override
	public void putAll(String resultName, List<Map<String, Object>> rs) {
		if(this.defaultName==null)
			defaultName = resultName;
		
		this.resultsByName.put(resultName, rs);
	}
}
