/*
 * Service for SysInterfaceGzzg models; like SysFundInterfaceService, three lookups take untyped
 * varargs whose order and types the compiler cannot check.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceGzzg;

import java.util.List;

public interface SysInterfaceGzzgService extends BaseService<SysInterfaceGzzg> {
    SysInterfaceGzzg queryByInterfaceType(Object...obj);

    SysInterfaceGzzg queryByParam(Object...obj);

    SysInterfaceGzzg queryExists(Object... objects);

    List<SysInterfaceGzzg> queryList();

    SysInterfaceGzzg queryByName(Object inface_name);
}
