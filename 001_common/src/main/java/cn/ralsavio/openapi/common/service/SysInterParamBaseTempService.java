/*
 * Service for SysInterParamBaseTemp models, declaring nothing beyond its BaseService base.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterParamBaseTemp;

public interface SysInterParamBaseTempService extends BaseService<SysInterParamBaseTemp>{
	
}
