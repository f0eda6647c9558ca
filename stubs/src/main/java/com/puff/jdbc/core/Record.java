/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.jdbc.core;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Locale;

/** One result row; column names are kept in lower case, so lookups ignore case. */
public class Record extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public Record set(String column, Object value) {
        put(column.toLowerCase(Locale.ROOT), value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String column) {
        return (T) super.get(column.toLowerCase(Locale.ROOT));
    }

    public String getString(String column) {
        Object value = get(column);
        return value == null ? null : value.toString();
    }

    /** Any number (or numeric text) as a BigDecimal; null stays null. */
    public BigDecimal getBigDecimal(String column) {
        Object value = get(column);
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        return new BigDecimal(value.toString());
    }
}
