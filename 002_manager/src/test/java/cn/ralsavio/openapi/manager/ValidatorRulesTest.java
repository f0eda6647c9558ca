package cn.ralsavio.openapi.manager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Checks the validators' per-field messages. A refused request must also store nothing.
 */
public class ValidatorRulesTest extends SiteTest {

	/** The validator's errors of a refused request (asserting it was refused). */
	private static Map<?, ?> errors(String path, String... params) {
		Map<String, Object> answer = json(path, params);
		assertEquals(answer.toString(), false, answer.get("success"));
		return (Map<?, ?>) answer.get("errors");
	}

	private static Map<String, String> map(String... kv) {
		// Insertion order is kept for reading only; Map.equals ignores order when compared with
		// the answer.
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Posts a client insert: the given fields first (they win), then valid required ones. */
	private static Map<String, Object> client(String... fields) {
		// addParameter keeps every value of a repeated name and getParameter returns the first,
		// which is why the given fields go first. E.g. 2 given fields plus these 10 base entries
		// give 12 entries.
		String[] base = { "client_id", "123456", "code", "c", "name", "n", "join_time", "2020-01-01", "encrypt", "1" };
		String[] all = Arrays.copyOf(fields, fields.length + base.length);
		System.arraycopy(base, 0, all, fields.length, base.length);
		return json("/admin/open/client/insert", all);
	}

	private static Map<?, ?> clientErrors(String... fields) {
		Map<String, Object> answer = client(fields);
		assertEquals(answer.toString(), false, answer.get("success"));
		return (Map<?, ?>) answer.get("errors");
	}

	@Test // required fields: each missing one gets its own message, and nothing is stored
	public void requiredFields() {
		assertEquals(map("param_name", "参数名称不能为空", "param_desc", "参数中文名称不能为空", "fund_param_name", "基金参数名称不能为空",
				"fund_param_desc", "基金参数中文名称不能为空", "data_type", "数据类型不能为空", "data_len", "长度不能为空", "data_degree",
				"精度不能为空", "validate_type", "数据校验方式不能为空"), errors("/admin/open/interfaceparam/insert", "param_name", " "));
		assertEquals(map("client_id", "CODE不能为空", "code", "代码不能为空", "name", "名称不能为空", "join_time", "加入时间不能为空",
				"encrypt", "是否加密不能为空"), errors("/admin/open/client/insert"));
		assertEquals(map("fund_code", "基金公司代码不能为空", "fund_name", "基金公司名称名称不能为空"), errors("/admin/open/fundc/insert"));
		assertEquals(map("name", "接口名称不能为空"), errors("/admin/open/interface/update", "url", "/x"));
		assertEquals(map("fund_code", "基金系统简码不能为空", "fund_name", "基金系统名称不能为空"), errors("/admin/open/dbinterface/insert"));
		// The sum of the counts is 0 only if none of the refused inserts stored a row.
		assertEquals("0", one("select (select count(*) from sys_interface_param)+(select count(*) from sys_client)"
				+ "+(select count(*) from sys_fund_company)+(select count(*) from sys_auto_interface) from dual"));
	}

	@Test // string lengths: client_id 5-15, name max 80, memo max 200/800
	public void lengths() {
		// 16 characters exceed the maximum of 15, and 81 exceed 80. The next line shows that 15
		// and 80 pass.
		assertEquals(map("client_id", "CODE长度为5-15", "name", "名称长度不能大于80"),
				clientErrors("client_id", "1234567890123456", "name", "n".repeat(81)));
		assertEquals(true, client("client_id", "123456789012345", "name", "n".repeat(80)).get("success"));
		assertEquals(map("memo", "说明长度不得大于200"), errors("/admin/open/ipwhite/insert", "ip", "1.2.3.4", "memo", "m".repeat(201)));
		assertEquals(map("memo", "描述不得大于800"), errors("/admin/open/interface/insert", "name", "i", "memo", "m".repeat(801)));
		assertEquals("0", one("select count(*) from sys_authip"));
	}

	@Test // IP: blank gets only the required message, a bad address its own
	public void ipAddress() {
		assertEquals(map("ip", "IP地址不能为空"), errors("/admin/open/ipwhite/update", "ip", ""));
		// 256 is above the largest octet, 255.
		assertEquals(map("ip", "IP地址不合法"), errors("/admin/open/ipwhite/insert", "ip", "256.1.1.1"));
		assertEquals("0", one("select count(*) from sys_authip"));
	}

	@Test // notify_mobile / notify_email: optional lists where one bad entry fails the field
	public void notifyLists() {
		assertEquals(map("notify_mobile", "联系人号码不合法", "notify_email", "联系人email不合法"),
				clientErrors("notify_mobile", "13800138000,1380013800", "notify_email", "a@b.cn,ab.cn"));
		assertEquals(true, client("notify_mobile", "13800138000,13900139000", "notify_email", "a@b.cn,c.d@e.com.cn").get("success"));
		assertEquals("13800138000,13900139000", one("select notify_mobile from sys_client"));
	}

	@Test // FTP: a given ftp_ip must be valid and makes ftp_user and ftp_pwd required
	public void ftpRule() {
		assertEquals(map("ftp_ip", "IP地址不合法", "ftp_user", "FTP用户名不能为空", "ftp_pwd", "FTP密码不能为空"),
				clientErrors("ftp_ip", "10.0.0"));
		// 51 characters exceed the limit of 50 even when the address is valid.
		assertEquals(map("ftp_user", "FTP用户名长度不得大于50"), clientErrors("ftp_ip", "10.0.0.1", "ftp_user", "u".repeat(51), "ftp_pwd", "p"));
		assertEquals("0", one("select count(*) from sys_client"));
	}

	@Test // callback: a given callback_url must be a url and makes reply_count (1-10) required
	public void callbackRule() {
		// A valid url still makes reply_count required.
		assertEquals(map("reply_count", "重试次数不能为空"), clientErrors("callback_url", "http://x.cn/cb"));
		assertEquals(map("callback_url", "回调接口不合法", "reply_count", "重试次数位于1-10"),
				clientErrors("callback_url", "x.cn/cb", "reply_count", "11"));
		// 10 is the accepted upper bound, and a query string is allowed.
		assertEquals(true, client("callback_url", "https://x.cn/cb?a=1", "reply_count", "10").get("success"));
		assertEquals("10", one("select reply_count from sys_client"));
	}
}
