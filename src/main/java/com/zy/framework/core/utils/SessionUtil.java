/*
 * Thin HttpSession attribute accessors. Each typed getter reads the raw attribute through
 * getSessionAttribute and hands it to the matching ValueConverter method, whose handling of a
 * missing or mismatched value decides the result.
 */
package com.zy.framework.core.utils;

import javax.servlet.http.HttpSession;

/**
 * Session相关的工具方法
 *
 */
public class SessionUtil {

    /**
     * The session must be non-null, since its getAttribute is called directly.
     */
    public static Object getSessionAttribute(HttpSession session, String attributeName) {
        return session.getAttribute(attributeName);
    }

    public static boolean getSessionBoolean(HttpSession session, String attributeName) {
        return ValueConverter.toBoolean(getSessionAttribute(session, attributeName));
    }

    public static double getSessionDouble(HttpSession session, String attributeName) {
        return ValueConverter.toDouble(getSessionAttribute(session, attributeName));
    }

    public static float getSessionFloat(HttpSession session, String attributeName) {
        return ValueConverter.toFloat(getSessionAttribute(session, attributeName));
    }

    public static int getSessionInt(HttpSession session, String attributeName) {
        return ValueConverter.toInt(getSessionAttribute(session, attributeName));
    }

    public static long getSessionLong(HttpSession session, String attributeName) {
        return ValueConverter.toLong(getSessionAttribute(session, attributeName));
    }

    public static String getSessionString(HttpSession session, String attributeName) {
        // A missing attribute gives an empty string, otherwise the value's toString().
        Object value = getSessionAttribute(session, attributeName);
        if (value != null)
            return value.toString();
        else
            return "";
    }

    public static void setSessionAttribute(HttpSession session, String name,
            Object value) {
        session.setAttribute(name, value);
    }
}
