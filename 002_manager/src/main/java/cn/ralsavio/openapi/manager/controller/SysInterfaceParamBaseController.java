/*
 * Handles admin CRUD for interface parameter definitions, plus Excel template download, import and
 * export. A definition belongs either to the base list, where forgin_id is "0", or to a fund
 * company chosen in fund_select, depending on import_type. insert rejects a param_id that already
 * exists, and it is the only method here that writes to SysInterfaceParamBaseCache. imp reads the
 * first sheet of an uploaded .xls or .xlsx file through the service and shows either a success
 * page or a page of error rows. importout writes every definition into an in-memory workbook and
 * returns it as a file.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysInterfaceParamBaseCache;
import cn.ralsavio.openapi.common.model.SysFundCompany;
import cn.ralsavio.openapi.common.model.SysInterfaceParamBase;
import cn.ralsavio.openapi.common.service.SysFundCompanyService;
import cn.ralsavio.openapi.common.service.SysInterfaceParamBaseService;
import cn.ralsavio.openapi.manager.validator.SysInterfaceParamBaseValidator;
import cn.ralsavio.tool.ExcelUtil;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.web.fileupload.FileUpload;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 管理接口参数定义
 *
 */
@Controller(value = "/admin/open/parambase", scope = BeanScope.SINGLETON)
public class SysInterfaceParamBaseController extends CommonController {
	@Inject
	private SysInterfaceParamBaseService sysInterfaceParamBaseService;
	
	@Inject
	private SysInterfaceParamBaseCache sysInterfaceParamBaseCache;
	
	@Inject
	private SysFundCompanyService sysFundCompanyService;

	@Override
	public View index() {
		return new MyBeetlView("/open/parambase/param_list.html");
	}

	@Override
	public View json() {
		// json and json2 run the same paged query with the common paging parameters.
		PageRecord<Record> data = sysInterfaceParamBaseService.pagingRecord(getCommonParam());
		return ViewFactory.json(data);
	}
	/**
	 * 从数据库加载数据
	 * @return
	 */
	public View json2() {
		PageRecord<Record> data = sysInterfaceParamBaseService.pagingRecord(getCommonParam());
		return ViewFactory.json(data);
	}
	/**
	 * 点击编辑按钮
	 * @param id
	 * @return
	 */
	public View edit(String id) {
		SysInterfaceParamBase resource = sysInterfaceParamBaseService.query(id);
		// The record is handed to the edit template under the name resource.
		View view = new MyBeetlView("/open/parambase/param_edit.html", "resource", resource);
		return view;
	}
	/**
	 * 点击编辑确认按钮
	 * @return
	 */
	@Validate(SysInterfaceParamBaseValidator.class)
    public View update() {
		// Here import_type "2" means a fund company and any other value means the base list;
		// insert tests "1" the other way round, so a value such as "3" gives "0" on update but
		// fund_select on insert.
		String import_type = PuffContext.getParameter("import_type");
		String fund_select = PuffContext.getRequest().getParameter("fund_select");
		SysInterfaceParamBase resource = PuffContext.getModel(SysInterfaceParamBase.class);
		if(import_type.equals("2"))
			resource.setForgin_id(fund_select); //基金公司(基金列表)
		else
			resource.setForgin_id("0"); //基本列表
		sysInterfaceParamBaseService.update(resource);
        return ViewFactory.json(RetMsg.success("更新成功！！！"));
    }
	/**
	 * 点击添加按钮
	 * @return
	 */
	public View add() {
		List<SysFundCompany> list = sysFundCompanyService.queryAll();
		return new MyBeetlView("/open/parambase/param_add.html", "list", list);
	}
	/**
	 * 点击添加确认按钮
	 * @return
	 */
	@Validate(SysInterfaceParamBaseValidator.class)
	public View insert() {
		String import_type = PuffContext.getParameter("import_type");
		String fund_select = PuffContext.getRequest().getParameter("fund_select");
		SysInterfaceParamBase resource = PuffContext.getModel(SysInterfaceParamBase.class);
		if(import_type.equals("1"))
			resource.setForgin_id("0"); //基本列表
		else
			resource.setForgin_id(fund_select); //基金公司(基金列表)
		// A record that already has the same param_id blocks the insert, and an error is returned
		// instead.
		SysInterfaceParamBase fcode = sysInterfaceParamBaseService.queryExistsByCode(false, resource.getParam_id());
		if(fcode != null)
			return ViewFactory.json(RetMsg.error("基金公司代码已经存在！！！"));
		else {
			sysInterfaceParamBaseService.insert(resource);
			//缓存处理
			sysInterfaceParamBaseCache.cache(resource.getId(), resource);
			return ViewFactory.json(RetMsg.success("添加成功！！！"));
		}
	}

	/**
	 * 删除本接口
	 * @return
	 */
	public View delete() {
		String ids = PuffContext.getParameter("ids");
		for(String id : ids.split(",")) {
			SysInterfaceParamBase base = sysInterfaceParamBaseService.query(id);
		}
		// The ids are removed in one call, by splitting the same comma-separated ids parameter.
		sysInterfaceParamBaseService.deleteIn(PuffContext.getParameterList("ids", ","));
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}
	/**
	 * 点击导入按钮
	 * @return
	 */
	public View importin() {
		List<SysFundCompany> list = sysFundCompanyService.queryAll();
		return new MyBeetlView("/open/parambase/import_in.html", "list", list);
	}
	/**
	 * 导入-点击下载模板按钮
	 * @return
	 */
	public View downTemplate() {
		String filename = "接口参数定义模板.xlsx";
		// The template is read from the classpath, and the same file name is used as the download
		// name.
		InputStream in =  this.getClass().getResourceAsStream("/resource/template/open/exltemplate/"+filename);
		return ViewFactory.file(filename, in);
	}
	/**
	 * 导入-点击导入Excel
	 * @return
	 */
	public View imp() {
		List<Record> rList = null;
        Workbook wb = null;
        Sheet sheet = null;
        try {
        	FileUpload fileUpload = PuffContext.getFile("uploadfile");
			String suffix = fileUpload.getSuffixName();
			String import_type = PuffContext.getParameter("import_type");
			String fund_select = PuffContext.getRequest().getParameter("fund_select");
			File file = fileUpload.getFile();
			// A blank suffix throws, and the catch below turns it into an error row; any other
			// suffix besides xls or xlsx leaves wb null, so getSheetAt fails and is reported the
			// same way.
			if (!StringUtil.notBlank(suffix)) {
				throw new RuntimeException("上传文件格式不正确>>");
			} else {
				if ("xls".equalsIgnoreCase(suffix)) {
					wb = new HSSFWorkbook(new FileInputStream(file));
				} else if ("xlsx".equalsIgnoreCase(suffix)) {
					wb = new XSSFWorkbook(
							new FileInputStream(file));// Excel 2007
				}
				sheet = wb.getSheetAt(0);
				// getLastRowNum is zero-based, so a header row plus 10 data rows gives last index
				// 10 and rows = 11; the service is called with 1 and this count.
				int rows = sheet.getLastRowNum() + 1;
				System.err.println("import dataSource, total rows: " + rows); 
				//导入数据
				rList = sysInterfaceParamBaseService.importValueExcelData(sheet,1,rows, import_type, fund_select);			
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure is shown on the error page.
			rList = new ArrayList<Record>();
			// The exception message becomes a single error_info row, which sends the user to the
			// error page below.
			rList.add(new Record().set("error_info", "导入失败：" + e.getMessage()));
		}
        View view = new MyBeetlView("/open/parambase/import_suc.html");
        // An empty list shows the success page; a non-empty list holds the rows that failed, or
        // the failure.
        if(rList.size() >0 ) {
        	view = new MyBeetlView("/open/parambase/import_err.html", "rList",rList);
        }
        return view;
	}
	/**
	 * 导出-Excel
	 * @return
	 */
	public View importout() {
        // The download name is the template title plus the current date in yyyy-MM-dd form.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String filename = "接口参数定义模板" + fmt.format(new Date());
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream(); 
        String[] headers = { "参数编号(唯一)","接口名称","接口中文名称","数据类型","日期格式","长度","精度","版本" };
        List<SysInterfaceParamBase> glist = sysInterfaceParamBaseService.queryList();
        List<String[]> dataList = new ArrayList<String[]>();
        // Each definition becomes eight strings in the same order as the headers, and numeric
        // fields are turned into text by string concatenation.
        for(int i =0; i< glist.size();i++) {
        	SysInterfaceParamBase t = glist.get(i);
        	String[] str = new String[8];
        	str[0] = t.getParam_id();
        	str[1] = t.getParam_name();
        	str[2] = t.getParam_desc();
        	str[3] = t.getData_type()+"";
        	str[4] = t.getData_format();
        	str[5] = t.getData_len()+"";
        	str[6] = t.getData_degree()+"";
        	str[7] = t.getVersion();
        	dataList.add(str);
        }
		try {
			// The workbook is written to memory, and those bytes become the file stream; if this
			// fails, a JSON error is returned instead of a file.
			ExcelUtil.writeExcelForParamBase(filename, headers, dataList,out);
			in = new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return ViewFactory.json(RetMsg.error("导出失败！！！"));
		}
        // Although the download template is .xlsx, the export is named .xls.
        return ViewFactory.file(filename+".xls", in);
	}

}
