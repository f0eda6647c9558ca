/*
 * Caches every SysInterfaceParam from sysInterfaceParamService at init, in the region named
 * interfaceParam, where each record can be found by id or by param_name.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysInterfaceParam;
import cn.ralsavio.openapi.common.service.SysInterfaceParamService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

/**
 * The bean id interfaceParamCache and the region interfaceParam do not follow the class name, so
 * callers must use these exact strings.
 */
@Bean(id="interfaceParamCache")
public class SysInterfaceParamCache extends AbstractCache {

    @Override
    public String region() {
        return "interfaceParam";
    }
    /**
     * Loads from the sysInterfaceParamService bean.
     */
    public void init() {
        SysInterfaceParamService sysInterfaceParamService = BeanFactory.getBean("sysInterfaceParamService");

        List<SysInterfaceParam> list = sysInterfaceParamService.queryList();
        // A null list returns early and nothing is cached.
        if(list == null){
            return;
        }

        for (SysInterfaceParam sysInterfaceParam : list) {
            // Each entry is stored by id and by param_name. Colliding keys keep the later put.
            this.cache(sysInterfaceParam.getId(),sysInterfaceParam);
            this.cache(sysInterfaceParam.getParam_name(),sysInterfaceParam);
        }
    }
}
