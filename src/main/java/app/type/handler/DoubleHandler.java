/*
 * Converts an object to a Double through NumberUtils, with a null fallback unless the constructor
 * sets one.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class DoubleHandler extends AbstractTypeHandler<Double>
{
	public DoubleHandler()
	{
		super();
		value = null;
	}
	@Override
	public Double convertWithDefault(Object v, Double defaultValue)
	{
		return NumberUtils.toDoubleObject(v, defaultValue);
	}
	public DoubleHandler(Double value)
	{
		super(value);
	}
}
