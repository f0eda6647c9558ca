/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.web.mvc;

import com.puff.framework.annotation.Controller;
import com.puff.ioc.BeanFactory;
import com.puff.web.view.View;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Loads the bean packages named in the init parameter "packages" (comma-separated, in order), then routes
 * "/<@Controller path>/<handler>" to the controller's public View method of that name (the one the most
 * derived class declares) and renders the View it returns; a null View writes nothing.
 */
public class DispatcherServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> controllers = new HashMap<>();

    @Override
    public void init() throws ServletException {
        for (String pkg : getInitParameter("packages").split(",")) {
            BeanFactory.loadPackage(pkg.trim());
        }
        for (Object bean : BeanFactory.getBeans()) {
            Controller c = bean.getClass().getAnnotation(Controller.class);
            if (c != null) {
                controllers.put(c.value(), bean);
            }
        }
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        request.setCharacterEncoding("UTF-8");
        String path = request.getRequestURI().substring(request.getContextPath().length());
        int slash = path.lastIndexOf('/');
        Object controller = controllers.get(path.substring(0, Math.max(slash, 0)));
        Method handler = controller == null ? null : handler(controller.getClass(), path.substring(slash + 1));
        if (handler == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        PuffContext.bind(request);
        try {
            View view = new DispatcherExecutor(controller, handler).execute();
            if (view != null) {
                view.render(request, response);
            }
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new ServletException(e);
        } finally {
            PuffContext.bind(null);
        }
    }

    private static Method handler(Class<?> type, String name) {
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && Modifier.isPublic(m.getModifiers()) && View.class.isAssignableFrom(m.getReturnType())) {
                    return m;
                }
            }
        }
        return null;
    }
}
