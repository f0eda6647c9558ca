/*
 * Caches active client invokers at init. It reads every record from clientInvokerService, keeps
 * only those whose status is the string "1", attaches each one's interface ids, and stores it
 * under its client_id.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.ClientInvoker;
import cn.ralsavio.openapi.common.service.ClientInvokerService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="clientInvokerCache")
public class ClientInvokerCache extends AbstractCache {

    public String region() {
        return "ClientInvoker";
    }

    public void init(){
        ClientInvokerService clientInvokerService = BeanFactory.getBean("clientInvokerService");
        List<ClientInvoker> list = clientInvokerService.queryList();
        for (ClientInvoker clientInvoker : list) {
            // Any other status, null included, is skipped, because equals is called on the
            // literal.
            if("1".equals(clientInvoker.getStatus())) {
                String client_id = clientInvoker.getClient_id();
                // This makes one extra service query per active client and changes the record
                // before it is cached.
                clientInvoker.setInterfaceIds(clientInvokerService.queryClientPer(client_id));
                this.cache(client_id, clientInvoker);
            }
        }
    }

}
