/*
 * Builds a query service from a query-configuration stream and a JDBC data source, then runs named
 * queries through per-call sessions. The constructor loads the configuration into a registry and
 * gives that registry to a SqlExecutor. The SqlExecutor also gets a transactional JDBC template
 * and serves as the session factory. Each public operation looks a query up by name, opens a new
 * Session2 over it with the caller's parameters, and makes one call on that session.
 */
package app.db;

import com.zy.framework.core.content.cfg.QueryConfig;
import com.zy.framework.core.content.cfg.QueryConfigLoader;
import com.zy.framework.core.content.cfg.QueryConfigRegistry;
import com.zy.framework.core.dao.jdbc.DatabaseType;
import com.zy.framework.core.dao.jdbc.JdbcTemplateFactory;
import com.zy.framework.core.dao.jdbc.TransactionalJdbcTemplate;

import db.query.impl.MapQueryResult;
import db.query.impl.SqlExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class DataAccess {

    private QueryConfigRegistry config = null;
    private SessionFactory sessionFactory = null;
    
    public DataAccess(InputStream inputStream, DataSource dataSource , DatabaseType databaseType){
        QueryConfigLoader loader = new QueryConfigLoader();
        try{
            // An IOException stops construction, so no object is built over a partial registry.
            loader.load(inputStream);
        }catch (IOException ex){
            throw new IllegalStateException("Failed to load query configuration", ex);
        }
        this.config = loader.getQueryRegistry();
        JdbcTemplateFactory factory = new JdbcTemplateFactory(dataSource, databaseType.getName());
        TransactionalJdbcTemplate jdbcTemplate = factory.createTemplate();
        SqlExecutor sqlExecutor = new SqlExecutor();
        sqlExecutor.setConfig(this.config);
        sqlExecutor.setJdbcTemplate(jdbcTemplate);
        // The SqlExecutor is kept only through the SessionFactory interface; it is the object that
        // turns a QueryConfig and a parameter map into a Session2.
        this.sessionFactory = sqlExecutor;
    }
    
    public Session2 openSession(String qname, Map<String, Object> params){
        QueryConfig config = this.config.getQuery(qname);
        // An unknown query name never reaches the factory: the caller gets a fresh MapQueryResult,
        // and the requested select, update or count then runs against that object instead.
        if(config == null) return new MapQueryResult();
        return sessionFactory.openSession(config, params);
    }
    
    public List<Map<String, Object>> query(String qname, String tag, Map<String, Object> params){
        Session2 session = openSession(qname, params);
        return session.select(tag);
    }
    
    public List<Map<String, Object>> queryAll(String qname, Map<String, Object> params){
        Session2 session = openSession(qname, params);
        return session.selectAll();
    }
    
    public int update(String qname, String tag, Map<String, Object> params){
        Session2 session = openSession(qname, params);
        return session.update(tag);
    }
    
    public int count(String qname, Map<String, Object> params){
        Session2 session = openSession(qname, params);
        return session.count();
    }
}
