package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.InterfaceResource;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysInterfaceGzzgCache")
public class SysInterfaceGzzgCache extends AbstractCache{

    public String region() {
        return "sysInterfaceGzzg";
    }

    /**
     * Fills the sysInterfaceGzzg region from the sysInterfaceGzzgService bean.
     */
    public void init() {
        InterfaceResourceService sysInterfaceGzzgService = BeanFactory.getBean("sysInterfaceGzzgService");

        List<InterfaceResource> list = sysInterfaceGzzgService.queryList();
        // A null list leaves the region empty.
        if(list == null){
            return;
        }
        for (InterfaceResource interfaceResource : list) {
            // Each entry is stored under both id and url. A key collision keeps the later put.
            this.cache(interfaceResource.getId(),interfaceResource);
            this.cache(interfaceResource.getUrl(),interfaceResource);
        }
    }
}
