package com.zy.framework.core.form.render.validator;

import com.zy.framework.core.form.text.TextFormTextRenderer;

/**
 * Renderer the form loader binds to each TextFormField: the text renderer under the loader's name.
 */
public class TextValidator extends TextFormTextRenderer {
}
