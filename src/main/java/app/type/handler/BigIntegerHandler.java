/*
 * Converts an object to BigInteger through NumberUtils and falls back to the default, which stays
 * null unless the constructor sets it.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

import java.math.BigInteger;

public class BigIntegerHandler extends AbstractTypeHandler<java.math.BigInteger>
{
	public BigIntegerHandler()
	{
		super();
		value = null;
	}
	@Override
	public BigInteger convertWithDefault(Object v, BigInteger defaultValue)
	{
		return NumberUtils.toBigInteger(v, defaultValue);
	}
	public BigIntegerHandler(BigInteger value)
	{
		super(value);
	}
}
