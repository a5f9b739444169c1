package com.zy.framework.core.dao;

import com.zy.framework.core.utils.ValueConverter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps SQL text and its positional parameters together, so each "?" appended lines up with the
 * parameter added in the same call.
 */
public class SqlBuilder2{
	
	private StringBuilder sql=null;
	private List<Object> params=null;
	
	public SqlBuilder2(){
		this.sql=new StringBuilder();
		this.params=new ArrayList<Object>();
	}
	
	public SqlBuilder2(String _sql){
		this.sql=new StringBuilder(_sql);
		this.params=new ArrayList<Object>();
	}
	
	/**
	 * The parameters are copied into a new growable list (empty for null, as SqlBuilder passes when
	 * there are no conditions), so later calls can add parameters.
	 */
	public SqlBuilder2(String _sql,Object[] _params){
		this.sql=new StringBuilder(_sql);
		this.params=_params==null?new ArrayList<Object>():new ArrayList<Object>(Arrays.asList(_params));
	}
	
	public SqlBuilder2 append(String _sql){
		this.sql.append(_sql);
		return this;
	}
	
	public SqlBuilder2 appendWithParam(String _sql,Object _param){
		sql.append(_sql);
		params.add(_param);
		return this;
	}
	
	/**
	 * Appends only when _param is non-null and, for a string, passes ValueConverter.isNotEmpty.
	 * The return value tells the caller whether anything was added.
	 */
	public boolean appendIfPresent(String _sql,Object _param){
		if(_param!=null){
			if(!(_param instanceof String)){
				appendWithParam(_sql, _param);
				return true;
			}else if(ValueConverter.isNotEmpty(_param)){
				appendWithParam(_sql, _param);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A null or non-array param is bound as one parameter, and so is an empty array, as null, so
	 * "id in (?)" matches no row. An array fans out: "id in (?)" with {1,2,3} becomes
	 * "id in (?,?,?)" with three parameters.
	 */
	public boolean appendIn(String _inSql,Object param){
		if(param==null||(param.getClass().isArray()&&Array.getLength(param)==0)){
			appendWithParam(_inSql, null);
			return true;
		}else if(param.getClass().isArray()){
			// expand the placeholder into one "?" per array element
			StringBuilder inList=new StringBuilder();
			List<Object> inParams=new ArrayList<Object>();
			int len=Array.getLength(param);
			for(int i=0;i<len;i++){
				if(i!=0){
					inList.append(',');
				}
				inList.append('?');
				inParams.add( Array.get(param, i));
			}
			// replace rewrites every "?", so _inSql must hold exactly one placeholder.
			_inSql=_inSql.replace("?", inList.toString());
			sql.append(_inSql);
			params.addAll(inParams);
			return true;
		}else{
			appendWithParam(_inSql, param);
			return true;
		}
	}

	/**
	 * Returns a new array, so changing it does not touch the builder's list.
	 */
	public Object[] getParams() {
		return this.params.toArray();
	}

	public String toSql() {
		return this.sql.toString();
	}

	/**
	 * The builder then appends into the caller's list.
	 */
	public void setParams(List<Object> params) {
		this.params = params;
	}
	
	public void setParamArray(Object[] params){
		this.params=new ArrayList<Object>(Arrays.asList(params));
	}

	public void setSql(String _sql) {
		this.sql = new StringBuilder(_sql);
	}
}
