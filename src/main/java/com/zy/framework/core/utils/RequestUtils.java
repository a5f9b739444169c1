/*
 * Static helpers that read servlet request parameters into typed values, maps and arrays, and copy
 * parameters into request attributes. The single-value getters all go through getParamOrDefault,
 * which turns an empty result into the caller's default before any conversion runs. The map
 * helpers take the String[]-valued parameter map and keep or drop keys by prefix or suffix,
 * optionally cutting off the matched part. Each keeps either the whole value array or only its
 * first value. Paging uses the _pi and _ps names both as parameters and as attributes:
 * getPageIndex and getPageSize read the parameter first and fall back to an attribute stored by
 * setPageIndex or setPageSize.
 */
package com.zy.framework.core.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * 消息请求参数扩展
 */
public class RequestUtils {
	
	/**
	 * 分页参数 - 索引
	 */
	public static final String PAGE_INDEX_KEY = "_pi";
	/**
	 * 分页参数 - 长度
	 */
	public static final String PAGE_SIZE_KEY= "_ps";
	/**
	 * Shared zero-length result of nonEmptyValues, also passed to toArray as the type hint; a
	 * zero-length array has no elements that could be changed.
	 */
	public static final String[] EMPTY_STRINGS = new String[0];
	
	
	/**
	 * Keeps only the first value of each parameter, so ?a=1&a=2 maps "a" to "1"; names whose value
	 * array is null or empty get no entry.
	 */
	public static Map<String, Object> toObjectMap(HttpServletRequest request) {
		Map<String, Object> map = ArrayTool.newMap();
		Set<Entry<String, String[]>> entries =  request.getParameterMap().entrySet();
		for (Entry<String, String[]> entry : entries) {
			String key = entry.getKey();
			String[] value = entry.getValue();
			if(value != null && value.length > 0){
				map.put(key, value[0]);
			}
		}
		return map;
	}
	
	/**
	 * 取得指定前缀的所有参数 Key
	 * 
	 * @param params 参数Map
	 * @param expectedPrefix 指定前缀
	 * @param removePrefix 是否去除匹配项
	 */
	public static List<String> keysWithPrefix(Map<String, String[]> params, final String expectedPrefix, final boolean removePrefix) {
		List<String> list = new ArrayList<String>();
		// With removePrefix the returned names have the prefix cut off, e.g. prefix "q_" turns
		// "q_name" into "name" and a key equal to the prefix into an empty string; null keys are
		// skipped in both branches.
		if(removePrefix){
			final int highBound = expectedPrefix.length();
			for(String param : params.keySet()){
				if(param != null && param.startsWith(expectedPrefix)){
					list.add(param.substring(highBound, param.length()));
				}
			}
		}else{
			for(String param : params.keySet()){
				if(param != null && param.startsWith(expectedPrefix)){
					list.add(param);
				}
			}
		}
		return list;
	}
	
	
	/**
	 * 返回Http请求的非空参数
	 * @param httpParams 请求参数集合
	 * @param name 参数名
	 * @return 如果未找到参数或值为空则返回空的数组
	 */
	public static String[] nonEmptyValues(final Map<String, String[]> httpParams, final String name) {
		String[] values = httpParams.get(name);
		if (values == null || values.length == 0) {
			return EMPTY_STRINGS;
		}
		// A single non-empty value returns the very array taken from the map, not a copy.
		if (values.length == 1) {
			String value = values[0];
			return (value == null ? EMPTY_STRINGS : (value.length() == 0 ? EMPTY_STRINGS : values));
		}
		// Several values are filtered one by one: {"a", "", null, "b"} gives {"a", "b"}; if none
		// survive, toArray fits the zero elements into EMPTY_STRINGS and returns that shared
		// array.
		List<String> result = new ArrayList<String>();
		for (String value : values) {
			if (value == null || value.length() == 0) {
				continue;
			}
			result.add(value);
		}
		return result.toArray(EMPTY_STRINGS);
	}
	
	
	
	/**
	 * 取得指定前缀的所有参数
	 * 
	 * @param params 参数Map
	 * @param expectedPrefix 指定前缀
	 * @param removePrefix 是否去除匹配项
	 */
	public static Map<String, String> stringMapWithPrefix(Map<String, String[]> params, final String expectedPrefix, final boolean removePrefix) {
		Map<String, String> map = new HashMap<String, String>();
		
		if(removePrefix){
			// highBound is the prefix length, so substring(highBound) drops exactly the matched
			// prefix: with prefix "f." the key "f.age" becomes "age".
			final int highBound = expectedPrefix.length();
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				// The value comes from ArrayTool.firstValue on each entry's array, but only
				// entries whose key starts with the prefix are stored.
				String value = ArrayTool.firstValue(param.getValue());
				if (key.startsWith(expectedPrefix)) {
					map.put(key.substring(highBound, key.length()), value);
				}
			}
		}else{
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				String value = ArrayTool.firstValue(param.getValue());
				if (key.startsWith(expectedPrefix)) {
					map.put(key, value);
				}
			}
		}
		return map;
	}
	
	/**
	 * 取得指定前缀的所有参数
	 * 
	 * @param params 参数Map
	 * @param expectedPrefix 指定前缀
	 * @param removePrefix 是否去除匹配项
	 */
	public static Map<String, String[]> arrayMapWithPrefix(Map<String, String[]> params, final String expectedPrefix, final boolean removePrefix) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		
		if(removePrefix){
			final int highBound = expectedPrefix.length();
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				if (key.startsWith(expectedPrefix)) {
					// Each matched key keeps its original String[] instance, so the result shares
					// its arrays with params.
					map.put(key.substring(highBound, key.length()), param.getValue());
				}
			}
		}else{
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				if (key.startsWith(expectedPrefix)) {
					map.put(key, param.getValue());
				}
			}
		}
		return map;
	}
	
	
	/**
	 * 取得指定名称的参数值
	 */
	public static String[] getParamValues(HttpServletRequest request, String name) {
		return request.getParameterValues(name);
	}
	
	/**
	 * 取得指定后缀的所有参数
	 * 
	 * @param params 参数Map
	 * @param expectedSuffix 指定后缀
	 * @param removeSuffix 是否去除匹配项
	 */
	public static Map<String, String> stringMapWithSuffix(Map<String, String[]> params, final String expectedSuffix, final boolean removeSuffix) {
		Map<String, String> map = new HashMap<String, String>();
		
		if(removeSuffix){
			final int highBound = expectedSuffix.length();
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				String value = ArrayTool.firstValue(param.getValue());
				if (key.endsWith(expectedSuffix)) {
					// Cuts the suffix length from the end: suffix "_id" turns "user_id" into
					// "user", and a key equal to the suffix becomes the empty string.
					map.put(key.substring(0, key.length() - highBound), value);
				}
			}
		}else{
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				String value = ArrayTool.firstValue(param.getValue());
				if (key.endsWith(expectedSuffix)) {
					map.put(key, value);
				}
			}
		}
		return map;
	}
	
	/**
	 * 取得指定后缀的所有参数
	 * 
	 * @param params 参数Map
	 * @param expectedSuffix 指定后缀
	 * @param removeSuffix 是否去除匹配项
	 */
	public static Map<String, String[]> arrayMapWithSuffix(Map<String, String[]> params, final String expectedSuffix, final boolean removeSuffix) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		
		if(removeSuffix){
			final int highBound = expectedSuffix.length();
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				if (key.endsWith(expectedSuffix)) {
					// Same trimming as stringMapWithSuffix, but the whole value array is kept
					// instead of its first value.
					map.put(key.substring(0, key.length() - highBound), param.getValue());
				}
			}
		}else{
			for (Map.Entry<String, String[]> param : params.entrySet()) {
				String key = param.getKey();
				if (key.endsWith(expectedSuffix)) {
					map.put(key, param.getValue());
				}
			}
		}
		return map;
	}
	
	/**
	 * 从参数列表中获取Timestamp参数
	 */
	public static Timestamp getTimestamp(HttpServletRequest request, String name, Timestamp defaultValue) {
		// A null default here means an absent or empty parameter skips conversion and returns
		// defaultValue directly; defaultValue is also handed to NumberUtils.toTimestamp for the
		// text it receives.
		String param = getParamOrDefault(request, name, null);
		return param != null ? NumberUtils.toTimestamp(param, defaultValue) : defaultValue;
	}
	
	/**
	 * 判断参数内容是否等于某字串 (实现了忽略参量为空的比较, 都为null也相等)
	 */
	public static boolean paramEquals(HttpServletRequest request, String name, String testValue) {
		String value = getParamOrDefault(request, name, null);
		// Whenever getParamOrDefault yields null, a null testValue matches; otherwise the match is
		// a case-sensitive equals, and a non-null testValue never matches a null value.
		if(value == null && testValue == null){
			return true;
		}
		return value != null && value.equals(testValue);
	}
	
	
	/**
	 * 将分页第几页放入属性
	 * @param pageIndex
	 */
	public static void setPageIndex(HttpServletRequest request, final int pageIndex) {
		// Stored as an Integer attribute under the same _pi name that getPageIndex falls back to
		// when no usable _pi parameter is sent.
		request.setAttribute(PAGE_INDEX_KEY, pageIndex);
	}
	
	/**
	 * 将分页每页内容数目放入属性
	 * @param pageSize
	 */
	public static void setPageSize(HttpServletRequest request, final int pageSize) {
		request.setAttribute(PAGE_SIZE_KEY, pageSize);
	}
	
	/**
	 * 将请求的参数设置到 attribute 作用域
	 * @param request
	 * @param param
	 * @return
	 */
	public static String copyParam(HttpServletRequest request, String param) {
		// The raw getParameter value is copied, without the empty-to-default handling of
		// getParamOrDefault; an absent parameter stores null, which the servlet API treats like
		// removeAttribute.
		String value = request.getParameter(param);
		request.setAttribute(param, value);
		return value;
	}
	
	/**
	 * 将请求的参数设置到 attribute 作用域
	 * @param request
	 */
	public static void copyAllParams(HttpServletRequest request) {
		// Each name gets only its first value, since getParameter returns the first of several;
		// copyParamValues keeps them all.
		Enumeration params = request.getParameterNames();
		while(params.hasMoreElements()){
			String param = (String)params.nextElement();
			request.setAttribute(param, request.getParameter(param));
		}
	}
	
	/**
	 * 设置请求 Attribute 数据
	 * @param request
	 * @param param
	 */
	public static String[] copyParamValues(HttpServletRequest request, String param){
		// Stores the whole array, or null when the parameter is absent, under the parameter's own
		// name, replacing anything copyParam stored for that name.
		String[] values = request.getParameterValues(param);
		request.setAttribute(param, values);
		return values;
	}
	
	public static Map<String, String[]> toArrayMap(Map<String, String> params) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		for(Entry<String, String> entry : params.entrySet()){
			String key = entry.getKey();
			String value = entry.getValue();
			// Values that NumberUtils.isNotEmpty rejects get no key at all; each kept value
			// becomes a one-element array.
			if(NumberUtils.isNotEmpty(value)){
				map.put(key, new String[]{value});
			}
		}
		return map;
	}
	
	
	public static Map<String, String> toFirstValueMap(Map<String, String[]> params) {
		Map<String, String> map = new HashMap<String, String>();
		for(Entry<String, String[]> entry : params.entrySet()){
			String key = entry.getKey();
			// Reverse of toArrayMap: each array is reduced by NumberUtils.firstValue, and the
			// entry is kept only if isNotEmpty accepts the result.
			String value = NumberUtils.firstValue(entry.getValue());
			if(NumberUtils.isNotEmpty(value)){
				map.put(key, value);
			}
		}
		return map;
	}
	
	/**
	 * 从参数列表中获取BigDecimal参数
	 */
	public static BigDecimal getBigDecimal(HttpServletRequest req, String name, BigDecimal defaultValue) {
		String param = getParamOrDefault(req, name, null);
		return param != null ? NumberUtils.toBigDecimal(param, defaultValue) : defaultValue;
	}
	
	/**
	 * 从参数列表中获取BigInteger参数
	 */
	public static BigInteger getBigInteger(HttpServletRequest req, String name, BigInteger defaultValue) {
		String param = getParamOrDefault(req, name, null);
		return param != null ? NumberUtils.toBigInteger(param, defaultValue) : defaultValue;
	}
	
	/**
	 * 从参数列表中获取Boolean参数
	 */
	public static boolean getBoolean(HttpServletRequest req, String name, boolean defaultValue) {
		String param = getParamOrDefault(req, name, null);
		// Unlike the numeric getters, defaultValue is not passed on, so once the parameter is
		// present NumberUtils.toBoolean alone decides the result.
		return param != null ? NumberUtils.toBoolean(param) : defaultValue;
	}
	
	/**
	 * 从参数列表中获取Date参数
	 */
	public static Date getDate(HttpServletRequest req, String name, Date defaultValue) {
		String param = getParamOrDefault(req, name, null);
		// Likewise no default is passed on: for any present parameter, whatever NumberUtils.toDate
		// returns is the result.
		return param != null ? NumberUtils.toDate(param) : defaultValue;
	}
	
	/**
	 * 从参数列表中获取Double参数
	 */
	public static double getDouble(HttpServletRequest req, String name, double defaultValue) {
		String param = getParamOrDefault(req, name, null);
		return param != null ? NumberUtils.toDouble(param, defaultValue) : defaultValue;
	}
	
	/**
	 * 获取无指定前缀的参数列表
	 * @param params
	 * @param expectedPrefix
	 */
	public static Map<String, String> withoutPrefix(Map<String, String[]> params, final String expectedPrefix) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, String[]> param : params.entrySet()) {
			String key = param.getKey();
			String value = ArrayTool.firstValue(param.getValue());
			// Complement of stringMapWithPrefix without removal: keys not starting with the prefix
			// are kept whole, e.g. prefix "_" keeps "name" and drops "_pi".
			if (!key.startsWith(expectedPrefix)){
				map.put(key, value);
			}
		}
		return map;
	}
	
	/**
	 * 获取无指定前缀的参数列表
	 * @param params
	 * @param expectedPrefix
	 */
	public static Map<String, String[]> arrayMapWithoutPrefix(Map<String, String[]> params, final String expectedPrefix) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (Map.Entry<String, String[]> param : params.entrySet()) {
			String key = param.getKey();
			// Keeps the original value arrays of the keys that do not carry the prefix.
			if (!key.startsWith(expectedPrefix)){
				map.put(key, param.getValue());
			}
		}
		return map;
	}
	
	/**
	 * 获取无指定后缀的参数列表
	 * @param params
	 * @param expectedSuffix
	 */
	public static Map<String, String> withoutSuffix(Map<String, String[]> params, final String expectedSuffix) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, String[]> param : params.entrySet()) {
			String key = param.getKey();
			String value = ArrayTool.firstValue(param.getValue());
			// Complement of stringMapWithSuffix: only keys not ending in the suffix survive,
			// unchanged, each with its first value.
			if (!key.endsWith(expectedSuffix)){
				map.put(key, value);
			}
		}
		return map;
	}
	
	/**
	 * 获取无指定后缀的参数列表
	 * @param params
	 * @param expectedSuffix
	 */
	public static Map<String, String[]> arrayMapWithoutSuffix(Map<String, String[]> params, final String expectedSuffix) {
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (Map.Entry<String, String[]> param : params.entrySet()) {
			String key = param.getKey();
			if (!key.endsWith(expectedSuffix)){
				map.put(key, param.getValue());
			}
		}
		return map;
	}
	
	/**
	 * 从参数列表中获取Float参数
	 */
	public static float getFloat(HttpServletRequest req, String name, float defaultValue) {
		String param = getParamOrDefault(req, name, null);
		return param != null ? NumberUtils.toFloat(param, defaultValue) : defaultValue;
	}
	
	/**
	 * 从参数列表中获取int整数数组
	 */
	public static int[] getIntArray(HttpServletRequest req, String name) {
		// getParamValues gives null when the parameter is absent, and that null goes to
		// ArrayTool.toIntArray as is.
		String[] param = getParamValues(req, name);
		return ArrayTool.toIntArray(param);
	}
	
	/**
	 * 从参数列表中获取int整数参数
	 */
	public static int getInt(HttpServletRequest req, String name, int defaultValue) {
		String param = getParamOrDefault(req, name, null);
		// An absent, empty or non-numeric parameter gets the default. getInteger, getLong and
		// getLongObject instead throw NumberFormatException for a non-numeric value.
		if (param == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(param);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	/**
	 * 从参数列表中获取Integer包装类型数组
	 */
	public static Integer[] getIntegerArray(HttpServletRequest req, String name) {
		String[] param = getParamValues(req, name);
		return ArrayTool.toIntegerArray(param);
	}
	
	/**
	 * 从参数列表中获取Integer参数
	 */
	public static Integer getInteger(HttpServletRequest req, String name, Integer defaultValue) {
		String param = getParamOrDefault(req, name, null);
		return param != null ? Integer.valueOf(param) : defaultValue;
	}
	
	/**
	 * 从参数列表中获取Long整数数组
	 */
	public static long[] getLongArray(HttpServletRequest req, String name) {
		String[] param = getParamValues(req, name);
		return ArrayTool.toLongArray(param);
	}
	
	/**
	 * 从参数列表中获取long长整数参数
	 */
	public static long getLong(HttpServletRequest req, String name, long defaultValue) {
		String param = getParamOrDefault(req, name, null);
		return param != null ? Long.parseLong(param) : defaultValue;
	}
	
	/**
	 * 从参数列表中获取Long包装类型数组
	 */
	public static Long[] getLongWrapperArray(HttpServletRequest req, String name) {
		String[] param = getParamValues(req, name);
		return ArrayTool.toLongObjectArray(param);
	}
	
	/**
	 * 从参数列表中获取Long参数
	 */
	public static Long getLongObject(HttpServletRequest req, String name, Long defaultValue) {
		String param = getParamOrDefault(req, name, null);
		return param != null ? Long.valueOf(param) : defaultValue;
	}
	
	/**
	 * 取得分页第几页参数
	 * @return int <code>pageIndex</code>
	 */
	public static int getPageIndex(HttpServletRequest request) {
		// -1 marks "no usable parameter", because getInt returns it for an absent or non-numeric
		// _pi; the attribute from setPageIndex is then used, else 0. A request that sends _pi=-1
		// also falls through to the attribute.
		int pageIndex = getInt(request, PAGE_INDEX_KEY, -1);
		return (pageIndex == -1 ? NumberUtils.toIntOrDefault(request.getAttribute(PAGE_INDEX_KEY), 0) : pageIndex);
	}
	
	/**
	 * 取得分页每页内容数目参数
	 * @return int <code>pageSize</code>
	 */
	public static int getPageSize(HttpServletRequest request) {
		int pageSize = getInt(request, PAGE_SIZE_KEY, -1);
		// Same lookup for _ps with 20 as the last resort: no parameter and no attribute give a
		// page size of 20.
		return (pageSize == -1 ? NumberUtils.toIntOrDefault(request.getAttribute(PAGE_SIZE_KEY), 20) : pageSize);
	}
	
	/**
	 * 取得请求参数值
	 * @see javax.servlet.ServletRequest#getParameter(java.lang.String)
	 */
	public static String getParam(HttpServletRequest request,String name) {
		// Unlike request.getParameter, an empty value comes back as null here.
		return getParamOrDefault(request,name,null);
	}
	
	/**
	 * 取得请求参数值, 对空做处理, 一次性完成
	 */
	public static String getParamOrDefault(HttpServletRequest request, String name, String defaultValue) {
		// An empty result from trimToEmpty becomes defaultValue; any other result is returned as
		// trimToEmpty gave it rather than as the raw parameter.
		String value = NumberUtils.trimToEmpty(request.getParameter(name));
		if(value.length() == 0){
			return defaultValue;
		}
		return value;
	}
	
	/**
	 * 获取指定名称的参数的第一个值(如果有多个)
	 */
	public static String getFirstValue(Map<String, String[]> params, String name) {
		return getFirstValueOrDefault(params, name, null);
	}
	
	/**
	 * 获取指定名称的参数的第一个值(如果有多个)
	 */
	public static String getFirstValueOrDefault(Map<String, String[]> params, String name, String defaultValue) {
		String[] values = params.get(name);
		String value;
		// The assignment inside the condition reads values[0] only after the null and length
		// checks pass; for {"", "x"} the first value is empty, so defaultValue is returned and
		// later values are never looked at.
		if (values == null || values.length == 0 || (value = values[0]) == null) {
			return defaultValue;
		}
		return (value.length() == 0 ? defaultValue : value);
	}
	
	/**
	 * WEB 请求参数转换为对象
	 * @param request Web请求
	 * @return Map 映射
	 */
	public static Map<String, String> getParamMapAsStrings(HttpServletRequest request) {
		// Same first-value rule as toObjectMap, typed as a String map; null or empty value arrays
		// produce no entry.
		Map<String, String> map = ArrayTool.newMap();
		Set<Entry<String, String[]>> entries =  request.getParameterMap().entrySet();
		for (Entry<String, String[]> entry : entries) {
			String key = entry.getKey();
			String[] value = entry.getValue();
			if(value != null && value.length > 0){
				map.put(key, value[0]);
			}
		}
		return map;
	}
	
	public void readParamNames(ServletRequest request){
		request.getParameterNames();
	}
	
}
