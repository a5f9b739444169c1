/*
 * Read-only view of a form: its name, label and submit action, plus its fields as a full list, as
 * editable and hidden subsets and as a map by name.
 */
package com.zy.framework.core.form.model;

import com.zy.framework.core.form.FormField;

import java.util.List;
import java.util.Map;

public interface Form {

    public String getLabel();

    public List<FormField> getEditableFields();

    public String getName();

    public FormAction getAction();

    public FormField getField(String name);

    public Map<String,FormField> getFieldMap();

    public List<FormField> getFields();

    public List<FormField> getHiddenFields();
}
