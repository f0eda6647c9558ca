/*
 * Service for SysInterfaceJiarui models, adding lookups, an Excel import, a mapping list and a
 * paged listing.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceJiarui;

import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public interface SysInterfaceJiaruiService extends BaseService<SysInterfaceJiarui> {
    /**
     * Four Strings in a fixed order; since all share one type, swapping two of them still
     * compiles.
     */
    SysInterfaceJiarui queryByInterfaceType(String clientId, String type, String infaceName, String version);

    SysInterfaceJiarui queryByParam(Object...obj);

    SysInterfaceJiarui queryExists(Object... objects);

    List<SysInterfaceJiarui> queryList();

    SysInterfaceJiarui queryByName(Object inface_name);

    /**
     * Unlike the fund variant, neither this import nor impconfirm takes a fund id.
     */
    List<Record> importValueExcelData(HSSFWorkbook workbook);

    List<Record> findSucDatalist();

    void impconfirm();

    /**
     * Returns typed models, where the fund variant's queryListByIds returns Records.
     */
    List<SysInterfaceJiarui> queryListByIdsd(String ids);

    List<SysInterfaceJiarui> queryListForMapping();

    List<Record> findParamInfoById(String id);

    /**
     * Paged result narrowed by inface_name.
     */
    PageRecord<SysInterfaceJiarui> pagingAll(String inface_name, CommonParam param);
}
