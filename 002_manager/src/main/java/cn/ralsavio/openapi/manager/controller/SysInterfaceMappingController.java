/*
 * Serves the admin pages and JSON endpoints that link incoming interfaces (Jiarui) to fund
 * interfaces and pair up their parameters. insert creates top-level mapping rows, with m_type 1
 * and -1 placeholders. insert2 creates a child row: its parent_id points to a top-level row, and
 * it carries a fund_id plus parameter pairs stored through SysInterfaceMappingParamService. delete
 * removes the given rows together with the children found by queryByParentMappingid and their
 * parameter rows, and delete2 removes a single row and its parameter rows. Pages are Beetl
 * templates built with MyBeetlView, and AJAX calls get maps or RetMsg objects through
 * ViewFactory.json.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.model.ClientInvoker;
import cn.ralsavio.openapi.common.model.SysFundCompany;
import cn.ralsavio.openapi.common.model.SysFundInterface;
import cn.ralsavio.openapi.common.model.SysInterfaceJiarui;
import cn.ralsavio.openapi.common.model.SysInterfaceMapping;
import cn.ralsavio.openapi.common.model.SysInterfaceMappingParam;
import cn.ralsavio.openapi.common.service.ClientInvokerService;
import cn.ralsavio.openapi.common.service.SysFundCompanyService;
import cn.ralsavio.openapi.common.service.SysFundInterfaceService;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiParamService;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiService;
import cn.ralsavio.openapi.common.service.SysInterfaceMappingParamService;
import cn.ralsavio.openapi.common.service.SysInterfaceMappingService;
import cn.ralsavio.openapi.manager.validator.SysFundCompanyValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.jdbc.core.Record;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理接口映射
 *
 */
@Controller(value = "/admin/open/imapping", scope = BeanScope.SINGLETON)
public class SysInterfaceMappingController extends CommonController {
	@Inject
	private SysInterfaceJiaruiService sysInterfaceJiaruiService;
	
	@Inject
	private SysInterfaceJiaruiParamService sysInterfaceJiaruiParamService;
	
	@Inject
	private SysInterfaceMappingService sysInterfaceMappingService;
	
	@Inject
	private SysInterfaceMappingParamService sysInterfaceMappingParamService;
	
	@Inject
	private SysFundInterfaceService sysFundInterfaceService;
	
	@Inject
	private ClientInvokerService clientInvokerService;
	
	@Inject
	private SysFundCompanyService sysFundCompanyService;

	@Override
	public View index() {
		// The trimmed client_id and inface_name are used as the query filters and are also put
		// back into the view, so the list page keeps showing the filter the user typed.
		String client_id = PuffContext.getParameter("client_id").trim();
		String inface_name = PuffContext.getParameter("inface_name").trim();
		List<Record> data = sysInterfaceMappingService.pagingAll(client_id,inface_name,getCommonParam());
		// The client list is loaded next to the paged data so the page can offer it as a filter
		// choice.
		List<ClientInvoker> clientList = clientInvokerService.findAllValid();
		View view = new MyBeetlView("/open/imapping/mapping_list.html");
		view.put("dataList", data);
		view.put("clientList", clientList);
		view.put("client_id", client_id);
		view.put("inface_name", inface_name);
		return view;
	}
	/**
	 * 暂时不用
	 */
	@Override
	public View json() {
		return null;
	}
	/**
	 * 点击编辑按钮
	 * @param id
	 * @return
	 */
	public View edit(String id) {
		// The mapping id is exposed to the page as id1, which is the parameter name findmapping
		// reads back when the page asks for parameter mappings.
		SysInterfaceMapping sfm = sysInterfaceMappingService.query(id);
		List<Record> jList = sysInterfaceMappingService.findjlist(id);
		List<Record> fList = sysInterfaceMappingService.findflist(id);
		View view = new MyBeetlView("/open/imapping/mapping_edit.html");
		view.put("sfm", sfm);
		view.put("id1", id);
		view.put("jList", jList);
		view.put("fList", fList);
		return view;
	}
	/**
	 * 查找接口参数映射
	 * @return
	 */
	public View findmapping() {
		String id1 = PuffContext.getParameter("id1");
		String id2 = PuffContext.getParameter("id2");
		// Both ids are passed straight to the service, and the result is returned under the key
		// dataList in a JSON map.
		List<Record> dataList = sysInterfaceMappingService.findmappinglist(id1,id2);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dataList", dataList);
		
		return ViewFactory.json(map);
	}
	/**
	 * 点击编辑确认按钮
	 * @return
	 */
	@Validate(SysFundCompanyValidator.class)
    public View update() {
        return ViewFactory.json(RetMsg.success("更新成功！！！"));
    }
	/**
	 * 点击添加按钮
	 * @return
	 */
	public View add() {
		// The add page needs the client list and the same Jiarui candidate list that addjiarui
		// shows in its pop-up.
		List<ClientInvoker> clientList = clientInvokerService.findAllValid();
		List<SysInterfaceJiarui> dataList =  sysInterfaceJiaruiService.queryListForMapping();
		View view = new MyBeetlView("/open/imapping/mapping_add.html");
		view.put("dataList",dataList);
		view.put("clientList", clientList);
		return view;
	}
	/**
	 * 点击添加按钮后选择接入接口弹出窗
	 * @return
	 */
	public View addjiarui() {
		List<SysInterfaceJiarui> dataList =  sysInterfaceJiaruiService.queryListForMapping();
		View view = new MyBeetlView("/open/imapping/jiaruiwin_list.html");
		view.put("dataList",dataList);
		return view;
	}
	/**
	 * 点击获取子项按钮
	 * @return
	 */
	public View add2() {
		String id = PuffContext.getParameter("id");
		String mapping_type = PuffContext.getParameter("mapping_type");
		// The chain runs from the mapping row, through its jiarui_id, to the Jiarui interface and
		// then to that interface's parameters, so the id must name an existing mapping.
		SysInterfaceMapping mapping = sysInterfaceMappingService.query(id);
		SysInterfaceJiarui sfi = sysInterfaceJiaruiService.query(mapping.getJiarui_id());
		List<Record> spList = sysInterfaceMappingService.queryjrparam(sfi.getId()); //当前接口的参数列表
		List<Record> dataList = sysInterfaceMappingService.findNotMappinglist(); //没有映射到的基金参数列表
		View view = new MyBeetlView("/open/imapping/param_mapping_add.html");	
		view.put("id", id);
		view.put("mapping_type", mapping_type);
		view.put("sfi", sfi);
		view.put("spList",spList);
		view.put("dataList",dataList);
		return view;
	}
	/**
	 * 点击修改按钮
	 * @return
	 */
	public View edit2() {
		// id is only passed back to the page; id2 names the mapping whose fund interface and
		// Jiarui interface are looked up.
		String id = PuffContext.getParameter("id");
		String id2 = PuffContext.getParameter("id2");
		SysInterfaceMapping sifm= sysInterfaceMappingService.query(id2);
		SysFundInterface fund = sysFundInterfaceService.query(sifm.getFund_id());
		SysInterfaceJiarui sfi = sysInterfaceJiaruiService.query(sifm.getJiarui_id());
		List<Record> spList = sysInterfaceMappingService.queryjrparam(sfi.getId()); //当前接口的参数列表
		List<Record> dataList = sysInterfaceMappingService.findNotMappinglist(); //没有映射到的基金参数列表
		View view = new MyBeetlView("/open/imapping/param_mapping_edit.html");
		view.put("id", id);
		view.put("sifm", sifm);
		view.put("fund", fund);
		view.put("sfi", sfi);
		view.put("spList",spList);
		view.put("dataList",dataList);
		return view;
	}
	/**
	 * 点击添加按钮后弹出选择基金子项列表
	 * @return
	 */
	public View addfund() {
		String mappingid = PuffContext.getParameter("mappingid");
		String fundid = PuffContext.getParameter("fundid");
		List<Record> dataList = sysInterfaceMappingService.queryListForMapping(mappingid,fundid);
		List<SysFundCompany> list = sysFundCompanyService.queryAll();
		// An empty SysInterfaceJiarui is put into the view so the template has an sfi object, as
		// it does on the add2 and edit2 pages.
		SysInterfaceJiarui sfi = new SysInterfaceJiarui();
		View view = new MyBeetlView("/open/imapping/fundwin_list.html");
		view.put("dataList", dataList);
		view.put("list", list);
		view.put("fundid", fundid);
		view.put("sfi", sfi);
		return view;
	}
	/**
	 * 查询基金接口参数列表
	 * @return
	 */
	public View findparam() {
		String fid = PuffContext.getParameter("fund_id");
		// The fund interface and its parameter list are looked up with the same fund_id and are
		// returned together as JSON.
		SysFundInterface fund = sysFundInterfaceService.query(fid);
		List<Record> dataList = sysInterfaceMappingService.queryFundParams(fid);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("fund", fund);
		map.put("dataList", dataList);
		return ViewFactory.json(map);
	}
	/**
	 * 保存主接口映射
	 * @return
	 */
	public View insert() {
		// ids is comma-separated, and every id gets the same mapping_type; for example, "a,,b,"
		// splits into "a", "" and "b", and the empty entry is skipped by the check below.
		String ids = PuffContext.getParameter("ids");
		String mapping_type = PuffContext.getParameter("mapping_type");
		for(String id : ids.split(",")) {
			if(!id.equals("")) {
				SysInterfaceMapping t = PuffContext.getModel(SysInterfaceMapping.class);
				t.setJiarui_id(id);	//映射ID
				t.setParent_id("-1");	//父接口ID
				t.setFund_id("-1");	//基金接口ID
				t.setM_type(1);	//1父接口
				t.setMapping_type(mapping_type); //交易类型
				t.setResult_status("-1"); //结果处理标识
				// being_no, is_start, waiting_no and is_end all take -1 on a top-level row, just
				// as parent_id and fund_id take "-1".
				t.setBeing_no(-1);
				t.setIs_start(-1);
				t.setWaiting_no(-1);
				t.setIs_end(-1);
				t.setStatus(0); //状态
				sysInterfaceMappingService.insert(t);
			}
		}
		return ViewFactory.json(RetMsg.success("添加成功！！！"));
	}

	/**
	 * 保存子接口映射
	 * @return
	 */
	public View insert2() {
		Map<String,Object> map = new HashMap<String, Object>();	
		// mappingid selects the parent row, fundid becomes the child's fund interface, and
		// paramids holds the parameter pairs.
		String mappingid = PuffContext.getParameter("mappingid");
		String fundid = PuffContext.getParameter("fundid");
		String paramids = PuffContext.getParameter("paramids");	
		String mapping_type = PuffContext.getParameter("mapping_type");
		SysInterfaceMapping t = PuffContext.getModel(SysInterfaceMapping.class);
		try {
			// Only the first row returned is used as the parent: its id becomes the child's
			// parent_id, and its jiarui_id is copied across.
			List<SysInterfaceMapping> tmpList = sysInterfaceMappingService.queryByMappingid(mappingid);
			SysInterfaceMapping tmp = null;
			// When no mapping matches the given mappingid, nothing is inserted and the response
			// reports success 0.
			if(tmpList.size() > 0) {
				tmp = tmpList.get(0);
				t.setParent_id(tmp.getId());	//父接口ID
				t.setJiarui_id(tmp.getJiarui_id());	//映射ID
				t.setFund_id(fundid);	//基金接口ID
				t.setM_type(2);
				t.setMapping_type(mapping_type); //交易类型
				t.setResult_status("0000"); //结果处理标识
				// The parameter rows point to this child through t.getId(), which is read after
				// this insert, so the insert has to come first.
				sysInterfaceMappingService.insert(t);
				// 参数映射格式: 接口参数ID#基金参数ID,...
				for(String paramid : paramids.split(",")) {
					if(!paramid.equals("")) {
						// For example, "p1#f1" gives Jiarui parameter p1 and fund parameter f1,
						// "p2" has no '#' and is skipped, and "p3#f3#x" uses only p3 and f3.
						String[] str = paramid.split("#");
						if(str.length>=2) {
							SysInterfaceMappingParam p = PuffContext.getModel(SysInterfaceMappingParam.class);
							p.setMapping_id(t.getId());
							p.setJiarui_param_id(str[0]); //接口参数ID
							p.setFund_param_id(str[1]); //基金参数ID
							sysInterfaceMappingParamService.insert(p);
						}
					}
				}
			}
			map.put("success",tmpList.size() > 0 ? 1 : 0);
		} catch (Exception e ) {
			// Any exception reports success 0; rows that were inserted before the failure are left
			// in place by this handler.
			map.put("success",0);
			e.printStackTrace();
		}
		return ViewFactory.json(map);
	}
	/**
	 * 点击删除按钮
	 * @return
	 */
	public View delete() {
		String ids = PuffContext.getParameter("ids");
		for(String id : ids.split(",")) {
			// The children are fetched before the parent row is deleted, so the parent-id lookup
			// still runs while the parent row exists.
			List<SysInterfaceMapping> list = sysInterfaceMappingService.queryByParentMappingid(id);
			sysInterfaceMappingService.delete(id);
			for(SysInterfaceMapping t : list) {
				// Each child loses its parameter rows and then the child row itself.
				sysInterfaceMappingParamService.deleteByMappingid(t.getId());
				sysInterfaceMappingService.delete(t.getId());
			}
		}
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}
	
	public View delete2() {
		// delete2 deletes one mapping row by id and then every parameter row that references it.
		String id = PuffContext.getParameter("id");
		sysInterfaceMappingService.delete(id);
		sysInterfaceMappingParamService.deleteByMappingid(id);
		return ViewFactory.json(RetMsg.success("删除成功！！！"));
	}

	@Override
	public View validate() {
		return null;
	}

}
