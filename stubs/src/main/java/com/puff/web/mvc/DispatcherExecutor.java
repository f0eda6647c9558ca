/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.web.mvc;

import com.puff.framework.annotation.Validate;
import com.puff.framework.utils.TypeConverter;
import com.puff.web.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

/** One handler call: the handler's @Validate validator first, then the handler with its parameters bound by name. */
public class DispatcherExecutor {

    private final Object controller;
    private final Method handler;

    public DispatcherExecutor(Object controller, Method handler) {
        this.controller = controller;
        this.handler = handler;
    }

    public View execute() throws Exception {
        Validate validate = handler.getAnnotation(Validate.class);
        if (validate != null) {
            View error = validate.value().getDeclaredConstructor().newInstance().check(this);
            if (error != null) {
                return error;
            }
        }
        Parameter[] parameters = handler.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = TypeConverter.convert(PuffContext.getParameter(parameters[i].getName()), parameters[i].getType());
        }
        try {
            return (View) handler.invoke(controller, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
