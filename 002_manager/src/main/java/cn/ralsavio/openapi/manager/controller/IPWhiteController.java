/*
 * Serves the admin pages and JSON actions for the IP white list: index, add and edit render Beetl
 * templates, json returns a page of AuthIp rows filtered by the bound model and the common paging
 * parameters, and insert, update and delete write through AuthIpService and then bring AuthIpCache
 * into line. The cache is keyed by IP address, so each write that can change or remove an IP also
 * touches the entry under the stored IP. Edit and add both pass the full ClientInvoker list to
 * their templates as invokers.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.AuthIpCache;
import cn.ralsavio.openapi.common.model.AuthIp;
import cn.ralsavio.openapi.common.model.ClientInvoker;
import cn.ralsavio.openapi.common.service.AuthIpService;
import cn.ralsavio.openapi.common.service.ClientInvokerService;
import cn.ralsavio.openapi.manager.validator.IPWhiteValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

import java.util.List;

/**
 * IP白名单接口管控
 *
 */
@Controller(value = "/admin/open/ipwhite", scope = BeanScope.SINGLETON)
public class IPWhiteController extends CommonController {

    @Inject
    private AuthIpService authIpService;

    /**
     * Keyed by IP address and holding the AuthIp for that IP; insert and update write it, update
     * and delete remove entries from it.
     */
    @Inject
    private AuthIpCache authIpCache;

    @Inject
    private ClientInvokerService clientInvokerService;

    public View index() {
        return new MyBeetlView("/open/ipwhite/ipwhite_list.html");
    }

    public View json() {
        // 基本查询条件查询
        PageRecord<AuthIp> data = authIpService.paging(PuffContext.getModel(AuthIp.class), getCommonParam());
        return ViewFactory.json(data);
    }

    public View edit(String id) {
        AuthIp authIp = authIpService.query(id);
        List<ClientInvoker> invokers = clientInvokerService.queryList();
        View view = new MyBeetlView("/open/ipwhite/ipwhite_edit.html", "authIp", authIp);
        view.put("invokers", invokers);
        return view;
    }

    @Validate(IPWhiteValidator.class)
    public View update() {
        AuthIp authIp = PuffContext.getModel(AuthIp.class);
        // A form that sends no status leaves the field empty, and it is stored as "0" instead.
        if (StringUtil.empty(authIp.getStatus())) {
            authIp.setStatus("0");
        }
        // The cache key is the IP, so the entry under the stored IP is dropped before the new one is
        // cached; a changed IP would otherwise stay in the cache.
        authIpCache.remove(authIpService.query(authIp.getId()).getIp());
        authIpService.update(authIp);
        // If the update above throws, the entry under the stored IP is already gone and nothing
        // new is cached.
        authIpCache.cache(authIp.getIp(), authIp);
        return ViewFactory.json(RetMsg.success("更新成功！！！"));
    }

    public View add() {
        List<ClientInvoker> invokers = clientInvokerService.queryList();
        return new MyBeetlView("/open/ipwhite/ipwhite_add.html", "invokers", invokers);
    }

    @Validate(IPWhiteValidator.class)
    public View insert() {
        AuthIp authIp = PuffContext.getModel(AuthIp.class);
        // The row is saved first, and the entry under its IP is cached only once insert returns.
        authIpService.insert(authIp);
        authIpCache.cache(authIp.getIp(), authIp);
        return ViewFactory.json(RetMsg.success("添加成功！！！"));
    }

    public View delete() {
        // ids is a comma-separated list: "3,7" is handled as id 3, then id 7.
        String ids = PuffContext.getParameter("ids");
        for (String id : ids.split(",")) {
            AuthIp authIp = authIpService.query(id);
            // An id whose row is already gone is passed over.
            if (authIp == null) {
                continue;
            }
            // The row is read before it is deleted because its IP, the cache key, comes only from
            // the stored record.
            authIpService.delete(id);
            authIpCache.remove(authIp.getIp());
        }
        return ViewFactory.json(RetMsg.success("删除成功！！！"));
    }

}
