/*
 * Service for client IP rules in sys_authip, built on CenterServiceImpl. Paging joins each rule to
 * sys_client to show the client name, update writes a fixed set of columns, and queryAll returns
 * only rows with status "1".
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.AuthIp;
import cn.ralsavio.openapi.common.service.AuthIpService;

import com.puff.framework.annotation.Bean;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名：客户端IP规则表
 *
 * @tableName sys_authip
 */
@Bean(id = "authIpService")
public class AuthIpServiceImpl extends CenterServiceImpl<AuthIp> implements AuthIpService {

	/**
	 * 分页查询
	 *
	 * @param authIp
	 * @param param
	 * @return
	 */
	@Override
	public PageRecord<AuthIp> paging(AuthIp authIp, CommonParam param) {
		// Inner join on client_id, so a rule whose client_id has no sys_client row never appears;
		// the WHERE is already open, so every filter below starts with and.
		String sql= "SELECT s.id,ip,s.client_id,t.name as client_name,s.status,to_char(create_time,'yyyy-MM-dd hh24:mi:ss') create_time,create_user,memo FROM sys_authip s,sys_client t where s.client_id=t.client_id ";
		StringBuilder sb = new StringBuilder();
		sb.append(sql);
		List<Object> condition = new ArrayList<Object>();
		if (StringUtil.notEmpty(authIp.getIp())) {
			sb.append("and ip like ? ");
			// A null or empty ip adds no filter; otherwise a value x is bound as %x%, giving a
			// substring match.
			condition.add("%" + authIp.getIp() + "%");
		}
		if (StringUtil.notEmpty(authIp.getClient_id())) {
            // Each ? is appended in the same order as its value is added to condition, because the
            // two are matched by position.
            sb.append("and s.client_id = ? ");
            condition.add(authIp.getClient_id());
        }
		return paging(sb.toString(), condition, param);
	}

	/**
	 * Update data.
	 *
	 * @param t the data source
	 * @return the int
	 */
	@Override
	public int update(AuthIp t) {
		// Only client_id, ip and status are written, keyed by id; create_time, create_user and
		// memo keep their stored values.
		String sql = "update sys_authip t set t.client_id=?,t.ip=?,t.status=? where t.id=? ";
        return super.update(sql, new Object[] { t.getClient_id(), t.getIp(), t.getStatus(), t.getId() });
	}

	/**
	 * Query all list.
	 *
	 * @return the list
	 */
	@Override
	public List<AuthIp> queryAll() {
		String sql = SqlBuilder.buildQuerySQL(AuthIp.class);
		// Status is bound as the string "1", so only rows with that status come back.
		sql += 	" where status=? ";
		return queryList(sql, new Object[] { "1" });
	}
}
