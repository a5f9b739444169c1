/*
 * Converts to Boolean for primitive boolean use. The no-arg fallback is FALSE, and a null fallback
 * passed in is replaced by FALSE before NumberUtils.toBoolean runs.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class BooleanPrimitiveHandler extends AbstractTypeHandler<Boolean>
{
	public BooleanPrimitiveHandler()
	{
		super();
		value = Boolean.FALSE;
	}
	@Override
	public Boolean convertWithDefault(Object v, Boolean defaultValue)
	{
		return NumberUtils.toBoolean(v, defaultValue == null ? Boolean.FALSE : defaultValue);
	}
	public BooleanPrimitiveHandler(Boolean value)
	{
		super(value);
	}
}
