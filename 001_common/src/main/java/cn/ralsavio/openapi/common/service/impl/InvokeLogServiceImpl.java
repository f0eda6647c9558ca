/*
 * Service for invocation logs in sys_invokelog: paging joins each log to its client and interface
 * for display names, with optional exact filters on client and target, plus deletion by a list of
 * ids.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.InvokeLog;
import cn.ralsavio.openapi.common.service.InvokeLogService;

import com.puff.framework.annotation.Bean;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名:调用日志表
 *
 * @tableName sys_invokelog
 */
@Bean(id = "invokeLogService")
public class InvokeLogServiceImpl extends CenterServiceImpl<InvokeLog> implements InvokeLogService {

	@Override
	public PageRecord<InvokeLog> paging(InvokeLog t, CommonParam param) {
		StringBuilder sb = new StringBuilder();
		// Inner joins on client_id and target_id, so a log whose client or interface row is
		// missing is left out of the page.
		sb.append("select l.id,invoke_time,l.ip,l.elapsed,c.name as client_name,i.inface_desc as interface_name,l.result," +
                "l.error,i.inface_name url from sys_invokelog l ,sys_client c,sys_interface_jiarui i where l.client_id=c.client_id and l.target_id=i.id ");
		List<Object> condition = new ArrayList<Object>();
		if(StringUtil.notEmpty(t.getClient_id())) {
			sb.append("and l.client_id = ? ");
			condition.add(t.getClient_id());
		}
		if(StringUtil.notEmpty(t.getTarget_id())) {
			sb.append("and l.target_id = ? ");
			condition.add(t.getTarget_id());
		}
		return paging(sb.toString(),condition,param);
	}

	@Override
	public void deleteLog(List<String> ids) {
		// Deletes every log whose id is in ids.
		deleteIn("id", ids);
	}
}
