/*
 * Renders a hidden field as a label, its value as plain text, and a hidden input that carries the
 * same value; setTarget must supply the field before any render call.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FormHelper;
import com.zy.framework.core.form.HiddenField;

public class HiddenTextRenderer extends TextRenderer {
	
	private HiddenField target = null;
	
	public HiddenField getTarget() {
		return target;
	}

	public void setTarget(HiddenField target) {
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
		return input("hidden", target, target.getValue());
	}
	
}
