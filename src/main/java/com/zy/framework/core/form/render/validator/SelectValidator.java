package com.zy.framework.core.form.render.validator;

import com.zy.framework.core.form.text.SelectTextRenderer;

/**
 * Renderer the form loader binds to each SelectField: the text renderer under the loader's name.
 */
public class SelectValidator extends SelectTextRenderer {
}
