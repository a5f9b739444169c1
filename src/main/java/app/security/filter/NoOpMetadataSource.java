/*
 * Metadata source that returns null attributes for every request and for getAllConfigAttributes,
 * while claiming support for any secure object class.
 */
package app.security.filter;

import java.util.Collection;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;

public class NoOpMetadataSource implements FilterInvocationSecurityMetadataSource {

	public Collection<ConfigAttribute> getAllConfigAttributes() {
		return null;
	}

	public Collection<ConfigAttribute> getAttributes(Object object) throws IllegalArgumentException {
		return null;
	}

	/**
	 * Returning true for every class lets it pass the interceptor's secure-object type check.
	 */
	public boolean supports(Class<?> clazz) {
		return true;
	}

}
