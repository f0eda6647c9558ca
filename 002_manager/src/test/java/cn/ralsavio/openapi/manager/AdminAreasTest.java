/*
 * Drives the admin CRUD areas for the IP white list, call log, clients, open interfaces, DB
 * interfaces, fund companies and interface parameters through the request helpers inherited from
 * SiteTest. It checks both the JSON replies and the rows left behind. Each test seeds rows with
 * db.execute where it needs them, posts insert, update and delete forms, and then reads tables
 * through one(...). It also reads named cache beans through cached(...) to confirm that entries
 * keyed by id, ip, url, client id or token follow every change. The small helpers below keep those
 * assertions to one line each.
 */
package cn.ralsavio.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.AuthIp;
import cn.ralsavio.openapi.common.model.ClientInvoker;
import cn.ralsavio.openapi.common.model.SysAutoInterface;

import com.puff.ioc.BeanFactory;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class AdminAreasTest extends SiteTest {

	/**
	 * The whole reply is the assertion message, so a failed call shows its msg and errors instead
	 * of only a bare false.
	 */
	private static void ok(Map<String, Object> answer) {
		assertEquals(answer.toString(), true, answer.get("success"));
	}

	/**
	 * The exact message is compared, so the expected text must match to the character, including
	 * the trailing space the client area sends.
	 */
	private static void refused(String msg, Map<String, Object> answer) {
		assertEquals(false, answer.get("success"));
		assertEquals(msg, answer.get("msg"));
	}

	/**
	 * The cast is unchecked because json returns an untyped map; a reply without "list" gives null
	 * here, and the caller then fails on size() or get().
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(String path, String... params) {
		return (List<Map<String, Object>>) json(path, params).get("list");
	}

	/**
	 * The bean must be an AbstractCache or the cast throws. The tests read a null result as the
	 * key having been evicted or never cached.
	 */
	private static Object cached(String bean, Object key) {
		return ((AbstractCache) BeanFactory.getBean(bean)).get(key);
	}

	/** The area's index, add and edit pages render, the edit page showing the row's value. */
	private static void pages(String area, String id, String value) {
		// Each area path ends in a slash, so appending "json" or "insert" gives the sibling action
		// that the rendered page must reference.
		assertTrue(text(area + "index").contains(area + "json"));
		assertTrue(text(area + "add").contains(area + "insert"));
		// The edit page is matched on its input markup value="...", which proves the given id
		// loaded that particular row.
		assertTrue(text(area + "edit", "id", id).contains("value=\"" + value + "\""));
	}

	@Test // IP white list: filters, client name, blank status on update, AuthIp cache
	public void ipWhite() {
		// Two clients are seeded directly so that the list can show a joined client_name; the
		// insert forms refer to them by client_id.
		db.execute("insert into sys_client(client_id,name,status) values(?,?,?)", "1000001", "甲方", "1");
		db.execute("insert into sys_client(client_id,name,status) values(?,?,?)", "1000002", "乙方", "1");
		String a = "/admin/open/ipwhite/";
		ok(json(a + "insert", "ip", "172.31.7.9", "client_id", "1000001", "status", "1"));
		ok(json(a + "insert", "ip", "172.16.0.1", "client_id", "1000002", "status", "1"));
		List<Map<String, Object>> byIp = rows(a + "json", "ip", "31.7");
		assertEquals(1, byIp.size());
		assertEquals("甲方", byIp.get(0).get("client_name"));
		List<Map<String, Object>> byClient = rows(a + "json", "client_id", "1000002");
		assertEquals(1, byClient.size());
		assertEquals("172.16.0.1", byClient.get(0).get("ip"));
		String id = one("select id from sys_authip where ip=?", "172.31.7.9");
		pages(a, id, "172.31.7.9");
		// The ip string itself is the cache key, so the entry can be probed without knowing the
		// generated id.
		assertNotNull(cached("authIpCache", "172.31.7.9"));
		// The blank status is stored as "0". Because the ip changes, the cache entry moves: the
		// new ip key holds status "0" and the old key is gone.
		ok(json(a + "update", "id", id, "ip", "172.31.7.10", "client_id", "1000001", "status", ""));
		assertEquals("0", one("select status from sys_authip where id=?", id));
		assertEquals("0", ((AuthIp) cached("authIpCache", "172.31.7.10")).getStatus());
		assertNull(cached("authIpCache", "172.31.7.9"));
		ok(json(a + "delete", "ids", id));
		assertNull(cached("authIpCache", "172.31.7.10"));
		// Only the second client's address remains, which shows the delete touched no other row.
		assertEquals("1", one("select count(*) from sys_authip"));
	}

	@Test // call log: times with milliseconds, delete by ids
	public void invokeLog() {
		// The fractional .678 is seeded so the list can be shown to format start_time with
		// milliseconds, not truncated to seconds.
		db.execute("insert into sys_visitlog(id,interface_name,start_time) values(?,?,?)", "L1", "query",
				Timestamp.valueOf("2020-01-02 03:04:05.678"));
		assertTrue(text("/admin/open/invokelog/index").contains("/admin/open/invokelog/json"));
		Map<String, Object> row = rows("/admin/open/invokelog/json").get(0);
		assertEquals("query", row.get("interface_name"));
		assertEquals("2020-01-02 03:04:05.678", row.get("start_time"));
		// The trailing comma in "L1," shows that the ids list may end in an empty piece without
		// failing the delete.
		ok(json("/admin/open/invokelog/delete", "ids", "L1,"));
		assertEquals("0", one("select count(*) from sys_visitlog"));
	}

	@Test // clients: fresh secret, unique client_id, permissions, ClientInvoker and AccessToken caches
	public void client() {
		// J3 is left out of the insert so the edit page can be shown to leave it unchecked, and
		// the update can later switch to it.
		for (String j : new String[] { "J1", "J2", "J3" }) {
			db.execute("insert into sys_interface_jiarui(id,inface_name,status) values(?,?,?)", j, "if" + j, 1);
		}
		String a = "/admin/open/client/";
		String secret = secret();
		// Two loads of the add page must give different 36-character secrets, so the value is
		// generated per request, not fixed.
		assertEquals(36, secret.length());
		assertNotEquals(secret, secret());
		// "res" is repeated, so the form posts a multi-valued parameter; both values become
		// permission rows, which is the count of 2 below.
		String[] form = { "client_id", "9081726", "code", "c1", "name", "客户", "join_time", "2020-01-01", "encrypt", "1",
				"status", "1", "client_secret", secret, "res", "J1", "res", "J2" };
		ok(json(a + "insert", form));
		refused("CODE已经存在！！！ ", json(a + "insert", form));
		assertEquals("2", one("select count(*) from sys_client_permission where client_id=?", "9081726"));
		assertEquals("客户", rows(a + "json").get(0).get("name"));
		assertEquals("9081726", ((ClientInvoker) cached("clientInvokerCache", "9081726")).getClient_id());
		String edit = text(a + "edit", "id", "9081726");
		assertTrue(edit.contains("value=\"J1\" checked") && edit.contains("value=\"J2\" checked"));
		assertFalse(edit.contains("value=\"J3\" checked"));
		((AbstractCache) BeanFactory.getBean("accessTokenCache")).cache("9081726", "tok9081726");
		// The update sends only J3 and no client_secret; the permissions are replaced as a set, so
		// wm_concat then yields just J3.
		ok(json(a + "update", "client_id", "9081726", "code", "c1", "name", "客户2", "join_time", "2020-01-01",
				"encrypt", "0", "status", "1", "res", "J3"));
		assertEquals("J3", one("select wm_concat(target_id) from sys_client_permission where client_id=?", "9081726"));
		assertEquals("客户2", ((ClientInvoker) cached("clientInvokerCache", "tok9081726")).getName());
		// One delete removes the client and its permissions and evicts the entries under the
		// client id, the token and the accessTokenCache key.
		ok(json(a + "delete", "ids", "9081726"));
		assertEquals("0", one("select count(*) from sys_client"));
		assertEquals("0", one("select count(*) from sys_client_permission"));
		assertNull(cached("clientInvokerCache", "9081726"));
		assertNull(cached("clientInvokerCache", "tok9081726"));
		assertNull(cached("accessTokenCache", "9081726"));
	}

	@Test // open interfaces: name/url filters, url unique except the row itself, cache by id and url
	public void openInterface() {
		String a = "/admin/open/interface/";
		ok(json(a + "insert", "name", "查询", "url", "/t4/query"));
		ok(json(a + "insert", "name", "下单", "url", "/t4/order"));
		refused("URL已经存在！！！", json(a + "insert", "name", "重复", "url", "/t4/query"));
		List<Map<String, Object>> byName = rows(a + "json", "name", "下");
		assertEquals(1, byName.size());
		assertEquals("下单", byName.get(0).get("name"));
		assertEquals("/t4/query", rows(a + "json", "url", "query").get(0).get("url"));
		// The url filter also matches a fragment; "query" hits only /t4/query out of the two rows.
		assertEquals(1, rows(a + "json", "url", "query").size());
		String id = one("select id from sys_interface_resource where url=?", "/t4/query");
		pages(a, id, "/t4/query");
		// The row is cached twice, under its generated id and under its url, so both keys must be
		// evicted on change.
		assertNotNull(cached("interfaceResourceCache", id));
		assertNotNull(cached("interfaceResourceCache", "/t4/query"));
		// Keeping its own url is accepted because the uniqueness check excludes the row being
		// updated; taking /t4/order from the other row is refused.
		ok(json(a + "update", "id", id, "name", "查询2", "url", "/t4/query"));
		refused("URL已经存在！！！", json(a + "update", "id", id, "name", "查询2", "url", "/t4/order"));
		// Changing the url re-keys the cache: the old url entry disappears and the new url is
		// cached.
		ok(json(a + "update", "id", id, "name", "查询3", "url", "/t4/q3"));
		assertNull(cached("interfaceResourceCache", "/t4/query"));
		assertNotNull(cached("interfaceResourceCache", "/t4/q3"));
		ok(json(a + "delete", "ids", id));
		assertNull(cached("interfaceResourceCache", id));
		assertNull(cached("interfaceResourceCache", "/t4/q3"));
		assertEquals("1", one("select count(*) from sys_interface_resource"));
	}

	@Test // DB interfaces: fund_code and interface_no unique, the row itself excepted; cache by id and interface_name
	public void dbInterface() {
		String a = "/admin/open/dbinterface/";
		ok(json(a + "insert", "fund_code", "F1", "fund_name", "基金一", "interface_no", "N1", "interface_name", "i1"));
		// This row has no interface_name, so only the first row's "i1" can be probed in the
		// name-keyed cache.
		ok(json(a + "insert", "fund_code", "F2", "fund_name", "基金二", "interface_no", "N2"));
		refused("基金系统简码已经存在！！！", json(a + "insert", "fund_code", "F1", "fund_name", "x", "interface_no", "N3"));
		// Each unique column is checked on its own: F3 is free, but N1 alone is enough to refuse
		// the insert.
		refused("接口编号已经存在！！！", json(a + "insert", "fund_code", "F3", "fund_name", "x", "interface_no", "N1"));
		String id = one("select id from sys_auto_interface where fund_code=?", "F1");
		pages(a, id, "F1");
		assertEquals(2, rows(a + "json").size());
		assertNotNull(cached("sysAutoInterfaceCache", "i1"));
		ok(json(a + "update", "id", id, "fund_code", "F1", "fund_name", "基金一改", "interface_no", "N1", "interface_name", "i2"));
		assertEquals("基金一改", one("select fund_name from sys_auto_interface where id=?", id));
		assertNull(cached("sysAutoInterfaceCache", "i1"));
		assertEquals("i2", ((SysAutoInterface) cached("sysAutoInterfaceCache", "i2")).getInterface_name());
		// The same two checks apply on update, against the other row only: F2 and N2 belong to the
		// second insert.
		refused("基金系统简码已经存在！！！", json(a + "update", "id", id, "fund_code", "F2", "fund_name", "x", "interface_no", "N1"));
		refused("接口编号已经存在！！！", json(a + "update", "id", id, "fund_code", "F1", "fund_name", "x", "interface_no", "N2"));
		ok(json(a + "delete", "ids", id));
		assertNull(cached("sysAutoInterfaceCache", "i2"));
		assertNull(cached("sysAutoInterfaceCache", id));
		assertEquals("1", one("select count(*) from sys_auto_interface"));
	}

	@Test // fund companies: insert refuses an existing fund_code
	public void fundCompany() {
		String a = "/admin/open/fundc/";
		// The leading zeros in "000001" must survive, since the duplicate check and the edit page
		// compare it as text.
		ok(json(a + "insert", "fund_code", "000001", "fund_name", "华夏", "status", "1"));
		refused("基金公司代码已经存在！！！", json(a + "insert", "fund_code", "000001", "fund_name", "别家"));
		String id = one("select id from sys_fund_company");
		pages(a, id, "000001");
		assertEquals("华夏", rows(a + "json").get(0).get("fund_name"));
		// Resubmitting the row's own fund_code is accepted; only the name changes.
		ok(json(a + "update", "id", id, "fund_code", "000001", "fund_name", "华夏基金", "status", "1"));
		assertEquals("华夏基金", one("select fund_name from sys_fund_company"));
		ok(json(a + "delete", "ids", id));
		assertEquals("0", one("select count(*) from sys_fund_company"));
	}

	@Test // interface parameters: json pages the rows, update works
	public void interfaceParam() {
		String a = "/admin/open/interfaceparam/";
		String[] form = { "param_name", "amount", "param_desc", "金额", "fund_param_name", "amt", "fund_param_desc", "金额",
				"data_type", "N", "data_len", "10", "data_degree", "2", "validate_type", "1" };
		// Three identical forms all succeed, so this area has no uniqueness check on parameter
		// fields.
		for (int i = 0; i < 3; i++) {
			ok(json(a + "insert", form));
		}
		// With 3 rows and a size of 2, page 2 holds the single remaining row while total still
		// reports all 3.
		Map<String, Object> page = json(a + "json", "page", "2", "size", "2");
		assertEquals(3, ((Number) page.get("total")).intValue());
		assertEquals(1, ((List<?>) page.get("list")).size());
		String id = one("select min(id) from sys_interface_param");
		pages(a, id, "amount");
		// Index 1 is the param_name value. Putting "id" in front turns the insert form into an
		// update form for the lowest id.
		form[1] = "amount2";
		ok(json(a + "update", concat(new String[] { "id", id }, form)));
		assertEquals("amount2", one("select param_name from sys_interface_param where id=?", id));
		ok(json(a + "delete", "ids", id));
		assertEquals("2", one("select count(*) from sys_interface_param"));
	}

	private static String secret() {
		// The group captures the value attribute of the client_secret input on the add page;
		// find() failing means the page no longer renders that field.
		Matcher m = Pattern.compile("name=\"client_secret\" value=\"([^\"]*)\"").matcher(text("/admin/open/client/add"));
		assertTrue(m.find());
		return m.group(1);
	}

	/**
	 * Returns a followed by b in one new array, as used for the id prefix before the update form.
	 */
	private static String[] concat(String[] a, String[] b) {
		String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
