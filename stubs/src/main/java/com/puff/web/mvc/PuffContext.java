/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.web.mvc;

import com.puff.framework.utils.TypeConverter;
import com.puff.jdbc.core.SqlBuilder;
import com.puff.web.fileupload.FileUpload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/** The request being handled on this thread. */
public final class PuffContext {

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

    private PuffContext() {
    }

    static void bind(HttpServletRequest request) {
        if (request == null) {
            REQUEST.remove();
        } else {
            REQUEST.set(request);
        }
    }

    public static HttpServletRequest getRequest() {
        return REQUEST.get();
    }

    /** The parameter's value, or null when it is absent. */
    public static String getParameter(String name) {
        return getRequest().getParameter(name);
    }

    /** Every value of a parameter sent several times; empty when it is absent. */
    public static List<String> getParameterList(String name) {
        String[] values = getRequest().getParameterValues(name);
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    /** One parameter split on the separator, blank parts left out; empty when it is absent. */
    public static List<String> getParameterList(String name, String separator) {
        List<String> list = new ArrayList<>();
        String value = getParameter(name);
        for (String part : value == null ? new String[0] : value.split(Pattern.quote(separator))) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** A new model whose fields are set from the request parameters of the same name (blank numbers stay null). */
    public static <T> T getModel(Class<T> clazz) {
        try {
            T model = clazz.getDeclaredConstructor().newInstance();
            for (Field f : SqlBuilder.fields(clazz)) {
                String value = getParameter(f.getName());
                Object converted = value == null || List.class.isAssignableFrom(f.getType()) ? null : TypeConverter.convert(value, f.getType());
                if (converted != null) {
                    f.set(model, converted);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The uploaded file of a multipart field, or null when none was sent. */
    public static FileUpload getFile(String name) {
        try {
            Part part = getRequest().getPart(name);
            if (part == null || part.getSubmittedFileName() == null || part.getSubmittedFileName().isEmpty()) {
                return null;
            }
            File file = File.createTempFile("upload", ".tmp");
            file.deleteOnExit();
            try (InputStream in = part.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return new FileUpload(file, part.getSubmittedFileName());
        } catch (IOException | ServletException e) {
            throw new IllegalStateException(e);
        }
    }
}
