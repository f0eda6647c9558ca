package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysInterfaceGzzg;
import cn.ralsavio.openapi.common.service.SysInterfaceGzzgService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysInterfaceGzzgCache")
public class SysInterfaceGzzgCache extends AbstractCache{

    public String region() {
        return "sysInterfaceGzzg";
    }

    /**
     * Fills the sysInterfaceGzzg region from the gzzgService bean.
     */
    public void init() {
        SysInterfaceGzzgService sysInterfaceGzzgService = BeanFactory.getBean("gzzgService");

        List<SysInterfaceGzzg> list = sysInterfaceGzzgService.queryList();
        // A null list leaves the region empty.
        if(list == null){
            return;
        }
        for (SysInterfaceGzzg sysInterfaceGzzg : list) {
            // Each entry is stored under both id and gzzg_inface_name. A key collision keeps the later put.
            this.cache(sysInterfaceGzzg.getId(),sysInterfaceGzzg);
            this.cache(sysInterfaceGzzg.getGzzg_inface_name(),sysInterfaceGzzg);
        }
    }
}
