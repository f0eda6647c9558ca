/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.ioc;

import com.puff.framework.annotation.Bean;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Transaction;
import com.puff.jdbc.executor.SqlExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;

/**
 * Makes one instance of each @Bean and @Controller class of a package (and its sub-packages), injects its
 * @Inject fields by type, then calls its public no-arg init(). Beans with @Transaction methods are handed out
 * behind a proxy of their interfaces that runs those methods in one transaction.
 */
public final class BeanFactory {

    private static final Map<String, Object> BEANS = Collections.synchronizedMap(new LinkedHashMap<>());

    private BeanFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(String id) {
        return (T) BEANS.get(id);
    }

    /** Every bean loaded so far, in load order. */
    public static List<Object> getBeans() {
        return new ArrayList<>(BEANS.values());
    }

    public static void loadPackage(String pkg) {
        Map<Object, Object> made = new LinkedHashMap<>();
        for (Class<?> c : scan(pkg)) {
            Bean bean = c.getAnnotation(Bean.class);
            if ((bean == null && !c.isAnnotationPresent(Controller.class)) || c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
                continue;
            }
            try {
                Object target = c.getDeclaredConstructor().newInstance();
                Object exposed = transactional(target);
                String id = bean != null ? bean.id() : Character.toLowerCase(c.getSimpleName().charAt(0)) + c.getSimpleName().substring(1);
                BEANS.put(id, exposed);
                made.put(target, exposed);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make bean " + c.getName(), e);
            }
        }
        for (Object target : made.keySet()) {
            inject(target);
        }
        for (Object target : made.keySet()) {
            try {
                Method init = target.getClass().getMethod("init");
                init.invoke(target);
            } catch (NoSuchMethodException e) {
                // no init() to call
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("init() failed on " + target.getClass().getName(), e);
            }
        }
    }

    private static void inject(Object target) {
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                Object found = BEANS.get(f.getName());
                if (!f.getType().isInstance(found)) {
                    found = getBeans().stream().filter(f.getType()::isInstance).findFirst()
                            .orElseThrow(() -> new IllegalStateException("No bean for " + f));
                }
                try {
                    f.setAccessible(true);
                    f.set(target, found);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Object transactional(Object target) {
        if (Arrays.stream(target.getClass().getMethods()).noneMatch(m -> m.isAnnotationPresent(Transaction.class))) {
            return target;
        }
        List<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            interfaces.addAll(Arrays.asList(c.getInterfaces()));
        }
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), (proxy, method, args) -> {
            Method impl = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            Object[] result = new Object[1];
            try {
                if (impl.isAnnotationPresent(Transaction.class)) {
                    new SqlExecutor().transaction(() -> {
                        try {
                            result[0] = impl.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            // the method's own failure is the one reported
                            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                        }
                        return true;
                    });
                } else {
                    result[0] = impl.invoke(target, args);
                }
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return result[0];
        });
    }

    /** The classes of the package and its sub-packages, from folders and jars on the class path. */
    private static List<Class<?>> scan(String pkg) {
        List<Class<?>> classes = new ArrayList<>();
        String path = pkg.replace('.', '/');
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                List<String> names = new ArrayList<>();
                if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        names.add(entries.nextElement().getName());
                    }
                } else {
                    File root = new File(URLDecoder.decode(url.getFile(), StandardCharsets.UTF_8));
                    list(root, path, names);
                }
                for (String name : names) {
                    if (name.startsWith(path + "/") && name.endsWith(".class") && !name.contains("$")) {
                        classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan " + pkg, e);
        }
        return classes;
    }

    private static void list(File dir, String path, List<String> names) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                list(f, path + "/" + f.getName(), names);
            } else {
                names.add(path + "/" + f.getName());
            }
        }
    }
}
