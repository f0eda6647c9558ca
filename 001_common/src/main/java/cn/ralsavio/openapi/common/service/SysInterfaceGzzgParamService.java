package cn.ralsavio.openapi.common.service;

import cn.ralsavio.common.service.BaseService;
import cn.ralsavio.openapi.common.model.SysInterfaceGzzgParam;

import com.puff.jdbc.core.Record;

import java.util.List;

public interface SysInterfaceGzzgParamService extends BaseService<SysInterfaceGzzgParam>{

    /**
     * The Record form returns raw rows; queryParamListById returns model objects.
     */
    List<Record> queryListById(String id);

    List<SysInterfaceGzzgParam> queryParamListById(String id);

	/**
	 * Another row than id whose column param holds value, or null.
	 */
	SysInterfaceGzzgParam queryByParam(String param, String value, String id);
}
