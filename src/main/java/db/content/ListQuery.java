/*
 * Runs a query with positional arguments and returns its rows.
 */
package db.content;

import java.util.List;
import java.util.Map;

public interface ListQuery
{
	List<Map<String, Object>> query(Object... arg);
}
