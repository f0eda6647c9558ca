/*
 * Service for AuthIp models, adding queryAll, which returns a List of AuthIp models.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.AuthIp;

import java.util.List;

public interface AuthIpService extends BaseService<AuthIp> {
    List<AuthIp> queryAll();
}
