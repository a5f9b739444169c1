/*
 * Derives the server name and a base URL from the default system and from the server info in the
 * platform config. Both methods return null unless a default system exists and every link of the
 * config chain down to the server info is non-null.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import com.by.utils.EmptyCheck;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;

public class ServerUrlHelper
{
	public static String getServerName()
	{
		if(SystemConfigDataHandler.hasDefaultSystem() &&
				SystemConfigDataHandler.getPlatformConfig() != null &&
				SystemConfigDataHandler.getPlatformConfig().getSystemInfo() != null &&
				SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig() != null &&
				SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getServerInfo() !=null)
		{
			return SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getServerInfo().getServerName();
		}
		return null;
	}
	
	public static String buildBaseUrl()
	{
		if(SystemConfigDataHandler.hasDefaultSystem() &&
				SystemConfigDataHandler.getPlatformConfig() != null &&
				SystemConfigDataHandler.getPlatformConfig().getSystemInfo() != null &&
				SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig() != null &&
				SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getServerInfo() !=null)
		{
			String path = SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getServerInfo().getPath();
			String ip = SystemConfigDataHandler.getDefaultSystem().getIpAddress();
			String port = SystemConfigDataHandler.getDefaultSystem().getPort();
			String root = SystemConfigDataHandler.getDefaultSystem().getRoot();
			String tmp = SystemConfigDataHandler.getPlatformConfig().getSystemInfo().getApiConfig().getServerInfo().getPortOverride();
			if(!EmptyCheck.isBlank(tmp))
			{
				port = tmp;
			}
			StringBuilder url = new StringBuilder();
			url.append("http://").append(ip).append(EmptyCheck.isBlank(port) ? "/"
					: ":"+port+"/").append(root.startsWith("/")?root.substring(1):root).append("/").append(
							path.startsWith("/")?path.substring(1):path);
			return url.toString();
		}
		return null;
	}
}
