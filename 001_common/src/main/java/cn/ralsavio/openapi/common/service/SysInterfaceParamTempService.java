package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceParamTemp;

import java.util.List;

public interface SysInterfaceParamTempService extends BaseService<SysInterfaceParamTemp>{
	/**
	 * 清空表中数据
	 */
	public void deleteAll();
	/**
	 * 通过上级接口id  查询数据
	 * @param temp_inface_id
	 * @return
	 */
	public List<SysInterfaceParamTemp> findByTempInfaceId(String temp_inface_id);
	/**
	 * 通过上级参数id  查询数据
	 * @param parent_id
	 * @return
	 */
	public List<SysInterfaceParamTemp> findByParentId(String parent_id);
}
