/*
 * Converts to Double for primitive double use. The no-arg fallback is 0.0, and a null fallback
 * passed in is replaced by 0.0.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class DoublePrimitiveHandler extends AbstractTypeHandler<Double>
{
	public DoublePrimitiveHandler()
	{
		super();
		value =0d;
	}
	@Override
	public Double convertWithDefault(Object v, Double defaultValue)
	{
		return NumberUtils.toDouble(v, defaultValue == null ? 0.0 : defaultValue);
	}
	public DoublePrimitiveHandler(Double value)
	{
		super(value);
	}
}
