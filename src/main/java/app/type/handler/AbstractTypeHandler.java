/*
 * Base for the type handlers. convert hands off to the subclass's convertWithDefault and passes
 * the value field as the fallback, which the constructors set.
 */
package app.type.handler;

import app.type.registry.TypeHandler;

public abstract class AbstractTypeHandler<T> implements TypeHandler<T>
{
	protected T value = null;
	public AbstractTypeHandler()
	{
		super();
		value = null;
	}
	@Override
	public T convert(Object v)
	{
		return convertWithDefault(v, this.value);
	}
	public AbstractTypeHandler(T value)
	{
		super();
		this.value = value;
	}
	
}
