/*
 * Wraps a raw Map for reads by string key, and getInt converts the stored value with
 * ValueConverter.toInt.
 */
package com.zy.framework.core.utils;

import java.util.Map;

public class MapWrapper {

	private Map map = null;
	
	public MapWrapper(Map map) {
		this.map = map;
	}

	public int getInt(String name) {
		Object vo = get(name);
		return ValueConverter.toInt(vo);
	}

	public Object get(String name) {
		return this.map.get(name);
	}

}
