/*
 * Converts an object to a Boolean through NumberUtils, with a null fallback unless the constructor
 * sets one.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class BooleanHandler extends AbstractTypeHandler<Boolean>
{
	public BooleanHandler()
	{
		super();
		value = null;
	}
	@Override
	public Boolean convertWithDefault(Object v, Boolean defaultValue)
	{
		return NumberUtils.toBooleanObject(v, defaultValue);
	}
	public BooleanHandler(Boolean value)
	{
		super(value);
	}
}
