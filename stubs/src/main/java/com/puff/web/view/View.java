/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.web.view;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** What a handler answers; the dispatcher renders it. */
public abstract class View {

    /** The values handed to the page. */
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public abstract void render(HttpServletRequest request, HttpServletResponse response) throws IOException;
}
