/*
 * Declares a public class with no fields or methods of its own.
 */
package com.zy.framework.core.form;

public class FormHelper {
}
