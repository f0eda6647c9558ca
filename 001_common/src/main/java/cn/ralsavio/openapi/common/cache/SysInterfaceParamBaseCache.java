/*
 * Fills the sysInterfaceParamBase region at init from sysInterfaceParamBaseService, putting each
 * record under its id and under its param_id.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysInterfaceParamBase;
import cn.ralsavio.openapi.common.service.SysInterfaceParamBaseService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysInterfaceParamBaseCache")
public class SysInterfaceParamBaseCache extends AbstractCache{

    public String region() {
        return "sysInterfaceParamBase";
    }

    public void init() {
        SysInterfaceParamBaseService sysInterfaceParamBaseService = BeanFactory.getBean("sysInterfaceParamBaseService");

        List<SysInterfaceParamBase> list = sysInterfaceParamBaseService.queryList();
        // A null result from queryList ends init with nothing cached.
        if(list == null){
            return;
        }
        for (SysInterfaceParamBase sysInterfaceParamBase : list) {
            this.cache(sysInterfaceParamBase.getId(),sysInterfaceParamBase);
            // The second key is param_id, not a name as in the other interface caches, so a record
            // can also be fetched by its param_id value.
            this.cache(sysInterfaceParamBase.getParam_id(),sysInterfaceParamBase);
        }
    }
}
