/*
 * Describes where a form submits, given only as a URL string.
 */
package com.zy.framework.core.form.model;

public interface FormAction {

    public String getUrl();
}
