/*
 * Integration tests that run the common services and caches against the database SqlExecutor is
 * set up for, listing its tables from information_schema under schema PUBLIC. Before each test,
 * every row of every table is deleted, so each test starts from empty tables and inserts only what
 * it needs through row(). Services and caches are fetched from BeanFactory by bean name. ids()
 * reads ids from the returned models by reflection, and assertCached checks that a named cache
 * maps each key to exactly one model with the expected id. Tests that call StartInJar depend on it
 * loading services and then filling caches from the rows inserted just before.
 */
package cn.ralsavio.openapi.common;

import static org.junit.Assert.*;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.openapi.common.cache.AccessTokenCache;
import cn.ralsavio.openapi.common.model.*;
import cn.ralsavio.openapi.common.service.*;
import com.puff.ioc.BeanFactory;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.executor.SqlExecutor;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.Before;
import org.junit.Test;

public class LibraryTest {

	/**
	 * Every helper in this class runs its SQL through this one instance.
	 */
	private final SqlExecutor executor = new SqlExecutor();

	@Before
	public void emptyTablesAndLoadServices() {
		// Registers the service beans so tests can look them up by name, e.g.
		// "clientInvokerService".
		BeanFactory.loadPackage("cn.ralsavio.openapi.common.service");
		// Empties every table in the schema, not only the ones the tests touch, so rows from one
		// test never reach the next; the table name goes into the SQL as text.
		for (Object t : executor.querySimpleList("select table_name from information_schema.tables where table_schema='PUBLIC'")) {
			executor.execute("delete from " + t);
		}
	}

	private void row(String table, String cols, Object... values) {
		// Builds one ? per value, so three values give values(?,?,?); cols must list the same
		// number of columns in the same order, and table and cols are put into the SQL text as
		// given.
		executor.execute("insert into " + table + "(" + cols + ") values(" + String.join(",", Collections.nCopies(values.length, "?")) + ")", values);
	}

	private static List<Object> ids(List<?> models, String field) throws Exception {
		List<Object> ids = new ArrayList<Object>();
		for (Object m : models) {
			// getDeclaredField finds only fields declared on the model's own class, so an
			// inherited field makes it throw NoSuchFieldException.
			Field f = m.getClass().getDeclaredField(field);
			f.setAccessible(true);
			ids.add(f.get(m));
		}
		return ids;
	}

	private static void assertCached(String cache, String id, Object... keys) throws Exception {
		for (Object k : keys) {
			Object v = ((AbstractCache) BeanFactory.getBean(cache)).get(k);
			assertNotNull(cache + " " + k, v);
			// Wraps the cached value in a one-element list, so the check passes only when the key
			// maps to a single model whose id equals id.
			assertEquals(cache + " " + k, Arrays.asList(id), ids(Arrays.asList(v), "id"));
		}
	}

	// from a bare start, services then caches load and every cache init() fills its region under its keys
	@Test
	public void startFillsEveryCacheFromItsService() throws Exception {
		// nanoTime makes every value unique to this run, so an entry an earlier test left in a
		// cache cannot satisfy the checks.
		String u = "s" + System.nanoTime();
		row("sys_authip", "id,ip,status", u, "ip" + u, "1");
		row("sys_interface_resource", "id,url", u, "/r" + u);
		row("sys_auto_interface", "id,interface_name", u, "ai" + u);
		row("sys_fund_company", "id,status", u, 1);
		row("sys_interface_gzzg", "id,gzzg_inface_name,status", u, "g" + u, 1);
		row("sys_interface_jiarui", "id,inface_name,status", u, "j" + u, 1);
		row("sys_interface_jiarui_param", "id", u);
		row("sys_interface_param_base", "id,param_id", u, "pb" + u);
		row("sys_interface_param", "id,param_name", u, "p" + u);
		// Clearing BeanFactory's private BEANS map throws away the beans registered in setup, so
		// StartInJar starts with no beans; this depends on that field's name and breaks if it is
		// renamed.
		Field beans = BeanFactory.class.getDeclaredField("BEANS");
		beans.setAccessible(true);
		((Map<?, ?>) beans.get(null)).clear();
		new StartInJar().run();
		// Each cache is checked under id and, where it has one, a second key taken from a column
		// (ip, url, interface_name, gzzg_inface_name, inface_name, param_id or param_name);
		// authIpCache is checked only by ip.
		assertCached("authIpCache", u, "ip" + u);
		assertCached("interfaceResourceCache", u, u, "/r" + u);
		assertCached("sysAutoInterfaceCache", u, u, "ai" + u);
		assertCached("sysFundCompanyCache", u, u);
		assertCached("sysInterfaceGzzgCache", u, u, "g" + u);
		// No gzzg parameter row is inserted, so the entry with id u found under "g" + u must come
		// from the rows inserted above.
		assertCached("sysInterfaceGzzgParamCache", u, u, "g" + u);
		assertCached("sysInterfaceJiaruiCache", u, u, "j" + u);
		assertCached("sysInterfaceJiaruiParamCache", u, u);
		assertCached("sysInterfaceParamBaseCache", u, u, "pb" + u);
		assertCached("interfaceParamCache", u, u, "p" + u);
	}

	// only status "1" clients are cached, carrying their permitted interface ids
	@Test
	public void clientCacheHoldsActiveClientsWithInterfaceIds() {
		String u = "c" + System.nanoTime();
		row("sys_client", "client_id,status", "a" + u, "1");
		// Status "0" client, which must not be in the cache once it loads.
		row("sys_client", "client_id,status", "b" + u, "0");
		ClientInvokerService service = BeanFactory.getBean("clientInvokerService");
		// The permissions exist before StartInJar runs, so the cache must pick them up as it
		// loads; the check compares sets, so order is not tested.
		service.addClientPer("a" + u, Arrays.asList("i1", "i2"));
		new StartInJar().run();
		AbstractCache cache = BeanFactory.getBean("clientInvokerCache");
		assertEquals(new HashSet<String>(Arrays.asList("i1", "i2")), new HashSet<String>(((ClientInvoker) cache.get("a" + u)).getInterfaceIds()));
		assertNull(cache.get("b" + u));
	}

	// a region answers cache/get/update/remove/batchRemove
	@Test
	public void regionCachesUpdatesAndRemoves() {
		String u = "t" + System.nanoTime();
		AbstractCache cache = new AccessTokenCache();
		cache.cache(u, "v1");
		cache.cache(u + "x", "w");
		cache.update(u, "v2");
		// A second, new instance reads the value written through the first, so entries are shared
		// and not held per object.
		assertEquals("v2", new AccessTokenCache().get(u));
		cache.remove(u);
		assertNull(cache.get(u));
		assertEquals("w", cache.get(u + "x"));
		cache.batchRemove(Arrays.asList(u + "x"));
		assertNull(cache.get(u + "x"));
	}

	// token is 64 mixed-case hex chars; secret is a 36-char UUID shape
	@Test
	public void tokenAndSecretShapes() {
		for (int i = 0; i < 10; i++) {
			String t = AccessTokenBuilder.getAccessToken();
			// Each of ten samples must be 64 hex characters and differ from both its lower- and
			// upper-case form, which means it holds at least one letter of each case.
			assertTrue(t, t.matches("[0-9a-fA-F]{64}") && !t.equals(t.toLowerCase()) && !t.equals(t.toUpperCase()));
			String s = AccessTokenBuilder.getClientSecret();
			// Checks only the 8-4-4-4-12 hex layout; the UUID version digit is not checked.
			assertTrue(s, s.matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}"));
		}
	}

	// the client-call look-ups: permitted interface, active IP rules and clients, exact url
	@Test
	public void gatewayLookUpsReturnTheRowsTheDataHolds() throws Exception {
		// queryByInterfaceType has to match client permission, interface type, name and version
		// together; client C2 has no sys_client_permission row and gets null.
		row("sys_interface_jiarui", "id,interface_type,inface_name,version,status", "J1", "ds", "open.account", "v1.0", 1);
		row("sys_client_permission", "client_id,target_id", "C1", "J1");
		SysInterfaceJiaruiService jiarui = BeanFactory.getBean("sysInterfaceJiaruiService");
		assertEquals("J1", jiarui.queryByInterfaceType("C1", "ds", "open.account", "v1.0").getId());
		assertNull(jiarui.queryByInterfaceType("C2", "ds", "open.account", "v1.0"));
		row("sys_authip", "id,ip,status", "A1", "1.1.1.1", "1");
		row("sys_authip", "id,ip,status", "A0", "1.1.1.2", "0");
		// A0 has status "0" and must be left out.
		assertEquals(Arrays.asList("A1"), ids(BeanFactory.<AuthIpService>getBean("authIpService").queryAll(), "id"));
		row("sys_client", "client_id,status", "C1", "1");
		row("sys_client", "client_id,status", "C0", "0");
		assertEquals(Arrays.asList("C1"), ids(BeanFactory.<ClientInvokerService>getBean("clientInvokerService").findAllValid(), "client_id"));
		row("sys_interface_resource", "id,url", "R2", "/open/a/b");
		// R2, inserted first, has a longer url that starts with /open/a, so the look-up must match
		// the url exactly and not by prefix.
		row("sys_interface_resource", "id,url", "R1", "/open/a");
		assertEquals("R1", BeanFactory.<InterfaceResourceService>getBean("interfaceResourceService").queryByUrl("/open/a").getId());
		row("sys_fund_interface", "id,interface_type,interface_name,status", "FI1", 1, "fund.query", 1);
		// FI0 has status 0 and must be filtered out of queryList.
		row("sys_fund_interface", "id,interface_type,interface_name,status", "FI0", 1, "fund.off", 0);
		assertEquals(Arrays.asList("FI1"), ids(BeanFactory.<SysFundInterfaceService>getBean("sysFundInterfaceService").queryList(), "id"));
	}

	// parameter look-ups: active params joined to their base definition; a param by its interface id as a model
	@Test
	public void parameterLookUps() {
		row("sys_interface_param_base", "id,param_id,param_name,status", "B1", "acc", "account", 1);
		// P1 joins B1 through param_id acc; P2 has no base row and P3 has status 0, so only P1
		// comes back, with the base name as param_name1.
		row("sys_interface_jiarui_param", "id,inface_id,parent_id,param_id,param_name,status", "P1", "J1", "H1", "acc", "acct", 1);
		row("sys_interface_jiarui_param", "id,inface_id,param_id,param_name,status", "P2", "J1", "nobase", "x", 1);
		row("sys_interface_jiarui_param", "id,inface_id,param_id,param_name,status", "P3", "J1", "acc", "off", 0);
		List<Record> params = BeanFactory.<SysInterfaceJiaruiService>getBean("sysInterfaceJiaruiService").findParamInfoById("J1");
		assertEquals(1, params.size());
		assertEquals("acct", params.get(0).getString("param_name"));
		assertEquals("account", params.get(0).getString("param_name1"));
		// P4 names J3 only as parent_id, so queryByInfaceId("J3") must match on inface_id and
		// return P5; F1 and F2 below test the same rule for fund parameters.
		row("sys_interface_jiarui_param", "id,inface_id,parent_id", "P4", "J2", "J3");
		row("sys_interface_jiarui_param", "id,inface_id", "P5", "J3");
		assertEquals("P5", BeanFactory.<SysInterfaceJiaruiParamService>getBean("sysInterfaceJiaruiParamService").queryByInfaceId("J3").getId());
		row("sys_fund_interface_param", "id,inface_id,parent_id", "F1", "I1", "I2");
		row("sys_fund_interface_param", "id,inface_id", "F2", "I2");
		assertEquals("F2", BeanFactory.<SysFundInterfaceParamService>getBean("sysFundInterfaceParamService").queryByInfaceId("I2").getId());
	}

	// findmappinglist pairs the mapped jiarui param with its fund param, plus a summary row per in/out name
	@Test
	public void mappingListPairsJiaruiAndFundParams() {
		row("sys_interface_param_base", "id,forgin_id,param_id,param_name,data_type", "B1", "0", "acc", "account", 3);
		row("sys_interface_jiarui", "id,inface_name", "J1", "open.account");
		row("sys_interface_jiarui_param", "id,inface_id,param_id,param_name,param_type", "JP", "J1", "acc", "acct", 2);
		row("sys_interface_mapping", "id,jiarui_id,m_type", "M1", "J1", 1);
		row("sys_fund_company", "id,fund_name", "FC", "fund");
		row("sys_fund_interface", "id,sys_fund_id,interface_name", "FI", "FC", "fund.open");
		row("sys_fund_interface_param", "id,inface_id,param_id,param_name", "FP", "FI", "acc", "fundacct");
		row("sys_interface_mapping", "id,jiarui_id,parent_id,fund_id,m_type", "M2", "J1", "M1", "FI", 2);
		row("sys_interface_mapping_param", "id,mapping_id,jiarui_param_id,fund_param_id", "MP", "M2", "JP", "FP");
		// M1 is the m_type 1 mapping and M2 its m_type 2 child; the first record joins JP through
		// MP to fund parameter FP and fund interface FI, and the second is the summary row for
		// acct with num "1".
		List<Record> list = BeanFactory.<SysInterfaceMappingService>getBean("sysInterfaceMappingService").findmappinglist("M1", "M2");
		assertEquals(2, list.size());
		assertEquals(Arrays.asList("JP", "fundacct", "fund.open"), Arrays.asList(list.get(0).getString("jrparamid"),
				list.get(0).getString("param_name2"), list.get(0).getString("interface_name")));
		assertEquals(Arrays.asList("acct", "1"), Arrays.asList(list.get(1).getString("param_name"), list.get(1).getString("num")));
	}

	// queryByParam refuses a column that is no plain name and finds another row with the value
	@Test
	public void queryByParamChecksTheColumn() {
		row("sys_auto_interface", "id,fund_code", "A1", "F01");
		row("sys_auto_interface", "id,fund_code", "A2", "F01");
		SysAutoInterfaceService service = BeanFactory.getBean("sysAutoInterfaceService");
		// The third argument names the row to skip, so A1's own fund_code is ignored and A2 is the
		// match.
		assertEquals("A2", service.queryByParam("fund_code", "F01", "A1").getId());
		try {
			// A column text that is not a plain name must throw IllegalArgumentException.
			service.queryByParam("1=1 or fund_code", "F01", "A1");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		row("sys_fund_interface_param", "id,param_name", "P1", "amount");
		row("sys_fund_interface_param", "id,param_name", "P2", "code");
		SysFundInterfaceParamService fund = BeanFactory.getBean("sysFundInterfaceParamService");
		assertEquals("P2", fund.queryByParam("param_name", "code", "P1").getId());
		try {
			fund.queryByParam("1=1 or param_name", "code", "P2");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	// paging of SysInterfaceParam and SysInterfaceJiaruiParam lists each its own table
	@Test
	public void pagingListsItsOwnTable() throws Exception {
		row("sys_interface_param", "id", "IP1");
		row("sys_interface_jiarui_param", "id", "JP1");
		// CommonParam(1, 20) asks for page 1 with size 20, the same defaults
		// CommonController.getCommonParam falls back to.
		List<SysInterfaceParam> p = BeanFactory.<SysInterfaceParamService>getBean("sysInterfaceParamService").paging(new SysInterfaceParam(), new CommonParam(1, 20)).getList();
		assertEquals(Arrays.asList("IP1"), ids(p, "id"));
		com.puff.jdbc.core.PageRecord<SysInterfaceJiaruiParam> j = BeanFactory.<SysInterfaceJiaruiParamService>getBean("sysInterfaceJiaruiParamService")
				.paging(new SysInterfaceJiaruiParam(), new CommonParam(1, 20));
		assertEquals(Arrays.asList("JP1"), ids(j.getList(), "id"));
		// A total of 1 shows the count also covers only sys_interface_jiarui_param, even though
		// sys_interface_param has a row too.
		assertEquals(1, j.getTotal());
	}
}
