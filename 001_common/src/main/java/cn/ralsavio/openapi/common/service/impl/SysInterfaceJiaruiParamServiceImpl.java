/*
 * Serves SYS_INTERFACE_JIARUI_PARAM rows, joined to sys_interface_param_base for parameter
 * details, as typed entities or raw Records through the executor inherited from CenterServiceImpl.
 * The listing queries union three groups: plain parameters (param_type 1) that have a base row,
 * collection or list parameters (param_type 2 or 3) with param_id '-1' and no base row, and
 * collection or list parameters that do have a base row. Each listed row carries a num count of
 * same-named collection or list parameters. Child rows link to a parent through parent_id.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceJiaruiParam;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiParamService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

@Bean(id = "sysInterfaceJiaruiParamService")
public class SysInterfaceJiaruiParamServiceImpl extends CenterServiceImpl<SysInterfaceJiaruiParam> implements SysInterfaceJiaruiParamService {
 

    /**
     * Pages all rows with no filter or ordering added; because the condition list is empty, only
     * the page settings in param shape the result.
     */
    @Override
    public PageRecord<SysInterfaceJiaruiParam> paging(SysInterfaceJiaruiParam resource, CommonParam param) {
        String sql = SqlBuilder.buildQuerySQL(SysInterfaceJiaruiParam.class);
        StringBuilder sb = new StringBuilder();
        sb.append(sql).append(" where 1=1 ");
        List<Object> condition = new ArrayList<Object>();
        return paging(sb.toString(), condition, param);
    }

    /**
     * Returns a row other than id whose column, derived from param by columnName, holds value, so
     * a non-null result means value is already taken by another row.
     */
    @Override
    public SysInterfaceJiaruiParam queryByParam(String param, String value,String id){
        return executor.query(getClazz(), buildQuerySql()+" where " + columnName(param) + " = ? and id<>?", new Object[]{value, id});
    }
    /**
     * All four placeholders take the same id, one for each union branch and one for the count
     * subquery, so adding a branch means adding another id. dtype is 1 for plain parameters and
     * for base-less collection or list parameters, and 2 for those with a base row. The middle
     * branch fills base columns with '-', and ||'' turns numeric base columns into text, so the
     * union columns line up. num comes from a left join and is null for names outside the counted
     * group. data_type codes 1 to 5 become text labels; any other code becomes an empty string.
     */
    @Override
    public List<Record>  queryListById(String id) {
    	StringBuilder sb = new StringBuilder();
    	sb.append("select t.dtype,t.id,t.param_id,t.pub_type,t.param_name1,t.param_type,t.is_null,t.is_out,t.is_in,t.status,\n");
    	sb.append("		  t.param_name,t.param_desc,t.data_format,t.data_len,t.data_degree,t.version,t.memo,t2.num,\n");
    	sb.append("       (case when t.data_type='1' then '整型' when t.data_type='2' then '金额' when t.data_type='3' then '字符串' when t.data_type='4' then '单字符' when t.data_type='5' then '日期' else '' end) data_type\n");
    	sb.append("	 from (select 1 as dtype,sip.id,sip.param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("       		  tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
    	sb.append(" 		from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type=1 and sip.inface_id=? \n");
    	sb.append(" 		union all\n");
    	sb.append("			select 1 as dtype,sip.id,'' param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("       			'-' param_name,'-' param_desc,'-' data_type,'-' data_format,'-' data_len,'-' data_degree,'-' version,sip.memo\n");
    	sb.append(" 		from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" 		where 1=1 and sip.param_type in(2,3) and sip.param_id='-1' and sip.inface_id=?\n");
    	sb.append(" 		union all\n");
    	sb.append("			select 2 as dtype,sip.id,sip.param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("       			tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
    	sb.append(" 		from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type in(2,3) and sip.inface_id=?) t\n");
    	sb.append(" left join (\n");
    	sb.append("		select sip.param_name,count(*) num\n");
    	sb.append("		 from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append("		 inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append("		 where 1=1 and tib.forgin_id=0\n");
    	sb.append("			and sip.param_type  in(2,3) and sip.inface_id=?\n");
    	sb.append(" \t group by sip.param_name) t2\n");
    	sb.append("	on t.param_name1=t2.param_name\n");
    	sb.append(" where 1=1 order by t.param_type,t.param_name1\n");
        return  executor.queryListRecord(sb.toString(), new Object[]{id,id,id,id});
    }
    /**
     * Returns the direct children of a parent parameter; the left join keeps a child whose
     * param_id has no base row, leaving its base columns null.
     */
    @Override
    public List<Record>  queryParamListByParentId(String id) {
    	StringBuilder sb = new StringBuilder();
    	sb.append("select sip.id, sip.param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("      tib.param_name,tib.param_desc,tib.data_type,tib.data_format,tib.data_len,tib.data_degree,tib.version,sip.memo\n");
    	sb.append(" from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" left join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append(" where 1=1 and sip.parent_id=?\n");
        return  executor.queryListRecord(sb.toString(), new Object[]{id});
    }
    /**
     * Runs the same three-branch union as queryListById, but across all interfaces. Codes for
     * pub_type, param_type, the three yes/no flags, status and data_type become text labels, and
     * null format and memo become empty strings. num is grouped by interface and name, so counts
     * from different interfaces never mix.
     */
    @Override
    public List<Record> queryListByIdsd(String ids){
    	StringBuilder sb = new StringBuilder();
    	sb.append("select t.dtype,t.inface_id,t.param_id,(case when t.pub_type='1' then '公有' else '私有' end) pub_type,t.param_name1,(case when t.param_type='1' then '普通' when t.param_type='2' then '集合' when t.param_type='3' then '列表' else '' end) param_type,\n");
    	sb.append("		  (case when t.is_null='1' then '是' else '否' end) is_null,(case when t.is_out='1' then '是' else '否' end) is_out,(case when t.is_in='1' then '是' else '否' end) is_in,");
    	sb.append("		  t.param_name,t.param_desc,nvl(t.data_format,'') data_format,t.data_len,t.data_degree,t.version,nvl(t.memo,'') memo,(case when t.status='1' then '开启' else '禁用' end) status,t2.num,\n");
    	sb.append("       (case when t.data_type='1' then '整型' when t.data_type='2' then '金额' when t.data_type='3' then '字符串' when t.data_type='4' then '单字符' when t.data_type='5' then '日期' else '' end) data_type\n");
    	sb.append("	 from (select 1 as dtype,sip.inface_id,sip.param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("       		  tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
    	sb.append(" 		from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type=1\n");
    	sb.append(" 		union all\n");
    	sb.append("			select 1 as dtype, sip.inface_id,'' param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("       			'-' param_name,'-' param_desc,'-' data_type,'-' data_format,'-' data_len,'-' data_degree,'-' version,sip.memo\n");
    	sb.append(" 		from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" 		where 1=1 and sip.param_type in(2,3)  and sip.param_id='-1'\n");
    	sb.append(" 		union all\n");
    	sb.append("			select 2 as dtype,sip.inface_id,sip.param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("       			tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
    	sb.append(" 		from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type in(2,3)) t\n");
    	sb.append(" left join (\n");
    	sb.append("		select sip.inface_id,sip.param_name,count(*) num\n");
    	sb.append("		 from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append("		 inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append("		 where 1=1 and tib.forgin_id=0\n");
    	sb.append("			and sip.param_type  in(2,3)\n");
    	sb.append(" \t group by sip.inface_id,sip.param_name) t2\n");
    	sb.append("	on t.inface_id=t2.inface_id and t.param_name1=t2.param_name\n");
    	sb.append(" where 1=1 \n");
    	List<Object> params = new ArrayList<Object>();
    	// ids must not be null, since equals is called on it; an empty string skips the interface
    	// filter and returns the parameters of every interface.
    	if(!ids.equals("")){
    		// drop a trailing comma from the id list
    		if(ids.endsWith(",")){
    			ids = ids.substring(0, ids.length()-1);
    		}
    		StringBuilder marks = new StringBuilder();
    		// Example: "'a', b," loses its trailing comma, splits into "'a'" and " b", and is
    		// trimmed and unquoted to a and b, giving "in(?,?)" with params [a, b]. A lone "'" is
    		// kept as is, because quote stripping needs at least two characters.
    		for(String item : ids.split(",")){
    			String idValue = item.trim();
    			if(idValue.length() > 1 && idValue.startsWith("'") && idValue.endsWith("'")){
    				idValue = idValue.substring(1, idValue.length()-1);
    			}
    			if(marks.length() > 0){
    				marks.append(",");
    			}
    			marks.append("?");
    			params.add(idValue);
    		}
    		sb.append(" and t.inface_id in("+marks+")\n");
    	}
    	sb.append(" order by t.param_type,t.param_name1\n");
        // params is empty exactly when ids is empty, which matches a query with no placeholders.
        return  executor.queryListRecord(sb.toString(), params.toArray());
    }

    /**
     * Fetches one parameter by its own id, with base details; the left join leaves the base
     * columns null when no base row matches.
     */
    @Override
    public Record queryRecordById(String id) {
    	StringBuilder sb = new StringBuilder();
    	sb.append("select sip.id, sip.param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
    	sb.append("      tib.param_name,tib.param_desc,tib.data_type,tib.data_format,tib.data_len,tib.data_degree,tib.version,sip.memo\n");
    	sb.append(" from SYS_INTERFACE_JIARUI_PARAM sip\n");
    	sb.append(" left join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
    	sb.append(" where 1=1 and sip.id=?\n");
        return executor.queryRecord(sb.toString(), new Object[]{id});
    }
    
	/**
	 * Removes every row whose parent_id equals id, in one statement.
	 */
	@Override
	public void deleteByParentId(String id) {
		String sql = "delete from SYS_INTERFACE_JIARUI_PARAM where parent_id=?";
		executor.execute(sql,new Object[]{id});
		
	}

	/**
	 * Runs the same SQL as queryListByInfaceId, but through the single-entity executor call; use
	 * the list method to get every parameter of an interface.
	 */
	@Override
	public SysInterfaceJiaruiParam queryByInfaceId(String faceid) {
		String sql = "select * from SYS_INTERFACE_JIARUI_PARAM where inface_id=?";
		return executor.query(getClazz(), sql, new Object[]{faceid});
	}

	@Override
	public List<SysInterfaceJiaruiParam> queryListByInfaceId(String id) {
		String sql = "select * from SYS_INTERFACE_JIARUI_PARAM where inface_id=?";
		return queryList(sql,new Object[]{id});
	}

}
