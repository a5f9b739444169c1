/*
 * Base form field with a display size, a maximum length and a suffix text that reports the Text
 * type; DateField, HiddenField, LookupField and SelectField build on it.
 */
package com.zy.framework.core.form;

public class TextFormField extends BaseFormField{
	/**
	 * Size and maximum length both start at 0.
	 */
	protected int size=0;
	protected int maxLength=0;
	protected String suffix="";
	
	public TextFormField(){
		super();
	}
	
	public TextFormField(String _name,String _label){
		super(_name,_label);
	}
	
	public int getSize() {
		return size;
	}

	public String getSuffix() {
		return suffix;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * A null suffix is stored as an empty string.
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix==null?"":suffix;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	
	@Override
	public FieldType getFieldType() {
		return FieldType.Text;
	}
	
	
}
