/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.framework.annotation;

import com.puff.web.interceptor.Validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The validator run before a handler. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Validate {
    Class<? extends Validator> value();
}
