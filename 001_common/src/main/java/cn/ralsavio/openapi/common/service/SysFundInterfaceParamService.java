/*
 * Service for SysFundInterfaceParam models, adding lookups by id, interface id and parent id, plus
 * a delete by parent id.
 */
package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysFundInterfaceParam;

import com.puff.jdbc.core.Record;

import java.util.List;

public interface SysFundInterfaceParamService extends BaseService<SysFundInterfaceParam>{

    List<Record> queryListById(String id);
    List<SysFundInterfaceParam> queryListByInfaceId(String id);

    List<Record> queryParamListByParentId(String id);
    SysFundInterfaceParam queryByParam(String param, String value, String id);

    /**
     * Several ids travel packed in one String, so caller and implementation must agree on its
     * format.
     */
    List<Record> queryListByIds(String ids);
    Record queryRecordById(String id);
    void deleteByParentId(String id);

    SysFundInterfaceParam queryByInfaceId(String id);

}
