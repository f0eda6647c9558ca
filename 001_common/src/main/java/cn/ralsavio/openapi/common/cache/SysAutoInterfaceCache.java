package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.InterfaceResource;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysAutoInterfaceCache")
public class SysAutoInterfaceCache extends AbstractCache{

    public String region() {
        return "sysAutoInterface";
    }

    /**
     * Uses the sysAutoInterfaceService bean, typed as InterfaceResourceService.
     */
    public void init(){
        InterfaceResourceService interfaceResourceService = BeanFactory.getBean("sysAutoInterfaceService");
        List<InterfaceResource> list = interfaceResourceService.queryList();
        // A null list leaves the region empty.
        if(list == null){
            return;
        }
        for (InterfaceResource interfaceResource : list) {
            // Each entry is stored under both its id and its url. Colliding keys keep the later
            // put.
            this.cache(interfaceResource.getId(),interfaceResource);
            this.cache(interfaceResource.getUrl(),interfaceResource);
        }
    }
}
