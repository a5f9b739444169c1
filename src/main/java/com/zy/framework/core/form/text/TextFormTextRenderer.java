/*
 * Renders a plain text field as a label, its value as plain text, and a text input followed
 * directly by the field's suffix.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FormHelper;
import com.zy.framework.core.form.TextFormField;

public class TextFormTextRenderer extends TextRenderer {

	private TextFormField target = null;
	
	public TextFormField getTarget() {
		return target;
	}

	public void setTarget(TextFormField target) {
		this.target = target;
	}

	@Override
	public String renderLabel(FormHelper helper) {
		return label(target);
	}

	@Override
	public String renderValue(FormHelper helper) {
		return text(target.getValue());
	}

	@Override
	public String renderInput(FormHelper helper) {
		// The suffix is appended as is after the closing of the input tag.
		return input("text", target, target.getValue()) + target.getSuffix();
	}
	
}
