/*
 * Service for SysFundCompany models; queryAll returns typed models while queryAllFund returns
 * untyped Records.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysFundCompany;

import com.puff.jdbc.core.Record;

import java.util.List;

public interface SysFundCompanyService extends BaseService<SysFundCompany> {

    List<SysFundCompany> queryAll();

    /**
     * isAdd is a boxed Boolean, so null can be passed.
     */
    SysFundCompany queryExistsByCode(Boolean isAdd,String code);

    List<Record> queryAllFund();
}
