/*
 * Converts an object to BigDecimal through NumberUtils and falls back to the default, which stays
 * null unless the constructor sets it.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

import java.math.BigDecimal;

public class BigDecimalHandler extends AbstractTypeHandler<java.math.BigDecimal>
{
	public BigDecimalHandler()
	{
		super();
		value = null;
	}
	@Override
	public BigDecimal convertWithDefault(Object v, BigDecimal defaultValue)
	{
		return NumberUtils.toBigDecimal(v, defaultValue);
	}
	public BigDecimalHandler(BigDecimal value)
	{
		super(value);
	}
}
