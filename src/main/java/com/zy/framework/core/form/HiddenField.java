/*
 * Text field that reports the Hidden type; both constructors make it invisible.
 */
package com.zy.framework.core.form;

public class HiddenField extends TextFormField{

	public HiddenField(){
		super();
		visible=false;
	}
	
	public HiddenField(String _name,String _label){
		super(_name,_label);
		visible=false;
	}
	
	@Override
	public FieldType getFieldType() {
		return FieldType.Hidden;
	}
	
	
}
