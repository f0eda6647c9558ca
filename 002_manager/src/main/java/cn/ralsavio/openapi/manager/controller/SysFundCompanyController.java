/*
 * Manages fund company records, whose fund_code must be unique. index, add and edit render Beetl
 * forms, and json pages records filtered by the bound model and the common parameters.
 * SysFundCompanyCache holds each company under its id: insert caches it after saving, update
 * refreshes it after writing, and delete removes it before the rows are deleted. Uniqueness goes
 * through queryExistsByCode, called with true on update and false on insert.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.SysFundCompanyCache;
import cn.ralsavio.openapi.common.model.SysFundCompany;
import cn.ralsavio.openapi.common.service.SysFundCompanyService;
import cn.ralsavio.openapi.manager.validator.SysFundCompanyValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.jdbc.core.PageRecord;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

/**
 * 基金公司管理
 *
 */
@Controller(value = "/admin/open/fundc", scope = BeanScope.SINGLETON)
public class SysFundCompanyController extends CommonController {

    @Inject
    private SysFundCompanyService sysFundCompanyService;

    @Inject
    private SysFundCompanyCache sysFundCompanyCache;

    public View index() {
        return new MyBeetlView("/open/fundc/fund_list.html");
    }

    public View json() {
        // 基本查询条件查询
        PageRecord<SysFundCompany> data = sysFundCompanyService.paging(PuffContext.getModel(SysFundCompany.class),
                getCommonParam());
        return ViewFactory.json(data);
    }

    public View edit(String id) {
        SysFundCompany resource = sysFundCompanyService.query(id);
        View view = new MyBeetlView("/open/fundc/fund_edit.html", "resource", resource);
        return view;
    }

    @Validate(SysFundCompanyValidator.class)
    public View update() {
        SysFundCompany resource = PuffContext.getModel(SysFundCompany.class);
        // fund_code must stay unique; a match is allowed only when it is this same company.
        SysFundCompany fcode = sysFundCompanyService.queryExistsByCode(true, resource.getFund_code());
        if (fcode != null && !fcode.getId().equals(resource.getId())) {
            return ViewFactory.json(RetMsg.error("基金公司代码已经存在！！！"));
        }
        // The cache is refreshed only after the row is written, under the same id key.
        sysFundCompanyService.update(resource);
        sysFundCompanyCache.update(resource.getId(), resource);
        return ViewFactory.json(RetMsg.success("更新成功！！！"));
    }

    public View add() {
        return new MyBeetlView("/open/fundc/fund_add.html");
    }

    @Validate(SysFundCompanyValidator.class)
    public View insert() {
        SysFundCompany resource = PuffContext.getModel(SysFundCompany.class);
        // Any company already using this fund_code blocks the insert, and nothing is written or
        // cached.
        SysFundCompany fcode = sysFundCompanyService.queryExistsByCode(false, resource.getFund_code());
        if (fcode != null) {
            return ViewFactory.json(RetMsg.error("基金公司代码已经存在！！！"));
        }
        sysFundCompanyService.insert(resource);
        sysFundCompanyCache.cache(resource.getId(), resource);
        return ViewFactory.json(RetMsg.success("添加成功！！！"));
    }

    public View delete() {
        String ids = PuffContext.getParameter("ids");
        // For "1,4", each row is looked up and, if present, its cache entry removed; deleteIn then
        // receives every listed id at once, including any found missing here.
        for (String id : ids.split(",")) {
            SysFundCompany resource = sysFundCompanyService.query(id);
            // An id whose row is already gone is passed over.
            if (resource == null) {
                continue;
            }
            sysFundCompanyCache.remove(id);
            sysFundCompanyCache.remove(resource.getId());
        }
        sysFundCompanyService.deleteIn(PuffContext.getParameterList("ids", ","));
        return ViewFactory.json(RetMsg.success("删除成功！！！"));
    }

}
