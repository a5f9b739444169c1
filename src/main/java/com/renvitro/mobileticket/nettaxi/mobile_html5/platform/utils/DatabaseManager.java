/*
 * Loads the local configuration once and opens one shared FinalDb named by its database settings.
 * Both caches fill under the class lock, so concurrent first calls create only one of each.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import android.content.Context;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 按 db-config.xml 的数据库配置打开平台的 FinalDb
 */
public class DatabaseManager {
	private static ConfigXmlParser.LocalConfig localConfig;

	private static synchronized ConfigXmlParser.LocalConfig getLocalConfig() {
		if (localConfig == null) {
			localConfig = ConfigXmlParser.loadConfig();
		}
		return localConfig;
	}

	private static FinalDb finalDb;

	public static synchronized FinalDb openFinalDb(Context context) {
		if (finalDb == null) {
			// Keeps the application context rather than the caller's, so the cached database holds
			// no Activity.
			finalDb = FinalDb.create(context.getApplicationContext(), getLocalConfig().getDbConfig().getDbName(), false);
		}
		return finalDb;
	}

	/**
	 * 预配置的接入系统
	 */
	public static List<ConfigXmlParser.ServerConfig> getTables() {
		return getLocalConfig().getServerConfigs();
	}
}
