/*
 * Fills the sysInterfaceJiarui region at init from sysInterfaceJiaruiService, storing every record
 * twice: under its id and under its inface_name.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysInterfaceJiarui;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysInterfaceJiaruiCache")
public class SysInterfaceJiaruiCache extends AbstractCache {

    public String region() {
        return "sysInterfaceJiarui";
    }

    public void init(){
        SysInterfaceJiaruiService sysInterfaceJiaruiService = BeanFactory.getBean("sysInterfaceJiaruiService");
        List<SysInterfaceJiarui> list =  sysInterfaceJiaruiService.queryList();

        // A null list returns before the loop, so init then caches nothing.
        if(list == null){
            return;
        }

        for (SysInterfaceJiarui sysInterfaceJiarui : list) {
            // Both keys point at the same object, so callers may look a record up by id or by
            // inface_name.
            this.cache(sysInterfaceJiarui.getId(),sysInterfaceJiarui);
            this.cache(sysInterfaceJiarui.getInface_name(),sysInterfaceJiarui);
        }
    }
}
