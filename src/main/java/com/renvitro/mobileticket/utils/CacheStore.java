/*
 * Wraps the private "cache_store" preferences file: missing keys read as an empty string, and
 * writes are applied asynchronously.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存: 地址历史、常用地址等字符串值
 */
public class CacheStore {

    private final SharedPreferences preferences;

    private CacheStore(Context context) {
        // The application context keeps the wrapper from referencing an activity; each from or
        // getInstance call builds a new wrapper over the same file.
        preferences = context.getApplicationContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public static CacheStore from(Context context) {
        return new CacheStore(context);
    }

    public static CacheStore getInstance(Context context) {
        return from(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
