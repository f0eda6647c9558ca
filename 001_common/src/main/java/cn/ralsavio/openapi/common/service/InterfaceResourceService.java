/*
 * Service for InterfaceResource models, adding a lookup that maps one URL string to one
 * InterfaceResource.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.InterfaceResource;

public interface InterfaceResourceService extends BaseService<InterfaceResource> {
	/**
	 *  验证资源url
	 * @param url
	 * @return
	 */
	public InterfaceResource queryByUrl(String url);
}
