/*
 * Converts an object to a String through NumberUtils, with a null fallback unless the constructor
 * sets one.
 */
package app.type.handler;

import com.zy.framework.core.utils.NumberUtils;

public class StringHandler extends AbstractTypeHandler<String>
{
	public StringHandler()
	{
		super();
		value = null;
	}
	@Override
	public String convertWithDefault(Object v, String defaultValue)
	{
		return NumberUtils.toString(v, defaultValue);
	}
	public StringHandler(String value)
	{
		super(value);
	}
}
