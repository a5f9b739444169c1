package com.zy.framework.core.form.render.validator;

import com.zy.framework.core.form.text.DateTextRenderer;

/**
 * Renderer the form loader binds to each DateField: the text renderer under the loader's name.
 */
public class DateValidator extends DateTextRenderer {
}
