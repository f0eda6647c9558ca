package cn.ralsavio.openapi.manager;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.puff.jdbc.executor.SqlExecutor;
import com.puff.web.mvc.DispatcherServlet;

import java.util.Map;

import org.junit.Before;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletConfig;

/**
 * Base of the site's tests: requests go through the dispatcher as web.xml sets it up, on an emptied
 * in-memory database.
 */
public abstract class SiteTest {

	/**
	 * Made once and shared by every test in the JVM, together with the beans its packages load.
	 */
	private static DispatcherServlet servlet;

	protected static final SqlExecutor db = new SqlExecutor();

	@Before
	public void emptyDatabase() throws Exception {
		// Only the first test starts the servlet; later tests reuse it, so bean state lasts across
		// tests.
		if (servlet == null) {
			MockServletConfig config = new MockServletConfig();
			config.addInitParameter("packages",
					"cn.ralsavio.openapi.common.service,cn.ralsavio.openapi.common.cache,cn.ralsavio.openapi.manager.controller");
			servlet = new DispatcherServlet();
			servlet.init(config);
		}
		// Every table is emptied before each test, so each test sees only the rows it inserts
		// itself.
		for (Object table : db.querySimpleList("select table_name from information_schema.tables where table_schema='PUBLIC'")) {
			db.execute("delete from " + table);
		}
	}

	/** Sends path with the parameters given as name, value, name, value... */
	protected static MockHttpServletResponse call(String path, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", path);
		// The parameters must come in name, value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return send(request);
	}

	/** Uploads the file as the multipart field "uploadfile", with the other parameters. */
	protected static MockHttpServletResponse upload(String path, String fileName, byte[] file, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", path);
		// This content type is what marks the request as multipart. The part itself is added
		// directly rather than encoded in a body.
		request.setContentType("multipart/form-data; boundary=x");
		request.addPart(new MockPart("uploadfile", fileName, file));
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return send(request);
	}

	private static MockHttpServletResponse send(MockHttpServletRequest request) {
		MockHttpServletResponse response = new MockHttpServletResponse();
		try {
			servlet.service(request, response);
			// Any status but 200 fails the test, with the path as the message.
			assertEquals(request.getRequestURI(), 200, response.getStatus());
			return response;
		} catch (Exception e) {
			// Checked failures are rethrown with the path. The AssertionError above is not an
			// Exception, so it passes through unchanged.
			throw new IllegalStateException(request.getRequestURI(), e);
		}
	}

	/** The page or JSON text the handler answers. */
	protected static String text(String path, String... params) {
		try {
			return call(path, params).getContentAsString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The handler's JSON answer as a map. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> json(String path, String... params) {
		try {
			// The answer must be a JSON object. Small JSON numbers come back as Integer, which is
			// why callers compare "success" with 1.
			return new ObjectMapper().readValue(text(path, params), Map.class);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first column of the query's first row. */
	protected static String one(String sql, Object... params) {
		// String.valueOf turns a count into text such as "0". A query with no rows throws
		// IndexOutOfBoundsException.
		return String.valueOf(db.querySimpleList(sql, params).get(0));
	}
}
