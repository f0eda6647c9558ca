package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceParamBase;

import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

public interface SysInterfaceParamBaseService extends BaseService<SysInterfaceParamBase> {

    List<SysInterfaceParamBase> findAllParams();

    PageRecord<Record> pagingRecord(CommonParam param);

    /**
     * isAdd separates a create check from an edit check when testing whether a code exists.
     */
    SysInterfaceParamBase queryExistsByCode(boolean isAdd, String param);
    
    /**
     * Imports the given row range of the sheet for the platform, or for fundSelect when importType is "2".
     */
    List<Record> importValueExcelData(Sheet sheet, int fromRowIndex, int toRowIndex, String importType, String fundSelect);
}
