/*
 * Data access for the interface parameter staging table: a full clear, plus lookups by
 * temp_inface_id and by parent_id that each return every matching row.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceParamTemp;
import cn.ralsavio.openapi.common.service.SysInterfaceParamTempService;

import com.puff.framework.annotation.Bean;

import java.util.List;

@Bean(id="sysInterfaceParamTempService")
public class SysInterfaceParamTempServiceImpl extends CenterServiceImpl<SysInterfaceParamTemp> implements SysInterfaceParamTempService {

	@Override
	public void deleteAll() {
		// The bound 1 makes the condition true for each row, so the whole table is emptied.
		this.deleteBySql("delete from SYS_INTERFACE_PARAM_TEMP where 1=?", 1);
	}

	@Override
	public List<SysInterfaceParamTemp> findByTempInfaceId(String id) {
		String sql = "select * from sys_interface_param_temp where temp_inface_id=?";
		return this.queryList(sql , id);
	}

	@Override
	public List<SysInterfaceParamTemp> findByParentId(String id) {
		// Matches only the direct children of id, not deeper levels.
		String sql = "select * from sys_interface_param_temp where parent_id=?";
		return this.queryList(sql , id);
	}
}
