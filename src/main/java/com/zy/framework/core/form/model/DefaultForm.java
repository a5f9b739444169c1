package com.zy.framework.core.form.model;

import com.zy.framework.core.form.FormField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultForm implements Form {

    /**
     * This field named label holds the form action; getLabel reads label2 instead.
     */
    private FormAction label = null;

    private Map<String, FormField> fieldMap = null;

    private List<FormField> editableFields = null;

    private List<FormField> fields = null;


    private String name = null;

    private String label2 = null;
    private List<FormField> hiddenFields = null;

    /**
     * Delegates to DefaultForm(null), so the action starts out null.
     */
    public DefaultForm() {
        this(null);
    }

    @Override
    public String getLabel() {
        return label2;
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
        return label;
    }

    @Override
    public FormField getField(String name) {
        // Null when no field has that name.
        return (FormField) fieldMap.get(name);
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
     * Each field goes into fieldMap by name and into fields in insertion order. A repeated name
     * replaces the map entry, but the list keeps both. isEditable and isRequired each append the
     * field to editableFields.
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

    public void setAction(FormAction label) {
        this.label = label;
    }

    public DefaultForm setLabel(String label) {
        label2 = label;
        return this;
    }

    public DefaultForm setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Creates every collection up front, so the getters never return null and addField works right
     * away.
     */
    public DefaultForm(FormAction label) {
        this.label = label;
        this.fieldMap = new HashMap<String, FormField>();
        this.fields = new ArrayList();
        this.editableFields = new ArrayList();
        this.hiddenFields = new ArrayList();
    }
}
