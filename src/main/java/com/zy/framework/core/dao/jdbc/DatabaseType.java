/*
 * Lists the known database kinds, each with a lower-case key used to classify a configured type
 * name.
 */
package com.zy.framework.core.dao.jdbc;

public enum DatabaseType {
	MySQL("mysql"),Oracle("oracle"),SQLSERVER("sqlserver"),Unknow("unknow");
	
	/**
	 * Lower-cases the input, then matches by prefix, so "MySQL5" gives MySQL; null, empty or
	 * unmatched text gives Unknow.
	 */
	public static DatabaseType parse(String typeStr){
		DatabaseType type=Unknow;
		if(typeStr!=null&& typeStr.length()>0){
			typeStr=typeStr.toLowerCase();
			if(typeStr.startsWith(MySQL.name)){
				type=MySQL;
			}else if(typeStr.startsWith(Oracle.name)){
				type=Oracle;
			}else if(typeStr.startsWith(SQLSERVER.name)){
				type=SQLSERVER;
			}
		}
		return type;
	}
	
	private String name;
	
	private DatabaseType(String name){
		this.name=name;
	}
	
	public String getName(){
		return name;
	}
}
