/*
 * Keeps a query facade that is rebuilt whenever its configuration file changes, for use as a
 * Spring bean. After its properties are set, it checks the configured resource and starts a file
 * watcher. The watcher's callback builds a new facade from the file, the data source and the
 * parsed database type. Every query method goes through getFacade, which polls the watcher before
 * returning the current facade, so a changed file is picked up before the call runs.
 */
package db.content;

import com.zy.framework.core.dao.jdbc.DatabaseType;
import app.monitor.FileWatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class ContentManager implements InitializingBean{
	
	
	
	
	public ContentManager()
	{
		super();
	}
	
	/**
	 * 检查配置文件并监听其变更
	 */
	public void afterPropertiesSet() throws Exception
	{

		// Startup fails with an IOException when no location is set or when the resource does not
		// exist.
		if(this.configLocation==null)
		{
			throw new IOException("ContentManagerService configLocation is not config");
		}
		if(!this.configLocation.exists())
		{
			throw new IOException("ContentManagerService configLocation is not exists");
		}
		
		// The resource must resolve to a file on disk, since the watcher is given a File.
		File f = this.configLocation.getFile();
		
		this.fileWatcher = new FileWatcher(f,new Runnable(){

			public void run()
			{
				try
				{
					log.trace("内容配置文件更改,重新加载");
					InputStream in = configLocation.getInputStream();
					
					// Each change builds a completely new facade, and the database type string is
					// parsed again at that moment.
					facade = new ContentFacade(in,dataSource,DatabaseType.parse(dbType));
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				
				
			}},true);

	}
	
	public org.springframework.core.io.Resource getConfigLocation()
	{
		return configLocation;
	}
	
	public ContentFacade getFacade()
	{
		// Polling is serialised on this object so two callers never poll at once; the facade is
		// read after the lock is released and stays null until the watcher callback has run.
		synchronized(this){
			this.fileWatcher.pollChanged();
		}
		
		return this.facade;
	}
	
	public javax.sql.DataSource getDataSource()
	{
		return dataSource;
	}
	
	public String getDbType()
	{
		return dbType;
	}
	
	public ExecutionResult executeSql(String sql)
	{
		return this.getFacade().executeSql(sql, null);
	}

	public boolean hasQuery(String name)
	{
		return this.getFacade().hasQuery(name);
	}

	public ExecutionResult executeById(String qid,Map<String, Object> param)
	{
		return this.getFacade().executeById(qid, param);
	}
	
	public List<Map<String, Object>> queryListById(String qid,Map<String, Object> param)
	{
		return this.getFacade().queryListById(qid, param);
	}
	
	public List<Map<String, Object>> querySql(String qid,Map<String, Object> param)
	{
		return this.getFacade().querySql(qid, param);
	}
	
	public void setConfigLocation(org.springframework.core.io.Resource configLocation)
	{
		this.configLocation = configLocation;
	}
	
	public void setDataSource(javax.sql.DataSource dataSource)
	{
		this.dataSource = dataSource;
	}
	
	public void setDbType(String dbType)
	{
		this.dbType = dbType;
	}
	
	private Logger log = LoggerFactory.getLogger(this.getClass());
	
	private org.springframework.core.io.Resource configLocation;
	
	private ContentFacade facade = null;
	
	private FileWatcher fileWatcher = null;
	
	/**
	 * Injected by Spring; setDataSource can also set it.
	 */
	@Autowired
	private javax.sql.DataSource dataSource = null;
	
	/**
	 * Defaults to the MySQL name and is parsed with DatabaseType.parse on each reload.
	 */
	private String dbType = DatabaseType.MySQL.getName();
	
}
