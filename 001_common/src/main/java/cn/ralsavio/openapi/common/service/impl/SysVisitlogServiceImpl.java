/*
 * Reads and deletes visit log entries. Paging selects the log's request, encryption, caller,
 * result and timing columns, with the start and end times formatted as text. Deletion removes
 * entries by their id values.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysVisitlog;
import cn.ralsavio.openapi.common.service.SysVisitlogService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.ArrayList;
import java.util.List;

@Bean(id = "sysVisitlogService")
public class SysVisitlogServiceImpl extends CenterServiceImpl<SysVisitlog> implements SysVisitlogService {

	@Override
	public PageRecord<Record> paging(CommonParam param) {
		StringBuffer sb=new StringBuffer();
		sb.append("select request_type,\n");
		sb.append("\t\t  request_param,\n");
		sb.append("\t\t  REQUEST_PARAM_ENCRYPT,\n");
		sb.append("\t\t  ENCRYPT,\n");
		sb.append("\t\t  INTERFACE_NAME,\n");
		sb.append("\t\t  INTERFACE_DESC,\n");
		sb.append("\t\t  VISIT_IP,\n");
		sb.append("\t\t  MERCHANT_ID,\n");
		sb.append("\t\t  MERCHANT_ENCRYPT,\n");
		sb.append("\t\t  FUND_NAME,\n");
		// ff3 formats fractional seconds to three digits, so the text keeps milliseconds, and HH24
		// gives a 24-hour clock.
		sb.append("\t\t  to_char(START_TIME,'yyyy-MM-dd HH24:mi:ss.ff3') START_TIME,\n");
        sb.append("\t\t  to_char(END_TIME,'yyyy-MM-dd HH24:mi:ss.ff3') END_TIME,\n");
		sb.append("  \t  TIME,\n");
		sb.append("\t\t  STATUS,\n");
		sb.append("\t\t  RESULT,\n");
		sb.append("\t\t  MEMO\n");
		// No values are bound after where 1=1, so paging covers all log rows; the id column is not
		// among those selected.
		sb.append(" from sys_visitlog where 1=1\n");

		List<Object> condition = new ArrayList<>();
		return this.pagingRecord(sb.toString(), condition, param);
	}

	@Override
	public void deletes(List<String> ids) {
		// Removes only the rows whose id column holds one of the given values.
		this.deleteIn("id", ids);
		
	}


}
