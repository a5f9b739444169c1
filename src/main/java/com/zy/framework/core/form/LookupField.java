/*
 * Text field that also stores a URL, a filter and the column names used for a lookup's value,
 * label and display; it reports the Lookup type.
 */
package com.zy.framework.core.form;

public class LookupField extends TextFormField{
	protected String valueColumn="";
	protected String url="";
	/**
	 * The label and display columns default to "text", while the value column, the URL and the
	 * filter start empty.
	 */
	protected String labelColumn="text";
	protected String displayColumn="text";
	protected String filter="";

	public LookupField(){
		super();
	}
	
	public LookupField(String _name,String _label){
		super(_name,_label);
	}
	
	public String getValueColumn() {
		return valueColumn;
	}

	public String getUrl() {
		return url;
	}

	public String getLabelColumn() {
		return labelColumn;
	}

	public String getDisplayColumn() {
		return displayColumn;
	}

	public String getFilter() {
		return filter;
	}

	/**
	 * These setters store null as given, unlike most string setters in the base class.
	 */
	public void setValueColumn(String valueColumn) {
		this.valueColumn = valueColumn;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLabelColumn(String labelColumn) {
		this.labelColumn = labelColumn;
	}

	public void setDisplayColumn(String displayColumn) {
		this.displayColumn = displayColumn;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}
	@Override
	public FieldType getFieldType() {
		return FieldType.Lookup;
	}
	

}
