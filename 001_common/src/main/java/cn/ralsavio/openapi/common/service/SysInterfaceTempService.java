/*
 * Service for SysInterfaceTemp models, adding one bulk operation that takes no arguments.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceTemp;

public interface SysInterfaceTempService extends BaseService<SysInterfaceTemp>{
	/**
	 * 清空表中数据
	 */
	public void deleteAll();
}
