/*
 * Loads fund interface definitions and their parameters from an Excel workbook into staging
 * tables, checks the staged data for duplicates, and then copies it into the live interface and
 * parameter tables. importValueExcelData fills the staging tables and returns any error rows;
 * findSucDatalist previews staged interfaces against live ones; impconfirm commits. impconfirm
 * reads only what the last import staged, so it must follow importValueExcelData. The remaining
 * methods are paged and lookup queries over sys_fund_interface joined with sys_fund_company, with
 * the fund_type code turned into a label.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysFundInterface;
import cn.ralsavio.openapi.common.model.SysFundInterfaceParam;
import cn.ralsavio.openapi.common.model.SysInterfaceParamTemp;
import cn.ralsavio.openapi.common.model.SysInterfaceTemp;
import cn.ralsavio.openapi.common.service.SysFundInterfaceParamService;
import cn.ralsavio.openapi.common.service.SysFundInterfaceService;
import cn.ralsavio.openapi.common.service.SysInterfaceParamTempService;
import cn.ralsavio.openapi.common.service.SysInterfaceTempService;
import cn.ralsavio.tool.ExcelUtil;

import com.puff.framework.annotation.Bean;
import com.puff.framework.annotation.Inject;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

@Bean(id="sysFundInterfaceService")
public class SysFundInterfaceServiceImpl extends CenterServiceImpl<SysFundInterface> implements SysFundInterfaceService {
	
	@Inject
	SysInterfaceTempService sysInterfaceTempService;
	
	@Inject
	SysInterfaceParamTempService sysInterfaceParamTempService;
	
	@Inject
	private SysFundInterfaceService sysFundInterfaceService;
	
	@Inject
	private SysFundInterfaceParamService sysFundInterfaceParamService;
	
	@Override
	public PageRecord<Record> pagingAll( String sys_fund_id,String inface_name, CommonParam param) {
		StringBuilder sb = new StringBuilder();
		sb.append("select sfi.id,sfc.fund_name,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.interface_type,sfi.version,sfi.sys_fund_id,sfi.status,sfi.memo,\n");
		// DECODE has no default, so a fund_type outside 1 to 9 comes back as null.
		sb.append("       DECODE(sfi.fund_type,1,'账户类',2,'银行卡类',3,'交易类',4,'定投类',5,'查询类',6,'数据中心账户接口',7,'数据中心查询接口',8,'私募类',9,'公募类') fund_type\n");
		sb.append("	from sys_fund_interface sfi\n");
		sb.append("	inner join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		// The always-true "1=1" lets each optional filter be appended with a plain " and ...".
		sb.append("	where 1=1\n");
		List<Object> condition = new ArrayList<Object>();
		if(StringUtil.notEmpty(sys_fund_id)) {
			sb.append(" and sfc.id = ?");
			condition.add(sys_fund_id);
		}
		if(StringUtil.notEmpty(inface_name)) {
			sb.append(" and sfi.interface_name like ? ");
			condition.add("%" + inface_name + "%");
		}
		return pagingRecord(sb.toString(), condition, param);
	}
	
	@Override
	public PageRecord<Record> paging(CommonParam param) {
		StringBuilder sb = new StringBuilder();
		sb.append("select sfi.id,sfc.fund_name,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.interface_type,sfi.version,sfi.sys_fund_id,sfi.status,sfi.memo,\n");
		sb.append("       DECODE(sfi.fund_type,1,'账户类',2,'银行卡类',3,'交易类',4,'定投类',5,'查询类',6,'数据中心账户接口',7,'数据中心查询接口',8,'私募类',9,'公募类') fund_type\n");
		sb.append("	from sys_fund_interface sfi\n");
		sb.append("	inner join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		sb.append("	where 1=1\n");
		List<Object> condition = new ArrayList<Object>();
		return pagingRecord(sb.toString(), condition, param);
	}
	
	@Override
	public SysFundInterface queryByParam(Object... obj) {
		return executor.query(getClazz(),
			"select * from sys_fund_interface  where interface_type = ? and interface_name = ?", obj);
	}

	@Override
	public SysFundInterface queryExists(Object... obj) {
		return executor.query(getClazz(),
			"select * from sys_fund_interface  where interface_type = ? and interface_name = ? and ID<>?", obj);
	}

	@Override
	public SysFundInterface queryByName(Object obj) {
		return executor.query(getClazz(),
				"select * from sys_fund_interface  where interface_name = ?", new Object[]{obj});
	}

	@Override
	public SysFundInterface queryByInterfaceType(Object... obj) {
		StringBuffer sql=new StringBuffer();
		sql.append("SELECT sg.*\n");
		sql.append(" FROM sys_client_permission scp\n");
		sql.append(" INNER JOIN SYS_INTERFACE_JIARUI sg ON sg.ID=scp.TARGET_ID\n");
		sql.append(" WHERE client_id=? and INFACE_NAME=?\n");
		List<SysFundInterface> list=queryList(sql.toString(), obj);
		if(list.size()>0) {
			return list.get(0);
		}
		return null;
	}
	
	@Override
	public List<SysFundInterface> queryList() {
		// Returns only interfaces with status 1, sorted by type descending and then by name.
		return queryList("select * from sys_fund_interface  where status=? order by interface_type desc, interface_name asc",
			new Object[]{1});
	}

	/**
	 * 接口批量导入
	 */
	@Override
	public List<Record> importValueExcelData(HSSFWorkbook book,String sysFundId) {
		// Clearing both staging tables first means each import starts from an empty staging set,
		// and impconfirm later commits only this workbook.
		sysInterfaceTempService.deleteAll();
		sysInterfaceParamTempService.deleteAll();
		List<Record> resultList=new ArrayList<>();
		int sheetNum=book.getNumberOfSheets();
		List<CellRangeAddress> cellList = new ArrayList<CellRangeAddress>();	
		HSSFRow row;		
		// Sheet 0 is skipped. Each later sheet describes one interface.
		for(int i=1;i<sheetNum;i++) {
			HSSFSheet sheet=book.getSheetAt(i);			
			// The merged regions are collected per sheet so isCombineCell can tell whether a type
			// cell belongs to a merged block.
			cellList.clear();
			int sheetmergerCount = sheet.getNumMergedRegions();
			for (int j = 0; j < sheetmergerCount; j++) {
				CellRangeAddress ca = sheet.getMergedRegion(j);			
				cellList.add(ca);
			}
			// Row index 1 holds the interface header: type, number, name, description and status
			// are read from cells 0, 1, 2, 4 and 6. Row_num 2 is its 1-based spreadsheet row.
			row = sheet.getRow(1);
			SysInterfaceTemp t=new SysInterfaceTemp();
			t.setRow_num(2);
			t.setFund_type(0);
			t.setSys_fund_id(sysFundId);
			t.setInterface_type(ExcelUtil.getValue(row.getCell(0)));
			t.setInface_no(ExcelUtil.getValue(row.getCell(1)));
			t.setInface_name(ExcelUtil.getValue(row.getCell(2)).trim());
			t.setInface_desc(ExcelUtil.getValue(row.getCell(4)).trim());
			t.setStatus(ExcelUtil.getValue(row.getCell(6)));
			sysInterfaceTempService.insert(t);
			
			// Parameter rows begin at index 3 and run to the last row; a blank row, or one with no
			// type cell, holds no parameter and is passed over.
			if(sheet.getPhysicalNumberOfRows() > 3) {	//有参数行 
				for (int j = 3; j <= sheet.getLastRowNum(); j++) {
					row = sheet.getRow(j);							
					if(row == null || row.getCell(1) == null) {
						continue;
					}
					HSSFCell cell = row.getCell(1);
					// An unmerged type cell reading "普通" is a single ordinary parameter. Its
					// row_num j+1 is the 1-based row number shown in Excel.
					if(!ExcelUtil.isCombineCell(cellList, cell, sheet)) {	//不是组合单元格											
						if(cell.getStringCellValue().equals("普通")) {	//普通参数
							SysInterfaceParamTemp t2=new SysInterfaceParamTemp();
							t2.setRow_num(j+1);
							t2.setTemp_inface_id(t.getId());
							t2.setPub_type(row.getCell(0).getStringCellValue());
							t2.setParam_type(row.getCell(1).getStringCellValue());
							t2.setParam_name(row.getCell(2).getStringCellValue().trim());
							t2.setParam_id(row.getCell(4).getStringCellValue().trim());
							t2.setIs_null(row.getCell(6).getStringCellValue());
							t2.setIs_in(row.getCell(7).getStringCellValue());
							t2.setIs_out(row.getCell(8).getStringCellValue());
							t2.setMemo(row.getCell(9).getStringCellValue());
							sysInterfaceParamTempService.insert(t2);							
						}						
					}															
					if(ExcelUtil.isCombineCell(cellList, cell, sheet)) {	//组合单元格
						if(cell.getStringCellValue().equals("集合")||cell.getStringCellValue().equals("列表")) {
							// The merged range is read from ExcelUtil.cra right after
							// isCombineCell has been called on this same cell.
							CellRangeAddress cra = ExcelUtil.cra;		
							int firstRow = cra.getFirstRow();
							int lastRow = cra.getLastRow();
							// Only the first row of a merged block creates the collection entry.
							// Its param_id "-1" is what impconfirm uses to recognise a collection.
							if(firstRow==j) { //合并单元格的第一行，插入一行为集合参数							
								SysInterfaceParamTemp t2=new SysInterfaceParamTemp();
								t2.setRow_num(j+1);
								t2.setTemp_inface_id(t.getId());
								t2.setPub_type(row.getCell(0).getStringCellValue());
								t2.setParam_type(row.getCell(1).getStringCellValue());
								t2.setParam_name(row.getCell(2).getStringCellValue().trim());
								t2.setParam_id("-1");
								sysInterfaceParamTempService.insert(t2);								
								// Each row of the merged range becomes one child parameter. j is
								// advanced and row reloaded at each step. Example: a block over
								// rows 5 to 7 gives three children, and j ends at 8.
								for (int m = firstRow; m <= lastRow; m++) {	//合并单元格的多少行，插入子参数
									SysInterfaceParamTemp t3=new SysInterfaceParamTemp();
									t3.setRow_num(j+1);
									t3.setParent_id(t2.getId());
									t3.setTemp_inface_id("-1");
									t3.setPub_type(t2.getPub_type());
									t3.setParam_type(t2.getParam_type());
									t3.setParam_name(row.getCell(2).getStringCellValue().trim());
									t3.setParam_id(row.getCell(4).getStringCellValue().trim());
									t3.setIs_null(row.getCell(6).getStringCellValue());
									t3.setIs_in(row.getCell(7).getStringCellValue());
									t3.setIs_out(row.getCell(8).getStringCellValue());
									t3.setMemo(row.getCell(9).getStringCellValue());
									sysInterfaceParamTempService.insert(t3);
									j++;
									row = sheet.getRow(j);
								}
								// Stepping j back to the block's last row lets the outer loop's
								// j++ land on the first row after the block (8 in the example).
								j--;
							}								
						}						
					}					
				}
			}		
		}	
		// Duplicate names found here are returned as error rows. When there are none, parameters
		// repeated within an interface are returned instead.
		resultList=findNotExists();
		if(resultList.size()==0) {
			StringBuffer sql=new StringBuffer();
			sql.append("select t1.inface_name SHEET,'参数:'||trim(t2.param_id)||', 入参：'||t2.is_in||', 出参：'||t2.is_out||', 重复次数：'||count(*) error_info\n");
			sql.append("	from sys_interface_temp t1\n");
			sql.append("	inner join sys_interface_param_temp t2 on t2.temp_inface_id=t1.id\n");
			// Only parameters that also appear in sys_interface_param_base are checked. A group
			// counts more than once when the same param_id, in flag and out flag occur repeatedly
			// under one interface name.
			sql.append("	inner join sys_interface_param_base t3 on t3.param_id=t2.param_id\n");
			sql.append("	group by t1.inface_name,t2.param_id,t2.is_in,t2.is_out\n");
			sql.append("	having count(*)>1\n");
			resultList=executor.queryListRecord(sql.toString());
		}
		return resultList;
	}
	
	//接口名+接口类型相同为重复
	private List<Record> findNotExists(){
		StringBuffer sql=new StringBuffer();
		sql.append(" select t1.inface_desc sheet,t1.row_num, '接口名称重复："+"'||t1.inface_name error_info \n");
		sql.append(" from sys_interface_temp t1\n");
		sql.append("where 1=? and exists(select inface_name "); 
		sql.append(" from sys_interface_temp where inface_name=t1.inface_name and interface_type=t1.interface_type group by inface_name having count(*)>1)\n");
		return executor.queryListRecord(sql.toString(), new Object[] {1});
	}
	
	@Override
	public List<Record> findSucDatalist() {
		StringBuffer sql=new StringBuffer();
		sql.append("select tmp.interface_type,tmp.inface_desc,tmp.inface_name,nvl(sij.id,'-') id\n");
		sql.append("  from sys_interface_temp tmp\n");
		sql.append("  left join SYS_FUND_INTERFACE sij on tmp.inface_name=sij.interface_name\n");
		sql.append("  where 1=?");			
		return executor.queryListRecord(sql.toString(), new Object[] {1});
	}

	@Override
	public void impconfirm(String sysFundId) {
		// Interfaces are committed one at a time. The live row reuses the staging id, so
		// parameters can be attached to sij.getId().
		List<SysInterfaceTemp> list=sysInterfaceTempService.queryList();
		for(SysInterfaceTemp tmp:list) {
			SysFundInterface si=sysFundInterfaceService.queryByName(tmp.getInface_name());
			// An interface of the same name is replaced: it goes with its old parameters.
			if(si!=null) {
				String sql="delete from sys_fund_interface where interface_name=?";
				executor.execute(sql, new Object[]{si.getInterface_name()});
				sql="delete from sys_fund_interface_param where inface_id=?";
				executor.execute(sql, new Object[]{si.getId()});
			}
			SysFundInterface sij=new SysFundInterface();//正式接口表
			sij.setId(tmp.getId());
			sij.setSys_fund_id(sysFundId);
			sij.setInterface_type(0);
			sij.setInterface_type(1);
			sij.setInterface_no(tmp.getInface_no());
			sij.setInterface_name(tmp.getInface_name());
			sij.setInterface_desc(tmp.getInface_desc());
			// Any status other than "开启" is stored as 0.
			sij.setStatus(tmp.getStatus().equals("开启")?1:0);
			sij.setVersion("v1.0");
			sij.setMemo(tmp.getMemo());
			sysFundInterfaceService.insert(sij);
			
			List<SysInterfaceParamTemp> plist=sysInterfaceParamTempService.findByTempInfaceId(tmp.getId());
			for(SysInterfaceParamTemp p:plist) {
				// A param_id of "-1" marks a collection header. It is stored with -1 flags, and
				// its children, staged under it with temp_inface_id "-1", are fetched through
				// findByParentId.
				if(p.getParam_id().equals("-1")) {//集合参数
					SysFundInterfaceParam t=new SysFundInterfaceParam();
					t.setInface_id(sij.getId());
					t.setParam_id("-1");
					t.setParam_name(p.getParam_name());
					t.setPub_type(p.getPub_type().equals("公有")?1:2);
					// Type mapping: "普通" gives 1, "集合" gives 2, and any other text gives 3.
					// Likewise "公有" gives pub_type 1 and anything else gives 2.
					t.setParam_type(p.getParam_type().equals("普通")?1:(p.getParam_type().equals("集合")?2:3));
					t.setIs_null(-1);
					t.setIs_in(-1);
					t.setIs_out(-1);
					sysFundInterfaceParamService.insert(t);
					
					List<SysInterfaceParamTemp> p2list=sysInterfaceParamTempService.findByParentId(p.getId());
					for(SysInterfaceParamTemp p2:p2list) {
						SysFundInterfaceParam t2=new SysFundInterfaceParam();
						t2.setParent_id(t.getId());
						t2.setInface_id(sij.getId());							
						t2.setParam_id(p2.getParam_id().trim());							
						t2.setParam_name(p2.getParam_name());
						t2.setPub_type(p2.getPub_type().equals("公有")?1:2);
						t2.setParam_type(p2.getParam_type().equals("普通")?1:(p2.getParam_type().equals("集合")?2:3));
						// Each flag becomes 1 only for the exact text "是", and 0 otherwise.
						t2.setIs_null(p2.getIs_null().equals("是")?1:0);
						t2.setIs_in(p2.getIs_in().equals("是")?1:0);
						t2.setIs_out(p2.getIs_out().equals("是")?1:0);
						t2.setMemo(p2.getMemo());
						t2.setStatus(1);
						sysFundInterfaceParamService.insert(t2);
					}	
				}else {
					SysFundInterfaceParam t=new SysFundInterfaceParam();
					t.setInface_id(sij.getId());							
					t.setParam_id(p.getParam_id().trim());							
					t.setParam_name(p.getParam_name());
					t.setPub_type(p.getPub_type().equals("公有")?1:2);
					t.setParam_type(p.getParam_type().equals("普通")?1:(p.getParam_type().equals("集合")?2:3));
					t.setIs_null(p.getIs_null().equals("是")?1:0);
					t.setIs_in(p.getIs_in().equals("是")?1:0);
					t.setIs_out(p.getIs_out().equals("是")?1:0);
					t.setMemo(p.getMemo());
					t.setStatus(1);
					sysFundInterfaceParamService.insert(t);
				}							
			}	
			System.out.println("接口："+tmp.getInface_name()+"处理完成");
		}
		
	}

	
	@Override
	public List<Record> queryListByIds(String ids) {
		StringBuilder sb = new StringBuilder();
		sb.append("select sfi.id,sfc.fund_name,sfi.interface_no,sfi.interface_name,sfi.interface_desc,sfi.interface_type,sfi.version,sfi.sys_fund_id,decode(sfi.status,1,'开启',0,'禁用') status,sfi.memo,\n");
		sb.append("       decode(sfi.fund_type,1,'账户类',2,'银行卡类',3,'交易类',4,'定投类',5,'查询类',6,'数据中心账户接口',7,'数据中心查询接口',8,'私募类',9,'公募类') fund_type\n");
		sb.append("	from sys_fund_interface sfi\n");
		sb.append("	inner join sys_fund_company sfc on sfc.id=sfi.sys_fund_id\n");
		// The leading 1 added to condition binds this "1=?".
		sb.append("	where 1=?\n");		
		if(ids.endsWith(",")) {
			ids=ids.substring(0, ids.length()-1);
		}
		List<Object> condition = new ArrayList<Object>();
		condition.add(1);
		if(!ids.equals("")) {
			// one bound placeholder per id, surrounding quotes dropped
			StringBuilder holders = new StringBuilder();
			for(String id : ids.split(",")) {
				if(holders.length()>0) {
					holders.append(",");
				}
				holders.append("?");
				condition.add(id.trim().replace("'", ""));
			}
			sb.append(" and sfi.id in ("+holders+")");
		}		
		return executor.queryListRecord(sb.toString(), condition.toArray());
	}

}
