/*
 * Contract that a form field exposes for reading: its type, name, label, value, help and tooltip
 * text, script and CSS class, flags for visibility, editing, searching and required input, and a
 * FieldRenderer validator.
 */
package com.zy.framework.core.form;

import com.zy.framework.core.form.render.FieldRenderer;

public interface FormField {
	public String getHelpText();
	public String getTooltip();
	public FieldType getFieldType();
	public String getScript();
	public boolean isVisible();
	public boolean isEnabled();
	public boolean isEditable();
	public String getName();
	public String getPlaceholder();
	public String getValue();
	public String getLabel();
	public String getCssClass();
	public boolean isSearchable();
	public boolean isRequired();
	public FieldRenderer getValidator();
	public boolean isDisabled();
	public boolean isReadOnly();
}
