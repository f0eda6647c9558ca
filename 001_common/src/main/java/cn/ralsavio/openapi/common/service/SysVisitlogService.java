/*
 * Declares the visit-log service: besides the generic BaseService operations for SysVisitlog, it
 * adds batch deletion by a list of strings and paging of Record rows.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysVisitlog;

import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.List;

/**
* 访问日志接口
*/
public interface SysVisitlogService extends BaseService<SysVisitlog> {
	void deletes(List<String> list);

	PageRecord<Record> paging(CommonParam param);
}
