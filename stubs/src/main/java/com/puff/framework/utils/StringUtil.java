/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.framework.utils;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** True for a string of at least one character. */
    public static boolean notEmpty(String s) {
        return !empty(s);
    }

    /** True when the string holds something besides white space. */
    public static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
