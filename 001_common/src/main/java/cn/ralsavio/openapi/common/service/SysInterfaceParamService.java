package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceParam;

public interface SysInterfaceParamService extends BaseService<SysInterfaceParam>{

    /**
     * All three keys are strings, although param_type is stored as an Integer.
     */
    SysInterfaceParam queryByParam(String interfaceType, String paramName, String paramType);
}
