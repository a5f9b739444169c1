package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FormHelper;
import com.zy.framework.core.form.SelectField;

/**
 * Text-form renderer bound to one SelectField through setTarget; the target stays null until it is
 * set.
 */
public class SelectTextRenderer extends TextRenderer {

	private SelectField target = null;
	
	public SelectField getTarget() {
		return target;
	}

	public void setTarget(SelectField target) {
		this.target = target;
	}

	@Override
	public String renderLabel(FormHelper helper) {
		return null;
	}

	@Override
	public String renderValue(FormHelper helper) {
		return null;
	}

	@Override
	public String renderInput(FormHelper helper) {
		return null;
	}
	
}
