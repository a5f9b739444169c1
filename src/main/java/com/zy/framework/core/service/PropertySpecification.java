/*
 * Filters on one attribute that may be nested, as a Spring Data Specification. A dotted name such
 * as "address.city" is split into segments, toPredicate walks them from the root with Path.get,
 * and the stored ComparisonOperator builds the predicate from the final path and the value. The
 * fluent setters return this, so fields can be set in a chain after the no-argument constructor.
 */
package com.zy.framework.core.service;

import java.util.regex.Pattern;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

/**
 * Entity 实体过滤 Specification
 *
 */
public class PropertySpecification<T> implements Specification<T>
{
	private String[] propertyPath;
	private ComparisonOperator operator;
	private Object value;

	/**
	 * The dot is escaped because a bare "." in a regex matches any character; the compiled pattern
	 * is shared by all instances.
	 */
	private static Pattern dotPattern = Pattern.compile("\\.");

	public ComparisonOperator getOperator()
	{
		return operator;
	}

	public String[] getPropertyPath()
	{
		return propertyPath;
	}

	public Object getValue()
	{
		return value;
	}

	public PropertySpecification<T> setOperator(ComparisonOperator operator)
	{
		this.operator = operator;
		return this;
	}

	public PropertySpecification<T> setPropertyPath(String propertyName)
	{
		// 字符串分割
		this.propertyPath = dotPattern.split(propertyName);
		return this;
	}

	public PropertySpecification<T> setPathSegments(String[] propertyNames)
	{
		this.propertyPath = propertyNames;
		return this;
	}

	public PropertySpecification<T> setValue(Object value)
	{
		this.value = value;
		return this;
	}

	@Override public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb)
	{
		Path path = root;
		// Each segment goes one attribute deeper, so ["address", "city"] resolves
		// root.address.city. propertyPath and operator must both be set first, because the
		// no-argument constructor leaves them null.
		for (String p : propertyPath)
		{
			path = path.get(p);
		}
		return operator.toPredicate(root, query, cb, path, value);
	}

	/**
	 * Walks the same segments as toPredicate, but returns the typed path without applying the
	 * operator.
	 */
	@SuppressWarnings("unchecked")
	protected Path<?> resolvePath(Root<T> root)
	{
		Path<?> r = root;
		for (String p : propertyPath)
		{
			r = r.get(p);
		}
		return r;
	}

	public PropertySpecification(String propertyName, Object value)
	{
		// 字符串分割
		this.propertyPath = dotPattern.split(propertyName);
		this.operator = ComparisonOperator.EQUAL;
		this.value = value;
	}

	public PropertySpecification(String propertyName, Object value, ComparisonOperator operator)
	{
		// 字符串分割
		this.propertyPath = dotPattern.split(propertyName);
		this.operator = operator;
		this.value = value;
	}

	public PropertySpecification(String propertyName, ComparisonOperator operator)
	{
		// 字符串分割
		this.propertyPath = dotPattern.split(propertyName);
		this.operator = operator;
		this.value = null;
	}

	public PropertySpecification(String[] propertyNames, Object value, ComparisonOperator operator)
	{
		this.propertyPath = propertyNames;
		this.operator = operator;
		this.value = value;
	}

	public PropertySpecification()
	{
	}
}
