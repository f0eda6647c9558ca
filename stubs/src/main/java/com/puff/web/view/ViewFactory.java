/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.web.view;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.puff.web.interceptor.Validator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class ViewFactory {

    private static final ObjectMapper JSON = new ObjectMapper();

    private ViewFactory() {
    }

    /** The errors the validator of this request collected: {"success":false,"msg":"...","errors":{field:msg}}. */
    public static View json() {
        return new View() {
            @Override
            public void render(HttpServletRequest request, HttpServletResponse response) throws IOException {
                @SuppressWarnings("unchecked")
                Map<String, String> errors = (Map<String, String>) request.getAttribute(Validator.ERRORS);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("success", false);
                body.put("msg", errors == null ? "" : String.join("；", errors.values()));
                body.put("errors", errors);
                writeJson(response, body);
            }
        };
    }

    /** The object written as JSON. */
    public static View json(Object data) {
        return new View() {
            @Override
            public void render(HttpServletRequest request, HttpServletResponse response) throws IOException {
                writeJson(response, data);
            }
        };
    }

    /** A download of the stream under the file name; a null stream gives an empty file. */
    public static View file(String name, InputStream in) {
        return new View() {
            @Override
            public void render(HttpServletRequest request, HttpServletResponse response) throws IOException {
                response.setContentType("application/octet-stream");
                response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''"
                        + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
                OutputStream out = response.getOutputStream();
                if (in != null) {
                    in.transferTo(out);
                    in.close();
                }
                out.flush();
            }
        };
    }

    private static void writeJson(HttpServletResponse response, Object data) throws IOException {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JSON.writeValueAsString(data));
    }
}
