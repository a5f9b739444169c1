/*
 * Renders a lookup field as a label, its value as plain text, and a text input that also carries a
 * data-url attribute taken from the field's URL.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FormHelper;
import com.zy.framework.core.form.LookupField;

public class LookupTextRenderer extends TextRenderer {

	private LookupField target = null;
	
	public LookupField getTarget() {
		return target;
	}

	public void setTarget(LookupField target) {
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
		// The attribute is spliced in by replacing the "/>" that input() ends with; a null URL
		// yields data-url="".
		return input("text", target, target.getValue()).replace("/>", " data-url=\"" + text(target.getUrl()) + "\"/>");
	}
	
}
