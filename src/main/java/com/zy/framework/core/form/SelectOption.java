/*
 * One choice of a select field: a value, a label and a selected flag, which toHtml renders as an
 * HTML option element.
 */
package com.zy.framework.core.form;

public class SelectOption {
	private String value="";
	private String label="";
	private boolean selected=false;

	public SelectOption(){
		super();
	}
	
	public SelectOption(String _value,String _label){
		this.value=_value;
		this.label=_label;
	}
	
	
	public SelectOption(String _value,String _label,boolean _selected){
		this.value=_value;
		this.label=_label;
		this.selected=_selected;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Text is inserted as given, with no escaping, and a null label prints "null". For value "1",
	 * label "One" and selected set, it gives <option value="1" selected>One</option>.
	 */
	public String toHtml(){
		StringBuilder buider=new StringBuilder();
		buider.append("<option value=\"");
		buider.append(value);
		buider.append("\"");
		buider.append(selected?" selected":"");
		buider.append(">");
		buider.append(label);
		buider.append("</option>");
		return buider.toString();
	}

}
