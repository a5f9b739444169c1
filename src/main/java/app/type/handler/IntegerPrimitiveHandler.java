/*
 * Converts to Integer for primitive int use. The no-arg fallback is 0, and a null fallback passed
 * in is replaced by 0.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class IntegerPrimitiveHandler extends AbstractTypeHandler<Integer>
{
	public IntegerPrimitiveHandler()
	{
		super();
		value = 0;
	}
	@Override
	public Integer convertWithDefault(Object v, Integer defaultValue)
	{
		return NumberUtils.toInteger(v, defaultValue == null ? 0 : defaultValue);
	}
	public IntegerPrimitiveHandler(Integer value)
	{
		super(value);
	}
}
