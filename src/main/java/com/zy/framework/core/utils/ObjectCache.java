/*
 * Holds a process-wide singleton cache of objects created by reflection, keyed by class name plus
 * an optional token. getOrCreate builds the key and, under one shared lock, returns the cached
 * object or creates one with ReflectUtil.newInstance and stores it. The by-name and removal
 * methods reuse the same key scheme, and the by-name variants resolve the class through
 * ReflectUtil.loadClass first.
 */
package com.zy.framework.core.utils;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance.
	 */
	private static volatile ObjectCache instance=null;
	private Object lock=new Object();
	private Map<String, Object> cache=new HashMap<String, Object>();
	public static ObjectCache getInstance(){
		if(instance==null){
			 synchronized (ObjectCache.class){
				 if(instance==null){
					 instance=new ObjectCache();
				}
			}
		}
		return instance;
	}
	
	public void clear(){
		synchronized (lock) {
			cache.clear();
		}
	}
	
	public Object getOrCreate(Class<?> cls, String token, Object...args) throws ReflectUtil.ClassReflectException{
		String key=cls.getName();
		// Example: class com.a.B with token "x" gives the key "com.a.B_x", and a null or empty
		// token gives "com.a.B". The args are not part of the key, so a later call with different
		// args returns the first instance.
		if(token!=null && token.length()>0)key+="_"+token;
		synchronized (lock) {
			Object o=cache.get(key);
			if(o==null){
				// If construction throws, nothing is stored, and a later call tries again.
				o=ReflectUtil.newInstance(cls, args);
				cache.put(key, o);
			}			
			return o;
		}		
	}
	
	public Object getOrCreateDefault(Class<?> cls, Object...args) throws ReflectUtil.ClassReflectException{
		return getOrCreate(cls, null, args);
	}
	
	public Object getOrCreateByName(String clsName, String token, Object...args) throws ReflectUtil.ClassReflectException{
		Class<?> cls=ReflectUtil.loadClass(clsName);
		return getOrCreate(cls, token, args);
	}
	
	public Object getOrCreateDefaultByName(String clsName, Object...args) throws ReflectUtil.ClassReflectException{
		Class<?> cls=ReflectUtil.loadClass(clsName);
		return getOrCreate(cls, null, args);
	}
	public Object remove(Class<?> cls, String token){
		String key=cls.getName();
		if(token!=null && token.length()>0)key+="_"+token;
		synchronized(lock){
			return cache.remove(key);
		}
		
	}
	public Object removeByName(String clsName, String token) throws ReflectUtil.ClassReflectException{
		return remove(ReflectUtil.loadClass(clsName), token);
	}
	public void removeInstance(Object o){		
		// The object's runtime class is used with no token, so entries stored under a token are
		// left alone, and whatever is cached under that key is removed even if it is not o.
		remove(o.getClass(), null);
	}
	public void removeAll(Class<?> parent){
		throw new AbstractMethodError("removeAll is a AbstractMethodError:It will be impl at later");
	}
	public void removeAllByName(String parentName) throws ReflectUtil.ClassReflectException{
		removeAll(ReflectUtil.loadClass(parentName));
	}
}
