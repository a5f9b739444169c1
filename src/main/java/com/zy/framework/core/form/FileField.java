/*
 * Base form field whose only change is that it reports the File field type.
 */
package com.zy.framework.core.form;

public class FileField extends BaseFormField{
	
	public FileField(){
		super();
	}
	
	public FileField(String _name,String _label){
		super(_name,_label);
	}
	
	@Override
	public FieldType getFieldType() {
		return FieldType.File;
	}
	
	
}
