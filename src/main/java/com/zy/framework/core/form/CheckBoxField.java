/*
 * Check-box field with a default value that stores null as an empty string; both constructors make
 * the field invisible, and it reports the CheckBox type.
 */
package com.zy.framework.core.form;

public class CheckBoxField extends BaseFormField{
	protected String defaultValue="";

	public CheckBoxField(){
		super();
		visible=false;
	}
	
	public CheckBoxField(String _name,String _label){
		super(_name,_label);
		visible=false;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue==null?"":defaultValue;
	}

	@Override
	public FieldType getFieldType() {
		return FieldType.CheckBox;
	}
	
	
	
}
