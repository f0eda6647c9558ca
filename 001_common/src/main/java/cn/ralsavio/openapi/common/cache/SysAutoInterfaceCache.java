package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysAutoInterface;
import cn.ralsavio.openapi.common.service.SysAutoInterfaceService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysAutoInterfaceCache")
public class SysAutoInterfaceCache extends AbstractCache{

    public String region() {
        return "sysAutoInterface";
    }

    /**
     * Fills the region from the sysAutoInterfaceService bean.
     */
    public void init(){
        SysAutoInterfaceService sysAutoInterfaceService = BeanFactory.getBean("sysAutoInterfaceService");
        List<SysAutoInterface> list = sysAutoInterfaceService.queryList();
        // A null list leaves the region empty.
        if(list == null){
            return;
        }
        for (SysAutoInterface sysAutoInterface : list) {
            // Each entry is stored under both its id and its interface_name. Colliding keys keep the
            // later put.
            this.cache(sysAutoInterface.getId(),sysAutoInterface);
            this.cache(sysAutoInterface.getInterface_name(),sysAutoInterface);
        }
    }
}
