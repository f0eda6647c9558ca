/*
 * Service for SysInterfaceMappingParam models, adding a list query by id and a delete keyed by
 * mapping id.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceMappingParam;

import java.util.List;

public interface SysInterfaceMappingParamService extends BaseService<SysInterfaceMappingParam>{

    List<SysInterfaceMappingParam> queryByJrid(String id);
    void deleteByMappingid(String mappingid);
}
