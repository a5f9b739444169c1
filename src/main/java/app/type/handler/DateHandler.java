/*
 * Converts an object to java.util.Date through NumberUtils, with a null fallback unless the
 * constructor sets one.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

import java.util.Date;

public class DateHandler extends AbstractTypeHandler<java.util.Date>
{
	public DateHandler()
	{
		super();
		value = null;
	}
	@Override
	public Date convertWithDefault(Object v, Date defaultValue)
	{
		return NumberUtils.toDate(v, defaultValue);
	}
	public DateHandler(Date value)
	{
		super(value);
	}
}
