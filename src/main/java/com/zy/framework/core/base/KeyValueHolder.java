/*
 * Pairs a typed key with a typed value and carries an optional map of named attributes.
 */
package com.zy.framework.core.base;

import java.util.HashMap;
import java.util.Map;

public class KeyValueHolder<K,V> {
	
	private K key = null;
	private V value = null;
	/**
	 * Stays null until putAttribute or setAttributes, so getAttributes can return null while
	 * getAttribute returns null for every key.
	 */
	private Map<String, Object> attributes = null;
	
	public KeyValueHolder(){}
	
	public KeyValueHolder(K key, V value){
		this.key = key;
		this.value = value;
	}

	public Object getAttribute(String key){
		
		if(attributes == null)return null;
		
		return attributes.get(key);
		
	}
	
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public K getKey() {
		return key;
	}
	
	public V getValue() {
		return value;
	}

	public void putAttribute(String key, Object obj){
		
		// A HashMap is created on the first put.
		if(attributes == null)attributes = new HashMap<String, Object>();
		
		attributes.put(key, obj);
		
	}
	
	public void reset(){
		
		
		
	}
	
	/**
	 * Stores the given map by reference, so later putAttribute calls write into it.
	 */
	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
	
	public void setKey(K key) {
		this.key = key;
	}

	public void setValue(V value) {
		this.value = value;
	}
	
}
