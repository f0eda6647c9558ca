/*
 * Loads every fund-company record from sysFundCompanyService at init and stores it in the
 * sysFundCompany region, keyed by id only.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;
import cn.ralsavio.openapi.common.model.SysFundCompany;
import cn.ralsavio.openapi.common.service.SysFundCompanyService;

import com.puff.framework.annotation.Bean;
import com.puff.ioc.BeanFactory;

import java.util.List;

@Bean(id="sysFundCompanyCache")
public class SysFundCompanyCache extends AbstractCache {

    public String region() {
        return "sysFundCompany";
    }

    public void init(){
        SysFundCompanyService sysFundCompanyService = BeanFactory.getBean("sysFundCompanyService");
        List<SysFundCompany> list = sysFundCompanyService.queryList();
        // A null result from queryList returns early and nothing is cached.
        if(list == null){
            return;
        }
        for (SysFundCompany sysFundCompany : list) {
            // Unlike the interface caches, no second key is added, so lookups need the id.
            this.cache(sysFundCompany.getId(),sysFundCompany);
        }
    }
}
