/*
 * Default FormField implementation that keeps a field's display settings and flags in mutable
 * protected fields, which subclasses read and change directly. It reports the Text type and no
 * value. Subclasses override getFieldType, and some change defaults such as visibility in their
 * constructors. Every string setter except setCssClass stores null as an empty string, so values
 * set through those setters are never null.
 */
package com.zy.framework.core.form;

import com.zy.framework.core.form.render.FieldRenderer;

public class BaseFormField implements FormField{
	/**
	 * String properties start as empty strings rather than null.
	 */
	protected String name="";
	protected String label="";
	protected String hint="";
	protected String cssClass="";
	protected String helpText="";
	protected String tooltip="";
	protected String script="";
	protected String placeholder="";
	/**
	 * Each flag is stored on its own; for example, setting disabled leaves enabled unchanged.
	 */
	protected boolean visible=true;
	protected boolean readOnly=false;
	protected boolean disabled=false;
	protected boolean searchable=false;
	protected boolean editable=true;
	/**
	 * A field counts as required until setRequired(false) is called.
	 */
	protected boolean required=true;
	protected boolean enabled=true;
	/**
	 * The validator slot is typed as a FieldRenderer and stays null until setValidator is called.
	 */
	protected FieldRenderer validator=null;
	
	public BaseFormField(){
		super();
	}
	
	/**
	 * Name and label are stored as given, without the null-to-empty conversion that the setters
	 * apply.
	 */
	public BaseFormField(String _name,String _label){
		this.name=_name;
		this.label=_label;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setHint(String hint) {
		this.hint = hint==null?"":hint;
	}

	/**
	 * Unlike the other string setters, this one stores null as it is.
	 */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isRequired() {
		return required;
	}
	
	@Override
	public String getHelpText() {
		return helpText;
	}

	@Override
	public String getTooltip() {
		return tooltip;
	}

	@Override
	public FieldType getFieldType() {
		return FieldType.Text;
	}

	@Override
	public String getScript() {
		return script;
	}
	
	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isDisabled() {
		return disabled;
	}
	
	@Override
	public String getName() {
		return name;
	}

	/**
	 * No value is held here, so a field built on this class returns null unless a subclass
	 * overrides this method.
	 */
	@Override
	public String getValue() {
		return null;
	}
	
	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getPlaceholder() {
		return placeholder;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
	
	
	@Override
	public boolean isEditable() {
		return editable;
	}

	
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public String getCssClass() {
		return cssClass;
	}
	
	@Override
	public FieldRenderer getValidator() {
		return validator;
	}
	
	@Override
	public boolean isSearchable() {
		return searchable;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText==null?"":helpText;
	}

	public void setScript(String script) {
		this.script = script==null?"":script;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setLabel(String label) {
		this.label = label==null?"":label;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setName(String name) {
		this.name = name==null?"":name;
	}

	public void setValidator(FieldRenderer validator) {
		this.validator = validator;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder==null?"":placeholder;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip==null?"":tooltip;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	
	
}
