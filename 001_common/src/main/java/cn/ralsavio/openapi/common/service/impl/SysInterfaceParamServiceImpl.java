/*
 * Pages and looks up interface parameters through the inherited generic service. Paging uses the
 * entity's generated select with no filter. queryByParam finds a row whose given column equals a
 * value, leaving out the row with the given id.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceParam;
import cn.ralsavio.openapi.common.service.SysInterfaceParamService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

@Bean(id="sysInterfaceParamService")
public class SysInterfaceParamServiceImpl extends CenterServiceImpl<SysInterfaceParam> implements SysInterfaceParamService {

	@Override
	public PageRecord<SysInterfaceParam> paging(SysInterfaceParam resource, CommonParam param) {
		String sql = SqlBuilder.buildQuerySQL(SysInterfaceParam.class);
		StringBuilder sb = new StringBuilder();
		// With the empty condition list that follows, every row is paged.
		sb.append(sql).append(" where 1=1 ");
		
		List<Object> condition = new ArrayList<>();
		return this.paging(sb.toString(), condition, param);
	}

	@Override
	public SysInterfaceParam queryByParam(String param, String value, String id) {
		// param is turned into a column name through columnName, and the row with the given id is
		// excluded from the match.
		return this.executor.query(
				  this.getClazz(),//实体类的Class类型
				buildQuerySql() + " where " + columnName(param) + " = ? and id<>?",
				value,
				id);
	}

	
}
