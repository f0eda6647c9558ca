/*
 * Renders one Beetl template per request as UTF-8 HTML, bound to the values the handler put on the
 * view. All views share one GroupTemplate, built lazily on the first render and kept in a static
 * field for as long as the class stays loaded. Templates are looked up by the name given in the
 * constructor, relative to resource/template on the class loader.
 */
package cn.ralsavio.manager.plugin;

import com.puff.web.view.View;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.ReThrowConsoleErrorHandler;
import org.beetl.core.Template;
import org.beetl.core.resource.ClasspathResourceLoader;

/**
 * A Beetl page from the class path root /resource/template, given the values put on the view.
 */
public class MyBeetlView extends View {

	private static GroupTemplate groupTemplate;

	private final String template;

	public MyBeetlView(String template) {
		this.template = template;
	}

	public MyBeetlView(String template, String key, Object value) {
		this(template);
		put(key, value);
	}

	/**
	 * Synchronized so that concurrent first renders build only one GroupTemplate; every later call
	 * still takes the lock.
	 */
	private static synchronized GroupTemplate groupTemplate() throws IOException {
		if (groupTemplate == null) {
			groupTemplate = new GroupTemplate(new ClasspathResourceLoader(MyBeetlView.class.getClassLoader(), "resource/template"),
					Configuration.defaultConfiguration());
			// Template errors are thrown from render instead of producing a partial page.
			groupTemplate.setErrorHandler(new ReThrowConsoleErrorHandler());
		}
		return groupTemplate;
	}

	@Override
	public void render(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Template t = groupTemplate().getTemplate(template);
		// values is the map filled through put, as the three-argument constructor does; each key
		// becomes a template variable.
		t.binding(values);
		// Set before getWriter so that the writer encodes in UTF-8.
		response.setContentType("text/html;charset=UTF-8");
		t.renderTo(response.getWriter());
	}
}
