package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.ClientPermission;
import cn.ralsavio.openapi.common.service.ClientPermissionService;

import com.puff.framework.annotation.Bean;

/**
 * 接口名：客户端对外接口相关表
 * @tableName sys_client_permission
 */
@Bean(id="clientPermissionService")
public class ClientPermissionServiceImpl extends CenterServiceImpl<ClientPermission> implements ClientPermissionService {

}
