/*
 * Fills the AuthIp region at init with every record from the authIpService bean, keyed by the
 * record's IP string.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.AuthIp;
import cn.ralsavio.openapi.common.service.AuthIpService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="authIpCache")
public class AuthIpCache extends AbstractCache {

    public String region() {
        return "AuthIp";
    }

    public void init(){
        // The service is fetched by its bean id, so init depends on a bean with id authIpService
        // being available from BeanFactory.
        AuthIpService authIpService = BeanFactory.getBean("authIpService");
        List<AuthIp> list = authIpService.queryList();
        for (AuthIp authIp : list) {
            this.cache(authIp.getIp(),authIp);
        }
    }

}
