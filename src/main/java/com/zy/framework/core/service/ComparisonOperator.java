/*
 * Defines the comparison operators that PropertySpecification applies to a resolved attribute
 * path. Each operator is a shared, stateless constant that turns a path and a value into a JPA
 * Criteria predicate, and getName returns a lowercase key for it. The ordering operators use the
 * numeric CriteriaBuilder methods for Number values and the Comparable methods for other
 * comparable values. They throw for anything else.
 */
package com.zy.framework.core.service;

import java.util.Collection;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import com.zy.framework.core.utils.ArrayTool;

public interface ComparisonOperator
{
	Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value);

	String getName();

	/**
	 * The value argument is ignored; PropertySpecification's constructor that takes only a name
	 * and an operator leaves the value null for operators like this one.
	 */
	ComparisonOperator IS_NOT_NULL = new ComparisonOperator()
	{
		@Override @SuppressWarnings("unchecked") public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			return cb.isNotNull(path);
		}

		@Override public String getName()
		{
			return "isnotnull";
		}
	};

	ComparisonOperator IS_NULL = new ComparisonOperator()
	{
		@Override @SuppressWarnings("unchecked") public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			return cb.isNull(path);
		}

		@Override public String getName()
		{
			return "isnull";
		}
	};

	ComparisonOperator EQUAL = new ComparisonOperator()
	{
		@SuppressWarnings("unchecked") @Override public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			// A null value goes straight to cb.equal, because SpecificationBuilder.addCondition
			// does not filter it out.
			return cb.equal(path, value);
		}

		@Override public String getName()
		{
			return "equal";
		}
	};
	ComparisonOperator NOT_EQUAL = new ComparisonOperator()
	{
		@SuppressWarnings("unchecked") @Override public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			return cb.notEqual(path, value);
		}

		@Override public String getName()
		{
			return "notequal";
		}
	};

	ComparisonOperator GREATER_EQUAL = new ComparisonOperator()
	{
		@Override @SuppressWarnings("unchecked") public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			// Number is tested before Comparable because types such as Integer are both. With
			// value 5, cb.ge is used; with the String "b", greaterThanOrEqualTo is used; with
			// null, neither test matches and the exception below is thrown.
			if (value instanceof Number)
			{
				return cb.ge(path, (Number) value);
			}
			if (value instanceof Comparable)
			{
				return cb.greaterThanOrEqualTo(path, (Comparable) value);
			}
			// A value that is neither a Number nor a Comparable reaches here, and so does a null
			// value.
			throw new RuntimeException("Object can't GreaterEqual operator,it not's Number or Comparable!");
		}

		@Override public String getName()
		{
			return "greaterequal";
		}
	};

	ComparisonOperator GREATER_THAN = new ComparisonOperator()
	{
		@Override @SuppressWarnings("unchecked") public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			if (value instanceof Number)
			{
				return cb.gt(path, (Number) value);
			}
			if (value instanceof Comparable)
			{
				return cb.greaterThan(path, (Comparable) value);
			}
			throw new RuntimeException("Object can't GreaterThan operator,it not's Number or Comparable!");
		}

		@Override public String getName()
		{
			return "greaterthan";
		}
	};

	ComparisonOperator LESS_EQUAL = new ComparisonOperator()
	{
		@Override @SuppressWarnings("unchecked") public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			if (value instanceof Number)
			{
				return cb.le(path, (Number) value);
			}
			if (value instanceof Comparable)
			{
				return cb.lessThanOrEqualTo(path, (Comparable) value);
			}
			throw new RuntimeException("Object can't LessEqual operator,it not's Number or Comparable!");
		}

		@Override public String getName()
		{
			return "lessequal";
		}
	};

	ComparisonOperator LESS_THAN = new ComparisonOperator()
	{
		@SuppressWarnings("unchecked") @Override public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			if (value instanceof Number)
			{
				return cb.lt(path, (Number) value);
			}
			if (value instanceof Comparable)
			{
				return cb.lessThan(path, (Comparable) value);
			}
			throw new RuntimeException("Object can't LessThan operator,it not's Number or Comparable!");
		}

		@Override public String getName()
		{
			return "lessthan";
		}
	};

	ComparisonOperator LIKE = new ComparisonOperator()
	{
		@Override @SuppressWarnings("unchecked") public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			// The pattern is value.toString() as given, so any wildcard must be in the value:
			// "ab%" matches text starting with ab. A null value throws NullPointerException.
			return cb.like(path, value.toString());
		}

		@Override public String getName()
		{
			return "like";
		}
	};

	ComparisonOperator IN = new ComparisonOperator()
	{
		@SuppressWarnings("unchecked") @Override public Predicate toPredicate(Root<?> root, CriteriaQuery<?> query, CriteriaBuilder cb, Path path, Object value)
		{
			// A Collection goes to path.in unchanged; any other value is converted first with
			// ArrayTool.toArray.
			if (value instanceof Collection)
			{
				return path.in((Collection<?>) value);
			}
			else
			{
				return path.in(ArrayTool.toArray(value));
			}
		}

		@Override public String getName()
		{
			return "in";
		}
	};
}
