/*
 * Service for InvokeLog models; deleteLog takes a whole list of ids per call.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.InvokeLog;

import java.util.List;

public interface InvokeLogService extends BaseService<InvokeLog> {

    void deleteLog(List<String> ids);
}
