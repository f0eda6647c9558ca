package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysInterfaceGzzg;
import cn.ralsavio.openapi.common.service.SysInterfaceGzzgService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysInterfaceGzzgParamCache")
public class SysInterfaceGzzgParamCache extends AbstractCache{

    public String region() {
        return "sysInterfaceGzzgParam";
    }

    /**
     * Reads from the same gzzgService bean as SysInterfaceGzzgCache, but stores into a
     * separate region.
     */
    public void init() {
        SysInterfaceGzzgService sysInterfaceGzzgService = BeanFactory.getBean("gzzgService");

        List<SysInterfaceGzzg> list = sysInterfaceGzzgService.queryList();
        // A null list leaves the region empty.
        if(list == null){
            return;
        }

        for (SysInterfaceGzzg sysInterfaceGzzg : list) {
            // Each entry is stored by id and by gzzg_inface_name. Colliding keys keep the later put.
            this.cache(sysInterfaceGzzg.getId(),sysInterfaceGzzg);
            this.cache(sysInterfaceGzzg.getGzzg_inface_name(),sysInterfaceGzzg);
        }
    }
}
