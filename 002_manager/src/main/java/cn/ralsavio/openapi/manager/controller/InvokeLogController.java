/*
 * Admin pages for the visit log: index renders the list template, json returns a page of log
 * records built from the common paging parameters alone, and delete removes the chosen ids in one
 * service call. No cache is kept for these records, so no step follows the service call.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.service.SysVisitlogService;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

/**
 * 调用日志管理
 *
 */
@Controller(value = "/admin/open/invokelog", scope = BeanScope.SINGLETON)
public class InvokeLogController extends CommonController {

    @Inject
    private SysVisitlogService sysVisitlogService;

    public View index() {
        return new MyBeetlView("/open/invokelog/invokelog_list.html");
    }

    public View json() {
        // 基本查询条件查询
        PageRecord<Record> data = sysVisitlogService.paging(getCommonParam());
        return ViewFactory.json(data);
    }

    public View delete() {
        // "4,9" is split on commas into the list [4, 9] and passed whole.
        sysVisitlogService.deletes(PuffContext.getParameterList("ids", ","));
        return ViewFactory.json(RetMsg.success("删除成功！！！"));
    }
}
