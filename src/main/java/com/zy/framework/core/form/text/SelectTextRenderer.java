/*
 * Renders a select field as a label, the label of its selected option as the shown value, and a
 * select element built from its options.
 */
package com.zy.framework.core.form.text;

import com.zy.framework.core.form.FormHelper;
import com.zy.framework.core.form.SelectField;
import com.zy.framework.core.form.SelectOption;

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
		return label(target);
	}

	@Override
	public String renderValue(FormHelper helper) {
		// Returns the label of the first option marked selected; when no option is selected, or
		// the list is empty, the result is an empty string.
		for (SelectOption option : target.getOptions()) {
			if (option.isSelected())
				return option.getLabel();
		}
		return "";
	}

	@Override
	public String renderInput(FormHelper helper) {
		// Each option writes its own markup through toHtml, so the name is the only attribute set
		// on the element here.
		StringBuilder sb = new StringBuilder("<select name=\"" + target.getName() + "\">");
		for (SelectOption option : target.getOptions())
			sb.append(option.toHtml());
		return sb.append("</select>").toString();
	}
	
}
