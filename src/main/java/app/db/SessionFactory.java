/*
 * Opens a Session2 for one query configuration and its parameter map.
 */
package app.db;

import com.zy.framework.core.content.cfg.QueryConfig;

import java.util.Map;

public interface SessionFactory {

    Session2 openSession(QueryConfig query, Map<String, Object> params);
}
