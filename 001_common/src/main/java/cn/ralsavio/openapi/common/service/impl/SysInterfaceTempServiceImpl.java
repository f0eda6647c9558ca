/*
 * Gives the interface staging table one operation beyond the inherited ones: removing all of its
 * rows.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceTemp;
import cn.ralsavio.openapi.common.service.SysInterfaceTempService;

import com.puff.framework.annotation.Bean;

@Bean(id="sysInterfaceTempService")
public class SysInterfaceTempServiceImpl extends CenterServiceImpl<SysInterfaceTemp> implements SysInterfaceTempService {

	@Override
	public void deleteAll() {
		// The bound 1 makes the condition hold for every row, so nothing is kept.
		this.deleteBySql("delete from SYS_INTERFACE_TEMP where 1=?", 1);		
	}
}
