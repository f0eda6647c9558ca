/*
 * Manages SysAutoInterface records, each of which must have a unique fund_code and a unique
 * interface_no. Uniqueness is checked with queryByParam, which takes a column name, a value and an
 * id whose row is left out of the match. SysAutoInterfaceCache keeps each record under its id and
 * its interface_name: insert adds both keys, update drops the stored name key and refreshes both,
 * and delete removes both before the rows are deleted in one deleteIn call. Edit and add forms
 * also get the full SysInterfaceParam list as dataList.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysAutoInterfaceCache;
import cn.ralsavio.openapi.common.model.SysAutoInterface;
import cn.ralsavio.openapi.common.model.SysInterfaceParam;
import cn.ralsavio.openapi.common.service.SysAutoInterfaceService;
import cn.ralsavio.openapi.common.service.SysInterfaceParamService;
import cn.ralsavio.openapi.manager.validator.AutoInterFaceValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.jdbc.core.PageRecord;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

import java.util.List;

/**
 * 数据接口超管
 *
 */
@Controller(value = "/admin/open/dbinterface", scope = BeanScope.SINGLETON)
public class SysAutoInterFaceController extends CommonController {

    @Inject
    private SysAutoInterfaceService sysAutoInterfaceService;

    @Inject
    private SysInterfaceParamService sysInterfaceParamService;

    @Inject
    private SysAutoInterfaceCache sysAutoInterfaceCache;

    public View index() {
        return new MyBeetlView("/open/dbinterface/interface_list.html");
    }

    public View json() {
        // 基本查询条件查询
        PageRecord<SysAutoInterface> data = sysAutoInterfaceService
                .paging(PuffContext.getModel(SysAutoInterface.class), getCommonParam());
        return ViewFactory.json(data);
    }

    public View edit(String id) {
        SysAutoInterface resource = sysAutoInterfaceService.query(id);
        List<SysInterfaceParam> dataList = sysInterfaceParamService.queryList();
        View view = new MyBeetlView("/open/dbinterface/interface_edit.html", "resource", resource);
        view.put("dataList", dataList);
        return view;
    }

    @Validate(AutoInterFaceValidator.class)
    public View update() {
        SysAutoInterface resource = PuffContext.getModel(SysAutoInterface.class);
        // The record's own id is left out of the match, so saving with an unchanged fund_code
        // passes.
        SysAutoInterface fcode = sysAutoInterfaceService.queryByParam("fund_code", resource.getFund_code(),
                resource.getId());
        if (fcode != null) {
            return ViewFactory.json(RetMsg.error("基金系统简码已经存在！！！"));
        }
        // Checked only after fund_code passes, so a form with both values duplicated reports only
        // the fund_code error.
        SysAutoInterface ino = sysAutoInterfaceService.queryByParam("interface_no", resource.getInterface_no(),
                resource.getId());
        if (ino != null) {
            return ViewFactory.json(RetMsg.error("接口编号已经存在！！！"));
        }
        // The record is cached under its id and its interface_name, so the entry under the stored
        // name is dropped before both keys are refreshed; a renamed record would otherwise keep it.
        sysAutoInterfaceCache.remove(sysAutoInterfaceService.query(resource.getId()).getInterface_name());
        sysAutoInterfaceService.update(resource);
        // Example: id 5 renamed from q1 to q2 leaves entries under 5 and q2 and none under q1.
        sysAutoInterfaceCache.update(resource.getId(), resource);
        sysAutoInterfaceCache.update(resource.getInterface_name(), resource);
        return ViewFactory.json(RetMsg.success("更新成功！！！"));
    }

    public View add() {
        List<SysInterfaceParam> dataList = sysInterfaceParamService.queryList();
        return new MyBeetlView("/open/dbinterface/interface_add.html", "dataList", dataList);
    }

    @Validate(AutoInterFaceValidator.class)
    public View insert() {
        SysAutoInterface resource = PuffContext.getModel(SysAutoInterface.class);
        // A new record has no id to except ("id<>null" matches no row), so "-1", which no row has,
        // makes every existing record with this fund_code a conflict.
        SysAutoInterface fcode = sysAutoInterfaceService.queryByParam("fund_code", resource.getFund_code(),
                "-1");
        if (fcode != null) {
            return ViewFactory.json(RetMsg.error("基金系统简码已经存在！！！"));
        }
        SysAutoInterface ino = sysAutoInterfaceService.queryByParam("interface_no", resource.getInterface_no(),
                "-1");
        if (ino != null) {
            return ViewFactory.json(RetMsg.error("接口编号已经存在！！！"));
        }
        // Reached only when both checks pass; the row is saved before either cache key is written.
        sysAutoInterfaceService.insert(resource);
        sysAutoInterfaceCache.cache(resource.getId(), resource);
        // A second cache key is the interface name; delete removes both keys.
        sysAutoInterfaceCache.cache(resource.getInterface_name(), resource);
        return ViewFactory.json(RetMsg.success("添加成功！！！"));
    }

    public View delete() {
        // "2,8" is walked id by id to clear cache keys, and deleteIn later gets the same ids as a
        // list split on the same comma.
        String ids = PuffContext.getParameter("ids");
        for (String id : ids.split(",")) {
            SysAutoInterface resource = sysAutoInterfaceService.query(id);
            // An id whose row is already gone is passed over.
            if (resource == null) {
                continue;
            }
            sysAutoInterfaceCache.remove(id);
            sysAutoInterfaceCache.remove(resource.getInterface_name());
        }
        // Rows are deleted after the loop because each interface_name must be read from its row
        // while the row still exists.
        sysAutoInterfaceService.deleteIn(PuffContext.getParameterList("ids", ","));
        return ViewFactory.json(RetMsg.success("删除成功！！！"));
    }

}
