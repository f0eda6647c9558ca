/*
 * Queries and deletes rows of SYS_INTERFACE_MAPPING_PARAM, keyed either by the jiarui parameter id
 * or by the owning mapping id. The generic CRUD comes from CenterServiceImpl.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceMappingParam;
import cn.ralsavio.openapi.common.service.SysInterfaceMappingParamService;

import com.puff.framework.annotation.Bean;

import java.util.List;

@Bean(id = "sysInterfaceMappingParamService")
public class SysInterfaceMappingParamServiceImpl extends CenterServiceImpl<SysInterfaceMappingParam> implements SysInterfaceMappingParamService{
	@Override
	public List<SysInterfaceMappingParam> queryByJrid(String id){
		// Returns every mapping row that points at the given jiarui parameter. The result is empty
		// if none do.
		String sql = "select * from SYS_INTERFACE_MAPPING_PARAM where JIARUI_PARAM_ID=?";
		return queryList(sql,new Object[]{id});
	}
	
	@Override
	public void deleteByMappingid(String id) {
		// Deletes every parameter row of one mapping in a single statement.
		String sql = "delete from SYS_INTERFACE_MAPPING_PARAM where mapping_id=?";
		executor.execute(sql,new Object[]{id});
	}
	
}
