/*
 * Plain service bean for SysInterParamBaseTemp, exposing only the generic operations it inherits
 * from CenterServiceImpl.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterParamBaseTemp;
import cn.ralsavio.openapi.common.service.SysInterParamBaseTempService;

import com.puff.framework.annotation.Bean;

@Bean(id="sysInterParamBaseTempService")
public class SysInterParamBaseTempServiceImpl extends CenterServiceImpl<SysInterParamBaseTemp>
		implements SysInterParamBaseTempService {

}
