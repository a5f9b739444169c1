package com.zy.framework.core.form.render.validator;

import com.zy.framework.core.form.text.CheckBoxTextRenderer;

/**
 * Renderer the form loader binds to each CheckBoxField: the text renderer under the loader's name.
 */
public class CheckBoxValidator extends CheckBoxTextRenderer {
}
