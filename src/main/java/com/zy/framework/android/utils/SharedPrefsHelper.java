/*
 * Wraps one named SharedPreferences store, which the constructor opens from the given context,
 * name and mode. Reads go straight to that store, and each write method opens its own editor and
 * commits at once. The context, name and mode fields are only recorded: changing them with the
 * setters does not reopen the store, so only setPreferences changes which store later calls use.
 */
package com.zy.framework.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsHelper {

	public SharedPrefsHelper(Context context, String name) {
		this(context, name, Context.MODE_PRIVATE);
	}

	public SharedPrefsHelper(Context context, String name, int mode) {
		this.context = context;
		this.name = name;
		this.mode = mode;
		this.preferences = context.getSharedPreferences(name, mode);
	}

	private Context context = null;

	private String name = null;

	private int mode = Context.MODE_PRIVATE;

	private SharedPreferences preferences = null;

	public void clear() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		// commit writes synchronously on the calling thread, and its success flag is dropped here,
		// as in every other write method below.
		editor.commit();
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	/**
	 * Returns a fresh editor, whose changes persist only once the caller commits or applies them.
	 */
	public SharedPreferences.Editor edit() {
		return preferences.edit();
	}

	public Map<String, ?> getAll() {
		return preferences.getAll();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public Context getContext() {
		return this.context;
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public int getMode() {
		return this.mode;
	}

	public String getName() {
		return this.name;
	}

	public SharedPreferences getPreferences() {
		return this.preferences;
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putAll(Map<String, ?> map) {
		SharedPreferences.Editor editor = preferences.edit();
		// All entries go into one editor and one commit. Values of types other than String,
		// Integer, Boolean, Long and Float are stored as toString() text, so a Double 1.5 can only
		// be read back through getString, as "1.5".
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			String key = entry.getKey();
			Object val = entry.getValue();
			// Null values are skipped, so they neither store nor remove their key.
			if (val == null) {
				continue;
			}
			if (val instanceof String) {
				editor.putString(key, (String) val);
			} else if (val instanceof Integer) {
				editor.putInt(key, (Integer) val);
			} else if (val instanceof Boolean) {
				editor.putBoolean(key, (Boolean) val);
			} else if (val instanceof Long) {
				editor.putLong(key, (Long) val);
			} else if (val instanceof Float) {
				editor.putFloat(key, (Float) val);
			} else {
				editor.putString(key, val.toString());
			}
		}
		editor.commit();
	}
	
	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void remove(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}
}
