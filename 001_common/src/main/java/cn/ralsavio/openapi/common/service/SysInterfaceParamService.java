package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceParam;

public interface SysInterfaceParamService extends BaseService<SysInterfaceParam>{

    /**
     * Another row than id whose column param holds value, or null.
     */
    SysInterfaceParam queryByParam(String param, String value, String id);
}
