/*
 * Manages the interface parameter base table and loads it from an Excel sheet. The import copies
 * sheet rows into a staging table that it clears first. It then runs two checks against that table
 * in order: first data type and length or precision ranges, then duplicate parameter numbers. Only
 * when both checks return no rows does it replace the owner's rows in the base table with
 * converted copies of the staged rows. The listing and lookup methods read the base table
 * directly.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.tool.ExcelUtil;
import cn.ralsavio.openapi.common.model.SysInterParamBaseTemp;
import cn.ralsavio.openapi.common.model.SysInterfaceParamBase;
import cn.ralsavio.openapi.common.service.SysInterParamBaseTempService;
import cn.ralsavio.openapi.common.service.SysInterfaceParamBaseService;

import com.puff.framework.annotation.Bean;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Transaction;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

@Bean(id="sysInterfaceParamBaseService")
public class SysInterfaceParamBaseServiceImpl extends CenterServiceImpl<SysInterfaceParamBase> implements SysInterfaceParamBaseService {
	
	
	/**
	 * Staging-table service that the import writes each sheet row through before any check runs.
	 */
	@Inject
	SysInterParamBaseTempService sysInterParamBaseTempService;
	
	@Override
	public List<SysInterfaceParamBase> findAllParams() {
		// Returns only rows with status 1, sorted by parameter name.
		return this.queryList("select * from sys_interface_param_base where status=? order by param_name", 1);
	}

	@Override
	public PageRecord<Record> pagingRecord(CommonParam param) {
		StringBuffer sql=new StringBuffer();
		// A forgin_id of 0 marks a platform row, so the fund name column shows a fixed label for
		// it instead of a company name. The left join keeps rows whose company is missing or
		// inactive, with a null fund name.
		sql.append("select sp.id,(case when sp.forgin_id=0 then '示例接口平台' else sc.fund_name end) fund_name,sp.param_id,sp.param_name,sp.param_desc,sp.data_type,sp.data_format,sp.data_len,sp.data_degree,sp.version,sp.status,sp.memo\n");
		sql.append(" from sys_interface_param_base sp\n");
		sql.append(" left join sys_fund_company sc on sc.id = sp.forgin_id and sc.status=1\n");
		sql.append("  where sp.status=1\n");
		
		// No filter values are bound, so every active row is paged according to the settings in
		// param.
		List<Object> condition = new ArrayList<>();
		return this.pagingRecord(sql.toString(), condition, param);
	}
	
	
	/**
	 * 根据code查询库里已存在的记录
	 * return 存在时返回第一条记录，不存在返回null
	 * */
	@Override
	public SysInterfaceParamBase queryExistsByCode(boolean type, String code) {
		// When several rows share the code, which one is returned follows the database's return
		// order, since the query has no ordering.
		String sql="select * from sys_interface_param_base where PARAM_ID=?";
		List<SysInterfaceParamBase> list=this.queryList(sql, code);
		if(list.size()>0) {
			 return list.get(0);
		}
		return null;
	}

	@Transaction
	@Override
	public List<Record> importValueExcelData(Sheet sheet, int start, int end,String importType,String fundSelect) {
		List<Record> resultList = new ArrayList<Record>();
		
		// Empties the staging table first, so the checks and the final copy see only this sheet's
		// rows. The bound 1 makes the condition true for every row.
		executor.execute("delete from SYS_INTER_PARAM_BASE_TEMP where 1=?", 1);
		
		// Import type "2" files the rows under the selected fund, and any other type keeps owner
		// 0. For example, importType "1" with fundSelect "15" still yields "0". A null importType
		// throws here, after the staging table was cleared.
		String forginId="0";//平台默认编号
		if(importType.equals("2"))forginId=fundSelect;
		try {
			// start is inclusive and end exclusive, so start 1 and end 4 read sheet rows 1, 2 and
			// 3.
			for (int i = start; i < end; i++) {
				Row row = sheet.getRow(i);
				SysInterParamBaseTemp t=new SysInterParamBaseTemp();
				String param_id = ExcelUtil.getCellStringValueNew(row, 0).trim();
				// Parameter names are lowercased, so names that differ only by case are staged
				// identically and count as the same name.
				String param_name = ExcelUtil.getCellStringValueNew(row, 1).toLowerCase().trim();
				String param_desc = ExcelUtil.getCellStringValueNew(row, 2).trim();
				String data_type = ExcelUtil.getCellStringValueNew(row, 3).trim();
				String data_format = ExcelUtil.getCellStringValueNew(row, 4).trim();
				String data_len = ExcelUtil.getCellStringValueNew(row, 5).trim();
				String data_degree = ExcelUtil.getCellStringValueNew(row, 6).trim();
				String version= ExcelUtil.getCellStringValueNew(row, 7).trim();
				
				t.setParam_id(param_id);
				// POI row numbers are zero-based; adding 1 gives the row number shown in Excel,
				// which the error results report. For example, getRowNum 4 is stored as 5.
				t.setRow_num(row.getRowNum()+1);
				t.setParam_name(param_name);
				t.setParam_desc(param_desc);
				t.setData_type(data_type);
				t.setData_format(data_format);
				t.setData_len(data_len);
				t.setData_degree(data_degree);
				t.setVersion(version);
				t.setStatus("1");
				sysInterParamBaseTempService.insert(t);
			}
			StringBuffer sql=new StringBuffer();
			//1.校验excel的数据类型
			sql.append("select tt.* from \n");
			sql.append("       (select t.row_num,\n");
			sql.append("       (case when t.data_type_flag=0 then '数据类型：'||data_type||' 不是有效的数据 ' else '' end)||\n");
			sql.append("       (case when t.data_len>=0 and t.data_len<=5000 then '' else '长度：'||data_len||' 范围不在[0,100]内 ' end)||\n");
			sql.append("       (case when t.data_degree>=0 and t.data_degree<=10 then '' else '精度：'||data_degree||' 范围不在[0,10]内 ' end) error_info\n");
			sql.append("  from (select row_num,param_id,param_name,data_len,data_degree,\n");
			// Only the six listed type names are valid; any other name sets the flag to 0 and adds
			// a type error for that row.
			sql.append("       		  (case when data_type in('整型','金额','字符串','单字符','日期','数字') then 1 else 0 end) data_type_flag,data_type\n");
			sql.append(" from SYS_INTER_PARAM_BASE_TEMP )t) tt\n");
			// Each returned record carries the sheet row and the joined text of all its failing
			// checks.
			sql.append(" where 1=? and tt.error_info is not null\n");
			resultList = executor.queryListRecord(sql.toString(), 1);
			
			//2.参数编号是否重复
			if(resultList.size()==0) {
				sql.delete(0, sql.length());
				// Groups staged rows by param_id and keeps groups with more than one row.
				// wm_concat joins their row numbers, so rows 3 and 7 sharing an id give one record
				// listing both.
				sql.append("select wm_concat(row_num) row_num,'参数编号："+"'||param_id||'重复' error_info from SYS_INTER_PARAM_BASE_TEMP tmp\n");
				sql.append("  where exists(select param_id from SYS_INTER_PARAM_BASE_TEMP where param_id=tmp.param_id group by param_id having count(*)>1) \n");
				sql.append("  group by param_id\n");
				resultList = executor.queryListRecord(sql.toString());
			}
			//3.所有数据可以导入基础参数表
			if(resultList.size()==0) {
				//3.1先删除
				sql.delete(0, sql.length());
				// Deleting before inserting replaces this owner's whole parameter set, while rows
				// of other owners stay untouched.
				sql.append("delete from SYS_INTERFACE_PARAM_BASE where FORGIN_ID=?");
				executor.execute(sql.toString(),forginId);
				
				//3.2插入转换后的数据
				sql.delete(0, sql.length());
				sql.append("insert into SYS_INTERFACE_PARAM_BASE(id,FORGIN_ID,param_id,parent_id,param_name,param_desc,data_format,data_len,data_degree,version,status,data_type)\n");
				sql.append("  select id,?,param_id,parent_id,param_name,param_desc,data_format,data_len,data_degree,version,status,\n");
				// Type names are stored as numeric codes in the listed order; for example, '日期'
				// becomes 5.
				sql.append("         (case when data_type ='整型' then 1 when data_type ='金额' then 2 when data_type ='字符串' then 3 when data_type ='单字符' then 4 when data_type ='日期' then 5 when data_type ='数字' then 6 else 0 end) data_type\n");
				sql.append("  from SYS_INTER_PARAM_BASE_TEMP where 1=?\n");
				// forginId fills the owner column of every copied row, and the other columns are
				// copied as staged.
				executor.execute(sql.toString(),forginId,1);
			}
		} catch (Exception e) {
			// Any exception from reading cells, staging or the SQL steps is printed and then
			// rethrown as an unchecked exception.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// An empty list means the data was imported. Otherwise each record holds row_num and
		// error_info. A failure throws, so the transaction rolls the import back.
		return resultList;
	}

	
}
