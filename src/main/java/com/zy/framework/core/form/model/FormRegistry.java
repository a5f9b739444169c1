/*
 * Lookup of loaded forms, both as an ordered list and by name.
 */
package com.zy.framework.core.form.model;

import java.util.List;
import java.util.Map;

public interface FormRegistry {

    public List<Form> getForms();

    public Map<String, Form> getFormMap();

    public Form getForm(String name);
}
