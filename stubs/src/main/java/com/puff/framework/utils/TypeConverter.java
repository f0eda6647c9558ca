/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.framework.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Converts request text and JDBC values to a model field's type. */
public final class TypeConverter {

    private TypeConverter() {
    }

    /** The value as the given type; null, and blank text for a non-text type, give null. */
    public static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = value.toString().trim();
        if (type == String.class) {
            return value.toString();
        }
        if (text.isEmpty()) {
            return null;
        }
        if (Date.class.isAssignableFrom(type)) {
            return value instanceof Date ? value : parseDate(text);
        }
        BigDecimal number = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(text);
        if (type == Integer.class || type == int.class) {
            return number.intValue();
        }
        if (type == Long.class || type == long.class) {
            return number.longValue();
        }
        if (type == Double.class || type == double.class) {
            return number.doubleValue();
        }
        if (type == BigDecimal.class) {
            return number;
        }
        throw new IllegalArgumentException("Cannot convert " + value + " to " + type.getName());
    }

    private static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad date: " + text, e);
        }
    }
}
