/*
 * Loads every SysInterfaceJiaruiParam from sysInterfaceJiaruiParamService at init into the
 * sysInterfaceJiaruiParam region, keyed by id alone.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysInterfaceJiaruiParam;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiParamService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysInterfaceJiaruiParamCache")
public class SysInterfaceJiaruiParamCache extends AbstractCache{

    public String region() {
        return "sysInterfaceJiaruiParam";
    }

    public void init() {
        SysInterfaceJiaruiParamService sysInterfaceJiaruiParamService = BeanFactory.getBean("sysInterfaceJiaruiParamService");
        List<SysInterfaceJiaruiParam> list = sysInterfaceJiaruiParamService.queryList();
        // A null result skips loading. An empty list also caches nothing.
        if(list == null){
            return;
        }
        for (SysInterfaceJiaruiParam sysInterfaceJiaruiParam : list) {
            // Unlike SysInterfaceJiaruiCache, no name key is added, so only lookups by id find
            // these records.
            this.cache(sysInterfaceJiaruiParam.getId(),sysInterfaceJiaruiParam);
        }
    }
}
