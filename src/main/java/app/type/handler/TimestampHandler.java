/*
 * Converts an object to java.sql.Timestamp by parsing it with NumberUtils.toDate and then
 * narrowing the result.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

import java.sql.Timestamp;

public class TimestampHandler extends AbstractTypeHandler<java.sql.Timestamp>
{
	public TimestampHandler()
	{
		super();
		value = null;
	}
	@Override
	public Timestamp convertWithDefault(Object v, java.sql.Timestamp defaultValue)
	{
		java.util.Date ret = NumberUtils.toDate(v, defaultValue);
		// A null result, or one that is already a Timestamp, is returned as it is. Any other Date,
		// such as a java.util.Date, becomes a Timestamp with the same getTime() milliseconds.
		if(ret == null || (ret instanceof java.sql.Timestamp)) return (java.sql.Timestamp)ret;
		return new java.sql.Timestamp(ret.getTime());
	}
	public TimestampHandler(java.sql.Timestamp value)
	{
		super(value);
	}
}
