package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysAutoInterface;

public interface SysAutoInterfaceService extends BaseService<SysAutoInterface>{
	/**
	 * Another row than id whose column param holds value, or null.
	 */
	public SysAutoInterface queryByParam(String param, String value, String id);
}
