/*
 * Converts an object to java.sql.Date by parsing it with NumberUtils.toDate and then narrowing the
 * result.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

import java.sql.Date;

public class SqlDateHandler extends AbstractTypeHandler<java.sql.Date>
{
	public SqlDateHandler()
	{
		super();
		value = null;
	}
	@Override
	public Date convertWithDefault(Object v, Date defaultValue)
	{
		java.util.Date ret = NumberUtils.toDate(v, defaultValue);
		// A null result, or one that is already a java.sql.Date, is returned as it is. Any other
		// Date is rebuilt from its millisecond time, so getTime() stays the same.
		if(ret == null || (ret instanceof java.sql.Date)) return (java.sql.Date)ret;
		return new java.sql.Date(ret.getTime());
	}
	public SqlDateHandler(Date value)
	{
		super(value);
	}
}
