package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.InterfaceResource;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

/**
 * The bean id and region "interfaceParam" differ from the class name. Lookups must use these ids.
 */
@Bean(id="interfaceParamCache")
public class SysInterfaceParamCache extends AbstractCache {

    @Override
    public String region() {
        return "interfaceParam";
    }
    /**
     * Loads from the sysInterfaceParamService bean, typed as InterfaceResourceService.
     */
    public void init() {
        InterfaceResourceService sysInterfaceParamService = BeanFactory.getBean("sysInterfaceParamService");

        List<InterfaceResource> list = sysInterfaceParamService.queryList();
        // A null list leaves the region empty.
        if(list == null){
            return;
        }

        for (InterfaceResource interfaceResource : list) {
            // Each entry is stored by id and by url. Colliding keys keep the later put.
            this.cache(interfaceResource.getId(),interfaceResource);
            this.cache(interfaceResource.getUrl(),interfaceResource);
        }
    }
}
