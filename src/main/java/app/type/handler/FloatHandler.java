/*
 * Converts an object to a Float through NumberUtils, with a null fallback unless the constructor
 * sets one.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class FloatHandler extends AbstractTypeHandler<Float>
{
	public FloatHandler()
	{
		super();
		value = null;
	}
	@Override
	public Float convertWithDefault(Object v, Float defaultValue)
	{
		return NumberUtils.toFloatObject(v, defaultValue);
	}
	public FloatHandler(Float value)
	{
		super(value);
	}
}
