/*
 * Converts to Long for primitive long use. The no-arg fallback is 0, and a null fallback is
 * replaced by 0.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class LongPrimitiveHandler extends AbstractTypeHandler<Long>
{
	public LongPrimitiveHandler()
	{
		super();
		value = 0l;
	}
	@Override
	public Long convertWithDefault(Object v, Long defaultValue)
	{
		return NumberUtils.toLong(v, defaultValue == null ? 0l : defaultValue);
	}
	public LongPrimitiveHandler(Long value)
	{
		super(value);
	}
}
