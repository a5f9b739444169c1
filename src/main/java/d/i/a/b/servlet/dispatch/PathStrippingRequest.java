/*
 * Wraps a servlet request so that the path info, request URI and request URL lose a trailing
 * extension, which stripExtension finds as a dot after the last slash. Each getter asks the
 * wrapped request once, strips the result and keeps it in its own field, so later calls return the
 * same stripped value without asking again. A null from the wrapped request is not cached and is
 * looked up again on the next call.
 */
package d.i.a.b.servlet.dispatch;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Wrapped request stripping request path that if it ends with extension such as
 * .htm,.html,.rtf
 */
public class PathStrippingRequest extends HttpServletRequestWrapper {

    private StringBuffer cachedRequestUrl = null;
    private String cachedRequestUri = null;
    private String cachedPathInfo = null;

    public PathStrippingRequest(HttpServletRequest request) {
        super(request);
    }

    /**
     * Returns null for null input. "/docs/a.html" becomes "/docs/a", while "/v1.2/list" stays as
     * it is because its last dot lies before the last slash.
     */
    private String stripExtension(String requestStr) {
        String newRequestStr = null;
        if (null != requestStr) {
            newRequestStr = requestStr;
            int extensionPosition = requestStr.lastIndexOf('.');
            if (extensionPosition > -1 && extensionPosition > requestStr.lastIndexOf('/')) {
                // 末尾的是后缀
                newRequestStr = requestStr.substring(0, extensionPosition);
            }
        }
        return newRequestStr;
    }

    public String getPathInfo() {
        if (null == cachedPathInfo) {
            String path = super.getPathInfo();
            if (null != path) {
                cachedPathInfo = stripExtension(path);
            }
        }
        return cachedPathInfo;
    }

    public String getRequestURI() {
        if (null == cachedRequestUri) {
            String uri = super.getRequestURI();
            if (null != uri) {
                cachedRequestUri = stripExtension(uri);
            }
        }
        return cachedRequestUri;
    }

    public StringBuffer getRequestURL() {
        if (null == cachedRequestUrl) {
            StringBuffer url = super.getRequestURL();
            if (null != url) {
                // Built once; each call returns a fresh copy, so edits made by a caller do not
                // reach the cache.
                cachedRequestUrl = new StringBuffer(stripExtension(url.toString()));
            }
        }
        return null == cachedRequestUrl ? null : new StringBuffer(cachedRequestUrl);
    }
}
