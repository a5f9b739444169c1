/*
 * Builds a LocalConfig, holding database settings and a list of server entries, from XML read with
 * dom4j's SAXReader. loadConfig first tries the classpath resource /db-config.xml. If that
 * resource is missing, it parses the built-in remoteXml text through the shared
 * defaultConfigStream. It then walks the root's children, passing db-config to parseDbConfig and
 * server-system-config to parseServerConfigs. An optional Handler receives messages with what = 1
 * before loading, after loading and after parsing. Any exception during reading or parsing is
 * logged, and the method returns null instead of a config.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.by.utils.EmptyCheck;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ConfigXmlParser
{
	/**
	 * Result holder filled by loadConfig; each field stays null when its section is absent from
	 * the XML.
	 */
	public static final class LocalConfig
	{
		private List<ServerConfig> serverConfigs;
		private DbConfig dbConfig;

		public DbConfig getDbConfig()
		{
			return dbConfig;
		}

		public List<ServerConfig> getServerConfigs()
		{
			return serverConfigs;
		}

		public void setDbConfig(DbConfig localDBConfig)
		{
			this.dbConfig = localDBConfig;
		}

		public void setServerConfigs(List<ServerConfig> serverConfig)
		{
			this.serverConfigs = serverConfig;
		}
	}
	
	/**
	 * Settings from the db-config section. When a tag is absent, version stays 0 and cleanDatabase
	 * stays false; upgradeSql stays null only when db-config has no child elements.
	 */
	public static final class DbConfig
	{
		private int version;
		private boolean cleanDatabase;
		private String dbName;
		private List<String> upgradeSql;

		public String getDbName()
		{
			return dbName;
		}

		public List<String> getUpgradeSql()
		{
			return upgradeSql;
		}

		public int getVersion()
		{
			return version;
		}

		public boolean isCleanDatabase()
		{
			return cleanDatabase;
		}

		public void setDbName(String db_name)
		{
			this.dbName = db_name;
		}

		public void setCleanDatabase(boolean is_clean_database)
		{
			this.cleanDatabase = is_clean_database;
		}

		public void setUpgradeSql(List<String> upgrade_sql)
		{
			this.upgradeSql = upgrade_sql;
		}

		public void setVersion(int version)
		{
			this.version = version;
		}
	}

	/**
	 * Every field holds the raw element text or attribute value, including port and isDefault ("Y"
	 * in the built-in XML), so no number or boolean conversion happens here.
	 */
	public static final class ServerConfig
	{
		private String serverName;
		private String protocol;
		private String ip;
		private String port;
		private String rootPath;
		private String isDefault;

		public String getIp()
		{
			return ip;
		}

		public String getIsDefault()
		{
			return isDefault;
		}

		public String getPort()
		{
			return port;
		}

		public String getProtocol()
		{
			return protocol;
		}

		public String getRootPath()
		{
			return rootPath;
		}

		public String getServerName()
		{
			return serverName;
		}

		public void setIp(String ip)
		{
			this.ip = ip;
		}

		public void setIsDefault(String is_default)
		{
			this.isDefault = is_default;
		}

		public void setPort(String port)
		{
			this.port = port;
		}

		public void setProtocol(String protocol)
		{
			this.protocol = protocol;
		}

		public void setRootPath(String root_path)
		{
			this.rootPath = root_path;
		}

		public void setServerName(String server_name)
		{
			this.serverName = server_name;
		}
	}
	
	public static String localXml = "<local-config>\n" + "    <!-- 数据库配置 -->\n" + 
	"    <db-config>\n" + "\t    <!-- sqlite 数据库名称 -->\n" + 
	"\t    <db-name>mobile.platform.db</db-name>\n" + "\t    <!-- sqlite 数据库版本 -->\n" + 
	"\t    <version>1</version>\n" + "\t    <!-- 是否清除数据库 -->\n" + 
	"\t    <is_clean_database>false</is_clean_database>\n" + "\t    <upgrade-script>\n" + 
	"\t        <sql></sql>\n" + "\t    </upgrade-script>\n" + 
	"\t</db-config>\n" + "    \n" + "    <!-- 接入系统配置 -->\n" + 
	"    <server-system-config>\n" + "\t\t<server-system is-default=\"Y\">\n" + 
	"\t\t\t<server-name>示例系统</server-name>\n" + 
	"\t\t\t<protocol>http</protocol>\n" + "\t\t\t<ip>192.168.0.201</ip>\n" +
	"\t\t\t<port>8080</port>\n" + "\t\t\t<root-path>wapsite/control</root-path>\n" +
	"        </server-system>\n" + "    </server-system-config>\n" + "</local-config>";
	
	/**
	 * Fallback configuration parsed when /db-config.xml is not on the classpath; its port element
	 * is empty, and the URL builders treat a blank port as absent and leave out the colon.
	 */
	public static String remoteXml = 
		"<local-config>\n" + "    <!-- 数据库配置 -->\n" + 
	"    <db-config>\n" + "\t    <!-- sqlite 数据库名称 -->\n" + 
	"\t    <db-name>mobile.platform.db</db-name>\n" + "\t    <!-- sqlite 数据库版本 -->\n" + 
	"\t    <version>1</version>\n" + "\t    <!-- 是否清除数据库 -->\n" + 
	"\t    <is_clean_database>false</is_clean_database>\n" + "\t    <upgrade-script>\n" + 
	"\t        <sql></sql>\n" + "\t    </upgrade-script>\n" + 
	"\t</db-config>\n" + "    \n" + "    <!-- 接入系统配置 -->\n" + 
	"    <server-system-config>\n" + "\t\t<server-system is-default=\"Y\">\n" + 
	"\t\t\t<server-name>示例系统</server-name>\n" + 
	"\t\t\t<protocol>http</protocol>\n" + "\t\t\t<ip>server.example</ip>\n" +
	"\t\t\t<port></port>\n" + "\t\t\t<root-path>wapsite/control</root-path>\n" +
	"        </server-system>\n" + "    </server-system-config>\n" + "</local-config>";
		
	/**
	 * Built once from remoteXml's bytes in the platform default charset and shared by every
	 * loadConfig call, which rewinds it before each read.
	 */
	public static InputStream defaultConfigStream = new ByteArrayInputStream(remoteXml.getBytes());
	
	
	/**
	 * Matches direct children by exact tag name (db-name, version, is_clean_database with
	 * underscores, upgrade-script) and ignores any other tag. For example, version text "1"
	 * becomes 1, but non-numeric text throws NumberFormatException, which reaches loadConfig's
	 * catch and makes it return null. Boolean.valueOf gives true only for "true" in any letter
	 * case, so any other text means false.
	 */
	private static DbConfig parseDbConfig(Element db_config_ele)
	{
		DbConfig config = new DbConfig();
		
		List<Element> subs = db_config_ele.elements();
		if(EmptyCheck.isEmpty(subs))
		{
			return config;
		}
		
		// The list is attached before the loop so that sql entries added below end up in the
		// returned config; an upgrade-script with no usable sql leaves it empty rather than null.
		List<String> upgradeSql = new ArrayList<String>();
		config.setUpgradeSql(upgradeSql);
		
		for (Element element : subs)
		{
			
			if(element.getName().equals("db-name"))
			{
				config.setDbName(element.getText());
			}
			else if(element.getName().equals("version"))
			{
				config.setVersion(Integer.parseInt(element.getText()));
			}
			else if(element.getName().equals("is_clean_database"))
			{
				config.setCleanDatabase(Boolean.valueOf(element.getText()));
			}
			else if(element.getName().equals("upgrade-script"))
			{
				// Only direct sql children of upgrade-script are read, and text that
				// EmptyCheck.isBlank rejects is skipped.
				List<Element> sqls = element.elements("sql");
				if(EmptyCheck.isEmpty(sqls))
				{
					continue;
				}
				for (Element sql : sqls)
				{
					if(!EmptyCheck.isBlank(sql.getText()))
					{
						upgradeSql.add(sql.getText());
					}
				}
			}
		}
		
		return config;
	}
	
	/**
	 * Turns each child of server-system-config into one ServerConfig whatever its tag name,
	 * skipping children that have no sub-elements. It returns null rather than an empty list when
	 * the section has no children at all.
	 */
	private static List<ServerConfig> parseServerConfigs(Element server_ele)
	{
		List<Element> items = server_ele.elements();
		if(EmptyCheck.isEmpty(items))
		{
			return null;
		}
		
		List<ServerConfig> srvConfig = new ArrayList<ServerConfig>(items.size());
		for (Element element : items)
		{
			List<Element> props = element.elements();
			if(EmptyCheck.isEmpty(props))
			{
				continue;
			}
			
			ServerConfig config = new ServerConfig();
			srvConfig.add(config);		
			
			// dom4j gives null here when the is-default attribute is absent.
			config.setIsDefault(element.attributeValue("is-default"));
			
			// Unknown property tags are ignored, and a repeated tag overwrites the earlier value
			// because the last match wins.
			for (Element prop : props)
			{
				if(prop.getName().equals("server-name"))
				{
					config.setServerName(prop.getText());
				}
				else if(prop.getName().equals("protocol"))
				{
					config.setProtocol(prop.getText());
				}
				else if(prop.getName().equals("ip"))
				{
					config.setIp(prop.getText());
				}
				else if(prop.getName().equals("port"))
				{
					config.setPort(prop.getText());
				}
				else if(prop.getName().equals("root-path"))
				{
					config.setRootPath(prop.getText());
				}
			}
		}
		
		return srvConfig;
	}

	/**
	 * Only handler[0] is used; passing no handler just disables the progress messages.
	 */
	public static LocalConfig loadConfig(Handler... handler)
	{
		LocalConfig config = new LocalConfig();
		
		try
		{
			SAXReader reader = new SAXReader();

			InputStream in = null;
		
			// Progress messages go out only when at least one handler was passed in, and each one
			// is a new Message with what = 1.
			if(!EmptyCheck.isEmpty(handler))
			{
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "正在加载配置文件: db-config.xml";
				handler[0].sendMessage(msg);
			}

			in = DatabaseManager.class.getResourceAsStream("/db-config.xml");
			Document doc = null;
			// getResourceAsStream with a leading slash looks the name up from the classpath root
			// and gives null when it is not packaged.
			if(in == null)
			{
				Log.e("xx", "使用的内置配置文件");
				if(defaultConfigStream instanceof ByteArrayInputStream)
				{
					// Rewinds the ByteArrayInputStream to its start, so a second or later
					// loadConfig call parses the full text again instead of reading an exhausted
					// stream.
					defaultConfigStream.reset();
				}
				doc = reader.read(defaultConfigStream);
			}
			else
			{
				Log.e("xx", "使用的资源 /db-config.xml");
				try
				{
					doc = reader.read(in);
				}
				finally
				{
					// The resource stream is closed even when parsing throws; the fallback stream
					// is left open so later calls can reuse it.
					in.close();
				}
			}
			
			if(!EmptyCheck.isEmpty(handler))
			{
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "配置文件: db-config.xml 加载完成";
				handler[0].sendMessage(msg);
			}
			
			Element root_ele = doc.getRootElement();
			List<Element> subs = root_ele.elements();
			
			// Sections are dispatched by name; if a section appears twice, the later one replaces
			// the earlier result.
			if(!EmptyCheck.isEmpty(subs))
			{
				for (Element element : subs)
				{
					if(element.getName().equals("db-config"))
					{
						config.setDbConfig(parseDbConfig(element));
					}
					else if(element.getName().equals("server-system-config"))
					{
						config.setServerConfigs(parseServerConfigs(element));
					}
				}
			}
			
			if(!EmptyCheck.isEmpty(handler))
			{
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "配置文件: db-config.xml 解析完成";
				handler[0].sendMessage(msg);
			}
			
			Log.e("xx", "配置初始化完成:" + config.toString());
			
			return config;
			
		}catch(Exception e)
		{
			// Every failure ends here, including a missing or malformed document and a bad version
			// number, so callers must check for a null result.
			Log.e("xx", "解析配置文件错误:" + e.getMessage());
			
			e.printStackTrace();
			return null;
		}
	}
}
