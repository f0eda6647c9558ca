/*
 * Caches every interface resource at init from interfaceResourceService, so each one can be looked
 * up by its id or by its url in the InterfaceResource region.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.InterfaceResource;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="interfaceResourceCache")
public class InterfaceResourceCache extends AbstractCache {

    public String region() {
        return "InterfaceResource";
    }

    public void init(){
        InterfaceResourceService interfaceResourceService = BeanFactory.getBean("interfaceResourceService");
        List<InterfaceResource> list = interfaceResourceService.queryList();

        // A null list leaves the region unfilled instead of throwing. An empty list also caches
        // nothing, because the loop runs zero times.
        if(list == null){
            return;
        }
        for (InterfaceResource interfaceResource : list) {
            // The same object goes in under two keys, so a lookup works with either one.
            this.cache(interfaceResource.getId(),interfaceResource);
            this.cache(interfaceResource.getUrl(),interfaceResource);
        }
    }

}
