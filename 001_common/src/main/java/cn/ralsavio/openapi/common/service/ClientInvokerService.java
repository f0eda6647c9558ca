/*
 * Service for ClientInvoker models: three methods keyed by a client id handle that client's
 * resource-id permissions, and the rest save, update, delete and page invokers.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.ClientInvoker;

import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.List;

public interface ClientInvokerService extends BaseService<ClientInvoker>{

    void deleteClientPer(String clientId);

    void addClientPer(String clientId, List<String> resourceIds);

    List<String> queryClientPer(String clientId);

    void updateInvoker(ClientInvoker clientInvoker);

    void saveInvoker(ClientInvoker clientInvoker);

    void deleteInvoker(List<String> ids);

    /**
     * Returns untyped Records in a page rather than ClientInvoker models.
     */
    PageRecord<Record> paging(CommonParam param);
    /**
     * 查询所有valid的 调用者
     * @return
     */
    List<ClientInvoker> findAllValid();
}
