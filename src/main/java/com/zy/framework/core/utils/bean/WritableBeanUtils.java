/*
 * Extends commons-beanutils PropertyUtilsBean so that a property also counts as writable when the
 * standard check fails but the class has a method named "set" plus the capitalized property name.
 * checkSetter reads a per-class cache, otherwise scans the Introspector method descriptors, stores
 * the result, and on a match installs the found method as the property descriptor's write method.
 * The cache maps class name to property name to result, guarded by synchronizing on the outer map.
 */
package com.zy.framework.core.utils.bean;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtilsBean;

public class WritableBeanUtils extends PropertyUtilsBean {
	private Map<String, Map<String, Boolean>> writableCache = new HashMap<String, Map<String, Boolean>>();

	private Boolean getCachedWritable(Class<?> beanClass, String fieldName) {
		synchronized (writableCache) {
			String beanName = beanClass.getName();
			Map<String, Boolean> beanCache = writableCache.get(beanName);
			if (beanCache == null) {
				beanCache = new HashMap<String, Boolean>();
				writableCache.put(beanName, beanCache);
				// A class seen for the first time gets an empty inner map, and null tells
				// checkSetter to introspect.
				return null;
			}
			return beanCache.get(fieldName);
		}
	}

	private void cacheWritable(Class<?> beanClass, String fieldName, Boolean writable) {
		synchronized (writableCache) {
			String beanName = beanClass.getName();
			Map<String, Boolean> beanCache = writableCache.get(beanName);
			if (beanCache == null) {
				beanCache = new HashMap<String, Boolean>();
				writableCache.put(beanName, beanCache);
			}
			beanCache.put(fieldName, writable);
		}
	}

	/**
	 * 首字母大写
	 */
	private String capitalize(String fieldName) {
		char[] chars = fieldName.toCharArray();
		if (chars[0] >= 'a' && chars[0] <= 'z') {
			// Subtracting 32 maps ASCII a-z to A-Z, so "name" becomes "Name"; any other first
			// character is left unchanged.
			chars[0] -= 32;
			return new String(chars);
		}
		return fieldName;
	}
	
	public boolean canWrite(Object bean, String name) {
		return super.isWriteable(bean, name) || checkSetter(bean, name);
	}
	
	protected boolean checkSetter(Object bean, String fieldName) {
		Class<?> beanClass = bean.getClass();
		Boolean writable = getCachedWritable(beanClass, fieldName);
		if (writable == null) {
			try {
				BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
				MethodDescriptor[] methods = beanInfo.getMethodDescriptors();
				String setterName = "set" + capitalize(fieldName);
				writable = false;
				MethodDescriptor matchedMethod = null;
				for (MethodDescriptor method : methods) {
					// Matching is by name alone; the first descriptor found supplies the write
					// method.
					if (method.getName().equals(setterName)) {
						writable = true;
						matchedMethod = method;
						break;
					}
				}
				cacheWritable(beanClass, fieldName, writable);
				if (writable) {
					PropertyDescriptor pd = getPropertyDescriptor(bean, fieldName);
					pd.setWriteMethod(matchedMethod.getMethod());
				}
			} catch (Exception e) {
				// Any exception from introspection or from updating the descriptor makes this call
				// return false.
				return false;
			}
		}
		return writable;
	}
	
}
