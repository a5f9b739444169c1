/*
 * Converts an object to a Long through NumberUtils, with a null fallback unless the constructor
 * sets one.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class LongHandler extends AbstractTypeHandler<Long>
{
	public LongHandler()
	{
		super();
		value = null;
	}
	@Override
	public Long convertWithDefault(Object v, Long defaultValue)
	{
		return NumberUtils.toLong(v, defaultValue);
	}
	public LongHandler(Long value)
	{
		super(value);
	}
}
