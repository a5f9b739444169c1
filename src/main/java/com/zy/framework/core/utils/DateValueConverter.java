/*
 * A commons-beanutils DateTimeConverter whose string input is parsed by DateUtil2.parseDate before
 * the base class converts the resulting Date to the target type. Non-string values go straight to
 * the base class.
 */
package com.zy.framework.core.utils;

import java.util.Date;

import org.apache.commons.beanutils.converters.DateTimeConverter;

class DateValueConverter extends DateTimeConverter {

    @Override
    protected Object convertToType(Class type, Object value) throws Exception {
        // Null or empty values, and strings parseDate rejects, convert to null rather than raising
        // an error.
        if (value == null || value.toString().length() < 1)
            return null;
        if (!(value instanceof String)) {
            return super.convertToType(type, value);
        }
        Date date;
        date = DateUtil2.parseDate((String) value);
        if (date != null) {
            return super.convertToType(type, date);
        }
        return null;
    }

    @Override
    protected Class getDefaultType() {
        return Date.class;
    }

}
