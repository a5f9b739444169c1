/*
 * Renders a date field as a label, its current value as plain text, and an HTML date input
 * prefilled with that value; setTarget must be called before any render method.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.DateField;
import com.zy.framework.core.form.FormHelper;

public class DateTextRenderer extends TextRenderer {

	private DateField target = null;
	
	public DateField getTarget() {
		return target;
	}

	public void setTarget(DateField target) {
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
		return input("date", target, target.getValue());
	}
	
}
