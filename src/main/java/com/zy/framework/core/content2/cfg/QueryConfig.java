/*
 * Holds one query definition as QueryConfigLoader builds it: the SQL text, whether a bean runs the
 * query instead, that bean, the paging and return-type settings, and the ordered parameter list.
 * The loader fills the parameter list before it creates the bean from it, so the parameters are
 * complete when the bean is made.
 */
package com.zy.framework.core.content2.cfg;

import db.content.ListQuery;

import java.util.ArrayList;
import java.util.List;

public class QueryConfig {
	private String name = null;
	private String sql = null;
	/**
	 * Set from the usebean attribute, and forced to true by the loader when the query has no SQL
	 * text.
	 */
	private boolean usebean = false;
	private ListQuery bean = null;
	private boolean paged = false;
	private String returnType = null;

	/**
	 * Starts empty; addParameter appends, so the list keeps the order in which the parameters were
	 * declared, while setParameters swaps in a different list object.
	 */
	private List<QueryParameter> parameters = new ArrayList<QueryParameter>();

	public QueryConfig() {
	}

	public void addParameter(QueryParameter p) {
		this.parameters.add(p);
	}

	public ListQuery getBean() {
		return bean;
	}

	public String getName() {
		return name;
	}

	public List<QueryParameter> getParameters() {
		return parameters;
	}

	public String getReturnType() {
		return returnType;
	}

	public String getSql() {
		return sql;
	}

	public boolean hasParameters() {
		return this.parameters.size() > 0;
	}

	public boolean isPaged() {
		return paged;
	}

	public boolean isUsebean() {
		return usebean;
	}

	public void setBean(ListQuery bean) {
		this.bean = bean;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParameters(List<QueryParameter> parameters) {
		this.parameters = parameters;
	}

	public void setPaged(boolean paged) {
		this.paged = paged;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setUsebean(boolean usebean) {
		this.usebean = usebean;
	}

}
