/*
 * Exercises the system interface, fund interface, interface parameter and parameter definition
 * areas, mostly around Excel import and export. Tests build workbooks in memory with Apache POI
 * through xls and defs. They upload them to imp, which only stages the content on a page, then
 * call impconfirm to write it and read the tables back through SQL. roundTrip chains these steps:
 * snapshot, export with importout, delete, reimport, confirm and compare. The helpers base, jr,
 * param and funds seed the definitions, interfaces, parameters and fund companies that later steps
 * refer to by id.
 */
package cn.ralsavio.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysFundInterface;

import com.puff.ioc.BeanFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class InterfaceAreasTest extends SiteTest {

	/**
	 * Sheet spec for xls: type, name, description, then one row per parameter. The trailing space
	 * in "Open.Query " is deliberate: the later imports find the interface as "open.query" in the
	 * system area and as "Open.Query" in the fund area. The two 集合 rows become one collection
	 * holding p2 and p3.
	 */
	private static final String[] QUERY = { "直销", "Open.Query ", "查询", "公有,普通,amount,p1,是,是,否,m",
			"私有,集合,items,p2,否,否,是,m", "私有,集合,items,p3,否,是,是,m" };
	private static final String[] TRADE = { "直销", "open.trade", "交易", "公有,普通,code,p1,否,是,否,m" };
	/**
	 * %1$s is the per-table key expression and %2$s the table name, whose parameter table is that
	 * name plus "_param". Each parameter is joined to its parent's param_id, so collections
	 * compare by business ids rather than generated keys. The left join keeps top-level
	 * parameters, and ordering by the whole string makes before and after lists comparable.
	 */
	private static final String SNAP = "select %1$s||'|'||i.status||'|'||p.param_id||'|'||p.param_name||'|'||p.pub_type||p.param_type"
			+ "||p.is_null||p.is_in||p.is_out||'|'||pp.param_id from %2$s i join %2$s_param p on p.inface_id=i.id"
			+ " left join %2$s_param pp on pp.id=p.parent_id order by 1";
	private static final String JR_SNAP = String.format(SNAP, "i.interface_type||i.inface_name||i.inface_desc", "sys_interface_jiarui");
	private static final String FUND_SNAP = String.format(SNAP, "i.sys_fund_id||i.interface_name||i.interface_desc", "sys_fund_interface");

	/**
	 * Each definition gets param_name id plus "n", so pages can be searched for "p3n" to prove a
	 * child's name was looked up.
	 */
	private static void base(String... ids) {
		for (String id : ids) {
			assertEquals(true, json("/admin/open/parambase/insert", "import_type", "1", "param_id", id, "param_name", id + "n",
					"param_name_", id, "param_desc", "d" + id, "data_type", "3", "data_len", "20", "data_degree", "0",
					"version", "v1", "status", "1").get("success"));
		}
	}

	/** Inserts a system interface, or updates the one whose id is given. */
	private static Map<String, Object> jr(String type, String name, String... id) {
		// The optional id picks update over insert; on insert an empty id is still posted.
		return json("/admin/open/jrinterface/" + (id.length > 0 ? "update" : "insert"), "interface_type", type,
				"inface_name", name, "inface_desc", "d", "inface_type", "1", "status", "1", "id", id.length > 0 ? id[0] : "");
	}

	private static String jrId(String type, String name) {
		return one("select id from sys_interface_jiarui where interface_type=? and inface_name=?", type, name);
	}

	/**
	 * The ids value chooses the shape: a plain "p1" makes one row, while a leading comma as in
	 * ",p2,p3" makes a collection with one child per id.
	 */
	private static Map<String, Object> param(String area, String iface, String name, String type, String ids) {
		return json("/admin/open/" + area + "/insert", "inface_id", iface, "param_name", name, "param_name_", name,
				"param_type", type, "pub_type", "1", "is_null", "1", "is_in", "1", "is_out", "0", "status", "1", "param_ids", ids);
	}

	private static Object cached(String id) {
		return ((AbstractCache) BeanFactory.getBean("sysInterfaceJiaruiCache")).get(id);
	}

	private static String children(String table, String parent) {
		// The child ids are sorted and printed through List.toString, giving strings such as "[p2,
		// p3]" for direct comparison.
		return db.querySimpleList("select param_id from " + table + " where parent_id=? order by 1", parent).toString();
	}

	private static void cells(Row row, int[] cols, String... v) {
		for (int i = 0; i < v.length; i++) {
			// v may be shorter than cols but not longer, or the column lookup overruns.
			row.createCell(cols[i]).setCellValue(v[i]);
		}
	}

	private static byte[] bytes(Workbook wb) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	/** Sheet 0 skipped, then per interface {type, name, desc, "pub,type,name,id,null,in,out,memo" or "" for a blank row...}; 集合 runs merged in column 1. */
	private static byte[] xls(String[]... sheets) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		wb.createSheet();
		for (String[] s : sheets) {
			Sheet sh = wb.createSheet();
			// Rows 0 and 2 stay empty, row 1 is the header, and parameters start at row 3, the
			// same index they have in s.
			sh.createRow(0);
			sh.createRow(2);
			cells(sh.createRow(1), new int[] { 0, 2, 4, 6 }, s[0], s[1], s[2], "开启");
			// The loop runs one step past the last row so that a run of 集合 rows at the end is
			// still closed. For QUERY, i=3 is plain and sets first to 4; at i=6, 6-4=2, so rows 4
			// to 5 are merged in column 1.
			for (int i = 3, first = 3; i <= s.length; i++) {
				// An empty string creates no row, leaving a real gap in the sheet; it also ends
				// any 集合 run.
				if (i < s.length && !s[i].isEmpty()) {
					cells(sh.createRow(i), new int[] { 0, 1, 2, 4, 6, 7, 8, 9 }, s[i].split(","));
				}
				if (i == s.length || !s[i].contains("集合")) {
					// A run of a single row is left unmerged; only runs of two or more rows get a
					// region.
					if (i - first > 1) {
						sh.addMergedRegion(new CellRangeAddress(first, i - 1, 1, 1));
					}
					first = i + 1;
				}
			}
		}
		return bytes(wb);
	}

	/** Exports all interfaces of the area, deletes them, imports and confirms the file: the same rows come back. */
	private static void roundTrip(String area, String table, String snap, String... fund) throws Exception {
		List<Object> before = db.querySimpleList(snap);
		// Every row's id is sent with a trailing comma, matching the ids format the delete and
		// importout actions receive elsewhere.
		String ids = String.join(",", db.<String>querySimpleList("select id from " + table)) + ",";
		byte[] file = call("/admin/open/" + area + "/importout", "selectId", ids).getContentAsByteArray();
		call("/admin/open/" + area + "/delete", "ids", ids);
		// The parameter table must be empty before the reimport, so every row compared afterwards
		// was created by the import.
		assertEquals("0", one("select count(*) from " + table + "_param"));
		upload("/admin/open/" + area + "/imp", "x.xls", file, fund);
		call("/admin/open/" + area + "/impconfirm", fund);
		// Five rows are expected: QUERY's p1, its collection head and two children, plus TRADE's
		// one parameter. This keeps an empty snapshot from passing trivially.
		assertEquals(5, before.size());
		assertEquals(before, db.querySimpleList(snap));
	}

	@Test // insert refuses a taken type+name and checks its fields, update may keep its own name, index filters by name
	public void systemInterfaceForm() {
		assertEquals(true, jr("ds", "open.query").get("success"));
		// The same name under another type is accepted, so uniqueness covers type and name
		// together.
		assertEquals(true, jr("as", "open.query").get("success"));
		jr("ds", "open.trade");
		assertEquals("接口URL已经存在！！！", jr("ds", "open.query").get("msg"));
		// A missing description returns an errors map keyed by field name and stores nothing; the
		// count of 3 below confirms it.
		assertTrue(((Map<?, ?>) json("/admin/open/jrinterface/insert", "inface_name", "x").get("errors")).containsKey("inface_desc"));
		assertEquals("3", one("select count(*) from sys_interface_jiarui"));
		String id = jrId("ds", "open.query");
		// Resubmitting its own name passes, because the row itself is excluded from the check;
		// taking open.trade from the other row is refused.
		assertEquals(true, jr("ds", "open.query", id).get("success"));
		jr("ds", "open.new", id);
		assertEquals("open.new", one("select inface_name from sys_interface_jiarui where id=?", id));
		assertEquals(false, jr("ds", "open.trade", id).get("success"));
		String page = text("/admin/open/jrinterface/index", "inface_name", "trade");
		assertTrue(page.contains("open.trade") && !page.contains("open.query"));
	}

	@Test // edit lists the interface's parameters; delete removes it with its parameters and collection children
	public void systemInterfaceEditAndDelete() {
		base("p1", "p2", "p3");
		jr("ds", "open.query");
		jr("ds", "open.trade");
		String id = jrId("ds", "open.query");
		String other = jrId("ds", "open.trade");
		param("jrifaceparam", id, "amount", "1", "p1");
		// The leading comma turns items into a collection whose children are p2 and p3.
		param("jrifaceparam", id, "items", "2", ",p2,p3");
		param("jrifaceparam", other, "qty", "1", "p1");
		String page = text("/admin/open/jrinterface/edit", "id", id);
		// The edit page lists this interface's parameters, down to a child's definition name, and
		// nothing from the other interface.
		assertTrue(page.contains("amount") && page.contains("p3n") && !page.contains("qty"));
		assertNotNull(cached(id));
		call("/admin/open/jrinterface/delete", "ids", id + ",");
		assertNull(cached(id));
		assertEquals("[" + other + "]", db.querySimpleList("select id from sys_interface_jiarui").toString());
		// Only the other interface's parameter survives, so the delete also removed the collection
		// head and its children.
		assertEquals("[" + other + "]", db.querySimpleList("select inface_id from sys_interface_jiarui_param").toString());
	}

	@Test // imp stages the sheets for confirmation; impconfirm creates interfaces and parameters, skipping taken names
	public void systemInterfaceImport() throws Exception {
		jr("ds", "open.trade");
		String page = upload("/admin/open/jrinterface/imp", "a.xls", xls(QUERY, TRADE)).getContentAsString();
		assertTrue(page.contains("open.query") && page.contains("open.trade"));
		// imp only renders the sheets for confirmation; nothing new is stored until impconfirm.
		assertEquals("1", one("select count(*) from sys_interface_jiarui"));
		call("/admin/open/jrinterface/impconfirm");
		// The existing open.trade keeps its description "d", so the taken name is skipped rather
		// than overwritten. The new one was stored under type "ds" with description 查询.
		assertEquals("[ds|d|1, ds|查询|1]", db.querySimpleList(
				"select interface_type||'|'||inface_desc||'|'||status from sys_interface_jiarui order by 1").toString());
		String id = jrId("ds", "open.query");
		// The Excel words are stored as codes: 公有 and 普通 give 1 and 1, 是 gives 1 and 否 gives 0,
		// hence "11110".
		assertEquals("amount|11110", one("select param_name||'|'||pub_type||param_type||is_null||is_in||is_out"
				+ " from sys_interface_jiarui_param where inface_id=? and param_id=?", id, "p1"));
		String head = one("select id from sys_interface_jiarui_param where inface_id=? and param_id=?", id, "-1");
		// The collection head has param_id "-1" and codes 2 and 2, from 私有 and 集合.
		assertEquals("22", one("select pub_type||param_type from sys_interface_jiarui_param where id=?", head));
		assertEquals("[p2, p3]", children("sys_interface_jiarui_param", head));
		assertEquals("0", one("select count(*) from sys_interface_jiarui_param where inface_id<>?", id));
	}

	@Test // two sheets with the same name and type are listed on the error page; another type is no repeat
	public void systemInterfaceImportRepeatedName() throws Exception {
		String page = upload("/admin/open/jrinterface/imp", "a.xls", xls(QUERY, QUERY)).getContentAsString();
		assertTrue(page.contains("接口名称重复：open.query"));
		String[] sold = QUERY.clone();
		sold[0] = "代销";
		// Changing only the type to 代销 makes the second sheet no repeat, so confirming stores both
		// types.
		page = upload("/admin/open/jrinterface/imp", "a.xls", xls(QUERY, sold)).getContentAsString();
		assertTrue(page.contains("impconfirm") && !page.contains("重复"));
		call("/admin/open/jrinterface/impconfirm");
		assertEquals("[as|open.query, ds|open.query]", db.querySimpleList(
				"select interface_type||'|'||inface_name from sys_interface_jiarui order by 1").toString());
	}

	@Test // a parameter given twice in one sheet is listed on the error page
	public void importRepeatedParameter() throws Exception {
		base("p1");
		String[] twice = { "直销", "open.query", "查询", "公有,普通,amount,p1,是,是,否,m", "公有,普通,total,p1,是,是,否,m" };
		// The system area reports the repeated parameter id, while the fund area reports the id
		// with its in and out flags and a count of 2.
		assertTrue(upload("/admin/open/jrinterface/imp", "a.xls", xls(twice)).getContentAsString().contains("参数编号[=p1]重复"));
		assertTrue(upload("/admin/open/fundinterface/imp", "a.xls", xls(twice), "sysFundId", "F1").getContentAsString()
				.contains("参数:p1, 入参：是, 出参：否, 重复次数：2"));
	}

	@Test // a blank row between parameters is passed over and the rows after it are imported
	public void importPassesBlankRows() throws Exception {
		funds();
		// The empty entry leaves a blank row between p1 and p2. Both areas still import p2, so a
		// blank row does not end the parameter list.
		String[] gap = { "直销", "open.gap", "间隔", "公有,普通,amount,p1,是,是,否,m", "", "公有,普通,code,p2,否,是,否,m" };
		upload("/admin/open/jrinterface/imp", "a.xls", xls(gap));
		call("/admin/open/jrinterface/impconfirm");
		assertEquals("[p1, p2]", db.querySimpleList("select param_id from sys_interface_jiarui_param order by 1").toString());
		upload("/admin/open/fundinterface/imp", "a.xls", xls(gap), "sysFundId", "F1");
		call("/admin/open/fundinterface/impconfirm", "sysFundId", "F1");
		assertEquals("[p1, p2]", db.querySimpleList("select param_id from sys_fund_interface_param order by 1").toString());
	}

	@Test // an upload that cannot be read shows the failure page
	public void importFailureShown() {
		for (String area : new String[] { "jrinterface", "fundinterface", "parambase" }) {
			// No file is uploaded, so each area's imp must fall back to its failure page instead
			// of throwing.
			assertTrue(area, text("/admin/open/" + area + "/imp", "sysFundId", "F1", "import_type", "1").contains("导入失败"));
		}
	}

	@Test // importout writes an .xls that imp reads back to the same interfaces and parameters
	public void systemInterfaceExcelRoundTrip() throws Exception {
		base("p1", "p2", "p3");
		upload("/admin/open/jrinterface/imp", "a.xls", xls(QUERY, TRADE));
		call("/admin/open/jrinterface/impconfirm");
		roundTrip("jrinterface", "sys_interface_jiarui", JR_SNAP);
	}

	@Test // one id is one row; ",a,b" makes a "-1" collection with a child per id; edit shows them, update rebuilds them
	public void systemParameters() {
		base("p1", "p2", "p3");
		jr("ds", "open.query");
		String id = jrId("ds", "open.query");
		param("jrifaceparam", id, "amount", "1", "p1");
		param("jrifaceparam", id, "items", "2", ",p2,p3");
		String plain = one("select id from sys_interface_jiarui_param where param_name=?", "amount");
		assertEquals("p1", one("select param_id from sys_interface_jiarui_param where id=?", plain));
		String head = one("select id from sys_interface_jiarui_param where param_id=?", "-1");
		assertEquals("2|" + id, one("select param_type||'|'||inface_id from sys_interface_jiarui_param where id=?", head));
		assertEquals("[p2, p3]", children("sys_interface_jiarui_param", head));
		assertTrue(text("/admin/open/jrifaceparam/edit", "id", head).contains("p3n"));
		assertTrue(text("/admin/open/jrifaceparam/edit", "id", plain).contains("value=\"p1\""));
		assertEquals(true, json("/admin/open/jrifaceparam/update", "fid", head, "inface_id", id, "param_name", "items",
				"param_name_", "x", "param_type", "2", "param_ids", ",p1").get("success"));
		assertEquals("[p1]", children("sys_interface_jiarui_param", head));
		json("/admin/open/jrifaceparam/update", "fid", plain, "inface_id", id, "param_name", "amount", "param_name_", "x",
				"param_type", "1", "param_ids", "p3");
		assertEquals("p3|1", one("select param_id||'|'||param_type from sys_interface_jiarui_param where id=?", plain));
		Map<String, Object> err = json("/admin/open/jrifaceparam/insert", "inface_id", id, "param_name", "x", "param_ids", "p1");
		assertTrue(((Map<?, ?>) err.get("errors")).containsKey("param_name_"));
		assertEquals("3", one("select count(*) from sys_interface_jiarui_param"));
	}

	private static void funds() {
		db.execute("insert into sys_fund_company(id,fund_code,fund_name,status) values(?,?,?,?)", "F1", "c1", "基金一", 1);
		db.execute("insert into sys_fund_company(id,fund_code,fund_name,status) values(?,?,?,?)", "F2", "c2", "基金二", 1);
	}

	@Test // imp/impconfirm with sysFundId create that fund's interfaces, and importout reads back the same
	public void fundInterfaceExcelRoundTrip() throws Exception {
		funds();
		base("p1", "p2", "p3");
		String page = upload("/admin/open/fundinterface/imp", "a.xls", xls(QUERY, TRADE), "sysFundId", "F2").getContentAsString();
		// The fund page keeps the name's original case and echoes the chosen fund as a value="F2"
		// field for impconfirm to send back.
		assertTrue(page.contains("Open.Query") && page.contains("value=\"F2\""));
		call("/admin/open/fundinterface/impconfirm", "sysFundId", "F2");
		assertEquals("[F2, F2]", db.querySimpleList("select sys_fund_id from sys_fund_interface").toString());
		roundTrip("fundinterface", "sys_fund_interface", FUND_SNAP, "sysFundId", "F2");
	}

	@Test // impconfirm replaces a fund interface of the same name with its parameters; index filters by fund and name
	public void fundInterfaceReimportAndIndex() throws Exception {
		funds();
		upload("/admin/open/fundinterface/imp", "a.xls", xls(QUERY), "sysFundId", "F1");
		call("/admin/open/fundinterface/impconfirm", "sysFundId", "F1");
		// The name "Open.Query" without the trailing space still matches the earlier import. The
		// interface is replaced along with its parameters: only TRADE's p1 and this p9 remain.
		String[] again = { "直销", "Open.Query", "新查询", "公有,普通,code,p9,否,是,否,m" };
		upload("/admin/open/fundinterface/imp", "a.xls", xls(again, TRADE), "sysFundId", "F1");
		call("/admin/open/fundinterface/impconfirm", "sysFundId", "F1");
		assertEquals("[Open.Query|新查询, open.trade|交易]", db.querySimpleList(
				"select interface_name||'|'||interface_desc from sys_fund_interface order by 1").toString());
		assertEquals("[p1, p9]", db.querySimpleList("select param_id from sys_fund_interface_param order by 1").toString());
		String page = text("/admin/open/fundinterface/index", "sys_fund_id", "F1", "inface_name", "trade");
		assertTrue(page.contains("open.trade") && !page.contains("Open.Query"));
		// F2 has no interfaces, so the fund filter alone keeps open.trade off its page even with
		// an empty name.
		assertFalse(text("/admin/open/fundinterface/index", "sys_fund_id", "F2", "inface_name", "").contains("open.trade"));
	}

	@Test // the interface cache follows insert, update and delete
	public void fundInterfaceCache() {
		funds();
		String[] form = { "sys_fund_id", "F1", "interface_type", "1", "interface_name", "f.q", "interface_desc", "d" };
		json("/admin/open/fundinterface/insert", form);
		String id = one("select id from sys_fund_interface where interface_name=?", "f.q");
		// Index 7 is the interface_desc value.
		form[7] = "新";
		assertEquals(true, json("/admin/open/fundinterface/update", concat(form, "id", id)).get("success"));
		// Fund interfaces are read from the same sysInterfaceJiaruiCache bean, keyed by the
		// generated id.
		assertEquals("新", ((SysFundInterface) cached(id)).getInterface_desc());
		call("/admin/open/fundinterface/delete", "ids", id);
		assertNull(cached(id));
	}

	private static String[] concat(String[] a, String... b) {
		// Like the other concat, but the second part is varargs, so pairs such as "id", id can be
		// appended inline.
		String[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	@Test // a fund collection parameter shows its children on edit, and delete removes it with them
	public void fundParameterCollection() {
		funds();
		base("p2", "p3");
		json("/admin/open/fundinterface/insert", "sys_fund_id", "F1", "interface_type", "1", "interface_name", "f.q", "interface_desc", "d");
		String id = one("select id from sys_fund_interface where interface_name=?", "f.q");
		param("fundifaceparam", id, "items", "2", ",p2,p3");
		String head = one("select id from sys_fund_interface_param where param_id=?", "-1");
		assertEquals("[p2, p3]", children("sys_fund_interface_param", head));
		assertTrue(text("/admin/open/fundifaceparam/edit", "id", head).contains("p3n"));
		// Deleting only the head id removes its children too, leaving the parameter table empty.
		call("/admin/open/fundifaceparam/delete", "ids", head);
		assertEquals("0", one("select count(*) from sys_fund_interface_param"));
	}

	private static String owners() {
		// Each definition is flattened to id, owner, type, length and degree, so a missing field
		// shows as nothing between two bars.
		return db.querySimpleList("select param_id||'|'||forgin_id||'|'||data_type||'|'||data_len||'|'||data_degree"
				+ " from sys_interface_param_base order by 1").toString();
	}

	@Test // insert stores forgin_id "0" for import_type 1 and the chosen fund for 2, refuses a taken id; update likewise
	public void parameterDefinitionOwner() {
		base("p1");
		// import_type 2 stores the chosen fund as owner; import_type 1 stores "0", as base's row
		// shows.
		json("/admin/open/parambase/insert", "import_type", "2", "fund_select", "F1", "param_id", "p2", "param_name", "b", "param_name_", "b");
		assertEquals(false, json("/admin/open/parambase/insert", "import_type", "1", "param_id", "p1", "param_name", "b", "param_name_", "b").get("success"));
		// The update moves p1 to F2. Because it sends no data fields, the stored type, length and
		// degree come back empty, as in "p1|F2|||".
		json("/admin/open/parambase/update", "id", one("select id from sys_interface_param_base where param_id=?", "p1"),
				"import_type", "2", "fund_select", "F2", "param_id", "p1", "param_name", "b", "param_name_", "b");
		assertEquals("[p1|F2|||, p2|F1|||]", owners());
	}

	/** A definitions sheet: header row, then rows "id,name,desc,type,format,len,degree,version". */
	private static byte[] defs(boolean xlsx, String... rows) throws Exception {
		Workbook wb = xlsx ? new XSSFWorkbook() : new HSSFWorkbook();
		Sheet sheet = wb.createSheet();
		// The import expects this header text in the first cell, the same text the template test
		// reads.
		sheet.createRow(0).createCell(0).setCellValue("参数编号(唯一)");
		for (int i = 0; i < rows.length; i++) {
			// The -1 limit keeps trailing empty strings, so every named column still gets a cell
			// even when its value is empty.
			cells(sheet.createRow(i + 1), new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, rows[i].split(",", -1));
		}
		return bytes(wb);
	}

	private static String impDefs(boolean xlsx, String type, String... rows) throws Exception {
		// F1 is always sent; it only matters as the owner when import_type is 2.
		return upload("/admin/open/parambase/imp", xlsx ? "d.xlsx" : "d.xls", defs(xlsx, rows), "import_type", type,
				"fund_select", "F1").getContentAsString();
	}

	@Test // import lists rows with a bad type name or length, then rows repeating an id, and keeps the old set; a length that is no number fails it
	public void parameterImportErrors() throws Exception {
		base("p1");
		// Reported row numbers count the header as row 1. 浮点 is rejected as a type name and a
		// length of 5001 is rejected, while 整型 passes, so row 2 is absent.
		String page = impDefs(false, "1", "a,an,d,整型,,10,0,v", "b,bn,d,浮点,,10,0,v", "c,cn,d,字符串,,5001,0,v");
		assertTrue(page.contains("<td>3</td><td>数据类型：浮点") && page.contains("<td>4</td><td>长度：5001") && !page.contains("<td>2</td>"));
		page = impDefs(false, "1", "a,an,d,整型,,10,0,v", "a,bn,d,日期,,0,0,v", "c,cn,d,数字,,5000,0,v");
		// The repeated id is reported with both row numbers joined. The 5000 length in row 4 is
		// accepted, so 5000 is within range.
		assertTrue(page.contains("<td>2,3</td><td>参数编号：a重复") && !page.contains("<td>4</td>"));
		assertTrue(impDefs(false, "1", "a,an,d,整型,,abc,0,v").contains("导入失败"));
		// Every failed import above leaves the previous set untouched.
		assertEquals("[p1|0|3|20|0]", owners());
	}

	@Test // a good .xlsx replaces only the chosen owner's definitions, type names stored as codes
	public void parameterImportReplacesOwnersSet() throws Exception {
		base("p1");
		json("/admin/open/parambase/insert", "import_type", "2", "fund_select", "F1", "param_id", "p9", "param_name", "b", "param_name_", "b");
		// The type names are stored as codes (金额 2, 日期 5, 单字符 4). Importing owner "0" drops p1 but
		// keeps F1's p9, and importing F1 then drops p9 but keeps a and b.
		impDefs(true, "1", "a,an,d,金额,,12,2,v", "b,bn,d,日期,yyyyMMdd,8,0,v");
		assertEquals("[a|0|2|12|2, b|0|5|8|0, p9|F1|||]", owners());
		impDefs(true, "2", "c,cn,d,单字符,,1,0,v");
		assertEquals("[a|0|2|12|2, b|0|5|8|0, c|F1|4|1|0]", owners());
	}

	@Test // downTemplate serves the .xlsx template with the header imp reads
	public void parameterTemplate() throws Exception {
		byte[] file = call("/admin/open/parambase/downTemplate").getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(file))) {
			assertEquals("参数编号(唯一)", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}
	}

	@Test // importout writes every definition in a sheet that imp reads back
	public void parameterExportRoundTrip() throws Exception {
		base("p1", "p2");
		json("/admin/open/parambase/insert", "import_type", "2", "fund_select", "F1", "param_id", "p9", "param_name", "b",
				"param_name_", "b", "data_type", "5", "data_format", "yyyyMMdd", "data_len", "8", "data_degree", "0");
		String sql = "select param_id||'|'||param_name||'|'||param_desc||'|'||data_type||'|'||data_format||'|'||data_len"
				+ "||'|'||data_degree||'|'||version from sys_interface_param_base order by 1";
		List<Object> before = db.querySimpleList(sql);
		byte[] file = call("/admin/open/parambase/importout").getContentAsByteArray();
		// Only the owner "0" rows are deleted; F1's p9 remains and is replaced by the import of
		// the whole exported set under F1.
		db.execute("delete from sys_interface_param_base where forgin_id=?", "0");
		upload("/admin/open/parambase/imp", "x.xls", file, "import_type", "2", "fund_select", "F1");
		assertEquals(before, db.querySimpleList(sql));
		// After the import every definition belongs to F1, while the data fields match the
		// snapshot taken before the export.
		assertEquals("[F1]", db.querySimpleList("select distinct forgin_id from sys_interface_param_base").toString());
	}
}
