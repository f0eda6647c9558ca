/*
 * Service for ClientPermission rows, declaring nothing beyond BaseService<ClientPermission>.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.ClientPermission;

public interface ClientPermissionService extends BaseService<ClientPermission> {
}
