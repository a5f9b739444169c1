package db.query.impl;

import logging.AppLogger;
import logging.LoggerFactory2;
import app.db.Session2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first name recorded by putInteger or putAll becomes the default name for count() and
 * selectAll(). Both use that one name, so the first result's name is also looked up in the other
 * map.
 */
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
		// When nothing has been recorded yet, "result" is used.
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
	public void putInteger(String rname, Integer count){
		if(this.defaultName==null)
			defaultName = rname;
		
		Integer old = this.updateCountsByName.put(rname, count);
		
	}
	
	@Override
	public void delete(String rname){
		this.updateCountsByName.remove(rname);
	}
	
	@Override
	public void clear(String rname){
		this.resultsByName.remove(rname);
	}

	@Override
	public List<Map<String, Object>> select(String rname) {
		List<Map<String, Object>> rs = this.resultsByName.get(rname);
		
		// A missing name returns null after a warning.
		if(rs==null)
			log.warn("Can't find query result with name="+rname);
		
		return rs;
	}

	@Override
	public int update(String rname) {
		Integer v = this.updateCountsByName.get(rname);
		// A missing name counts as 0 rather than failing.
		if(v==null){
			log.warn("Can't find update result with name="+rname);
			return 0;
		}
			
		
		return v.intValue();
	}

	@Override
	public void putAll(String rname, List<Map<String, Object>> rs) {
		if(this.defaultName==null)
			defaultName = rname;
		
		// Storing under an existing name replaces the earlier rows.
		List<Map<String, Object>> old = this.resultsByName.put(rname, rs);
	}
}
