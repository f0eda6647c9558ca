/*
 * Admin handlers for fund interface parameters, which take two shapes. A basic parameter
 * (param_type 1) refers to one base parameter through param_id. A combined parameter is a parent
 * row, and each of its members is a separate row whose parent_id is the parent's id. On save, the
 * param_ids value decides the shape: a leading comma marks a member list, and anything else is
 * trimmed and stored as the single param_id.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysInterfaceJiaruiParamCache;
import cn.ralsavio.openapi.common.model.SysFundInterfaceParam;
import cn.ralsavio.openapi.common.service.SysFundInterfaceParamService;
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
 * 基金接口参数控制器
 *
 */
@Controller(value = "/admin/open/fundifaceparam", scope = BeanScope.SINGLETON)
public class SysFundInterfaceParamController extends CommonController {
	@Inject
	private SysFundInterfaceParamService sysFundInterfaceParamService;
	@Inject
	private SysInterfaceJiaruiParamCache sysInterfaceJiaruiParamCache;

	public View index() {
		return new MyBeetlView("/open/fundinterface/interface_list.html");
	}
	
	public View json() {
		PageRecord<SysFundInterfaceParam> data = sysFundInterfaceParamService
				.paging(PuffContext.getModel(SysFundInterfaceParam.class), getCommonParam());
		return ViewFactory.json(data);
	}

	@SuppressWarnings("unchecked")
	public View edit(String id) {
		View view =null;
		SysFundInterfaceParam p= sysFundInterfaceParamService.query(id);
		// param_type 1 opens the single-parameter page. Any other value opens param_edit2 with the
		// child rows loaded by parent id.
		if(p.getParam_type()==1){//基本参数
			Record resource = sysFundInterfaceParamService.queryRecordById(id);
			view = new MyBeetlView("/open/fundinterface/param_edit.html");
			view.put("res", resource);
		}else{
			view = new MyBeetlView("/open/fundinterface/param_edit2.html");
			Record resource = sysFundInterfaceParamService.queryRecordById(id);
			List<Record> dataList = sysFundInterfaceParamService.queryParamListByParentId(p.getId());//查询子参数
			view.put("res", resource);
			view.put("dataList", dataList);
		}
		
		// The page gets the owning interface id from the parameter row itself.
		view.put("interfaceid", p.getInface_id());
		return  view;
	}

	@SuppressWarnings("unchecked")
	@Validate(value = SysInterfaceParamBaseValidator.class)
	public View update() {
		SysFundInterfaceParam resource = PuffContext.getModel(SysFundInterfaceParam.class);
		String paramIds=PuffContext.getParameter("param_ids");
		String fid=PuffContext.getParameter("fid");
		// The row id comes from the fid parameter and overrides whatever the model bound.
		resource.setId(fid);
		// Example: ",p1, p2," splits into "", "p1", " p2" and yields two children, p1 and p2. The
		// old children are deleted first, so the list replaces them, and the parent row itself is
		// not updated in this branch.
		if(paramIds.startsWith(",")){//组合参数另外插入
			//先删后增
			sysFundInterfaceParamService.deleteByParentId(resource.getId());
			String[] str=paramIds.split(",");
			for(int i=0;i<str.length;i++){
				if(!str[i].trim().equals("")){
					// Each child is bound fresh from the same request, so it carries the submitted
					// fields, and then parent_id and param_id are overwritten.
					SysFundInterfaceParam t=PuffContext.getModel(SysFundInterfaceParam.class);
					t.setParent_id(resource.getId());
					t.setParam_id(str[i].trim());
					sysFundInterfaceParamService.insert(t);
				}
			}
		}else{
			resource.setParam_id(paramIds.trim());
			sysFundInterfaceParamService.update(resource);
		}

		return ViewFactory.json(RetMsg.success("更新成功！！！"));
	}

	public View add(String interfaceid) {
		// All parameters are listed for selection, and interfaceid is passed through for the new
		// row.
		List<SysFundInterfaceParam> dataList = sysFundInterfaceParamService.queryList();
		View view  = new MyBeetlView("/open/fundinterface/param_add.html","dataList",dataList);
		view.put("interfaceid", interfaceid);
		return view;
	}
	
	public View findbase(String type) {
		View view  = new MyBeetlView("/open/fundinterface/parambase_list.html");
		view.put("type", type);
		return view;
	}

	@SuppressWarnings("unchecked")
	@Validate(value = SysInterfaceParamBaseValidator.class)
	public View insert() {
		SysFundInterfaceParam resource = PuffContext.getModel(SysFundInterfaceParam.class);
		String paramIds=PuffContext.getParameter("param_ids");
		if(paramIds.startsWith(",")){//组合参数另外插入
			// The parent of a combined parameter stores "-1" as param_id. It is inserted before
			// the loop so that its id can serve as the children's parent_id.
			resource.setParam_id("-1");
			sysFundInterfaceParamService.insert(resource);
			String[] str=paramIds.split(",");
			for(int i=0;i<str.length;i++){
				if(!str[i].trim().equals("")){
					SysFundInterfaceParam t=PuffContext.getModel(SysFundInterfaceParam.class);
					t.setParent_id(resource.getId());
					t.setParam_id(str[i].trim());
					sysFundInterfaceParamService.insert(t);
				}
			}
		}else{
			resource.setParam_id(paramIds.trim());
			// A plain value, for example "p1", becomes the param_id of one row, and no children
			// are made.
			sysFundInterfaceParamService.insert(resource);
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
		
		for (String id : ids.split(",")) {
			// Empty entries from stray commas are skipped.
			if (!id.equals("")) {
				SysFundInterfaceParam resource = sysFundInterfaceParamService.query(id);
				// An id whose row is already gone is passed over.
				if (resource == null) {
					continue;
				}
				sysFundInterfaceParamService.delete(resource.getId());
				// The children of a combined parameter are removed along with it.
				if (resource.getParam_type() > 1) {
					sysFundInterfaceParamService.deleteByParentId(resource.getId());
				}
			}
		}
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}
}
