package com.zy.framework.core.form.render.validator;

import com.zy.framework.core.form.text.FileTextRenderer;

/**
 * Renderer the form loader binds to each FileField: the text renderer under the loader's name.
 */
public class FileValidator extends FileTextRenderer {
}
