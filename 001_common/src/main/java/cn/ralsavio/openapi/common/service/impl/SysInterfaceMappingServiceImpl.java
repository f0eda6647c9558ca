/*
 * Reads interface-mapping data for display by building SQL in a StringBuilder, binding positional
 * values in an Object array and passing both to the inherited executor, which returns rows as
 * Record lists; two lookups instead return SysInterfaceMapping entities through the inherited
 * queryList. Methods keep no state between calls and can be called in any order. Mapping rows with
 * m_type 2 reach a fund interface directly through fund_id, while rows with m_type 1 reach one
 * through a child mapping row whose parent_id points back and whose mapping_type is 1.
 * findmappinglist alone post-processes its result in Java, appending summary rows to what the
 * query returned.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceMapping;
import cn.ralsavio.openapi.common.service.SysInterfaceMappingService;

import com.puff.framework.annotation.Bean;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.Record;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 基金接口映射表Serviceimpl
 *
 */
@Bean(id = "sysInterfaceMappingService")
public class SysInterfaceMappingServiceImpl extends CenterServiceImpl<SysInterfaceMapping> implements SysInterfaceMappingService {
	
	/**
	 * Builds a derived table t from a union of both m_type branches and applies the optional
	 * filters to t rather than to the base tables, so they see the computed client_id. For
	 * example, client_id "-1" with an empty inface_name adds no predicates and binds an empty
	 * array, while client_id "0" selects only rows labelled as the base version.
	 */
	@Override
	public List<Record> pagingAll(String client_id, String inface_name,CommonParam param) {
		StringBuilder sb = new StringBuilder();
		sb.append("select t.*,t2.num from (\n");
		sb.append("select sim.id,sim.parent_id,decode(sij.interface_type,'ds','直销','as','代销') interface_type,sij.inface_no,sij.inface_name,sij.inface_desc,sij.version,decode(sim.status,1,'校验通过',0,'未就绪') status,\n");
		// nvl turns a missing client match into client_id 0, and the same missing match yields the
		// fixed base-version label in mapping_type, so the column's numeric key is replaced by a
		// display name.
		sb.append("		  sfc.fund_name,sim.being_no,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.version version2,sim.m_type,nvl(sc.client_id,0) client_id,(case when sc.name is not null then Translate(sc.name USING CHAR_CS)  else 'Base版本' end) mapping_type\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append(" left join sys_interface_mapping smp on smp.parent_id=sim.id and smp.mapping_type=2\n");
		sb.append("	left join sys_fund_interface sfi on sfi.id=sim.fund_id\n");
		sb.append("	left join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append(" left join sys_client sc on sc.client_id=sim.mapping_type\n");
		sb.append(" where sim.m_type=2\n");
		sb.append(" union all\n");
		sb.append("select sim.id,sim.parent_id,decode(sij.interface_type,'ds','直销','as','代销') interface_type,sij.inface_no,sij.inface_name,sij.inface_desc,sij.version,decode(sim.status,1,'校验通过',0,'未就绪') status,\n");
		sb.append("		  sfc.fund_name,sim.being_no,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.version version2,sim.m_type,nvl(sc.client_id,0) client_id,(case when sc.name is not null then Translate(sc.name USING CHAR_CS)  else 'Base版本' end) mapping_type\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append(" left join sys_interface_mapping smp on smp.parent_id=sim.id and smp.mapping_type=1\n");
		// In the m_type 1 branch the fund interface and company come from the child row smp, not
		// from sim itself, so a parent with no mapping_type 1 child still appears with null fund
		// columns.
		sb.append("	left join sys_fund_interface sfi on sfi.id=smp.fund_id\n");
		sb.append("	left join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append(" left join sys_client sc on sc.client_id=sim.mapping_type\n");
		sb.append(" where sim.m_type=1");
		sb.append(")t \n");
		// t2 counts mapping rows per parent_id and is joined back so every row carries the size of
		// its sibling group; rows with a null parent_id get a null num because null never
		// satisfies the equality join.
		sb.append(" left join (\n");
		sb.append("select sim.parent_id,count(*) num\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append("	group by sim.parent_id) t2\n");
		sb.append("	on t.parent_id=t2.parent_id\n");
		// The constant-true predicate lets each optional filter below start with "and" regardless
		// of which ones are added.
		sb.append("	where 1=1\n");
		List<Object> condition = new ArrayList<Object>();
		// The value "-1" means all clients, so it adds no predicate, just as a value rejected by
		// notEmpty does.
		if(StringUtil.notEmpty(client_id)&&!client_id.equals("-1")) {
			sb.append(" and t.client_id=?");
			condition.add(client_id);
		}
		if(StringUtil.notEmpty(inface_name)) {
			sb.append(" and t.inface_name=?");
			condition.add(inface_name);
		}
		// Values were added to condition in the same order as their placeholders were appended,
		// which is what keeps the binding correct.
		return executor.queryListRecord(sb.toString(), condition.toArray());
	}
	
	/**
	 * Runs the same union and sibling count as pagingAll but without the client_id column or any
	 * filters, so it returns every mapping row that has a matching jiarui interface.
	 */
	@Override
	public List<Record> paging(CommonParam param) {
		StringBuilder sb = new StringBuilder();
		sb.append("select t.*,t2.num from (\n");
		sb.append("select sim.id,sim.parent_id,decode(sij.interface_type,'ds','直销','as','代销') interface_type,sij.inface_no,sij.inface_name,sij.inface_desc,sij.version,decode(sim.status,1,'校验通过',0,'未就绪') status,\n");
		sb.append("		  sfc.fund_name,sim.being_no,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.version version2,sim.m_type,(case when sc.name is not null then Translate(sc.name USING CHAR_CS)  else 'Base版本' end) mapping_type\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append(" left join sys_interface_mapping smp on smp.parent_id=sim.id and smp.mapping_type=2\n");
		sb.append("	left join sys_fund_interface sfi on sfi.id=sim.fund_id\n");
		sb.append("	left join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append(" left join sys_client sc on sc.client_id=sim.mapping_type\n");
		sb.append(" where sim.m_type=2\n");
		sb.append(" union all\n");
		sb.append("select sim.id,sim.parent_id,decode(sij.interface_type,'ds','直销','as','代销') interface_type,sij.inface_no,sij.inface_name,sij.inface_desc,sij.version,decode(sim.status,1,'校验通过',0,'未就绪') status,\n");
		sb.append("		  sfc.fund_name,sim.being_no,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.version version2,sim.m_type,(case when sc.name is not null then Translate(sc.name USING CHAR_CS)  else 'Base版本' end) mapping_type\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append(" left join sys_interface_mapping smp on smp.parent_id=sim.id and smp.mapping_type=1\n");
		sb.append("	left join sys_fund_interface sfi on sfi.id=smp.fund_id\n");
		sb.append("	left join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append(" left join sys_client sc on sc.client_id=sim.mapping_type\n");
		sb.append(" where sim.m_type=1");
		sb.append(")t \n");
		sb.append(" left join (\n");
		sb.append("select sim.parent_id,count(*) num\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append("	group by sim.parent_id) t2\n");
		sb.append("	on t.parent_id=t2.parent_id\n");
		// The query has no placeholders, so an empty argument array is passed.
		return executor.queryListRecord(sb.toString(), new Object[] {});
	}
	
	/**
	 * Looks up one mapping row by id together with its jiarui interface, with interface_type and
	 * inface_type codes rendered as labels; the inner join yields an empty list when the mapping
	 * has no matching jiarui row.
	 */
	@Override
	public List<Record> findjlist(String id) {
		StringBuilder sb = new StringBuilder();
		sb.append("select sim.id,decode(sij.interface_type,'ds','直销','as','代销') interface_type,sij.inface_no,sij.inface_name,sij.inface_desc,sij.version,decode(sij.inface_type,1,'同步接口',2,'异步接口') inface_type,(case when sc.name is not null then Translate(sc.name USING CHAR_CS)  else 'Base版本' end) mapping_type\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append(" left join sys_client sc on sc.client_id=sim.mapping_type\n");
		sb.append(" where sim.id=?\n");
		return executor.queryListRecord(sb.toString(), new Object[]{id});
	}
	
	/**
	 * Lists the child mappings of a parent, ordered by being_no, with is_start and is_end rendered
	 * as the strings "true" or "false" and other values as null through decode's missing default.
	 * The inner joins drop any child whose fund interface or fund company row is missing.
	 */
	@Override
	public List<Record> findflist(String id) {
		StringBuilder sb = new StringBuilder();
		sb.append("select sim.id,sfc.fund_name,sfi.interface_name,sfi.interface_desc,sfi.version,\n");
		sb.append("       sim.being_no,decode(sim.is_start,1,'true',0,'false') is_start,sim.waiting_no,decode(sim.is_end,1,'true',0,'false') is_end,sim.status,\n");
		sb.append("		  decode(sfi.fund_type,1,'账户类',2,'银行卡类',3,'交易类',4,'定投类',5,'查询类',6,'数据中心账户接口',7,'数据中心查询接口',8,'私募类',9,'公募类') fund_type,\n");
		sb.append("		  (case when sc.name is not null then Translate(sc.name USING CHAR_CS)  else 'Base版本' end) mapping_type\n");
		sb.append("	from sys_interface_mapping sim\n");
		sb.append("	inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append("	inner join sys_fund_interface sfi on sfi.id=sim.fund_id\n");
		sb.append(" inner join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append(" left join sys_client sc on sc.client_id=sim.mapping_type\n");
		sb.append(" where sim.parent_id=?\n");
		sb.append(" order by being_no\n");
		return executor.queryListRecord(sb.toString(), new Object[]{id});
	}
	
	/**
	 * Returns every fund interface that has a matching fund company, with no mapping-related
	 * filter; the placeholder is bound to 1, so the condition always holds.
	 */
	@Override
	public List<Record> findNotMappinglist() {
		StringBuilder sb = new StringBuilder();
		sb.append("select sfc.fund_name,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.version\n");
		sb.append("	from sys_fund_interface sfi\n");
		sb.append("	inner join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append(" where 1=?\n");
		return executor.queryListRecord(sb.toString(), new Object[]{1});
	}
	
	/**
	 * Unions three kinds of jiarui parameter rows for one interface: dtype 1 for param_type 1
	 * linked to a base definition, dtype 1 placeholder rows for param_type 2 or 3 with param_id
	 * "-1" whose detail columns are "-", and dtype 2 for param_type 2 or 3 linked to a base
	 * definition. Base rows are restricted to forgin_id 0.
	 */
	@Override
	public List<Record> queryjrparam(String id) {
		StringBuilder sb = new StringBuilder();
		sb.append("select t.dtype,t.id,t.param_id,t.pub_type,t.param_name1,t.param_type,t.is_null,t.is_out,t.is_in,t.status,\n");
		sb.append("		  t.param_name,t.param_desc,t.data_format,t.data_len,t.data_degree,t.version,t.memo,t2.num,\n");
		sb.append("       (case when t.data_type='1' then '整型' when t.data_type='2' then '金额' when t.data_type='3' then '字符串' when t.data_type='4' then '单字符' when t.data_type='5' then '日期' else '' end) data_type\n");
		sb.append("	 from (select 1 as dtype,sip.id,sip.param_id,sip.pub_type,sip.param_name param_name1,sip.param_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
		// Concatenating with an empty string makes these numeric columns text, so they line up
		// with the "-" literals the second union branch puts in the same positions.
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
		// t2 counts linked param_type 2 or 3 rows per param_name for this interface; rows whose
		// param_name1 has no such count, such as most param_type 1 rows, get a null num.
		sb.append(" 		where 1=1 and tib.forgin_id=0 and sip.param_type in(2,3) and sip.inface_id=?) t\n");
		sb.append(" left join (\n");
		sb.append("		select sip.param_name,count(*) num\n");
		sb.append("		 from SYS_INTERFACE_JIARUI_PARAM sip\n");
		sb.append("		 inner join sys_interface_param_base tib on tib.param_id=sip.param_id\n");
		sb.append("		 where 1=1 and tib.forgin_id=0\n");
		sb.append("			and sip.param_type  in(2,3) and sip.inface_id=?\n");
		sb.append(" 	 group by sip.param_name) t2\n");
		sb.append("	on t.param_name1=t2.param_name\n");
		sb.append(" where 1=1 order by t.param_type,t.param_name1\n");
		// The same id fills all four placeholders, one per union branch and one for the count
		// subquery, in the order they appear in the text.
		return executor.queryListRecord(sb.toString(), new Object[]{id,id,id,id});
	}
	
	/**
	 * An empty fundid returns every fund interface; any other value limits the result to the fund
	 * company with that id. fundid must not be null, because equals is called on it before
	 * anything else.
	 */
	@Override
	public List<Record> queryListForMapping(String mappingid,String fundid) {
		StringBuilder sb = new StringBuilder();
		sb.append("select sfi.id,sfc.fund_name,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.interface_type,sfi.version,sfi.sys_fund_id,decode(sfi.status,1,'开启',0,'禁用') status,sfi.memo,\n");
		sb.append("       decode(sfi.fund_type,1,'账户类',2,'银行卡类',3,'交易类',4,'定投类',5,'查询类',6,'数据中心账户接口',7,'数据中心查询接口',8,'私募类',9,'公募类') fund_type\n");
		sb.append("	from sys_fund_interface sfi\n");
		sb.append("	inner join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append("	where 1=1\n");
		if(!fundid.equals("")) {
			sb.append(" and sfc.id=?");
			return executor.queryListRecord(sb.toString(), new Object[]{fundid});
		}
		return executor.queryListRecord(sb.toString(), new Object[]{});
	}
	
	/**
	 * Lists a fund interface's parameters in two groups: ptype 1 for param_type 1 and ptype 2 for
	 * param_type 2 or 3. In the first group param_name1 repeats the fund-side name, while in the
	 * second it takes the base definition's name.
	 */
	@Override
	public List<Record> queryFundParams(String fid) {
		StringBuilder sb = new StringBuilder();
		sb.append("select 1 as ptype,sfp.id,sfp.param_id,sfp.param_name,sfp.param_name param_name1,sip.param_desc,sfp.parent_id,\n");
		sb.append(" decode(sip.data_type,1,'整型',2,'金额',3,'字符串',4,'单字符',5,'日期') data_type,sip.data_format,sip.data_len,sip.data_degree\n");
		sb.append(" from sys_fund_interface_param sfp\n");
		sb.append(" inner join sys_interface_param_base sip on sip.param_id=sfp.param_id\n");
		sb.append(" where param_type=1 and inface_id=?\n");
		sb.append(" union all\n");
		sb.append(" select 2 as ptype,sfp.id,sfp.param_id,sfp.param_name,sip.param_name param_name1,sip.param_desc,sfp.parent_id,\n");
		sb.append(" decode(sip.data_type,1,'整型',2,'金额',3,'字符串',4,'单字符',5,'日期') data_type,sip.data_format,sip.data_len,sip.data_degree\n");
		sb.append(" from sys_fund_interface_param sfp\n");
		sb.append(" inner join sys_interface_param_base sip on sip.param_id=sfp.param_id\n");
		sb.append(" where sfp.param_type in(2,3)\n");
		// The comparison is between strings, and it keeps out the "-1" placeholder parameters that
		// have no base definition.
		sb.append("  and sfp.param_id>'-1'\n");
		sb.append("  and sfp.inface_id=?\n");
		// fid fills both placeholders, one in each union branch.
		return executor.queryListRecord(sb.toString(), new Object[]{fid,fid});
	}
	
	/**
	 * Selects mapping rows by primary id through the inherited queryList, which returns entities
	 * instead of Records.
	 */
	@Override
	public List<SysInterfaceMapping> queryByMappingid(String mappingid) {
		String sql = "select * from SYS_INTERFACE_MAPPING where id=?";
		return this.queryList(sql, new Object[]{mappingid});
	}
	
	/**
	 * Selects the child mappings whose parent_id equals the argument.
	 */
	@Override
	public List<SysInterfaceMapping> queryByParentMappingid(String parentid) {
		String sql = "select * from SYS_INTERFACE_MAPPING where parent_id=?";
		return this.queryList(sql, new Object[]{parentid});
	}
	
	/**
	 * tab1 holds the jiarui parameters of mapping mappingId1, which must have m_type 1, and tab2
	 * holds the fund parameters tied to mapping mappingId2, which must have m_type 2, linked
	 * through sys_interface_mapping_param. The left join keeps every jiarui parameter, so an
	 * unmapped one comes back with null fund columns.
	 */
	@Override
	public List<Record> findmappinglist(String mappingId1,String mappingId2) {
		StringBuilder sb = new StringBuilder();
		sb.append("with tab1 as (select sijp.id jrparamid,sim.fund_id,tipb.forgin_id,sijp.pub_type,sijp.param_type,sijp.param_id,sijp.param_name,tipb.param_name param_name1,sijp.is_null,sijp.is_in,sijp.is_out,\n");
		sb.append("				   		decode(tipb.data_type,1,'整型',2,'金额',3,'字符串',4,'单字符',5,'日期') data_type,tipb.data_format,tipb.data_len,tipb.data_degree\n");
		sb.append("			  		from sys_interface_mapping sim\n");
		sb.append("			  		inner join sys_interface_jiarui sij on sij.id=sim.jiarui_id\n");
		sb.append("			  		inner join sys_interface_jiarui_param sijp on sijp.inface_id=sij.id\n");
		sb.append("			  		inner join sys_interface_param_base tipb on tipb.param_id=sijp.param_id\n");
		sb.append("			  		where sim.m_type=1\n");
		sb.append("					  and sim.id=?),\n");
		sb.append("     tab2 as(select sim.id,sim.parent_id,simp.jiarui_param_id,sfi.fund_type,sfi.interface_name,sfi.interface_desc,\n");
		sb.append("					   sfip.param_type param_type2,sfip.param_id,sfip.param_name param_name2,sfip.is_null,sfip.is_in,sfip.is_out,\n");
		sb.append("					   sipb.param_name param_name21,decode(sipb.data_type,1,'整型',2,'金额',3,'字符串',4,'单字符',5,'日期') data_type,sipb.data_format,sipb.data_len,sipb.data_degree\n");
		sb.append("				   from sys_interface_mapping sim\n");
		sb.append("				   inner join sys_fund_interface sfi on sfi.id=sim.fund_id\n");
		sb.append("				   inner join sys_fund_interface_param sfip on sfip.inface_id=sfi.id\n");
		sb.append("				   inner join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append("				   inner join sys_interface_mapping_param simp on simp.fund_param_id=sfip.id\n");
		sb.append("				   inner join sys_interface_param_base sipb on sipb.param_id=sfip.param_id\n");
		sb.append("				   where sim.m_type=2\n");
		sb.append("					 and sim.id=?)\n");
		// decode folds param_type 3 into dtype 2, so param_type 1 gives 1, while 2 and 3 both give
		// 2.
		sb.append("		select decode(t1.param_type,1,1,2,2,3,2) dtype,t1.*,\n");
		sb.append("			   t2.fund_type,t2.interface_name,t2.interface_desc,t2.param_id param_id2,t2.param_name2,t2.param_name21,t2.param_type2,t2.is_null is_null2,t2.is_in is_in2,t2.is_out is_out2,t3.num,\n");
		sb.append("			   t2.data_type data_type2,t2.data_format data_format2,t2.data_len data_len2,t2.data_degree data_degree2\n");
		sb.append("		  from tab1 t1\n");
		sb.append("		  left join tab2 t2 on t2.jiarui_param_id=t1.jrparamid\n");
		// t3 counts tab1 rows of param_type 2 or 3 per param_name; each such row is counted in its
		// own group, so its num is at least 1.
		sb.append(" 	  left join (select t.param_name,count(*) num  from tab1 t  where t.param_type in(2,3) group by t.param_name) t3 on t3.param_name=t1.param_name\n");
		sb.append(" 	order by t1.param_type,t2.param_name2\n");
		// mappingId1 binds the tab1 placeholder and mappingId2 binds the tab2 placeholder, in text
		// order.
		List<Record> list = executor.queryListRecord(sb.toString(), new Object[]{mappingId1,mappingId2});
		// 为每个出入参（param_type 为 2、3）的参数名追加一条汇总行
		Set set = new HashSet();
		for(Record r:list) {
			// Keys are formed as name plus "_" plus count, so a parameter "amount" with num 3
			// becomes "amount_3"; several rows with the same name collapse into one key in the
			// set.
			if(r.get("param_type").toString().equals("2")||r.get("param_type").toString().equals("3")) {
				set.add(r.getString("param_name")+"_"+r.get("num"));
			}
		}
		Iterator it = set.iterator();
		while(it.hasNext()) {
			String entry = it.next().toString();
			// Splitting at the last underscore keeps names that themselves contain underscores
			// whole: "fund_code_2" gives the name "fund_code" and the count "2".
			int sep = entry.lastIndexOf("_");
			Record rd = new Record();
			// Each summary row carries only dtype 1, param_type 2, param_name and num, with num
			// stored as a string. The rows are appended after the query's ordered rows, in the
			// HashSet's iteration order.
			rd.set("dtype", 1);
			rd.set("param_type", 2);
			rd.set("param_name", entry.substring(0, sep));
			rd.set("num", entry.substring(sep + 1));
			list.add(rd);
		}
		return list;
	}

	
}
