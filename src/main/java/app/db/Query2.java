/*
 * Declares selecting rows as column maps and executing updates, each taking any number of ids.
 */
package app.db;

import java.util.List;
import java.util.Map;

public interface Query2 {

    public List<Map<String, Object>> select(Object... ids);

    public int executeUpdate(Object... ids);

}
