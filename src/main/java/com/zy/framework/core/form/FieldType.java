/*
 * Lists the kinds of form field, each with a lower-case key, and maps text back to a kind.
 */
package com.zy.framework.core.form;

public enum FieldType {
	Hidden("hidden"), Date("date"), DateTime("datetime"), Time("time"), Select(
			"select"), Text("text"), Password("password"), CheckBox("checkbox"),
	File("file"), Lookup(
			"lookup"), Unknow("unknow");
	/**
	 * Lower-cases the text, then needs an exact key match, so "CheckBox" gives CheckBox, while
	 * "check" or "datetime2" gives Unknow; null and empty text give Unknow too.
	 */
	static public FieldType parse(String text) {
		FieldType type = Unknow;
		if(text==null||text.length()<=0){
			return type;
		}else{
			text=text.toLowerCase();
			if(text.equals(Hidden.type)){
				type=Hidden;
			}else if(text.equals(Date.type)){
				type=Date;
			}else if(text.equals(DateTime.type)){
				type=DateTime;
			}else if(text.equals(Time.type)){
				type=Time;
			}else if(text.equals(Select.type)){
				type=Select;
			}else if(text.equals(Text.type)){
				type=Text;
			}else if(text.equals(Password.type)){
				type=Password;
			}else if(text.equals(CheckBox.type)){
				type=CheckBox;
			}else if(text.equals(File.type)){
				type=File;
			}else if(text.equals(Lookup.type)){
				type=Lookup;
			} 
		}
		return type;

	}
	private String type;
	private FieldType(String _type){
		type=_type;
	}
	
	/**
	 * Returns the lower-case key that parse accepts.
	 */
	public String getType(){
		return type;
	}
}
