/*
 * A marker interface that declares no methods; it adds only a type.
 */
package com.zy.framework.core.form;

public interface FormMarker {
}
