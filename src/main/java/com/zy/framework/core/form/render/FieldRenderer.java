/*
 * Renders a field's label, input control and displayed value as strings, each taken from a
 * FormHelper.
 */
package com.zy.framework.core.form.render;

import com.zy.framework.core.form.FormHelper;

public interface FieldRenderer {

    public String renderLabel(FormHelper field);

    public String renderInput(FormHelper field);

    public String renderValue(FormHelper field);
}
