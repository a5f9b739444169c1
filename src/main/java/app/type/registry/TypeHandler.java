/*
 * Converts any object to T, either plainly or with a fallback value.
 */
package app.type.registry;

public interface TypeHandler<T>
{
	T convert(Object v);

	T convertWithDefault(Object v, T defaultValue);
}
