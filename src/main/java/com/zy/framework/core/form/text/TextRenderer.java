package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FormHelper;
import com.zy.framework.core.form.render.FieldRenderer;

/**
 * Base text-form renderer. Every method returns null, so a subclass overrides each part it
 * renders.
 */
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
	
}
