/*
 * Service for SysFundInterface models, adding lookups, a per-fund Excel import and paged listings.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysFundInterface;

import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public interface SysFundInterfaceService extends BaseService<SysFundInterface> {
    /**
     * Varargs Object parameters carry positional arguments the compiler cannot check, so callers
     * must pass them in the order and types the implementation reads.
     */
    SysFundInterface queryByInterfaceType(Object...obj);

    SysFundInterface queryByParam(Object...obj);

    SysFundInterface queryExists(Object... objects);

    List<SysFundInterface> queryList();

    SysFundInterface queryByName(Object inface_name);

    /**
     * HSSFWorkbook is Apache POI's model of the older binary .xls format, so an .xlsx file cannot
     * be passed in this form.
     */
    List<Record> importValueExcelData(HSSFWorkbook workbook,String fund_id);

    List<Record> findSucDatalist();

    void impconfirm(String fund_id);

    List<Record> queryListByIds(String ids);

    PageRecord<Record> paging(CommonParam param);

    /**
     * sys_fund_id and inface_name narrow the paging result.
     */
    PageRecord<Record> pagingAll(String sys_fund_id, String inface_name, CommonParam param);
}
