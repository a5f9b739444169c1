/*
 * Form action holding only the submit URL, which stays null until setUrl is called.
 */
package com.zy.framework.core.form.model;

/**
 * Description: FormAction的默认实现
 *
 */
public class DefaultFormAction implements FormAction {

    private String url = null;

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
