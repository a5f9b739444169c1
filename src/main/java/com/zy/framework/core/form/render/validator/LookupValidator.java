package com.zy.framework.core.form.render.validator;

import com.zy.framework.core.form.text.LookupTextRenderer;

/**
 * Renderer the form loader binds to each LookupField: the text renderer under the loader's name.
 */
public class LookupValidator extends LookupTextRenderer {
}
