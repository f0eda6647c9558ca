/*
 * Admin endpoints for interface parameter records: a list page, paged JSON for that list, an edit
 * form, and update, insert and delete actions backed by the parameter service. Update and delete
 * keep the parameter cache in step with the database, keyed by record id, and update first refuses
 * a name already used by another row. Delete first clears the cache for each id that still has a
 * row, then removes all the given ids in one service call.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysInterfaceParamCache;
import cn.ralsavio.openapi.common.model.SysInterfaceParam;
import cn.ralsavio.openapi.common.service.SysInterfaceParamService;
import cn.ralsavio.openapi.manager.validator.InterFaceParamValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.jdbc.core.PageRecord;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Controller(value = "/admin/open/interfaceparam", scope = BeanScope.SINGLETON)
public class SysInterFaceParamController extends CommonController{
	
	@Inject
	private SysInterfaceParamService sysInterfaceParamService;
	
	@Inject
	private SysInterfaceParamCache sysInterfaceParamCache;
	
	@Override
	public View index() {
		View view = new MyBeetlView("/open/dbinterface/interface_list.html");
		return view;
	}
	@Override
	public View json() {
		// The request fields are bound into a model that acts as the filter, and the shared paging
		// parameters from the base controller choose the page.
		SysInterfaceParam data = PuffContext.getModel(SysInterfaceParam.class);
		PageRecord<SysInterfaceParam> pageData = sysInterfaceParamService.paging(data, this.getCommonParam());
		return ViewFactory.json(pageData);
	}
	@Override
	public View edit(String id) {
		SysInterfaceParam resource = sysInterfaceParamService.query(id);
		View view = new MyBeetlView("/open/dbinterface/interface_edit.html", "resource", resource);
		return view;
	}
	
	@Override
	@Validate(InterFaceParamValidator.class)
	public View update() {
		SysInterfaceParam resource = PuffContext.getModel(SysInterfaceParam.class);
		// Another row with the same name stops the update.
		SysInterfaceParam pname = sysInterfaceParamService.queryByParam("param_name", resource.getParam_name(), resource.getId());
		if (pname != null) {
			return ViewFactory.json(RetMsg.error("参数名称已经存在！！！"));
		}
		sysInterfaceParamService.update(resource);
		// The cache is written only after the database update succeeds, so the cached entry under
		// this id matches the stored row.
		sysInterfaceParamCache.update(resource.getId(), resource);
		return ViewFactory.json(RetMsg.success("更新成功！！！"));
	}
	
	@Override
	public View add() {
		View view =  new MyBeetlView("/open/dbinterface/param_add.html");
		return  view;
	}
	
	@Override
	@Validate(InterFaceParamValidator.class)
	public View insert() {
		SysInterfaceParam resource = PuffContext.getModel(SysInterfaceParam.class);
		sysInterfaceParamService.insert(resource);

		return ViewFactory.json(RetMsg.success("添加成功！！！"));
	}
	
	@Override
	public View delete() {
		String ids = PuffContext.getParameter("ids");
		// The ids parameter is required and comma separated: "3,7" checks row 3, then row 7.
		for (String id : ids.split(",")) {
			SysInterfaceParam resource = sysInterfaceParamService.query(id);
			// An id whose row is already gone is passed over.
			if (resource == null) {
				continue;
			}
			sysInterfaceParamCache.remove(id);
			// The id read back from the stored row is removed too.
			sysInterfaceParamCache.remove(resource.getId());
		}
		// The rows are deleted together only after the loop, using the same ids split on commas by
		// the framework.
		sysInterfaceParamService.deleteIn(PuffContext.getParameterList("ids", ","));
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}
	
	public View importin() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		return null;
	}
	/** 导出Excel */
	public View importout() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = fmt.format(new Date());
		// The download name is a fixed prefix plus today's date in yyyy-MM-dd form; ".xls" is
		// added when the file view is built.
		String filename ="示例机构接口" + dateStr;
		
		ByteArrayInputStream in = null;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		String[] gzzgHeaders = new String[]{"接口类型","接口编号", "接口名称","接口中文名称","接口方式","接口说明","状态","接口隐藏ID"};
		List<String[]> dataList = new ArrayList<String[]>();
		return ViewFactory.file(filename + ".xls", in);
	}
}
