/*
 * Admin endpoints for interface records that own parameter rows, some of which own nested child
 * rows. Edit pages load the interface with its parameter records. Update and insert reject a name
 * already used with the same interface type, then mirror the row into the interface cache. Delete
 * clears the cache and removes the interface, its parameters and any nested children. Excel import
 * runs in two steps: imp parses an upload and shows either the errors or the rows that passed, and
 * impconfirm creates them. importout writes the selected interfaces and their parameters to an
 * .xls download.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysInterfaceJiaruiCache;
import cn.ralsavio.openapi.common.model.SysInterfaceJiarui;
import cn.ralsavio.openapi.common.model.SysInterfaceJiaruiParam;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiParamService;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiService;
import cn.ralsavio.openapi.manager.validator.SysInterfaceJiaruiValidator;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

@Controller(value = "/admin/open/jrinterface", scope = BeanScope.SINGLETON)
public class SysInterfaceJiaruiController extends CommonController {

	@Inject
	private SysInterfaceJiaruiService sysInterfaceJiaruiService;

	@Inject
	private SysInterfaceJiaruiParamService sysInterfaceJiaruiParamService;

	@Inject
	private SysInterfaceJiaruiCache sysInterfaceJiaruiCache;

	@Override
	public View index() {

		// The name filter may be absent; it is put back into the view so the search box keeps what
		// was typed.
		String inface_name = PuffContext.getParameter("inface_name");
		PageRecord<SysInterfaceJiarui> data = sysInterfaceJiaruiService
				.pagingAll(inface_name, this.getCommonParam());
		View view = new MyBeetlView("/open/jiaruiinterface/interface_list.html");
		view.put("data", data);
		view.put("inface_name", inface_name);
		return view;
	}

	@Override
	public View json() {
		SysInterfaceJiarui data = PuffContext
				.getModel(SysInterfaceJiarui.class);
		PageRecord<SysInterfaceJiarui> pageData = sysInterfaceJiaruiService
				.paging(data, this.getCommonParam());

		return ViewFactory.json(pageData);
	}

	@Override
	public View edit(String id) {
		SysInterfaceJiarui resource = sysInterfaceJiaruiService.query(id);
		// Parameter records are looked up by this interface id, and the id is also passed as
		// interfaceid for the page to use.
		List<Record> dataList = sysInterfaceJiaruiParamService
				.queryListById(id);
		View view = new MyBeetlView("/open/jiaruiinterface/interface_edit.html",
				"resource", resource);
		view.put("dataList", dataList);
		view.put("interfaceid", id);
		return view;
	}

	@Override
	@Validate(SysInterfaceJiaruiValidator.class)
	public View update() {
		SysInterfaceJiarui resource = PuffContext
				.getModel(SysInterfaceJiarui.class);
		// Passing the row's own id means the row being edited does not count as a clash; only
		// another row with the same type and name does.
		SysInterfaceJiarui fcode = sysInterfaceJiaruiService.queryExists(
				resource.getInterface_type(), resource.getInface_name(),
				resource.getId());
		if (null != fcode) {
			return ViewFactory.json(RetMsg.error("接口URL已经存在！！！"));
		}
		sysInterfaceJiaruiService.update(resource);
		sysInterfaceJiaruiCache.update(resource.getId(), resource);
		return ViewFactory.json(RetMsg.success("更新成功！！！"));
	}

	@Override
	public View add() {
		List<SysInterfaceJiaruiParam> dataList = sysInterfaceJiaruiParamService
				.queryList();
		View view = new MyBeetlView(
				"/open/jiaruiinterface/interface_add.html", "dataList",
				dataList);
		return view;
	}

	@Override
	@Validate(SysInterfaceJiaruiValidator.class)
	public View insert() {
		SysInterfaceJiarui resource = PuffContext
				.getModel(SysInterfaceJiarui.class);
		// Unlike update, no id is passed here, so any existing row with this type and name blocks
		// the insert.
		SysInterfaceJiarui fcode = sysInterfaceJiaruiService.queryByParam(
				resource.getInterface_type(), resource.getInface_name());
		if (null != fcode) {
			return ViewFactory.json(RetMsg.error("接口URL已经存在！！！"));
		}
		sysInterfaceJiaruiService.insert(resource);
		sysInterfaceJiaruiCache.cache(resource.getId(), resource);
		return ViewFactory.json(RetMsg.success("添加成功！！！"));
	}

	@Override
	public View delete() {
		String ids = PuffContext.getParameter("ids");
		for (String id : ids.split(",")) {
			// Empty pieces from input such as "3,,7" are skipped rather than looked up.
			if (id.equals("")) {
				continue;
			}
			SysInterfaceJiarui resource = sysInterfaceJiaruiService.query(id);
			// An id whose row is already gone is passed over.
			if (resource == null) {
				continue;
			}
			// The cache entry is dropped under both the id and the interface name.
			sysInterfaceJiaruiCache.remove(id);
			sysInterfaceJiaruiCache.remove(resource.getInface_name());
			sysInterfaceJiaruiService.delete(resource.getId());
			// Parameters are found by the requested id after the interface row itself is deleted.
			List<SysInterfaceJiaruiParam> list = sysInterfaceJiaruiParamService
					.queryListByInfaceId(id);
			for (SysInterfaceJiaruiParam p : list) {
				sysInterfaceJiaruiParamService.delete(p.getId());
				// 如果为复杂结构的数组中参数
				if (p.getParam_type() > 1) {
					// Child rows are removed by this parameter's id as their parent, and only for
					// types above 1.
					sysInterfaceJiaruiParamService.deleteByParentId(p.getId());
				}
			}
		}
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}

	/**
	 * 导入信息
	 */
	public View importin() {
		View view = new MyBeetlView("/open/jiaruiinterface/import_in.html");
		return view;
	}

	/**
	 * 导入Excel
	 */
	public View imp() {
		// rList ends up as either the service's result or a one-entry error list, so it is never
		// null when checked below.
		List<Record> rList = null;
		HSSFWorkbook workBook = null;
		try {
			FileUpload fileUpload = PuffContext.getFile("uploadfile");
			String suffix = fileUpload.getSuffixName();
			File file = fileUpload.getFile();
			// A missing suffix is rejected; the exception is caught below and shown as the error.
			if (!StringUtil.notBlank(suffix)) {
				throw new RuntimeException("上传文件格式不正确>>");
			}

			// An .xls file is opened with HSSF; an "xlsx" suffix leaves workBook null when it
			// reaches the service.
			if ("xls".equalsIgnoreCase(suffix)) {
				workBook = new HSSFWorkbook(new FileInputStream(file));
			} else if ("xlsx".equalsIgnoreCase(suffix)) {
				// xlsx 格式暂未处理
			}
			// The returned list holds error records; an empty list means no row was rejected.
			rList = sysInterfaceJiaruiService.importValueExcelData(workBook);
		} catch (Exception e) {
			// A failure is shown on the error page.
			e.printStackTrace();
			// Any exception becomes a single record whose error_info carries the message, so it
			// reaches the error page like a row error.
			rList = new ArrayList<Record>();
			rList.add(new Record().set("error_info", "导入失败：" + e.getMessage()));
		}
		View view = null;
		// The two size checks cover every case: empty shows the rows that passed for confirmation,
		// non-empty shows the errors.
		if (rList.size() == 0) {
			List<Record> sucList = sysInterfaceJiaruiService
					.findSucDatalist();
			view = new MyBeetlView("/open/jiaruiinterface/import_confirm.html",
					"sucList", sucList);
		}
		if (rList.size() > 0) {
			view = new MyBeetlView("/open/jiaruiinterface/import_err.html",
					"rList", rList);
		}
		return view;
	}

	/**
	 * 创建接口及参数
	 */
	public View impconfirm() {
		// No input is passed, so this acts on whatever the service kept from the preceding import.
		sysInterfaceJiaruiService.impconfirm();
		return new MyBeetlView("/open/jiaruiinterface/import_suc.html");
	}

	/**
	 * 导出Excel
	 */
	public View importout() {
		// The selectId value chooses the rows for both the interface query and the parameter
		// query.
		String ids = PuffContext.getParameter("selectId");

		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = fmt.format(new Date());
		String filename = "示例系统接口" + dateStr;

		ByteArrayInputStream in = null;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String[] headers = new String[] { "接口类型", "接口编号", "接口名称", "接口中文名称", "状态",
				"备注" };
		String[] paramHeaders = new String[] { "公私有类型", "参数类型", "接口参数名称",
				"参数编号(外键)", "参数中文名称(参考)", "非空", "入参", "出参", "备注" };
		
		List<SysInterfaceJiarui> glist = sysInterfaceJiaruiService
				.queryListByIdsd(ids);
		List<Record> plist = sysInterfaceJiaruiParamService
				.queryListByIdsd(ids);
		
		List<String[]> dataList = new ArrayList<String[]>();
		List<String[]> dataList2 = new ArrayList<String[]>();
		for (int i = 0; i < glist.size(); i++) {
			SysInterfaceJiarui item = glist.get(i);
			// Cell 0 holds the interface id, the same value each parameter row carries in cell 0
			// as inface_id.
			String[] row = new String[7];
			row[0] = item.getId();
			row[1] = item.getInterface_type()+"";
			row[2] = item.getInface_no();
			row[3] = item.getInface_name();
			row[4] = item.getInface_desc();
			// Status 1 gives the first label; any other value gives the second.
			row[5] = item.getStatus()==1?"开启":"禁用";
			row[6] = (ExcelUtil.StringValue(item.getMemo()));
			dataList.add(row);
		}
		for (int i = 0; i < plist.size(); i++) {
			Record  record = plist.get(i);
			String[] row = new String[13];
			row[0] = record.get("inface_id");
			row[1] = record.get("pub_type")+"";
			row[2] = record.get("param_type")+"";
			row[3] = record.get("param_name1");
			row[4] = record.get("param_name");
			row[5] = record.get("param_id");
			row[6] = record.get("param_desc");
			row[7] = record.get("is_null")+"";
			row[8] = record.get("is_in")+"";
			row[9] = record.get("is_out")+"";
			row[10] = ExcelUtil.StringValue(record.get("memo"));
			// The two numeric columns are read as BigDecimal and joined to text, so a missing
			// value becomes the text "null".
			row[11] = record.getBigDecimal("num")+"";
			row[12] = record.getBigDecimal("dtype")+"";
			dataList2.add(row);
		}

		try {
			
			// The workbook is written into the in-memory buffer, and its bytes back the download;
			// if writing throws, a JSON error is returned instead of a file.
			ExcelUtil.writeExcelOfJiaruiParam(filename, headers, dataList, paramHeaders, dataList2, out);
			in = new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return ViewFactory.json(RetMsg.error("导出失败！！！"));
		}

		return ViewFactory.file(filename + ".xls", in);
	}
	
}
