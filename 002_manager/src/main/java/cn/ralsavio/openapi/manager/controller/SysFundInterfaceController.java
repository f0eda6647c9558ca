/*
 * Serves the admin pages and JSON actions for fund interfaces: a filtered list, add and edit
 * forms, create, update and delete, a two-step Excel import, and an Excel export. Each write goes
 * to SysFundInterfaceService first and then to SysInterfaceJiaruiCache under the interface id, so
 * the cache follows inserted and updated rows. Delete removes the cache entry, then the row, then
 * the interface's parameters, including the children of combined parameters. Import checks the
 * uploaded sheet in imp, which shows either the errors or the rows that passed; the confirm page
 * receives sysFundId, and impconfirm reads it back.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysInterfaceJiaruiCache;
import cn.ralsavio.openapi.common.model.SysFundCompany;
import cn.ralsavio.openapi.common.model.SysFundInterface;
import cn.ralsavio.openapi.common.model.SysFundInterfaceParam;
import cn.ralsavio.openapi.common.service.SysFundCompanyService;
import cn.ralsavio.openapi.common.service.SysFundInterfaceParamService;
import cn.ralsavio.openapi.common.service.SysFundInterfaceService;
import cn.ralsavio.openapi.manager.validator.SysFundInterfaceValidator;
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

/**
 * 基金接口控制器
 *
 */
@Controller(value = "/admin/open/fundinterface", scope = BeanScope.SINGLETON)
public class SysFundInterfaceController extends CommonController {
	@Inject
	private SysFundInterfaceService sysFundInterfaceService;
	@Inject
	private SysFundInterfaceParamService sysFundInterfaceParamService;
	/**
	 * Cache keyed by interface id; insert, update and delete below keep it in step with the table.
	 */
	@Inject
	private SysInterfaceJiaruiCache sysInterfaceJiaruiCache;
	@Inject
	private SysFundCompanyService  sysFundCompanyService;

	public View index() {
		// Both filters are trimmed and handed back to the page along with the full company list,
		// so the search form keeps its values.
		String sys_fund_id=PuffContext.getParameter("sys_fund_id").trim();
		String inface_name=PuffContext.getParameter("inface_name").trim();
		PageRecord<Record> data = sysFundInterfaceService.pagingAll(sys_fund_id,inface_name,getCommonParam());
		List<SysFundCompany> list=sysFundCompanyService.queryAll();
		View view = new MyBeetlView("/open/fundinterface/interface_list.html");
		view.put("sys_fund_id", sys_fund_id);
		view.put("inface_name", inface_name);
		view.put("list",list);
		view.put("data",data);
		return view;
	}
	public View json() {
		
		// Pages with only the common paging parameters, without the fund and name filters that
		// index applies.
		PageRecord<Record> data = sysFundInterfaceService.paging(getCommonParam());
		return ViewFactory.json(data);
	}
	@SuppressWarnings("unchecked")
	/**
	 * 获取编辑页面
	 * @param id
	 * @return
	 */
	public View edit(String id) {
		SysFundInterface resource = sysFundInterfaceService .query(id);
		// Parameter records are fetched by the interface id; the same id is also passed to the
		// page as interfaceid.
		List<Record>  dataList=sysFundInterfaceParamService.queryListById(id);
		List<SysFundCompany> list=sysFundCompanyService.queryAll();
		View view = new MyBeetlView("/open/fundinterface/interface_edit.html","resource", resource);
		view.put("dataList",dataList);
		view.put("list",list);
		view.put("interfaceid", id);
		return view;
	}

	@Validate(value = SysFundInterfaceValidator.class)
	@SuppressWarnings("unchecked")
	/**
	 * 更新接口基本信息
	 * @return
	 */
	public View update() {
		SysFundInterface resource = PuffContext.getModel(SysFundInterface.class);
		// The duplicate check excludes the row's own id, so saving a record unchanged is not
		// rejected. A match in another row returns the error and nothing is written.
		SysFundInterface fcode=sysFundInterfaceService.queryExists(resource.getInterface_type(),resource.getInterface_name(),resource.getId());
		if(fcode!=null){
			return ViewFactory.json(RetMsg.error("接口URL已经存在！！！"));
		}
		
		sysFundInterfaceService.update(resource);
		// The cache is refreshed only after the database update, under the same id.
		sysInterfaceJiaruiCache.update(resource.getId(), resource);
		return ViewFactory.json(RetMsg.success("更新成功！！！"));
	}

	public View add() {
		List<SysFundCompany> list = sysFundCompanyService.queryAll();
		View view=new MyBeetlView("/open/fundinterface/interface_add.html");
		view.put("list", list);
		return view;
	}
	
	@SuppressWarnings("unchecked")
	/**
	 * 添加接口
	 * @return
	 */
	@Validate(value = SysFundInterfaceValidator.class)
	public View insert() {
		SysFundInterface resource = PuffContext.getModel(SysFundInterface.class);
		 // No id is excluded here, because the new row cannot match itself yet.
		 SysFundInterface fcode=sysFundInterfaceService.queryByParam(resource.getInterface_type(),resource.getInterface_name());
        if(fcode !=null){
        	return ViewFactory.json(RetMsg.error("接口URL已经存在！！！"));
        }
        sysFundInterfaceService .insert(resource);
        // The cache key is read from the model after insert, so it is whatever id the model
        // carries once the insert has run.
        sysInterfaceJiaruiCache.cache(resource.getId(), resource);
        return ViewFactory.json(RetMsg.success("添加成功！！！"));
	}

	/**
	 * 删除接口及其参数（组合参数连同子参数一起删除）
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public View delete() {
		String ids = PuffContext.getParameter("ids");
		// Blank entries produced by leading, trailing or doubled commas are skipped.
		for (String id : ids.split(",")) {
			if (!id.equals("")) {
				SysFundInterface resource = sysFundInterfaceService.query(id);
				// An id whose row is already gone is passed over.
				if (resource == null) {
					continue;
				}
				sysInterfaceJiaruiCache.remove(id);
				sysFundInterfaceService.delete(resource.getId());
				// Parameters are found by interface id. Example: ids ",a,,b" splits into "", "a",
				// "", "b", so only a and b are processed.
				List<SysFundInterfaceParam> list = sysFundInterfaceParamService.queryListByInfaceId(id);
				for (SysFundInterfaceParam p : list) {
					sysFundInterfaceParamService.delete(p.getId());
					// A param_type above 1 marks a combined parameter, whose child rows hang off
					// its id as parent_id and go with it.
					if (p.getParam_type() > 1) {
						sysFundInterfaceParamService.deleteByParentId(p.getId());
					}
				}
			}
		}
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}
	  /**
	   * 导入页面
	   */
    public View importin(){
    	List<SysFundCompany> list = sysFundCompanyService.queryAll();
		return new MyBeetlView("/open/fundinterface/import_in.html","list",list);
    }
    
    /**
     * 导入excel数据并校验
     * @return
     */	
    public View imp(){
    	// The same sysFundId is passed to the import service and later to the confirm page.
    	String sysFundId=PuffContext.getParameter("sysFundId");
    	List<Record>  rList=null;
    	HSSFWorkbook workBook = null;
		try {
			FileUpload fileUpload = PuffContext.getFile("uploadfile");
			String suffix = fileUpload.getSuffixName();
			File file = fileUpload.getFile();
			// A blank suffix throws; the catch below turns it into a single error row.
			if(!StringUtil.notBlank(suffix)){
				throw new RuntimeException("上传文件格式不正确>>");
			}else if("xls".equalsIgnoreCase(suffix)){
				// Only an .xls upload is opened, as an HSSF workbook; for any other suffix,
				// workBook is still null when the service is called.
				workBook = new HSSFWorkbook(new FileInputStream(file));
			}else if("xlsx".equalsIgnoreCase(suffix)){
			}
			// The returned list holds validation errors; an empty list means every row passed.
			rList=sysFundInterfaceService.importValueExcelData(workBook,sysFundId);
		} catch (Exception e) {
			 e.printStackTrace();
			 // A failure is shown on the error page.
			 rList = new ArrayList<Record>();
			 rList.add(new Record().set("error_info", "导入失败：" + e.getMessage()));
		}
		
		View view = null;
		// The two checks cannot both hold. An empty list shows the confirm page with the rows the
		// service reports as correct, and a non-empty list shows the error page.
		if(rList.size()==0){//校验无错误
			List<Record> sucList =sysFundInterfaceService.findSucDatalist();//查询正确的数据
			view = new MyBeetlView("/open/fundinterface/import_confirm.html","sucList",sucList);
			view.put("sysFundId", sysFundId);
		}
		if(rList.size()>0){//数据有错误
			view = new MyBeetlView("/open/fundinterface/import_err.html","rList",rList);
		}
		return view;
    }
    /**
     * 确认导入
     * @return
     */	
    public View impconfirm(){
    	String sysFundId=PuffContext.getParameter("sysFundId");
    	// The fund company id comes back from the confirm page.
    	sysFundInterfaceService.impconfirm(sysFundId);
    	return new MyBeetlView("/open/fundinterface/import_suc.html");
    }
    
    /**
     * 导出Excel
     * @return
     */	
    public View importout(){
    	// selectId is passed unchanged to both the interface query and the parameter query.
    	String ids = PuffContext.getParameter("selectId");
		SimpleDateFormat fmt=new SimpleDateFormat("yyyy-MM-dd");
		// The name is a fixed prefix plus today's date as yyyy-MM-dd. The fund_name of the first
		// interface row is put in front of it later.
		String filename  ="基金接口"+fmt.format(new Date());
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String[] headers = { "接口分类", "接口编号", "接口名称", "接口中文名称", "状态","备注" };
        String[] paramHeaders = { "公私有类型", "参数类型", "接口参数名称","参数编号(外键)", "参数中文名称(参考)","非空", "入参", "出参","备注" };
        //需要导出接口数据集合
        List<Record> glist = sysFundInterfaceService.queryListByIds(ids);
        //需要导出参数数据集合
        List<Record> plist = sysFundInterfaceParamService.queryListByIds(ids);
        List<String[]> dataList = new ArrayList<String[]>();
        List<String[]> dataList2 = new ArrayList<String[]>();
        for(int i=0;i<glist.size();i++){
    		Record g=glist.get(i);
    		// Eight cells per interface: id first and fund_name last, around the six fields named
    		// in headers.
    		String[] str=new String[8];
    		str[0]=g.getString("id");
    		str[1]=g.getString("fund_type");
            str[2]=g.getString("interface_no");
            str[3]=g.getString("interface_name");
            str[4]=g.getString("interface_desc");
            str[5]=g.getString("status");
            str[6]=g.getString("memo");
            str[7]=g.getString("fund_name");
            dataList.add(str);
            // Only the first row names the file, so an export covering several companies is named
            // after whichever row comes first. An empty result keeps the plain name.
            if(i==0){
               filename=g.getString("fund_name")+filename;
            }
    	}
        for(int i=0;i<plist.size();i++){
        	Record p=plist.get(i);
        	// Thirteen cells per parameter, with inface_id first to tie it to its interface.
        	// Appending "" turns the numeric fields into text, and a null becomes the text "null".
        	String[] str=new String[13];
        	str[0]=p.get("inface_id");
        	str[1]=p.get("pub_type")+"";
            str[2]=p.get("param_type")+"";
            str[3]=p.get("param_name1");
            str[4]=p.get("param_name");
            str[5]=p.get("param_id");
            str[6]=p.get("param_desc");
            str[7]=p.get("is_null")+"";
            str[8]=p.get("is_in")+"";
            str[9]=p.get("is_out")+"";
            str[10]=ExcelUtil.StringValue(p.get("memo"));
            str[11]=p.getBigDecimal("num")+"";
            str[12]=p.getBigDecimal("dtype")+"";
            dataList2.add(str);
        }
        try {
        	// The workbook is written to an in-memory buffer and then wrapped as an input stream
        	// for the download. Any failure returns a JSON error instead of the file.
        	ExcelUtil.writeExcelOfFundParam(filename, headers, dataList,paramHeaders, dataList2, out);
            in = new ByteArrayInputStream(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace(); 
            return ViewFactory.json(RetMsg.error("导出失败！！！"));
        }
        return ViewFactory.file(filename+".xls", in);
    	
    	
    	
    }
}
