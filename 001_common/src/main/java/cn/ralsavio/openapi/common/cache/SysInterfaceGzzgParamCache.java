package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.InterfaceResource;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysInterfaceGzzgParamCache")
public class SysInterfaceGzzgParamCache extends AbstractCache{

    public String region() {
        return "sysInterfaceGzzgParam";
    }

    /**
     * Reads from the same sysInterfaceGzzgService bean as SysInterfaceGzzgCache, but stores into a
     * separate region.
     */
    public void init() {
        InterfaceResourceService sysInterfaceGzzgService = BeanFactory.getBean("sysInterfaceGzzgService");

        List<InterfaceResource> list = sysInterfaceGzzgService.queryList();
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
