/*
 * Handles the same parameter actions as the fund parameter controller, but on
 * SysInterfaceJiaruiParam rows, with pages under /open/jiaruiinterface. A row with param_type 1 is
 * a basic parameter that points at one param_id. Any other type is combined, with member rows
 * linked by parent_id. In param_ids, a leading comma means a member list. Delete here also clears
 * SysInterfaceJiaruiParamCache and removes the selected rows in one batch call once the per-id
 * work is done.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysInterfaceJiaruiParamCache;
import cn.ralsavio.openapi.common.model.SysInterfaceJiaruiParam;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiParamService;
import cn.ralsavio.openapi.manager.validator.SysInterfaceParamBaseValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

import java.util.List;

/**
 * 接口参数控制器
 *
 */
@Controller(value = "/admin/open/jrifaceparam", scope = BeanScope.SINGLETON)
public class SysInterFaceJiaruiParamController extends CommonController {
	@Inject
	private SysInterfaceJiaruiParamService sysInterfaceJiaruiParamService;
	@Inject
	private SysInterfaceJiaruiParamCache sysInterfaceJiaruiParamCache;

	public View index() {
		return new MyBeetlView("/open/jiaruiinterface/interface_list.html");
	}
	
	public View json() {
		PageRecord<SysInterfaceJiaruiParam> data = sysInterfaceJiaruiParamService
				.paging(PuffContext.getModel(SysInterfaceJiaruiParam.class), getCommonParam());
		return ViewFactory.json(data);
	}

	@SuppressWarnings("unchecked")
	public View edit(String id) {
		View view =null;
		SysInterfaceJiaruiParam p= sysInterfaceJiaruiParamService.query(id);
		// A basic parameter gets the single edit page. Other types get param_edit2 with their
		// children looked up by the parameter's id.
		if(p.getParam_type()==1){
			Record resource = sysInterfaceJiaruiParamService.queryRecordById(id);
			view = new MyBeetlView("/open/jiaruiinterface/param_edit.html");
			view.put("res", resource);
		}else{
			view = new MyBeetlView("/open/jiaruiinterface/param_edit2.html");
			Record resource = sysInterfaceJiaruiParamService.queryRecordById(id);
			List<Record> dataList = sysInterfaceJiaruiParamService.queryParamListByParentId(p.getId());//查询子参数
			view.put("res", resource);
			view.put("dataList", dataList);
		}
		
		// interfaceid comes from the loaded row, so the page can link back to its interface.
		view.put("interfaceid", p.getInface_id());
		return  view;
	}

	@SuppressWarnings("unchecked")
	@Validate(value = SysInterfaceParamBaseValidator.class)
	public View update() {
		SysInterfaceJiaruiParam resource = PuffContext.getModel(SysInterfaceJiaruiParam.class);
		String paramIds=PuffContext.getParameter("param_ids");
		String fid=PuffContext.getParameter("fid");
		// The id to update comes from fid, not from the bound model.
		resource.setId(fid);
		// Example: ",a, b" yields children a and b. The existing children are deleted first, so
		// the list replaces them, and the parent row is left as it was.
		if(paramIds.startsWith(",")){//组合参数另外插入
			//先删后增
			sysInterfaceJiaruiParamService.deleteByParentId(resource.getId());
			String[] str=paramIds.split(",");
			for(int i=0;i<str.length;i++){
				if(!str[i].trim().equals("")){
					// Each child is a fresh model bound from the same request; only parent_id and
					// param_id are set on it.
					SysInterfaceJiaruiParam t=PuffContext.getModel(SysInterfaceJiaruiParam.class);
					t.setParent_id(resource.getId());
					t.setParam_id(str[i].trim());
					sysInterfaceJiaruiParamService.insert(t);
				}
			}
		}else{
			// A plain value becomes the row's single param_id, trimmed.
			resource.setParam_id(paramIds.trim());
			sysInterfaceJiaruiParamService.update(resource);
		}

		return ViewFactory.json(RetMsg.success("更新成功！！！"));
	}

	public View add(String interfaceid) {
		// The full parameter list is shown for picking, and interfaceid is carried to the form.
		List<SysInterfaceJiaruiParam> dataList = sysInterfaceJiaruiParamService.queryList();
		View view  = new MyBeetlView("/open/jiaruiinterface/param_add.html","dataList",dataList);
		view.put("interfaceid", interfaceid);
		return view;
	}
	
	public View findbase(String type) {
		View view  = new MyBeetlView("/open/jiaruiinterface/parambase_list.html");
		view.put("type", type);
		return view;
	}

	@SuppressWarnings("unchecked")
	@Validate(value = SysInterfaceParamBaseValidator.class)
	public View insert() {
		SysInterfaceJiaruiParam resource = PuffContext.getModel(SysInterfaceJiaruiParam.class);
		String paramIds=PuffContext.getParameter("param_ids");
		if(paramIds.startsWith(",")){//组合参数另外插入
			// The parent is stored with param_id "-1" and inserted first, so its id can be given
			// to each child as parent_id.
			resource.setParam_id("-1");
			sysInterfaceJiaruiParamService.insert(resource);
			String[] str=paramIds.split(",");
			for(int i=0;i<str.length;i++){
				if(!str[i].trim().equals("")){
					SysInterfaceJiaruiParam t=PuffContext.getModel(SysInterfaceJiaruiParam.class);
					t.setParent_id(resource.getId());
					t.setParam_id(str[i].trim());
					sysInterfaceJiaruiParamService.insert(t);
				}
			}
		}else{
			resource.setParam_id(paramIds.trim());
			// A single parameter is one row and has no children.
			sysInterfaceJiaruiParamService.insert(resource);
		}

		return ViewFactory.json(RetMsg.success("添加成功！！！"));
	}

	/**
	 * 删除接口参数
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public View delete() {
		String ids = PuffContext.getParameter("ids");
		// Unlike the other delete handlers, empty entries are not skipped; each id is looked up.
		for (String id : ids.split(",")) {
			SysInterfaceJiaruiParam resource = sysInterfaceJiaruiParamService.query(id);
			// An id whose row is already gone is passed over.
			if (resource == null) {
				continue;
			}
			sysInterfaceJiaruiParamCache.remove(id);// 删除接口参数缓存
			// The cache entry is dropped under both the request id and the loaded row's id.
			sysInterfaceJiaruiParamCache.remove(resource.getId());// 删除接口参数缓存
			if (resource.getParam_type() > 1) {
				// Children of a combined parameter are deleted here, one id at a time. The parent
				// rows wait for the batch delete below.
				sysInterfaceJiaruiParamService.deleteByParentId(id);
			}
		}
		// All listed rows are deleted in one call after the loop, using the ids parameter split on
		// commas.
		sysInterfaceJiaruiParamService.deleteIn(PuffContext.getParameterList("ids", ","));
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}
}
