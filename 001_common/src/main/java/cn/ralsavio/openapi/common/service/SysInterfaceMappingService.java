/*
 * Service for SysInterfaceMapping models, adding list queries over mappings and their parameters,
 * looked up by mapping, parent mapping, client or fund.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceMapping;

import com.puff.jdbc.core.Record;

import java.util.List;

public interface SysInterfaceMappingService extends BaseService<SysInterfaceMapping>{
	
	/**
	 * Returns a plain List of Records, not a PageRecord, so no page totals come back through this
	 * type; pagingAll below does the same.
	 */
	List<Record> paging(CommonParam param);

	List<Record> findjlist(String id);

    List<Record> findflist(String id);

    List<Record> findNotMappinglist();

    List<Record> queryjrparam(String id);

    /**
     * Filters by fundid; mappingid is not used.
     */
    List<Record> queryListForMapping(String mappingid, String fundid);

    List<Record> queryFundParams(String id);

    List<SysInterfaceMapping> queryByMappingid(String mapping_id);

    /**
     * Takes the parent mapping's id and a child mapping's id.
     */
    List<Record> findmappinglist(String mappingId1,String mappingId2);

    List<SysInterfaceMapping> queryByParentMappingid(String parent_id);

    List<Record> pagingAll(String client_id, String inface_name, CommonParam param);
}
