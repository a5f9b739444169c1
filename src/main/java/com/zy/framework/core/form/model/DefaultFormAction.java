package com.zy.framework.core.form.model;

/**
 * Description: FormAction的默认实现
 *
 */
public class DefaultFormAction implements FormAction {

    /**
     * Callers must be ready for a null URL from this implementation.
     */
    @Override
    public String getUrl() {
        return null;
    }

    public void setUrl(String url) {
    }
}
