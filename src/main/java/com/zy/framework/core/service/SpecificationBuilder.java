package com.zy.framework.core.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.domain.Sort.Order;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.domain.Specifications;

/**
 * DAO 动态组装工具类
 *
 */
public class SpecificationBuilder<T> {
	private boolean ignoreEmpty = false;

	private Specifications<T> specifications = null;
	private List<Order> orders = null;

	/**
	 * The default constructor ignores empty values, but only addEqual checks this flag.
	 * addCondition and addOrCondition always add their condition.
	 */
	public SpecificationBuilder() {
		this(true);
	}

	public SpecificationBuilder(boolean ignoreEmpty) {
		this.ignoreEmpty = ignoreEmpty;
	}

	/**
	 * Specifications <strong>and</strong> Specification
	 * 
	 * @param <S>
	 * @param left
	 * @param right
	 * @return
	 */
	public static <S> Specifications<S> combineAnd(Specifications<S> left, Specification<S> right) {
		// Specifications are immutable: and/or return a new object, so the return value must be
		// kept. A null left side starts a new chain.
		return left == null ? Specifications.where(right) : left.and(right);
	}

	/**
	 * 
	 * Build Specification
	 * 
	 * @param propertyName
	 * @param value
	 * @param operator
	 * @return null = 没能成功构建条件
	 */
	public static <S> Specification<S> buildSpecification(String propertyName, Object value, ComparisonOperator operator) {
		// Returns null for an empty value. addSpecification skips null, so the result can be
		// passed straight in.
		if (!isNotEmpty(value)) {
			return null;
		}
		return new PropertySpecification<S>(propertyName, value, operator);
	}

	/**
	 * Only null and the zero-length string count as empty. " ", 0 and an empty collection all
	 * count as values.
	 */
	private static boolean isNotEmpty(Object value) {
		if (null == value) {
			return false;
		}
		if (value instanceof String) {
			String s = (String) value;
			return s.length() > 0;
		}
		return true;
	}

	/**
	 * 
	 * Specifications <strong>or</strong> Specification
	 * 
	 * @param <S>
	 * @param left
	 * @param right
	 * @return
	 */
	public static <S> Specifications<S> combineOr(Specifications<S> left, Specification<S> right) {
		return left == null ? Specifications.where(right) : left.or(right);
	}

	public Specifications<T> addCondition(String propertyName, Object value, ComparisonOperator operator) {
		return addSpecification(new PropertySpecification<T>(propertyName, value, operator));
	}

	/**
	 * Add a Specification <strong>and</strong> added
	 * 
	 * @param specification
	 * @return
	 */
	public Specifications<T> addSpecification(Specification<T> specification) {
		if (specification == null) {
			return specifications;
		}
		// Conditions fold left to right, so addCondition(a), addCondition(b), addOrCondition(c)
		// yields (a AND b) OR c.
		specifications = combineAnd(specifications, specification);
		return specifications;
	}

	public SpecificationBuilder<T> addEqual(String attributeName, Object attributeValue) {
		if (ignoreEmpty) {
			if (!isNotEmpty(attributeValue)) {
				return this;
			}
		}
		this.addSpecification(new PropertySpecification<T>(attributeName, attributeValue, ComparisonOperator.EQUAL));
		return this;
	}

	public Sort buildSort() {
		if (orders == null || orders.size() == 0) {
			// With no orders this returns null, not an unsorted Sort, so callers must handle null.
			return null;
		}
		return new Sort(orders);
	}

	public Specifications<T> getSpecifications() {
		return specifications;
	}

	/**
	 * 
	 * Add a Specification <strong>or</strong> and added
	 * 
	 * @param propertyName
	 * @param value
	 * @param operator
	 * @return
	 */
	public Specifications<T> addOrCondition(String propertyName, Object value, ComparisonOperator operator) {
		return addOrSpecification(new PropertySpecification<T>(propertyName, value, operator));
	}

	/**
	 * 
	 * Add a Specification <strong>or</strong> and added
	 * 
	 * @param specification
	 * @return
	 */
	public Specifications<T> addOrSpecification(Specification<T> specification) {
		if (specification == null) {
			return specifications;
		}
		specifications = combineOr(specifications, specification);
		return specifications;
	}

	/**
	 * 
	 * Add ascending order attribute name
	 * 
	 * @param property
	 */
	public void addAscOrder(String property) {
		if (orders == null) {
			orders = new ArrayList<Order>();
		}
		orders.add(new Order(Direction.ASC, property));
	}

	/**
	 * 
	 * In descending order attribute name
	 * 
	 * @param property
	 */
	public void addDescOrder(String property) {
		if (orders == null) {
			orders = new ArrayList<Order>();
		}
		orders.add(new Order(Direction.DESC, property));
	}
}
