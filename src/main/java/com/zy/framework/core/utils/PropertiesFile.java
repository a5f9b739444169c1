/*
 * Wraps a java.util.Properties table that can come from a classpath resource, a file, a stream, a
 * byte array or an existing table, and offers typed getters that trim values and fall back to
 * defaults when a value is blank. Each load goes through load2, which also records the entry count
 * and drops the cached key and value arrays; put and clear keep those in step, and keyNames and
 * valueStrings rebuild the arrays lazily. The static helpers return plain Properties without
 * wrapping them. Output goes to a stream, a file path, or a resource path that ResourceUtils maps
 * to a file.
 */
package com.zy.framework.core.utils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PropertiesFile {
		
	/**
	 * Null after the no-argument constructor until load2 runs; every accessor dereferences it.
	 */
	private Properties properties;
	/**
	 * Entry count taken when the table is loaded, wrapped or changed through put or clear;
	 * keyNames and valueStrings size their arrays from it.
	 */
	private int size;
	/**
	 * Lazily built by keyNames and set back to null by every change made through this class.
	 */
	private String[] keys;
	private String[] values;
	
	public static Properties loadProperties(String resourcePath) throws IOException{
		Properties props = new Properties();
		// A missing resource gives a null stream, and loading then fails with
		// NullPointerException.
		InputStream is = ResourceUtils.openResource(resourcePath);
		try {
			props.load(is);
		} finally {
			is.close();
		}
		return props;
	}
	
	public static PropertiesFile fromResource(String resourcePath) throws IOException{
		InputStream is = ResourceUtils.openResource(resourcePath);
		try {
			// The constructor reads the whole stream, so closing it afterwards is safe.
			return new PropertiesFile(is);
		} finally {
			is.close();
		}
	}
	
	public static Properties loadPropertiesFile(String filePath) throws FileNotFoundException, IOException{
		Properties props = new Properties();
		InputStream is = new FileInputStream(filePath);
		try {
			props.load(is);
		} finally {
			is.close();
		}
		return props;
	}
	
	public static PropertiesFile fromFile(String filePath) throws IOException{
		return new PropertiesFile(filePath);
	}
	
	public void store(OutputStream os) throws IOException{
		// A null comment means Properties.store writes only its timestamp header line before the
		// entries.
		properties.store(os,null);
	}
	
	public void storeTo(String file) throws IOException{
		OutputStream os = CommonUtils.openFileOutput(file);
		try {
			store(os);
		} finally {
			CommonUtils.close(os);
		}
	}
	
	public void saveToFile(String filePath) throws IOException{
		OutputStream os = CommonUtils.openFileOutput(filePath);
		try {
			properties.store(os,null);
		} finally {
			CommonUtils.close(os);
		}
	}
	
	public void saveToResource(String resourcePath) throws IOException{
		// The resource path is resolved to a file by CommonUtils.resolvePath, not looked up
		// through the class loader as fromResource does.
		OutputStream os = ResourceUtils.openOutput(resourcePath);
		try {
			properties.store(os, null);
		} finally {
			CommonUtils.close(os);
		}
	}
	
	public String put(String key,String value){
		// Properties.put returns the previous value, or null when the key is new.
		String old = (String) properties.put(key, value);
		// Only changes made through put, clear or load2 keep size and the cached arrays current.
		this.size = this.properties.size();
		this.keys = null;
		this.values = null;
		return old;
	}
	
	public void clear(){
		properties.clear();
		this.size = 0;
		this.keys = null;
		this.values = null;
	}
	
	public String getString(String key){
		String str = properties.getProperty(key);
		// A missing key yields "" instead of null, and values are trimmed, so "  8080 " comes back
		// as "8080".
		if (str == null) return "";
		str = str.trim();
		return str;
	}
	
	public String getString(String key,String defaultValue){
		String str = getString(key);
		// Missing and blank keys both fall back: a value of "   " trims to "" and returns
		// defaultValue.
		if ((str == null) || (str.length() < 1)) {
			return defaultValue;
		}
		return str;
	}

	public boolean getBoolean(String key){
		String str = getString(key);
		return ValueConverter.toBoolean(str);
	}
	
	public boolean getBoolean(String key,boolean defaultValue){
		String str = getString(key);
		if ((str == null) || (str.length() < 1)) {
			return defaultValue;
		}
		return ValueConverter.toBoolean(str);
	}
	
	public Date getDate(String key){
		String str = getString(key);
		return ValueConverter.toDate(str);
	}
	
	public Date getDate(String key,Date defaultValue){
		String str = getString(key);
		if ((str == null) || (str.length() < 1)) {
			return defaultValue;
		}
		return ValueConverter.toDate(str);
	}
	public double getDouble(String key){
		String str = getString(key);
		return ValueConverter.toDouble(str);
	}
	
	public double getDouble(String key,double defaultValue){
		String str = getString(key);
		if ((str == null) || (str.length() < 1)) {
			return defaultValue;
		}
		return ValueConverter.toDouble(str);
	}
	
	public Set<Map.Entry<Object,Object>> entrySet(){
		return properties.entrySet();
	}
	
	public float getFloat(String key){
		String str = getString(key);
		return ValueConverter.toFloat(str);
	}
	
	public float getFloat(String key,float defaultValue){
		String str = getString(key);
		if ((str == null) || (str.length() < 1)) {
			return defaultValue;
		}
		return ValueConverter.toFloat(str);
	}
	
	public int getInt(String key){
		String str = getString(key);
		return ValueConverter.toInt(str);
	}
	
	public int getInt(String key,int defaultValue){
		String str = getString(key);
		if ((str == null) || (str.length() < 1)) {
			return defaultValue;
		}
		return ValueConverter.toInt(str);
	}
	
	public String[] keyNames(){
		if (this.keys == null) {
			this.keys = new String[this.size];
			Enumeration<?> e = this.properties.keys();
			// Array length comes from size; keys are trimmed and follow the table's enumeration
			// order, not their order in the file.
			for (int i = 0; e.hasMoreElements(); ++i)
				this.keys[i] = e.nextElement().toString().trim();
		}
		return this.keys;
	}
	
	public long getLong(String key){
		String str = getString(key);
		return ValueConverter.toLong(str);
	}
	
	public long getLong(String key,long defaultValue){
		String str = getString(key);
		if ((str == null) || (str.length() < 1)) {
			return defaultValue;
		}
		return ValueConverter.toLong(str);
	}
	
	public Properties getProperties(){
		return properties;
	}

	public String[] valueStrings(){
		if (this.values == null) {
			this.values = new String[this.size];
			// toArray fills the presized array when it fits and otherwise returns a new one;
			// unlike keyNames, values are not trimmed.
			this.values = this.properties.values().toArray(this.values);
		}
		return this.values;
	}
	
	public boolean allPresent(String... keys){
		// A null or empty key list counts as all present.
		if ((keys == null) || (keys.length < 1)) return true;

		for (String key : keys) {
			String str = getString(key);
			if ((str == null) || (str.length() < 1)) return false;

		}

		return true;
	}
	
	public boolean anyPresent(String... keys){
		// Also returns true for a null or empty key list, matching allPresent.
		if ((keys == null) || (keys.length < 1)) return true;

		for (String key : keys) {
			String str = getString(key);
			if ((str != null) && (str.length() > 0)) return true;
		}

		return false;
	}
	
	protected void load2(InputStream is) throws IOException{
		// A fresh table is created, so loading again replaces the entries instead of merging them.
		this.properties = new Properties();
		this.properties.load(is);
		this.size = this.properties.size();
		this.keys = null;
		this.values = null;
	}
	
	public PropertiesFile() {
	}
	
	public PropertiesFile(String file) throws IOException{
		// This constructor closes the file it opens, while the InputStream constructor leaves
		// closing the stream to the caller.
		InputStream is = new FileInputStream(file);
		try {
			load2(is);
		} finally {
			is.close();
		}
	}
	
	public PropertiesFile(InputStream is) throws IOException{
		load2(is);
	}
	
	public PropertiesFile(byte[] bs) throws IOException{
		load2(new ByteArrayInputStream(bs));
	}
	
	public PropertiesFile(Properties props) {
		// The given table is wrapped without copying, so later changes through either reference
		// are seen by both.
		this.properties = props;
		this.size = this.properties.size();
		this.keys = null;
		this.values = null;
	}
}
