package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysAutoInterface;

public interface SysAutoInterfaceService extends BaseService<SysAutoInterface>{
	/**
	 * All three lookup keys are passed as strings.
	 */
	public SysAutoInterface queryByParam(String interfaceType, String paramName, String paramType);
}
