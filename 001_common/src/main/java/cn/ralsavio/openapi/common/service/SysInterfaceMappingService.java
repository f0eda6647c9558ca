package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceMapping;

import com.puff.jdbc.core.Record;

import java.util.List;

public interface SysInterfaceMappingService extends BaseService<SysInterfaceMapping>{
	
	List<Record> paging(CommonParam param);

	List<Record> findjlist(String id);

    List<Record> findflist(String id);

    List<Record> findNotMappinglist();

    List<Record> queryjrparam(String id);

    /**
     * Filters by sysfunds and inface_type.
     */
    List<Record> queryListForMapping(String sysfunds, String inface_type);

    List<Record> queryFundParams(String id);

    List<SysInterfaceMapping> queryByMappingid(String mapping_id);

    /**
     * Takes a single id together with a string of several ids.
     */
    List<Record> findmappinglist(String id,String ids);

    List<SysInterfaceMapping> queryByParentMappingid(String parent_id);

    List<Record> pagingAll(String sysfunds, String inface_type, CommonParam param);
}
