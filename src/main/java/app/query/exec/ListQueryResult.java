/*
 * Wraps a list of row maps as an ExecutionResult, and reports the list size as the update count.
 */
package app.query.exec;

import db.content.ExecutionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListQueryResult implements ExecutionResult
{
	private List<Map<String,Object>> rows = null;
	private int rowCount = 0;
	public ListQueryResult()
	{
		super();
		this.rows = new ArrayList<Map<String,Object>>();
		this.rowCount = 0;
	}
	@Override
	public int getUpdateCount()
	{
		return this.rowCount;
	}

	@Override
	public List<Map<String, Object>> getResults()
	{
		return this.rows;
	}
	public ListQueryResult(List<Map<String, Object>> rows)
	{
		super();
		this.rows = rows;
		// A null list gives a count of 0, but getResults then returns null rather than an empty
		// list.
		if(rows != null) this.rowCount = rows.size();
		else this.rowCount = 0;
	}

	
}
