/*
 * Service for SysInterfaceJiaruiParam models, declaring the same lookups and parent-id delete as
 * SysFundInterfaceParamService, with the multi-id query named queryListByIdsd.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceJiaruiParam;

import com.puff.jdbc.core.Record;

import java.util.List;

public interface SysInterfaceJiaruiParamService extends BaseService<SysInterfaceJiaruiParam> {

    List<Record> queryListById(String id);
    List<SysInterfaceJiaruiParam> queryListByInfaceId(String id);

    List<Record> queryParamListByParentId(String id);
    SysInterfaceJiaruiParam queryByParam(String param, String value, String id);

    /**
     * Takes several ids packed in one String rather than a List.
     */
    List<Record> queryListByIdsd(String ids);
    Record queryRecordById(String id);
    void deleteByParentId(String id);

    SysInterfaceJiaruiParam queryByInfaceId(String id);
}
