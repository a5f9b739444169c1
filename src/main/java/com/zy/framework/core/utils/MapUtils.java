package com.zy.framework.core.utils;

import java.util.Map;

/**
 * Map工具类.
 */
public class MapUtils {

	/**
	 * A key held as it is comes first; otherwise "a.b.c" walks the nested maps. null when a step is
	 * missing or is no map.
	 */
	public static Object getValue(Map<String, ?> map, String path) {
		if (map == null || path == null)
			return null;
		if (map.containsKey(path))
			return map.get(path);
		Object current = map;
		for (String key : path.split("\\.")) {
			if (!(current instanceof Map))
				return null;
			current = ((Map<?, ?>) current).get(key);
		}
		return current;
	}
}
