/*
 * Converts an object to an Integer through NumberUtils, with a null fallback unless the
 * constructor sets one.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class IntegerHandler extends AbstractTypeHandler<Integer>
{
	public IntegerHandler()
	{
		super();
		value = null;
	}
	@Override
	public Integer convertWithDefault(Object v, Integer defaultValue)
	{
		return NumberUtils.toInteger(v, defaultValue);
	}
	public IntegerHandler(Integer value)
	{
		super(value);
	}
}
