/*
 * Service bean for SysInterfaceGzzgParam rows. It offers paging, a uniqueness lookup on a
 * caller-named column, and lists of parameters keyed by interface id or by row id. Because
 * queryByParam puts a caller-supplied column name into the SQL text, isColumn first checks it
 * against the entity's declared fields.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceGzzgParam;
import cn.ralsavio.openapi.common.service.SysInterfaceGzzgParamService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.core.SqlBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@Bean(id="gzzgParamService")
public class SysInterfaceGzzgParamServiceImpl extends CenterServiceImpl<SysInterfaceGzzgParam> implements SysInterfaceGzzgParamService {

	@Override
	public  PageRecord<SysInterfaceGzzgParam> paging(SysInterfaceGzzgParam resource, CommonParam param) {		
		String sql=SqlBuilder.buildQuerySQL(SysInterfaceGzzgParam.class);
		StringBuilder sb=new StringBuilder();
		sb.append(sql).append(" where 1=1 ");		
		List<Object> condition = new ArrayList<Object>();	
		return paging(sb.toString(), condition, param);
	}

	@Override
	public SysInterfaceGzzgParam queryByParam(String param, String value, String id) {
		// The column name is concatenated into the SQL rather than bound, so it must match a field
		// of the entity; anything else throws before a query runs.
		if (!isColumn(param)) {
			throw new IllegalArgumentException("Unknown column: " + param);
		}
		// Returns a row whose named column equals value while its id differs from id, i.e. another
		// row already holding that value.
		return executor.query(getClazz(),
				buildQuerySql() + " where " + param + " = ? and id<>?",
				new Object[] { value,id });
	}

	/**
	 * Walks the entity class and its superclasses up to Object. It accepts any non-static declared
	 * field name, ignoring case; null is rejected.
	 */
	private boolean isColumn(String name) {
		if (name == null) {
			return false;
		}
		for (Class<?> c = getClazz(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(name)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public List<Record> queryListById(String id) {
		StringBuilder sb=new StringBuilder();
		sb.append(" select ID,GZZG_INFACE_ID,PARAM_TYPE,PARAM_NAME,PARAM_DESC,DATA_LEN,DATA_DEGREE,IS_NULL,VERSION,IS_OUT,IS_IN,STATUS,MEMO,CREATE_BY,CREATE_DATE,DATE_FORMAT,\n");
		sb.append("        (CASE WHEN DATA_TYPE=1 THEN '整型' WHEN DATA_TYPE=2 THEN '金额' WHEN DATA_TYPE=3 THEN '字符串'  WHEN DATA_TYPE=4 THEN '单字符'  WHEN DATA_TYPE=5 THEN '日期'  END) DATA_TYPE");
		sb.append(" from SYS_INTERFACE_GZZG_PARAM\n");
		sb.append(" where 1=1  and GZZG_INFACE_ID=?");		
		return executor.queryListRecord(sb.toString(), new Object[] {id});		
	}	
	
	@Override
	public List<SysInterfaceGzzgParam> queryParamListById(String id) {
		// Matches on the primary key id, so the list holds at most one row if id is unique.
		String sql="select * from SYS_INTERFACE_GZZG_PARAM where id=?";		
		return queryList(sql, new Object[] {id});
	}
	
}
