/*
 * Mutable description of one configured query: its name, SQL text, flags, an optional Query2 bean,
 * result naming and mode, nested child queries and parameters. QueryConfigLoader fills it while
 * parsing. For a queryref entry, resolveReferences later overwrites most fields with those of the
 * referenced query. Both lists start non-null, so hasChildren and hasParameters work unless a
 * setter stores null.
 */
package com.zy.framework.core.content.cfg;

import app.db.Query2;

import java.util.ArrayList;
import java.util.List;

public class QueryConfig {

	private String name = null;
	private String sql = null;
	private String resultName = null;
	private boolean update = false;
	private boolean transaction = false;
	private boolean usebean = false;
	private Query2 beanRef = null;
	
	/**
	 * True when the query element had its own queryref; referenceName is the registry key that
	 * resolveReferences copies from.
	 */
	private boolean reference = false;
	private String referenceName = null;
	
	private ResultHandleType resultHandleType = ResultHandleType.None;
	
	private List<QueryConfig> children = null;
	private List<QueryParameter> parameters = new ArrayList<QueryParameter>();

	public QueryConfig() {
		super();
		this.children = new ArrayList<QueryConfig>();
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void setUsebean(boolean usebean) {
		this.usebean = usebean;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public QueryConfig addChild(QueryConfig child) {
		this.children.add(child);
		return this;
	}

	public void addParameter(QueryParameter parameter) {
		this.parameters.add(parameter);
	}

	public Query2 getBeanRef() {
		return beanRef;
	}

	public String getName() {
		return name;
	}

	public List<QueryConfig> getChildren() {
		return children;
	}

	public List<QueryParameter> getParameters() {
		return parameters;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public ResultHandleType getResultHandleType() {
		return resultHandleType;
	}

	public String getResultName() {
		return resultName;
	}

	public String getSql() {
		return sql;
	}

	public boolean hasChildren() {
		return this.children.size() > 0;
	}

	public boolean hasParameters() {
		return this.parameters.size() > 0;
	}

	public boolean isReference() {
		return reference;
	}

	public boolean isTransaction() {
		return transaction;
	}

	public boolean isUpdate() {
		return update;
	}

	public boolean isUsebean() {
		return usebean;
	}

	public void setBeanRef(Query2 beanRef) {
		this.beanRef = beanRef;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the given list itself. resolveReferences passes the referenced query's lists here, so
	 * both configs then share the same children and parameters.
	 */
	public void setChildren(List<QueryConfig> children) {
		this.children = children;
	}

	public void setParameters(List<QueryParameter> parameters) {
		this.parameters = parameters;
	}

	public void setReference(boolean reference) {
		this.reference = reference;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public void setResultHandleType(ResultHandleType resultHandleType) {
		this.resultHandleType = resultHandleType;
	}

	public void setResultName(String resultName) {
		this.resultName = resultName;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setTransaction(boolean transaction) {
		this.transaction = transaction;
	}

}
