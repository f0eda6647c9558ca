/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.web.interceptor;

import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks a request before its handler runs. Errors are kept per key (the first one of a key stays); when
 * isShort() is true, checking stops at the first error. On errors the handler is not run and handleError
 * answers instead; the errors are left on the request under ERRORS.
 */
public abstract class Validator {

    /** The request attribute that holds the errors (key to message). */
    public static final String ERRORS = "puff.validator.errors";

    private final Map<String, String> errors = new LinkedHashMap<>();

    /** A check of one parameter's value: true means the value is wrong. */
    public interface CustomValidate {
        boolean error(String value);
    }

    protected abstract boolean isShort();

    protected abstract void validate(DispatcherExecutor executor);

    protected abstract View handleError(DispatcherExecutor executor);

    /** Runs the checks: null when they pass, else the error view. */
    public View check(DispatcherExecutor executor) {
        validate(executor);
        if (errors.isEmpty()) {
            return null;
        }
        PuffContext.getRequest().setAttribute(ERRORS, errors);
        return handleError(executor);
    }

    protected void addError(String errKey, String msg) {
        if (!isShort() || errors.isEmpty()) {
            errors.putIfAbsent(errKey, msg);
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The parameter must be present and not blank. */
    protected void required(String field, String errKey, String msg) {
        if (blank(PuffContext.getParameter(field))) {
            addError(errKey, msg);
        }
    }

    /** The parameter's length must lie in [min, max]; a blank value is an error only when notBlank. */
    protected void string(String field, boolean notBlank, int min, int max, String errKey, String msg) {
        String value = PuffContext.getParameter(field);
        if (blank(value) ? notBlank : value.length() < min || value.length() > max) {
            addError(errKey, msg);
        }
    }

    /** The parameter must be a whole number in [min, max]. */
    protected void integer(String field, int min, int max, String errKey, String msg) {
        String value = PuffContext.getParameter(field);
        try {
            int n = Integer.parseInt(value.trim());
            if (n < min || n > max) {
                addError(errKey, msg);
            }
        } catch (RuntimeException e) {
            addError(errKey, msg);
        }
    }

    protected void integer(String field, int min, int max, String msg) {
        integer(field, min, max, field, msg);
    }

    protected void custom(CustomValidate check, String field, String errKey, String msg) {
        if (check.error(PuffContext.getParameter(field))) {
            addError(errKey, msg);
        }
    }
}
