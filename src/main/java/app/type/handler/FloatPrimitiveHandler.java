/*
 * Converts to Float for primitive float use. The no-arg fallback is 0.0f, and a null fallback
 * passed in is replaced by 0.0f.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class FloatPrimitiveHandler extends AbstractTypeHandler<Float>
{
	public FloatPrimitiveHandler()
	{
		super();
		value = 0f;
	}
	@Override
	public Float convertWithDefault(Object v, Float defaultValue)
	{
		return NumberUtils.toFloat(v, defaultValue == null ? 0.0f : defaultValue);
	}
	public FloatPrimitiveHandler(Float value)
	{
		super(value);
	}
}
