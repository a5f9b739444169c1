/*
 * Renders a file field as a label, its value as plain text, and a file input, all taken from the
 * field set through setTarget before rendering.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FileField;
import com.zy.framework.core.form.FormHelper;

public class FileTextRenderer extends TextRenderer {
	
	private FileField target = null;
	
	public FileField getTarget() {
		return target;
	}

	public void setTarget(FileField target) {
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
		// Passing null makes input() write an empty value attribute, so the stored value never
		// appears inside the file input.
		return input("file", target, null);
	}
}
