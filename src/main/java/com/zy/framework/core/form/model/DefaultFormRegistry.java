/*
 * Collects forms in registration order and also indexes them by name; addForm updates both, so
 * getForms and getForm see the same forms.
 */
package com.zy.framework.core.form.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultFormRegistry implements FormRegistry {

    private Map<String, Form> formMap = new HashMap<String, Form>();

    private List<Form> formList = new ArrayList();

    @Override
    public List<Form> getForms() {
        return formList;
    }

    @Override
    public Map<String, Form> getFormMap() {
        return formMap;
    }

    @Override
    public Form getForm(String formId) {
        return formMap.get(formId);
    }

    /**
     * A later form with the same name replaces the earlier one in the map, while both remain in
     * the list; a form with no name is stored under the HashMap null key.
     */
    public DefaultFormRegistry addForm(Form form) {
        formList.add(form);
        formMap.put(form.getName(), form);
        return this;
    }
}
