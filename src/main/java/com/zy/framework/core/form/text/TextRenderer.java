/*
 * Base field renderer whose three render methods return null; its static helpers text, label and
 * input build the strings that the typed subclasses return.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FormField;
import com.zy.framework.core.form.FormHelper;
import com.zy.framework.core.form.render.FieldRenderer;

import org.springframework.web.util.HtmlUtils;

public class TextRenderer implements FieldRenderer {

	@Override
	public String renderValue(FormHelper helper) {
		return null;
	}

	@Override
	public String renderInput(FormHelper helper) {
		return null;
	}
	
	@Override
	public String renderLabel(FormHelper helper) {
		return null;
	}

	protected static String text(String value) {
		// Maps null to an empty string so callers can concatenate or measure a value without a
		// null check.
		return value == null ? "" : value;
	}

	protected static String label(FormField field) {
		// For a required field named email and labelled Email this yields <label
		// for="email">Email*</label>; the asterisk appears only when isRequired is true.
		return "<label for=\"" + field.getName() + "\">" + field.getLabel() + (field.isRequired() ? "*" : "") + "</label>";
	}

	protected static String input(String type, FormField field, String value) {
		// Only the value passes through HtmlUtils.htmlEscape, so value a<b becomes value="a&lt;b".
		// Class and placeholder appear only when non-empty, and readonly and disabled are bare
		// attributes.
		return "<input type=\"" + type + "\" name=\"" + field.getName() + "\" value=\"" + HtmlUtils.htmlEscape(text(value), "UTF-8") + "\""
				+ (text(field.getCssClass()).length() > 0 ? " class=\"" + field.getCssClass() + "\"" : "")
				+ (field.getPlaceholder().length() > 0 ? " placeholder=\"" + field.getPlaceholder() + "\"" : "")
				+ (field.isReadOnly() ? " readonly" : "") + (field.isDisabled() ? " disabled" : "") + "/>";
	}
}
