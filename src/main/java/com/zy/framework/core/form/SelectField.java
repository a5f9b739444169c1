/*
 * Text field that holds an ordered list of select options and reports the Select type.
 */
package com.zy.framework.core.form;

import java.util.ArrayList;
import java.util.List;

public class SelectField extends TextFormField{

	protected List<SelectOption> options=new ArrayList<SelectOption>();

	public SelectField(){
		super();
	}
	
	public SelectField(String _name,String _label){
		super(_name,_label);
	}
	
	public SelectField addOption(SelectOption opt){
		options.add(opt);
		return this;
	}
	
	/**
	 * Builds an unselected option and returns this field, so calls can be chained.
	 */
	public SelectField addOption(String _value,String _label){
		return addOption(new SelectOption(_value,_label));
	}
	
	public List<SelectOption> getOptions() {
		return options;
	}

	/**
	 * Replaces the list outright, so later addOption calls add to the list passed in here.
	 */
	public void setOptions(List<SelectOption> options) {
		this.options = options;
	}
	
	@Override
	public FieldType getFieldType() {
		return FieldType.Select;
	}
	
}
