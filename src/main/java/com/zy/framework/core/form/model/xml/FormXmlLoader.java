/*
 * Builds a registry of forms from XML. loadForms reads a document and turns each form child of the
 * root into a DefaultForm, with one field per fields/field element. It then follows
 * resources/resource entries, loading each referenced file into the same registry, and those files
 * can name further resources in turn. Each field type maps to a concrete field class paired with a
 * validator that points back at the field, and the shared attributes are copied onto it
 * afterwards. loadAction sets the URL on the single action object that every parsed form holds, so
 * it takes effect whether it runs before or after loadForms.
 */
package com.zy.framework.core.form.model.xml;

import com.zy.framework.core.form.BaseFormField;
import com.zy.framework.core.form.CheckBoxField;
import com.zy.framework.core.form.DateField;
import com.zy.framework.core.form.FieldType;
import com.zy.framework.core.form.FileField;
import com.zy.framework.core.form.FormField;
import com.zy.framework.core.form.LookupField;
import com.zy.framework.core.form.SelectField;
import com.zy.framework.core.form.TextFormField;
import com.zy.framework.core.form.model.DefaultForm;
import com.zy.framework.core.form.model.DefaultFormAction;
import com.zy.framework.core.form.model.DefaultFormRegistry;
import com.zy.framework.core.form.model.Form;
import com.zy.framework.core.form.model.FormRegistry;
import com.zy.framework.core.form.render.validator.CheckBoxValidator;
import com.zy.framework.core.form.render.validator.DateValidator;
import com.zy.framework.core.form.render.validator.FileValidator;
import com.zy.framework.core.form.render.validator.LookupValidator;
import com.zy.framework.core.form.render.validator.SelectValidator;
import com.zy.framework.core.form.render.validator.TextValidator;
import com.zy.framework.core.utils.CommonUtils;
import com.zy.framework.core.utils.NumberUtils;

import logging.AppLogger;
import logging.LoggerFactory2;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class FormXmlLoader {

    /**
     * Attribute names are looked up on form, field, option and resource elements; some share the
     * same string (name, path) because they apply to different elements.
     */
    private static final String URL_ATTR = "url";

    private static final String NAME_ATTR = "name";

    private static final String LABEL_ATTR = "label";

    private static final String PATH_ATTR = "path";

    private static final String TYPE_ATTR = "type";

    private static final String FIELD_NAME_ATTR = "name";

    private static final String FIELD_LABEL_ATTR = "label";

    private static final String TEXT_ATTR = "text";

    private static final String VALUE_ATTR = "value";

    private static final String RESOURCE_PATH_ATTR = "path";

    private static final String DEFAULT_ATTR = "default";

    private static final String TIP_MSG_ATTR = "tipmsg";

    private static final String ERR_MSG_ATTR = "errmsg";

    private static final String SUC_MSG_ATTR = "sucmsg";

    private static final String REQUIRED_ATTR = "required";

    private static final String UNIQUE_ATTR = "unique";

    private static final String INSERTABLE_ATTR = "insertable";

    private static final String UPDATEABLE_ATTR = "updateable";

    private static final String PLACEHOLDER_ATTR = "placeholder";

    private static final String OPTION_TAG = "option";

    private static final String OPTION_VALUE_ATTR = "value";

    private static final String FORM_TAG = "form";

    /**
     * The leading // makes this search the whole document rather than the children of the given
     * element, and RESOURCE_PATH works the same way; FIELD_PATH and FORM_TAG are relative, so they
     * match only fields/field and form directly under that element.
     */
    private static final String ACTION_PATH = "//action";

    private static final String FIELD_PATH = "fields/field";

    private static final String RESOURCE_PATH = "//resources/resource";
    private AppLogger logger = LoggerFactory2.getLogger(getClass());

    /**
     * A single action instance is passed to every form this loader builds.
     */
    private DefaultFormAction action = null;

    /**
     * Forms accumulate here across every loadForms call, nested resource loads included, and the
     * registry is never reset.
     */
    private DefaultFormRegistry formRegistry = null;

    public FormXmlLoader() {
        this.action = new DefaultFormAction();
        this.formRegistry = new DefaultFormRegistry();
    }

    /**
     * The text attribute becomes the checkbox's default value.
     */
    private CheckBoxField createCheckBoxField(Element fieldElement) {
        CheckBoxField checkBox = new CheckBoxField();
        checkBox.setDefaultValue(fieldElement.attributeValue(TEXT_ATTR));

        CheckBoxValidator validator = new CheckBoxValidator();
        validator.setTarget(checkBox);

        checkBox.setValidator(validator);
        return checkBox;
    }

    private DateField createDateField(Element fieldElement) {
        DateField dateField = new DateField();
        DateValidator validator = new DateValidator();
        validator.setTarget(dateField);

        dateField.setValidator(validator);
        return dateField;
    }

    /**
     * createDateField, createDateTimeField and createTimeField all build the same DateField and
     * DateValidator pair, so the resulting object does not record which of the three types was
     * asked for.
     */
    private DateField createDateTimeField(Element fieldElement) {
        DateField dateField = new DateField();
        DateValidator validator = new DateValidator();
        validator.setTarget(dateField);

        dateField.setValidator(validator);
        return dateField;
    }

    /**
     * Returns null when the type is Unknow or has no creator below; parseForm skips a null result.
     */
    private FormField parseField(Element fieldElement) {
        String fieldType = fieldElement.attributeValue(TYPE_ATTR);
        String fieldName = fieldElement.attributeValue(FIELD_NAME_ATTR);
        String fieldLabel = fieldElement.attributeValue(FIELD_LABEL_ATTR);
        // Attributes feed the properties as follows: value goes to hint, path to CSS class,
        // default to help text, tipmsg to tooltip, errmsg to script, sucmsg to placeholder,
        // required to read-only, unique to disabled, insertable to editable and updateable to
        // required. Keep this block and the setters below in step.
        String fieldHint = fieldElement.attributeValue(VALUE_ATTR);
        String fieldCssClass = fieldElement.attributeValue(PATH_ATTR);
        String fieldHelpText = fieldElement.attributeValue(DEFAULT_ATTR);
        String fieldTooltip = fieldElement.attributeValue(TIP_MSG_ATTR);
        String fieldScript = fieldElement.attributeValue(ERR_MSG_ATTR);
        String fieldPlaceholder = fieldElement.attributeValue(SUC_MSG_ATTR);
        String fieldReadOnly = fieldElement.attributeValue(REQUIRED_ATTR);
        String fieldDisabled = fieldElement.attributeValue(UNIQUE_ATTR);
        String fieldEditable = fieldElement.attributeValue(INSERTABLE_ATTR);
        String fieldRequired = fieldElement.attributeValue(UPDATEABLE_ATTR);


        FieldType parseFieldType = FieldType.parse(fieldType);
        BaseFormField formField;
        // Unknow is rejected before any object is created, so no creator runs for it.
        if (parseFieldType == FieldType.Unknow) {
            logger.error("未知字段类型:" + parseFieldType.getType());
            return null;
        }

        formField = null;
        if (parseFieldType == FieldType.Hidden) {
            formField = createHiddenField(fieldElement);
        } else if (parseFieldType == FieldType.Date) {
            formField = createDateField(fieldElement);
        } else if (parseFieldType == FieldType.DateTime) {
            formField = createDateTimeField(fieldElement);
        } else if (parseFieldType == FieldType.Time) {
            formField = createTimeField(fieldElement);
        } else if (parseFieldType == FieldType.Select) {
            formField = createSelectField(fieldElement);
        } else if (parseFieldType == FieldType.Text) {
            formField = createTextField(fieldElement);
        } else if (parseFieldType == FieldType.Password) {
            formField = createPasswordField(fieldElement);
        } else if (parseFieldType == FieldType.CheckBox) {
            formField = createCheckBoxField(fieldElement);
        } else if (parseFieldType == FieldType.File) {
            formField = createFileField(fieldElement);
        } else if (parseFieldType == FieldType.Lookup) {
            formField = createLookupField(fieldElement);
        } else {

            // Any other FieldType constant also leaves formField null, and the field is dropped.
            logger.error("未知字段类型:" + parseFieldType.getType());
        }

        // The common properties are set after the type-specific creator, so they overwrite any
        // value that creator gave the same property.
        if (formField != null) {
            formField.setName(fieldName);
            formField.setLabel(fieldLabel);
            formField.setHint(fieldHint);
            formField.setCssClass(fieldCssClass);
            formField.setHelpText(fieldHelpText);
            formField.setTooltip(fieldTooltip);
            formField.setScript(fieldScript);
            formField.setPlaceholder(fieldPlaceholder);
            // dom4j's attributeValue returns null for an absent attribute, so
            // NumberUtils.toBoolean receives null whenever a flag is omitted.
            formField.setReadOnly(NumberUtils.toBoolean(fieldReadOnly));
            formField.setDisabled(NumberUtils.toBoolean(fieldDisabled));
            formField.setEditable(NumberUtils.toBoolean(fieldEditable));
            formField.setRequired(NumberUtils.toBoolean(fieldRequired));
        }

        logger.debug(ToStringBuilder.reflectionToString(formField));


        return formField;
    }

    private FileField createFileField(Element fieldElement) {
        FileField fileField = new FileField();
        FileValidator validator = new FileValidator();
        validator.setTarget(fileField);

        fileField.setValidator(validator);

        return fileField;
    }

    private TextFormField createHiddenField(Element fieldElement) {
        TextFormField textField = new TextFormField();
        TextValidator validator = new TextValidator();
        validator.setTarget(textField);

        textField.setValidator(validator);
        return textField;
    }

    private LookupField createLookupField(Element fieldElement) {
        LookupField lookupField = new LookupField();
        LookupValidator validator = new LookupValidator();
        validator.setTarget(lookupField);

        lookupField.setValidator(validator);

        return lookupField;
    }

    private TextFormField createPasswordField(Element fieldElement) {
        TextFormField textField = new TextFormField();
        TextValidator validator = new TextValidator();
        validator.setTarget(textField);

        textField.setValidator(validator);
        return textField;
    }

    /**
     * Options are taken only from direct option children, in document order, each with its value
     * attribute and its element text as the label.
     */
    private SelectField createSelectField(Element fieldElement) {
        SelectField selectField = new SelectField();
        List<Element> options = fieldElement.elements(OPTION_TAG);
        for (Element option : options) {
            String value = option.attributeValue(OPTION_VALUE_ATTR);
            String text = option.getText();
            selectField.addOption(value, text);
        }
        SelectValidator validator = new SelectValidator();
        validator.setTarget(selectField);

        selectField.setValidator(validator);

        return selectField;
    }

    /**
     * The placeholder attribute goes to the suffix here; the field's placeholder property is set
     * later from sucmsg in parseField.
     */
    private TextFormField createTextField(Element fieldElement) {
        String suffix = fieldElement.attributeValue(PLACEHOLDER_ATTR);
        TextFormField textField = new TextFormField();
        textField.setSuffix(suffix);

        TextValidator validator = new TextValidator();
        validator.setTarget(textField);

        textField.setValidator(validator);
        return textField;
    }

    private DateField createTimeField(Element fieldElement) {
        DateField dateField = new DateField();
        DateValidator validator = new DateValidator();
        validator.setTarget(dateField);

        dateField.setValidator(validator);
        return dateField;
    }

    /**
     * Takes the first action element anywhere in the document; if there is none, selectSingleNode
     * yields null and the attributeValue call throws NullPointerException.
     */
    private void loadAction(Element element) {
        Element actionElement = (Element) element.selectSingleNode(ACTION_PATH);
        String url = actionElement.attributeValue(URL_ATTR);
        this.action.setUrl(url);
    }

    /**
     * Fields are added in document order, so getFields keeps the XML ordering.
     */
    private Form parseForm(Element element) {
        DefaultForm form = new DefaultForm(this.action);

        String formName = element.attributeValue(NAME_ATTR);
        String formLabel = element.attributeValue(LABEL_ATTR);

        form.setName(formName);
        form.setLabel(formLabel);

        List<Element> fieldElements = element.selectNodes(FIELD_PATH);
        for (Element fieldElement : fieldElements) {
            FormField formField = parseField(fieldElement);
            // fields of unknown type are logged and skipped
            if (formField != null) {
                form.addField(formField);
            }
        }
        return form;
    }

    /**
     * Only form elements directly under the given element are read; each one is registered right
     * away, so a later form with the same name replaces the earlier one in the registry map.
     */
    private void parseForms(Element element) {
        List<Element> formElement = element.selectNodes(FORM_TAG);
        for (Element ele : formElement) {
            Form form = parseForm(ele);
            this.formRegistry.addForm(form);
        }
    }

    // Reader with external entity and external DTD loading switched off
    private SAXReader createReader() {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // the underlying parser does not support these features; keep its defaults
        }
        return reader;
    }

    /**
     * Returns the live registry, which keeps filling up on any further load.
     */
    public FormRegistry getForms() {
        return this.formRegistry;
    }

    /**
     * The caller owns the stream and must close it; this method only reads it.
     */
    public void loadAction(InputStream inputStream) throws DocumentException {
        SAXReader reader = createReader();

        Document document = reader.read(inputStream);

        Element root = document.getRootElement();

        loadAction(root);
    }

    /**
     * Forms in this document are registered before those in the resources it references, so a
     * same-named form in a resource wins the map entry.
     */
    public void loadForms(InputStream inputStream) throws DocumentException {
        SAXReader reader = createReader();

        Document document = reader.read(inputStream);

        Element root = document.getRootElement();

        parseForms(root);

        loadResources(root);
    }

    /**
     * Each resource path is transformed and checked for existence before it is opened; any failure
     * is logged and the loop goes on with the next resource. A resource's own resources are loaded
     * through the nested loadForms call.
     */
    public void loadResources(Element element) {
        List<Element> resources = element.selectNodes(RESOURCE_PATH);
        for (Element resource : resources) {
            String path = resource.attributeValue(RESOURCE_PATH_ATTR);
            try {
                String rpath = CommonUtils.transformPath(path);
                boolean exists = CommonUtils.exists(rpath);
                if (exists) {
                    // try-with-resources closes the file once that resource and all the resources
                    // nested under it have been loaded.
                    try (InputStream resourceStream = new FileInputStream(rpath)) {
                        loadForms(resourceStream);
                    }
                } else {
                    logger.error("Form Resource(Path=" + path + ",TransformPath=" + rpath + ") not exist!");
                }
            } catch (Exception e) {
                logger.error("Load Form Resource(Path=" + path + ") Error(" + e.getMessage() + ")!");
            }
        }
    }
}
