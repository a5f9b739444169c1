/*
 * Describes one query parameter. It holds the Java class named by its type attribute, a coarse
 * QueryParameterType, and a name taken literally or from a ${...} placeholder. It also holds a
 * converter chosen by type and a default converted once in init. convert runs the converter on a
 * value and falls back to that default when the result is null.
 */
package com.zy.framework.core.content.cfg;

@SuppressWarnings("unused")
public class QueryParameter {

	private QueryParameterType type;
	private Class<?> javaType = null;
	private String name = null;
	private boolean dynamic = false;

	private Object defaultValue = null;
	private ValueConverter converter = null;

	public QueryParameter() {
		super();
	}

	/**
	 * Every QueryParameterType constant has a case, so a non-null type always yields a converter;
	 * Varchar, Char, Clob and Unknow all share string conversion.
	 */
	private ValueConverter createConverter(QueryParameterType type) {
		ValueConverter converter = null;
		switch (type) {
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
			converter = new DateConverter();
			break;
		case Varchar:
		case Char:
		case Clob:
			converter = new StringConverter();
			break;
		case Unknow:
			converter = new StringConverter();// just convert String
			break;
		}

		return converter;
	}

	/**
	 * Needs init to have run, since only init sets the converter. Example: an Integer parameter
	 * given null gets null from IntegerConverter and returns the default.
	 */
	public Object convert(Object value) {
		Object result = this.converter.convert(value);
		if (result == null) {
			result = this.defaultValue;
		}
		return result;
	}

	public QueryParameterType getType() {
		return type;
	}

	public Class<?> getJavaType() {
		return javaType;
	}

	public String getName() {
		return name;
	}

	public void init(String valueAttr, QueryParameterType type, String defaultAttr) {
		// A value without a leading "$" is a literal name. "${userId}" gives openIndex = 1 and
		// closeIndex = 8, so the name is "userId" and dynamic is true.
		if (!valueAttr.startsWith("$")) {
			this.dynamic = false;
			this.name = valueAttr;
		} else {
			int openIndex = valueAttr.indexOf("{");
			int closeIndex = valueAttr.indexOf("}");
			if (openIndex < 0 || closeIndex < 0) {
				throw new RuntimeException("Config error for parameter's attribute value(" + valueAttr + ")!");
			}
			this.dynamic = true;
			this.name = valueAttr.substring(openIndex + 1, closeIndex);
		}

		this.converter = this.createConverter(type);
		// The default passes through the same converter once, so later convert calls return an
		// already typed value.
		this.defaultValue = this.converter.convert(defaultAttr);
		this.type = type;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public void setType(QueryParameterType type) {
		this.type = type;
	}

	public void setJavaType(Class<?> javaType) {
		this.javaType = javaType;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * typeStr must be a loadable fully qualified class name such as java.lang.Integer; otherwise a
	 * RuntimeException ends construction.
	 */
	public QueryParameter(String valueAttr, String typeStr, String defaultAttr) {
		super();

		try {
			this.javaType = Class.forName(typeStr);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Class not found for parameter:" + typeStr);
		}

		init(valueAttr, QueryParameterType.parse(typeStr), defaultAttr);
	}

}
