/*
 * Describes one query parameter and turns incoming values into the type declared for it. The
 * constructor loads the declared class, maps it to a QueryParameterType, picks a matching
 * ValueConverter and converts the configured default once with it. convert then applies that
 * converter to each value and substitutes the default when the result is null. For a string
 * parameter that has a format, it also places the value into that format.
 */
package com.zy.framework.core.content2.cfg;

import org.apache.commons.lang3.StringUtils;

public class QueryParameter {
	private Class<?> type = null;

	private String name = null;
	private Object defaultValue = null;
	private ValueConverter converter = null;
	private String format = null;
	/**
	 * True only for a non-empty format on a parameter that uses StringConverter; it is fixed at
	 * construction, so setFormat does not change it.
	 */
	private boolean formatted = false;

	private QueryParameterType parameterType;

	public QueryParameter(String name, String typeName, String defaultValue, String format) {
		try {
			this.type = Class.forName(typeName);
		} catch (ClassNotFoundException ex) {
			throw new RuntimeException("Class not found for parameter:" + typeName);
		}
		this.name = name;
		this.parameterType = QueryParameterType.parse(typeName);
		this.converter = createConverter(this.parameterType);
		// Converted once here, so every later call to convert reuses this same default object.
		this.defaultValue = this.converter.convert(defaultValue);

		this.format = format;

		if (this.format != null && this.format.length() > 0 && this.converter instanceof StringConverter) {
			this.formatted = true;
		}
	}

	/**
	 * Clob, Char and Varchar share the string converter, and Unknow falls to the default branch,
	 * which also gives a string converter; a declared type such as java.lang.Double therefore
	 * converts as a string.
	 */
	private ValueConverter createConverter(QueryParameterType type) {
		ValueConverter converter;
		switch (type) {
		case Clob:
		case Char:
		case Varchar:
			converter = new StringConverter();
			break;
		case Integer:
			converter = new IntegerConverter();
			break;
		case Long:
			converter = new LongConverter();
			break;
		case Float:
			converter = new FloatConverter();
			break;
		case Boolean:
			converter = new BooleanConverter();
			break;
		case DateTime:
			converter = new DateTimeConverter2();
			break;
		default:
			converter = new StringConverter();
			break;
		}

		return converter;
	}

	public String getFormat() {
		return this.format;
	}

	public Object convert(Object value) {
		Object ret = this.converter.convert(value);
		if (ret == null) {
			ret = this.defaultValue;
		}
		// "$" in the format is replaced by the string value
		if (this.formatted) {
			if (ret == null) {
				ret = "";
			}
			// Every "$" is replaced, so format "%$%" with the value "ab" gives "%ab%", and a null
			// value with no default gives "%%".
			ret = StringUtils.replace(this.format, "$", ((String) ret));
		}
		return ret;
	}

	public QueryParameterType getParameterType() {
		return parameterType;
	}

	public Class<?> getType() {
		return type;
	}

	public String getName() {
		return this.name;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Changes only the type that is reported; the converter chosen in the constructor stays in
	 * use.
	 */
	public void setParameterType(QueryParameterType parameterType) {
		this.parameterType = parameterType;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

}
