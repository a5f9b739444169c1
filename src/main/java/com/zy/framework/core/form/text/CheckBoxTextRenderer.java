/*
 * Renders a checkbox field as a label, a value and a checkbox input, each drawn from the field
 * given to setTarget, which must be called before any render method.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.CheckBoxField;
import com.zy.framework.core.form.FormHelper;

public class CheckBoxTextRenderer extends TextRenderer {

	private CheckBoxField target = null;
	
	public CheckBoxField getTarget() {
		return target;
	}

	public void setTarget(CheckBoxField target) {
		this.target = target;
	}

	@Override
	public String renderLabel(FormHelper helper) {
		return label(target);
	}
	
	@Override
	public String renderValue(FormHelper helper) {
		return target.getDefaultValue();
	}

	@Override
	public String renderInput(FormHelper helper) {
		// Both the shown value and the input's value attribute come from the field's default
		// value, not from a current value.
		return input("checkbox", target, target.getDefaultValue());
	}
	
}
