/*
 * Runs the interface-mapping admin handlers end to end through SiteTest's dispatcher and in-memory
 * database, then reads the tables back to check what each handler stored or removed. data() seeds
 * one client 10001, a fund company F1 with fund interface FI1 and its parameter FP1, and two
 * system interfaces J1 and J2, each with one parameter named amount under param_id p1. parent()
 * and step() build the two levels kept in sys_interface_mapping: a parent row per system interface
 * (m_type 1) and numbered step rows under it (m_type 2), whose parameter pairs land in
 * sys_interface_mapping_param.
 */
package cn.ralsavio.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class MappingAreaTest extends SiteTest {

	/**
	 * JUnit 4 runs SiteTest.emptyDatabase before this subclass method, so every test starts from
	 * exactly these rows.
	 */
	@Before
	public void data() {
		db.execute("insert into sys_client(client_id,name,status) values(?,?,?)", "10001", "渠道一", "1");
		db.execute("insert into sys_fund_company(id,fund_code,fund_name,status) values(?,?,?,?)", "F1", "c1", "基金一", 1);
		db.execute("insert into sys_interface_param_base(id,forgin_id,param_id,param_name,data_type,status) values(?,?,?,?,?,?)", "B1", "0", "p1", "amt", 2, 1);
		// Each entry is "id,inface_name"; the parameter row's id is the interface id plus "P",
		// e.g. J1 gives J1P, which tests use as the system side of a pair.
		for (String j : new String[] { "J1,open.query", "J2,open.trade" }) {
			String[] v = j.split(",");
			db.execute("insert into sys_interface_jiarui(id,interface_type,inface_type,inface_name,inface_desc,status) values(?,?,?,?,?,?)", v[0], "ds", 1, v[1], "d", 1);
			db.execute("insert into sys_interface_jiarui_param(id,inface_id,param_id,param_name,param_type) values(?,?,?,?,?)", v[0] + "P", v[0], "p1", "amount", 1);
		}
		db.execute("insert into sys_fund_interface(id,sys_fund_id,interface_name,interface_desc,status) values(?,?,?,?,?)", "FI1", "F1", "fund.query", "d", 1);
		db.execute("insert into sys_fund_interface_param(id,inface_id,param_id,param_name,param_type) values(?,?,?,?,?)", "FP1", "FI1", "p1", "fund_amount", 1);
	}

	/**
	 * Sends a single id with a trailing comma, then reads the new parent's id back from the table
	 * by jiarui_id and m_type 1, since the response is not used.
	 */
	private static String parent(String jiarui) {
		json("/admin/open/imapping/insert", "ids", jiarui + ",", "mapping_type", "10001");
		return one("select id from sys_interface_mapping where jiarui_id=? and m_type=?", jiarui, 1);
	}

	/**
	 * Fixes the fund interface to FI1 and asserts success is 1; the step is found again by
	 * parent_id and being_no, so steps of one parent need distinct numbers.
	 */
	private static String step(String parent, String no, String pairs) {
		assertEquals(1, json("/admin/open/imapping/insert2", "mappingid", parent, "fundid", "FI1", "mapping_type", "10001",
				"paramids", pairs, "being_no", no, "is_start", "1", "waiting_no", "0", "is_end", "0", "status", "1").get("success"));
		return one("select id from sys_interface_mapping where parent_id=? and being_no=?", parent, no);
	}

	/**
	 * querySimpleList yields the first column of each row, and toString renders it as "[a, b]" for
	 * text comparison.
	 */
	private static String rows(String sql) {
		return db.querySimpleList(sql).toString();
	}

	@Test // insert makes one parent mapping per chosen interface; index lists them under their client and name
	public void parentMappings() {
		json("/admin/open/imapping/insert", "ids", "J1,,J2,", "mapping_type", "10001");
		// The empty entry between the double comma adds no row; parents get -1 for both parent_id
		// and fund_id.
		assertEquals("[J1|-1|1|-1|10001, J2|-1|1|-1|10001]",
				rows("select jiarui_id||'|'||parent_id||'|'||m_type||'|'||fund_id||'|'||mapping_type from sys_interface_mapping order by 1"));
		String page = text("/admin/open/imapping/index", "client_id", "10001", "inface_name", "");
		assertTrue(page.contains("open.query") && page.contains("open.trade"));
		assertFalse(text("/admin/open/imapping/index", "client_id", "10001", "inface_name", "open.trade").contains("open.query"));
		assertFalse(text("/admin/open/imapping/index", "client_id", "0", "inface_name", "").contains("open.query"));
	}

	@Test // insert2 adds a step with its "p#f" pairs; edit lists the steps; findmapping pairs system and fund parameters
	public void mappingSteps() {
		String parent = parent("J1");
		// The add2 page for a parent lists its system interface's parameters, here J1P's name
		// amount.
		assertTrue(text("/admin/open/imapping/add2", "id", parent, "mapping_type", "10001").contains("amount"));
		// "J1P," has no '#' fund side, and only J1P|FP1 is stored, so such an entry adds no pair.
		String step = step(parent, "1", "J1P#FP1,J1P,");
		// The step copies jiarui_id J1 from its parent and takes fund_id FI1 with m_type 2.
		assertEquals(parent + "|J1|FI1|2", one("select parent_id||'|'||jiarui_id||'|'||fund_id||'|'||m_type from sys_interface_mapping where id=?", step));
		assertEquals("[J1P|FP1]", rows("select jiarui_param_id||'|'||fund_param_id from sys_interface_mapping_param"));
		assertTrue(text("/admin/open/imapping/edit", "id", parent).contains("fund.query"));
		List<?> list = (List<?>) json("/admin/open/imapping/findmapping", "id1", parent, "id2", step).get("dataList");
		Map<?, ?> row = (Map<?, ?>) list.get(0);
		assertEquals(1, list.size());
		assertEquals("amount|fund_amount|p1", row.get("param_name") + "|" + row.get("param_name2") + "|" + row.get("param_id2"));
	}

	@Test // delete2 removes one step and its pairs; delete removes a parent with its steps and their pairs
	public void mappingDelete() {
		String p1 = parent("J1");
		String p2 = parent("J2");
		String s1 = step(p1, "1", "J1P#FP1");
		String s2 = step(p1, "2", "J1P#FP1");
		String s3 = step(p2, "1", "J2P#FP1");
		call("/admin/open/imapping/delete2", "id", s1);
		assertEquals("[" + s2 + ", " + s3 + "]", rows("select mapping_id from sys_interface_mapping_param order by 1"));
		// Deleting p1 also takes its remaining step s2 and s2's pairs, leaving p2 with s3 and s3's
		// pair.
		call("/admin/open/imapping/delete", "ids", p1);
		assertEquals("[" + p2 + ", " + s3 + "]", rows("select id from sys_interface_mapping order by 1"));
		assertEquals("[" + s3 + "]", rows("select mapping_id from sys_interface_mapping_param"));
	}
}
