/*
 * Defines a session over one configured query: reading all rows or a named result as column maps,
 * running an update or count, and changing named results.
 */
package app.db;

import java.util.List;
import java.util.Map;

public interface Session2 {

    public List<Map<String, Object>> selectAll();

    public List<Map<String, Object>> select(String resultName);

    public int update(String resultName);

    public int count();

    public void putInteger(String key, Integer value);

    public void delete(String resultName);

    public void clear(String resultName);

    public void putAll(String resultName, List<Map<String, Object>> list);

}
