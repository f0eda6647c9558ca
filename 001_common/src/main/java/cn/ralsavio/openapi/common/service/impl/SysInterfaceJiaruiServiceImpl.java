/*
 * Manages interface definitions in SYS_INTERFACE_JIARUI and loads them from a workbook in two
 * steps. importValueExcelData clears the two temp tables, stages every sheet's interface header
 * and parameter rows into them, and returns validation errors. findSucDatalist previews the staged
 * interfaces. impconfirm then copies staged interfaces that do not yet exist, and their
 * parameters, into the live tables. The other methods are paged, filtered and lookup queries over
 * the live table, joined to client permissions, mappings or the parameter base where needed.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceJiarui;
import cn.ralsavio.openapi.common.model.SysInterfaceJiaruiParam;
import cn.ralsavio.openapi.common.model.SysInterfaceParamTemp;
import cn.ralsavio.openapi.common.model.SysInterfaceTemp;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiParamService;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiService;
import cn.ralsavio.openapi.common.service.SysInterfaceParamTempService;
import cn.ralsavio.openapi.common.service.SysInterfaceTempService;
import cn.ralsavio.tool.ExcelUtil;

import com.puff.framework.annotation.Bean;
import com.puff.framework.annotation.Inject;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

@Bean(id = "sysInterfaceJiaruiService")
public class SysInterfaceJiaruiServiceImpl extends CenterServiceImpl<SysInterfaceJiarui> implements SysInterfaceJiaruiService {

	@Inject
	SysInterfaceTempService sysInterfaceTempService;
	
	@Inject
	SysInterfaceParamTempService sysInterfaceParamTempService;
	
	@Inject
	SysInterfaceJiaruiService sysInterfaceJiaruiService;
	
	@Inject
	SysInterfaceJiaruiParamService sysInterfaceJiaruiParamService;
	@Override
	public PageRecord<SysInterfaceJiarui> pagingAll(String inface_name, CommonParam param) {
		String sql = SqlBuilder.buildQuerySQL(SysInterfaceJiarui.class);
		StringBuilder sb = new StringBuilder();
		sb.append(sql).append(" where 1=1 ");
		List<Object> condition = new ArrayList<Object>();
		// The name is matched as a substring. For example, "user" is bound as "%user%". The SQL
		// starts with "where 1=1", so each optional filter can simply add an "and" clause.
		if(StringUtil.notEmpty(inface_name)){
			sb.append("and inface_name like ? ");
			condition.add("%" + inface_name + "%");
		}
		sb.append(" order by INTERFACE_TYPE");
		return paging(sb.toString(),condition,param);
	}

	@Override
	public PageRecord<SysInterfaceJiarui> paging(SysInterfaceJiarui resource, CommonParam param) {
		String sql = SqlBuilder.buildQuerySQL(SysInterfaceJiarui.class);
		StringBuilder sb = new StringBuilder();
		sb.append(sql).append(" where 1=1 ");
		List<Object> condition = new ArrayList<Object>();
		// With no filters added, this returns every row, ordered by INTERFACE_TYPE.
		sb.append(" order by INTERFACE_TYPE");
		return paging(sb.toString(),condition,param);
	}
	
	@Override
	public SysInterfaceJiarui queryByParam(Object... obj) {
		// Arguments are bound in order: interface type first, then name.
		return executor.query(getClazz(), "select * from SYS_INTERFACE_JIARUI "
				+" where interface_type = ? and INFACE_NAME = ?",obj);
	}
	
	@Override
	public SysInterfaceJiarui queryExists(Object... obj) {
		// The third argument is an ID to exclude, so a record being checked never matches itself.
		return executor.query(getClazz(), "select * from SYS_INTERFACE_JIARUI "
				+" where interface_type = ? and INFACE_NAME = ? and ID<>?",obj);
	}
	
	@Override
	public SysInterfaceJiarui queryByName(Object obj) {
		return executor.query(getClazz(), "select * from SYS_INTERFACE_JIARUI "
				+" where INFACE_NAME = ?",obj);
	}
	@Override
	public SysInterfaceJiarui queryByInterfaceType(String clientId,String type,String infaceName,String version) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT sg.*\n");
		sql.append(" FROM sys_client_permission scp\n");
		sql.append(" INNER JOIN SYS_INTERFACE_JIARUI sg ON sg.ID=scp.TARGET_ID\n");
		sql.append(" WHERE scp.client_id=? and INTERFACE_TYPE=? and INFACE_NAME=? and VERSION=?\n");
		// A client only sees interfaces it has a permission row for. If several rows match, the
		// first one returned is used. If none match, the result is null.
		List<SysInterfaceJiarui> list=queryList(sql.toString(), clientId,type,infaceName,version);
		if(list.size()>0)
			return list.get(0);
		else
			return null;
	}
	
	@Override
	public List<SysInterfaceJiarui> queryList() {
		// Only rows with status 1 are returned.
		return queryList("select * from SYS_INTERFACE_JIARUI "
				+" where status=? order by interface_type desc, inface_name asc",1);
	}
	
	@Override
	public List<Record> importValueExcelData(HSSFWorkbook book) {
		
		// Both staging tables are emptied first, so each import replaces whatever the previous one
		// staged.
		sysInterfaceTempService.deleteAll();
		sysInterfaceParamTempService.deleteAll();
		List<Record> resultList  = new ArrayList<Record>();
		int sheetNum = book.getNumberOfSheets();
		List<CellRangeAddress> cellList = new ArrayList<CellRangeAddress>();
		 // Sheet index 0 is skipped. Each later sheet describes one interface.
		 for (int i = 1; i < sheetNum; i++) {
			HSSFSheet sheet = book.getSheetAt(i);
			System.out.println("sheet:"+sheet.getSheetName());
			cellList.clear();
			//这里sheet.getNumMergedRegions()是获取合并的总数，然后遍历
			int sheetmergerCount = sheet.getNumMergedRegions();
			for (int j = 0; j < sheetmergerCount; j++) {
				CellRangeAddress ca = sheet.getMergedRegion(j);
				cellList.add(ca);
			}  
			// The second row (index 1) is the interface header: type in column 0, name in column
			// 2, description in column 4 and status in column 6. Its 1-based row number 2 is
			// recorded for error messages.
			HSSFRow row = sheet.getRow(1);
			SysInterfaceTemp t =  new SysInterfaceTemp();
			t.setRow_num(2);
			t.setInterface_type(ExcelUtil.getValue(row.getCell(0)));
			t.setInface_no("001"); 
			t.setInface_name(ExcelUtil.getValue(row.getCell(2)).toLowerCase().trim());
			t.setInface_desc(ExcelUtil.getValue(row.getCell(4)));
			t.setStatus(ExcelUtil.getValue(row.getCell(6)));
			sysInterfaceTempService.insert(t);
			if(sheet.getPhysicalNumberOfRows()>3) {
				// The bound is the last row, so rows after a blank one are read too; a blank row, or
				// one with no type cell, holds no parameter and is passed over.
				for (int j = 3; j <= sheet.getLastRowNum(); j++) {
					row = sheet.getRow(j);
					if(row == null || row.getCell(1) == null) {
						continue;
					}
					HSSFCell cell = row.getCell(1);
					//正常取值
					if(!ExcelUtil.isCombineCell(cellList, cell, sheet) && cell.getStringCellValue().equals("普通")) { 
						SysInterfaceParamTemp t2 = new SysInterfaceParamTemp();
						t2.setRow_num(j+1);
						t2.setTemp_inface_id(t.getId());
						t2.setPub_type(row.getCell(0).getStringCellValue());
						t2.setParam_type(row.getCell(1).getStringCellValue());
						String name = row.getCell(2).getStringCellValue();
						name = name.replaceAll("\r|\n", "");
						t2.setParam_name(name.toLowerCase().trim());
						t2.setParam_id(row.getCell(4).getStringCellValue().toLowerCase().trim());
						t2.setIs_null(row.getCell(6).getStringCellValue());
						t2.setIs_in(row.getCell(7).getStringCellValue());
						t2.setIs_out(row.getCell(8).getStringCellValue());
						t2.setMemo(row.getCell(9).getStringCellValue());
						sysInterfaceParamTempService.insert(t2);
					} 
					//取集合，列表子项
					if(ExcelUtil.isCombineCell(cellList, cell, sheet) && (cell.getStringCellValue().equals("集合") || cell.getStringCellValue().equals("列表"))) {
						CellRangeAddress cra = ExcelUtil.cra;
						int firstRow = cra.getFirstRow();
						int lastRow = cra.getLastRow();
						// The group is written only when j is the region's first row.
						if(firstRow==j) {
							//保存集合类型到数据库中
							SysInterfaceParamTemp t2 = new SysInterfaceParamTemp();
							t2.setRow_num(j+1);
							t2.setTemp_inface_id(t.getId());
							t2.setPub_type(row.getCell(0).getStringCellValue());
							t2.setParam_type(row.getCell(1).getStringCellValue());
							String name = row.getCell(2).getStringCellValue();
							name = name.replaceAll("\r|\n", "");
							t2.setParam_name(name.toLowerCase().trim());
							// The group row gets param_id "-1". impconfirm relies on this marker
							// to recognise groups.
							t2.setParam_id("-1");
							sysInterfaceParamTempService.insert(t2);
							//保存集合类型下面的记录
							for(int m=firstRow;m <=lastRow;m++ ) {
								SysInterfaceParamTemp t3 = new SysInterfaceParamTemp();
								t3.setRow_num(j+1);
								t3.setParent_id(t2.getId());
								t3.setTemp_inface_id("-1");
								t3.setPub_type(t2.getPub_type());
								t3.setParam_type(t2.getParam_type());
								name = row.getCell(2).getStringCellValue();
								name = name.replaceAll("\r|\n", "");
								t3.setParam_name(name.toLowerCase().trim());
								t3.setParam_id(row.getCell(4).getStringCellValue().toLowerCase().trim());
								t3.setIs_null(row.getCell(6).getStringCellValue());
								t3.setIs_in(row.getCell(7).getStringCellValue());
								t3.setIs_out(row.getCell(8).getStringCellValue());
								t3.setMemo(row.getCell(9).getStringCellValue());
								sysInterfaceParamTempService.insert(t3);
								j++;
								row = sheet.getRow(j);
							}
							// j is stepped back one so the outer j++ lands on the row after the
							// region. For example, a region spanning rows 5 to 7 leaves j at 8; it
							// is reset to 7, and the outer loop continues at 8.
							j--;
						}
					}
				}
			}
		} 
		// Duplicate interface names are reported first. The parameter check below runs only if
		// there are none.
		resultList =  findNotExists();
		// When names are unique, parameters repeated within an interface are returned instead.
		if(resultList.size()==0) {
			StringBuffer sql = new StringBuffer();
			sql.append("with tab1 as (\n");
			sql.append("              select t1.id tid,t2.id,t2.row_num,t1.interface_type,t1.inface_name,t1.inface_desc,t2.param_id,t2.pub_type,t2.is_null,t2.is_in,t2.is_out,t3.forgin_id\n");
			sql.append(" \t\t\t\tfrom sys_interface_temp t1\n");
			sql.append("\t\t\t\tinner join sys_interface_param_temp t2 on t2.temp_inface_id=t1.id\n");
			sql.append("\t\t\t\tinner join sys_interface_param_base t3 on t3.param_id=t2.param_id\n");
			// Group rows (param_id "-1") are excluded because "-1" is not greater than itself. The
			// inner join also drops parameters that have no row in sys_interface_param_base.
			sql.append(" \t\t\t\twhere t2.param_id>'-1')\n");
			// One error is built per interface, parameter id, base id and in/out pair that occurs
			// more than once. It lists the repeated row numbers with wm_concat. It also appends a
			// note when the public/private, not-null, input or output cells hold values other than
			// the allowed ones.
			sql.append("\tselect max(tab1.row_num) row_num,max(tab1.inface_desc) Sheet,'第'||wm_concat(row_num)||'行参数编号[='||tab1.param_id||']重复'\n");
			sql.append("    \t  ||wm_concat((case when tab1.pub_type in('公有','私有') then '' else '，公私有类型 数据不正确' end))\n");
			sql.append("    \t  ||wm_concat((case when tab1.is_null in('是','否') then '' else '，非空 数据不正确' end))\n");
			sql.append("    \t  ||wm_concat((case when tab1.is_in in('是','否') then '' else '，入参 数据不正确' end))\n");
			sql.append("    \t  ||wm_concat((case when tab1.is_out in('是','否') then '' else '，出参 数据不正确' end)) error_info\n");
			sql.append("\tfrom tab1\n");
			// "1=?" is bound to 1 and is always true.
			sql.append("\twhere 1=? and exists (select t.param_id from tab1 t where t.forgin_id=tab1.forgin_id and t.param_id=tab1.param_id and t.is_in=tab1.is_in and t.is_out=tab1.is_out group by t.forgin_id,t.tid,t.param_id,t.is_in,t.is_out having count(*)>1)\n");
			sql.append(" \tgroup by tab1.tid,tab1.param_id,tab1.forgin_id,tab1.is_in,tab1.is_out\n");
			sql.append("\thaving count(*)>1\n");
			resultList = executor.queryListRecord(sql.toString(),1);
		}
		return resultList;
	}	
	
	private List<Record> findNotExists(){
		StringBuffer sql = new StringBuffer();
		// Every staged interface whose name occurs more than once within the same interface type
		// is reported. The report gives its sheet description and row number.
		sql.append(" select t1.inface_desc sheet,t1.row_num, '接口名称重复：'||t1.inface_name error_info \n");
		sql.append(" from sys_interface_temp t1\n");
		sql.append("where 1=? and exists(select inface_name  from sys_interface_temp where inface_name=t1.inface_name and interface_type=t1.interface_type group by inface_name having count(*)>1)\n");
		return executor.queryListRecord(sql.toString(),1);
	}
	
	@Override
	public List<Record> findSucDatalist(){
		StringBuffer sql = new StringBuffer();
		// Staged interfaces with no live row of the same name show "-" as the id. Otherwise the
		// existing live id is shown.
		sql.append("select tmp.interface_type,tmp.inface_desc,tmp.inface_name,nvl(sij.id,'-') id\n");
		sql.append("  from sys_interface_temp tmp\n");
		sql.append("  left join sys_interface_jiarui sij on tmp.inface_name=sij.inface_name\n");
		sql.append("  where 1=?");
		return executor.queryListRecord(sql.toString(), 1);
	}
	
	@Override
	public void impconfirm() {
		List<SysInterfaceTemp> list =sysInterfaceTempService.queryList();
		 for(SysInterfaceTemp tmp:list) {
			 System.out.println("接口："+tmp.getInface_name()+"开始处理");
			 // Interfaces whose type and name already exist are skipped entirely; nothing is deleted
			 // or overwritten.
			 SysInterfaceJiarui si = sysInterfaceJiaruiService.queryByParam((tmp.getInterface_type().equals("直销"))?"ds":"as", tmp.getInface_name());
			 if(si!=null) {
				 continue;
			 }
			 SysInterfaceJiarui sij = new SysInterfaceJiarui();
			 // The live interface reuses the staged id. Its status is 1 only for "开启", and its
			 // version is fixed at "v1.0".
			 sij.setId(tmp.getId());
			 sij.setInterface_type((tmp.getInterface_type().equals("直销"))?"ds":"as");
			 sij.setInface_type(1);
			 sij.setInface_no(tmp.getInface_no());
			 sij.setInface_name(tmp.getInface_name().toLowerCase().trim());
			 sij.setInface_desc(tmp.getInface_desc());
			 sij.setStatus((tmp.getStatus().equals("开启"))?1:0);
			 sij.setVersion("v1.0");
			 sij.setMemo(tmp.getMemo());
			 sysInterfaceJiaruiService.insert(sij);
			 List<SysInterfaceParamTemp> plist =  sysInterfaceParamTempService.findByTempInfaceId(tmp.getId());
			 for(SysInterfaceParamTemp p:plist) {
				 if(si!=null) {
					 String sql = "delete from sys_interface_jiarui_param where inface_id=?";
					 executor.execute(sql,new Object[] {si.getId()});
				 }
				 // A group row becomes a live parameter with param_id "-1" and all three flags set
				 // to -1. Its children are then fetched by the staged group's id and attached to
				 // the new live group via parent_id.
				 if(p.getParam_id().equals("-1")) {
					 SysInterfaceJiaruiParam t = new SysInterfaceJiaruiParam(); 
					 t.setInface_id(sij.getId());
					 t.setParam_id("-1");
					 t.setParam_name(p.getParam_name().toLowerCase().trim());
					 t.setPub_type((p.getPub_type().equals("公有"))?1:2);
					 // Parameter type codes are 1 for "普通", 2 for "集合", and 3 for anything else.
					 // Public type is 1 for "公有" and 2 otherwise.
					 t.setParam_type((p.getParam_type().equals("普通"))?1:((p.getParam_type().equals("集合"))?2:3));
					 t.setIs_null(-1);
					 t.setIs_in(-1);
					 t.setIs_out(-1);
					 sysInterfaceJiaruiParamService.insert(t);
					 List<SysInterfaceParamTemp> p2list = sysInterfaceParamTempService.findByParentId(p.getId());
					 for(SysInterfaceParamTemp p2:p2list) {
						 SysInterfaceJiaruiParam t2 = new SysInterfaceJiaruiParam();
						 t2.setParent_id(t.getId());
						 t2.setInface_id(sij.getId());
						 t2.setParam_id(p2.getParam_id().trim());
						 t2.setParam_name(p2.getParam_name().toLowerCase().trim());
						 t2.setPub_type((p2.getPub_type().equals("公有"))?1:2);
						 t2.setParam_type((p2.getParam_type().equals("普通"))?1:((p2.getParam_type().equals("集合"))?2:3));
						 // Each flag is 1 only for "是"; any other value gives 0.
						 t2.setIs_null((p2.getIs_null().equals("是"))?1:0);
						 t2.setIs_in((p2.getIs_in().equals("是"))?1:0);
						 t2.setIs_out((p2.getIs_out().equals("是"))?1:0);
						 t2.setMemo(p2.getMemo());
						 t2.setStatus(1);
						 sysInterfaceJiaruiParamService.insert(t2);
					 }
				 }else {
					 SysInterfaceJiaruiParam t = new SysInterfaceJiaruiParam(); 
					 t.setInface_id(sij.getId());
					 t.setParam_id(p.getParam_id().trim());
					 t.setParam_name(p.getParam_name().toLowerCase().trim());
					 t.setPub_type((p.getPub_type().equals("公有"))?1:2);
					 t.setParam_type((p.getParam_type().equals("普通"))?1:((p.getParam_type().equals("集合"))?2:3));
					 t.setIs_null((p.getIs_null().equals("是"))?1:0);
					 t.setIs_in((p.getIs_in().equals("是"))?1:0);
					 t.setIs_out((p.getIs_out().equals("是"))?1:0);
					 t.setMemo(p.getMemo());
					 t.setStatus(1);
					 sysInterfaceJiaruiParamService.insert(t);
				 }
			 }
			 System.out.println("接口："+tmp.getInface_name()+"处理完成");
		 }
	}
	
	
  
	@Override
	public List<SysInterfaceJiarui> queryListByIdsd(String ids) {
		// One trailing comma is removed. Each id is then trimmed, stripped of surrounding single
		// quotes and bound as its own placeholder. For example, "'a', 'b'," gives "where id in
		// (?,?)" bound to a and b. An empty string returns all rows. A null ids throws on
		// endsWith.
		if (ids.endsWith(","))
			ids = ids.substring(0, ids.length() - 1);
		String sql = "select * from sys_interface_jiarui";
		List<Object> condition = new ArrayList<Object>();
		if(!ids.equals("")) {
			StringBuilder placeholders = new StringBuilder();
			for (String id : ids.split(",")) {
				String value = id.trim();
				if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
					value = value.substring(1, value.length() - 1);
				if (placeholders.length() > 0)
					placeholders.append(",");
				placeholders.append("?");
				condition.add(value);
			}
			sql = sql+" where id in (" + placeholders + ")";
		}
		return queryList(sql, condition.toArray());
	}
	  
	
	
	/**
	 * 只查询未被映射的
	 */
	@Override
	public List<SysInterfaceJiarui> queryListForMapping() {
		// Only mapping rows with mapping_type 1 count as "mapped" here.
		String sql = "select t.* from SYS_INTERFACE_JIARUI t where not exists(select 1 from  sys_interface_mapping m where m.mapping_type=1 and m.jiarui_id=t.id)  order by t.interface_type desc, t.inface_name asc";
		return queryList(sql);
	}
	
	@Override
	public List<Record> findParamInfoById(String id){
		StringBuffer sql = new StringBuffer();
		sql.append("select sip.inface_id,sip.parent_id,sip.param_name,sb.param_name param_name1,sb.param_desc,sip.param_type,sip.pub_type,sip.is_null,sip.is_out,sip.is_in,sip.status,\n");
		sql.append("       sb.data_type,sb.data_format,sb.data_len,sb.data_degree\n");
		sql.append("  from sys_interface_jiarui_param sip\n");
		sql.append("  inner join sys_interface_param_base sb on sb.param_id=sip.param_id\n");
		// Only parameters with status 1 are listed. A parameter whose param_id has no match in
		// sys_interface_param_base is left out by the inner join.
		sql.append("  where sip.status=1 and sip.inface_id=?\n");
		return executor.queryListRecord(sql.toString(), id);
	}

}
