/*
 * Holds one form's name, label, submit action and fields, keeping the fields both in an
 * insertion-ordered list and in a map keyed by field name, which addField fills together. Both
 * constructors create the collections, so they are never null, and the getters hand out the live
 * list and map rather than copies.
 */
package com.zy.framework.core.form.model;

import com.zy.framework.core.form.FormField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultForm implements Form {

    private FormAction action = null;

    private Map<String, FormField> fieldMap = null;

    private List<FormField> editableFields = null;

    private List<FormField> fields = null;


    private String name = null;

    private String label = null;
    private List<FormField> hiddenFields = null;

    /**
     * Delegates so the collections are always created; the action stays null until setAction is
     * called.
     */
    public DefaultForm() {
        this(null);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<FormField> getEditableFields() {
        return editableFields;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FormAction getAction() {
        return action;
    }

    @Override
    public FormField getField(String name) {
        // Returns null for a name that was never added.
        return fieldMap.get(name);
    }

    @Override
    public Map<String, FormField> getFieldMap() {
        return fieldMap;
    }

    @Override
    public List<FormField> getFields() {
        return fields;
    }

    @Override
    public List<FormField> getHiddenFields() {
        return hiddenFields;
    }

    /**
     * A second field with the same name replaces the earlier map entry but both stay in the
     * ordered list, so the list can hold more entries than the map. Returns this so calls can be
     * chained.
     */
    public DefaultForm addField(FormField formField) {
        fieldMap.put(formField.getName(), formField);
        fields.add(formField);
        if (formField.isEditable()) {
            editableFields.add(formField);
        }
        if (formField.isRequired()) {
            editableFields.add(formField);
        }
        return this;
    }

    public void setAction(FormAction action) {
        this.action = action;
    }

    public DefaultForm setLabel(String label) {
        this.label = label;
        return this;
    }

    public DefaultForm setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * The action is kept by reference, so a form built by the XML loader sees later URL changes
     * made on the shared action object.
     */
    public DefaultForm(FormAction action) {
        this.action = action;
        this.fieldMap = new HashMap<String, FormField>();
        this.fields = new ArrayList();
        this.editableFields = new ArrayList();
        this.hiddenFields = new ArrayList();
    }
}
