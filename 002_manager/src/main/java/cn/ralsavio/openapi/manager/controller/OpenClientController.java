/*
 * Manages API client records (ClientInvoker) and the interface resources each client may call.
 * Forms are filled from the SysInterfaceJiarui list, all fund companies and, for add, a fresh
 * secret from AccessTokenBuilder; insert and update save the client along with the ids from the
 * repeated res parameter. ClientInvokerCache holds each client under two kinds of key: its
 * client_id and, when AccessTokenCache holds a token for that client_id, the token itself. Every
 * write therefore looks the token up and refreshes or removes both entries.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.AccessTokenBuilder;
import cn.ralsavio.openapi.common.cache.AccessTokenCache;
import cn.ralsavio.openapi.common.cache.ClientInvokerCache;
import cn.ralsavio.openapi.common.cache.SysInterfaceGzzgCache;
import cn.ralsavio.openapi.common.model.ClientInvoker;
import cn.ralsavio.openapi.common.model.SysFundCompany;
import cn.ralsavio.openapi.common.model.SysInterfaceJiarui;
import cn.ralsavio.openapi.common.service.ClientInvokerService;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;
import cn.ralsavio.openapi.common.service.SysFundCompanyService;
import cn.ralsavio.openapi.common.service.SysInterfaceJiaruiService;
import cn.ralsavio.openapi.manager.validator.OpenClientValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

import java.util.List;

/**
 * 客户端设置
 *
 */
@Controller(value = "/admin/open/client", scope = BeanScope.SINGLETON)
public class OpenClientController extends CommonController {

    @Inject
    private ClientInvokerService clientInvokerService;

    /**
     * Holds each client under its client_id and also under its current access token.
     */
    @Inject
    private ClientInvokerCache clientInvokerCache;

    @Inject
    private InterfaceResourceService interfaceResourceService;

    /**
     * Maps a client_id to its current token string, which is the second key into
     * clientInvokerCache.
     */
    @Inject
    private AccessTokenCache accessTokenCache;

    @Inject
    private SysInterfaceJiaruiService sysInterfaceJiaruiService;

    @Inject
    private SysInterfaceGzzgCache sysInterfaceGzzgCache;

    @Inject
    private SysFundCompanyService sysFundCompanyService;

    public View index() {
        return new MyBeetlView("/open/client/client_list.html");
    }

    public View json() {
        // 基本查询条件查询
        PageRecord<Record> data = clientInvokerService.paging(getCommonParam());
        return ViewFactory.json(data);
    }

    public View edit(String id) {
        ClientInvoker invoker = clientInvokerService.query(id);
        View view = new MyBeetlView("/open/client/client_edit.html", "invoker", invoker);
        // The resource ids are joined with a trailing bar for the template: [a, b] gives "a|b|",
        // and a null list gives an empty string.
        List<String> resourceIds = clientInvokerService.queryClientPer(invoker.getClient_id());
        List<SysFundCompany> list = sysFundCompanyService.queryAll();
        StringBuffer sb = new StringBuffer();
        if (resourceIds != null) {
            for (String rid : resourceIds) {
                sb.append(rid).append("|");
            }
        }
        view.put("resourceIds", sb.toString());
        List<SysInterfaceJiarui> resource = sysInterfaceJiaruiService.queryList();
        view.put("resources", resource);
        view.put("list", list);
        return view;
    }

    @Validate(OpenClientValidator.class)
    public View update() {
        ClientInvoker invoker = PuffContext.getModel(ClientInvoker.class);
        // Every value of the repeated res parameter becomes one interface id saved with the
        // client.
        List<String> resIds = PuffContext.getParameterList("res");
        invoker.setInterfaceIds(resIds);
        clientInvokerService.updateInvoker(invoker);
        String client_id = invoker.getClient_id();
        clientInvokerCache.cache(client_id, invoker);
        // A client that already holds a token is also cached under that token, so a lookup by
        // token sees the edited record too.
        String token = (String) accessTokenCache.get(client_id);
        if (StringUtil.notEmpty(token)) {
            clientInvokerCache.cache(token, invoker);
        }
        return ViewFactory.json(RetMsg.success("更新成功！！！"));
    }

    public View add() {
        // A new secret is generated each time the add form opens and is sent to the template as
        // clientSecret.
        String clientSecret = AccessTokenBuilder.getClientSecret();
        List<SysInterfaceJiarui> resources = sysInterfaceJiaruiService.queryList();
        List<SysFundCompany> list = sysFundCompanyService.queryAll();
        View view = new MyBeetlView("/open/client/client_add.html", "resources", resources);
        view.put("clientSecret", clientSecret);
        view.put("list", list);
        return view;
    }

    @Validate(OpenClientValidator.class)
    public View insert() {
        // client_id must be unique; an existing row under it rejects the insert before anything is
        // written or cached.
        ClientInvoker cacheInvoker = clientInvokerService.query(PuffContext.getParameter("client_id"));
        if (cacheInvoker != null) {
            return ViewFactory.json(RetMsg.error("CODE已经存在！！！ "));
        }
        ClientInvoker invoker = PuffContext.getModel(ClientInvoker.class);
        List<String> resIds = PuffContext.getParameterList("res");
        invoker.setInterfaceIds(resIds);
        clientInvokerService.saveInvoker(invoker);
        String client_id = invoker.getClient_id();
        clientInvokerCache.cache(client_id, invoker);
        String token = (String) accessTokenCache.get(client_id);
        // A token already stored for this client_id also gets the new record under the token key.
        if (StringUtil.notEmpty(token)) {
            clientInvokerCache.update(token, invoker);
        }
        return ViewFactory.json(RetMsg.success("添加成功！！！"));
    }

    public View delete() {
        // Rows and the client_id cache entries are removed first; the loop below then clears the
        // token-keyed entries.
        List<String> list = PuffContext.getParameterList("ids", ",");
        clientInvokerService.deleteInvoker(list);
        clientInvokerCache.batchRemove(list);
        if (list != null) {
            for (String client_id : list) {
                String token = (String) accessTokenCache.get(client_id);
                if (StringUtil.notEmpty(token)) {
                    // The token was read before its mapping is removed because it is the key for
                    // the next removal; afterwards neither the client_id nor the token resolves to
                    // the deleted client.
                    accessTokenCache.remove(client_id);
                    clientInvokerCache.remove(token);
                }
            }
        }
        return ViewFactory.json(RetMsg.success("删除成功！！！"));
    }

}
