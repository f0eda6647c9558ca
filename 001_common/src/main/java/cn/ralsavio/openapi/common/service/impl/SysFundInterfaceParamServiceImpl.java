/*
 * Reads and deletes rows of sys_fund_interface_param through hand-built SQL run by the inherited
 * executor. The list queries join each row to sys_interface_param_base where forgin_id=0 to pull
 * its name, description and data format. They union three kinds of row: plain rows (param_type 1),
 * type 2 or 3 rows whose param_id is '-1', and type 2 or 3 rows that do join to a base row. A
 * grouped subquery then adds a count per parameter name. The methods share no state beyond what
 * the base class holds, and none has to be called before another.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysFundInterfaceParam;
import cn.ralsavio.openapi.common.service.SysFundInterfaceParamService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the id sysFundInterfaceParamService. CenterServiceImpl supplies executor,
 * getClazz, buildQuerySql, columnName, paging and queryList, which every method here leans on.
 */
@Bean(id = "sysFundInterfaceParamService")
public class SysFundInterfaceParamServiceImpl extends CenterServiceImpl<SysFundInterfaceParam> implements
        SysFundInterfaceParamService {

    @Override
    public PageRecord<SysFundInterfaceParam> paging(SysFundInterfaceParam resource, CommonParam param) {
        String sql = SqlBuilder.buildQuerySQL(SysFundInterfaceParam.class);
        StringBuilder sb = new StringBuilder();
        sb.append(sql).append(" where 1=1 ");
        // The condition list stays empty, so the query has no filter beyond 1=1 and the page
        // limits come wholly from param in the inherited paging call.
        List<Object> condition = new ArrayList<Object>();
        return paging(sb.toString(), condition, param);

    }

    @Override
    public SysFundInterfaceParam queryByParam(String param, String value, String id) {
        // Matches rows whose chosen column equals value but whose id differs from id, so a record
        // being edited does not match itself. The column comes from columnName(param) and is
        // spliced into the SQL text, while value and id are bound.
        return this.executor.query(this.getClazz(), buildQuerySql() + " where " + columnName(param) + " = ? and id<>?",
                new Object[]{value, id});
    }

    @Override
    public List<Record> queryListById(String id) {
        StringBuilder sb = new StringBuilder();
        // Maps data_type codes 1 to 5 to text labels, and any other code, including null, to an
        // empty string.
        sb.append("select t.dtype,t.id,t.param_id,t.param_name1,t.param_type,t.is_null,t.is_out,t.is_in,t.status,\n");
        sb.append("		  t.param_name,t.param_desc,t.data_format,t.data_len,t.data_degree,t.version,t.memo,t2.num,\n");
        sb.append("       (case when t.data_type='1' then '整型' when t.data_type='2' then '金额' when t.data_type='3' then '字符串' when t.data_type='4' then '单字符' when t.data_type='5' then '日期' else '' end) data_type\n");
        // dtype is 1 for the first two branches and 2 for the third. The ||'' on numeric columns
        // turns them into text so they share a type with the '-' literals of the second branch,
        // which a union all needs.
        sb.append("	 from (select 1 as dtype,sip.id,sip.param_id,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("       		  tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
        sb.append(" 		from sys_fund_interface_param sip\n");
        sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type=1 and sip.inface_id=? \n");

        sb.append(" 		union all\n");
        // Type 2 or 3 rows with param_id '-1' have no base row to join, so every base column is
        // filled with '-'.
        sb.append("			select 1 as dtype,sip.id,'' param_id,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("       			'-' param_name,'-' param_desc,'-' data_type,'-' data_format,'-' data_len,'-' data_degree,'-' version,sip.memo\n");
        sb.append(" 		from sys_fund_interface_param sip\n");
        sb.append(" 		where 1=1 and sip.param_type in(2,3) and sip.param_id='-1' and sip.inface_id=?\n");

        sb.append(" 		union all\n");
        sb.append("			select 2 as dtype,sip.id,sip.param_id,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("       			tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
        sb.append(" 		from sys_fund_interface_param sip\n");
        sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type in(2,3) and sip.inface_id=?) t\n");

        // num counts, per param_name, the joined type 2 or 3 rows of this interface. A left join
        // keeps rows whose name has no such entries, leaving num null.
        sb.append(" left join (\n");
        sb.append("		select sip.param_name,count(*) num\n");
        sb.append("		 from sys_fund_interface_param sip\n");
        sb.append("		 inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append("		 where 1=1 and tib.forgin_id=0\n");
        sb.append("			and sip.param_type  in(2,3) and sip.inface_id=?\n");
        sb.append(" \t group by sip.param_name) t2\n");
        sb.append("	on t.param_name1=t2.param_name\n");
        // Sorting by param_type and then name puts rows that share a param_name next to each
        // other; dtype tells the second-branch rows from the third-branch rows.
        sb.append(" where 1=1 order by t.param_type,t.param_name1\n");
        // The same id fills all four placeholders, in the order the inface_id=? tests appear in
        // the SQL.
        return executor.queryListRecord(sb.toString(), new Object[]{id, id, id, id});
    }

    @Override
    public List<Record> queryParamListByParentId(String id) {
        StringBuilder sb = new StringBuilder();
        sb.append("select sip.id, sip.param_id,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("      tib.param_name,tib.param_desc,tib.data_type,tib.data_format,tib.data_len,tib.data_degree,tib.version,sip.memo\n");
        sb.append(" from sys_fund_interface_param sip\n");
        // The left join keeps child rows that have no base row, with their base columns null.
        sb.append(" left join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append(" where 1=1 and sip.parent_id=?\n");
        return executor.queryListRecord(sb.toString(), new Object[]{id});
    }

    @Override
    public List<Record> queryListByIds(String ids) {
        StringBuilder sb = new StringBuilder();
        // Same shape as queryListById, but across all interfaces. pub_type, param_type, the three
        // yes/no flags and status are turned into text labels here. status '1' gets one label and
        // any other value the other.
        sb.append("select t.dtype,t.inface_id,t.param_id,t.param_name1,decode(t.pub_type,1,'公有',2,'私有') pub_type,(case when t.param_type='1' then '普通' when t.param_type='2' then '集合' when t.param_type='3' then '列表' else '' end) param_type,\n");
        sb.append("		  (case when t.is_null='1' then '是' else '否' end) is_null,(case when t.is_out='1' then '是' else '否' end) is_out,(case when t.is_in='1' then '是' else '否' end) is_in,");
        sb.append("		  t.param_name,t.param_desc,nvl(t.data_format,'') data_format,t.data_len,t.data_degree,t.version,nvl(t.memo,'') memo,(case when t.status='1' then '开启' else '禁用' end) status,t2.num,\n");
        sb.append("       (case when t.data_type='1' then '整型' when t.data_type='2' then '金额' when t.data_type='3' then '字符串' when t.data_type='4' then '单字符' when t.data_type='5' then '日期' else '' end) data_type\n");
        sb.append("	 from (select 1 as dtype,sip.inface_id,sip.param_id,sip.param_name param_name1,sip.pub_type,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("       		  tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
        sb.append(" 		from sys_fund_interface_param sip\n");
        sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type=1\n");

        sb.append(" 		union all\n");
        sb.append("			select 1 as dtype, sip.inface_id,'' param_id,sip.param_name param_name1,sip.pub_type,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("       			'-' param_name,'-' param_desc,'-' data_type,'-' data_format,'-' data_len,'-' data_degree,'-' version,sip.memo\n");
        sb.append(" 		from sys_fund_interface_param sip\n");
        sb.append(" 		where 1=1 and sip.param_type in(2,3)  and sip.param_id='-1'\n");

        sb.append(" 		union all\n");
        sb.append("			select 2 as dtype,sip.inface_id,sip.param_id,sip.param_name param_name1,sip.pub_type,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("       			tib.param_name,tib.param_desc,tib.data_type||'' data_type,tib.data_format,tib.data_len||'' data_len,tib.data_degree||'' data_degree,tib.version,sip.memo\n");
        sb.append(" 		from sys_fund_interface_param sip\n");
        sb.append(" 		inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type in(2,3)) t\n");

        sb.append(" left join (\n");
        sb.append("		select sip.inface_id,sip.param_name,count(*) num\n");
        sb.append("		 from sys_fund_interface_param sip\n");
        sb.append("		 inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append("		 where 1=1 and tib.forgin_id=0\n");
        sb.append("			and sip.param_type  in(2,3)\n");
        // Grouping also by inface_id keeps counts from different interfaces apart. The join below
        // matches on both columns for the same reason.
        sb.append(" \t group by sip.inface_id,sip.param_name) t2\n");
        sb.append("	on t.inface_id=t2.inface_id and t.param_name1=t2.param_name\n");
        sb.append(" where 1=1 \n");
        List<Object> condition = new ArrayList<Object>();
        // ids must not be null, since equals is called on it. An empty string adds no filter, so
        // rows of every interface come back.
        if (!ids.equals("")) {
            StringBuilder placeholders = new StringBuilder();
            // Builds one placeholder per non-blank id and binds the trimmed value. For example,
            // "a, ,b" splits into "a", " " and "b". The blank one is skipped, giving "?,?" with
            // condition [a, b].
            for (String part : ids.split(",")) {
                String value = part.trim();
                if (value.length() == 0) {
                    continue;
                }
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                condition.add(value);
            }
            // If every part is blank, for example ",", no in clause is added and the query returns
            // all interfaces, as with an empty string.
            if (placeholders.length() > 0) {
                sb.append(" and t.inface_id in(" + placeholders + ")\n");
            }
        }
        sb.append(" order by t.param_type,t.param_name1\n");
        return executor.queryListRecord(sb.toString(), condition.toArray());
    }

    @Override
    public Record queryRecordById(String id) {
        StringBuilder sb = new StringBuilder();
        sb.append("select sip.id, sip.param_id,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
        sb.append("      tib.param_name,tib.param_desc,tib.data_type,tib.data_format,tib.data_len,tib.data_degree,tib.version,sip.memo\n");
        sb.append(" from sys_fund_interface_param sip\n");
        sb.append(" left join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
        sb.append(" where 1=1 and sip.id=?\n");
        // Uses the same select as queryParamListByParentId, filtered by the row's own id instead
        // of parent_id.
        return executor.queryRecord(sb.toString(), new Object[]{id});
    }

    @Override
    public void deleteByParentId(String id) {
        // Removes every row under the parent in one statement; a parent with no children changes
        // nothing.
        String sql = "delete from sys_fund_interface_param where parent_id=?";
        executor.execute(sql, new Object[]{id});
    }

    @Override
    public SysFundInterfaceParam queryByInfaceId(String faceid) {
        // This is the same SQL as queryListByInfaceId, but mapped through executor.query into one
        // object. Which row comes back when several match depends on executor.query.
        String sql = "select * from sys_fund_interface_param where inface_id=?";
        return executor.query(getClazz(), sql, new Object[]{faceid});
    }

    @Override
    public List<SysFundInterfaceParam> queryListByInfaceId(String id) {
        String sql = "select * from sys_fund_interface_param where inface_id=?";
        // Returns every parameter row of the interface, mapped to entity objects without the
        // base-table join.
        return queryList(sql, new Object[]{id});
    }

}
