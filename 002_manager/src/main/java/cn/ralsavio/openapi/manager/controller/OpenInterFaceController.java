/*
 * Manages interface resources, each identified by an id and by a URL that must be unique.
 * InterfaceResourceCache stores every resource under both its id and its URL, so insert adds two
 * entries, update refreshes both and moves the URL entry when the URL changes, and delete removes
 * both before the rows go. json pages the resources filtered by the bound model and the common
 * parameters; index, add and edit render Beetl templates.
 */
package cn.ralsavio.openapi.manager.controller;

import cn.ralsavio.common.model.RetMsg;
import cn.ralsavio.manager.controller.CommonController;
import cn.ralsavio.manager.plugin.MyBeetlView;
import cn.ralsavio.openapi.common.cache.InterfaceResourceCache;
import cn.ralsavio.openapi.common.model.InterfaceResource;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;
import cn.ralsavio.openapi.manager.validator.OpenInterFaceValidator;

import com.puff.framework.annotation.BeanScope;
import com.puff.framework.annotation.Controller;
import com.puff.framework.annotation.Inject;
import com.puff.framework.annotation.Validate;
import com.puff.jdbc.core.PageRecord;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

/**
 * 数据接口超管
 *
 */
@Controller(value = "/admin/open/interface", scope = BeanScope.SINGLETON)
public class OpenInterFaceController extends CommonController {

    @Inject
    private InterfaceResourceService interfaceResourceService;

    @Inject
    private InterfaceResourceCache interfaceResourceCache;

    public View index() {
        return new MyBeetlView("/open/interface/interface_list.html");
    }

    public View json() {
        // 基本查询条件查询
        PageRecord<InterfaceResource> data = interfaceResourceService
                .paging(PuffContext.getModel(InterfaceResource.class), getCommonParam());
        return ViewFactory.json(data);
    }

    public View edit(String id) {
        InterfaceResource resource = interfaceResourceService.query(id);
        return new MyBeetlView("/open/interface/interface_edit.html", "resource", resource);
    }

    @Validate(OpenInterFaceValidator.class)
    public View update() {
        InterfaceResource resource = PuffContext.getModel(InterfaceResource.class);
        // The URL must stay unique. A match is allowed only when it is this same record, compared
        // by id.
        InterfaceResource oldRes = interfaceResourceService.query(resource.getId());
        InterfaceResource cacheRes = interfaceResourceService.queryByUrl(resource.getUrl());
        if (cacheRes != null && !cacheRes.getId().equals(resource.getId())) {
            return ViewFactory.json(RetMsg.error("URL已经存在！！！"));
        }
        // oldRes was read before this write, so it still holds the stored URL that the cache step
        // below needs.
        interfaceResourceService.update(resource);
        interfaceResourceCache.update(resource.getId(), resource);
        // Example: a URL changed from /a to /b drops the /a entry and caches under /b; an
        // unchanged URL only has its entry refreshed.
        if (!oldRes.getUrl().equals(resource.getUrl())) {
            interfaceResourceCache.remove(oldRes.getUrl());
            interfaceResourceCache.cache(resource.getUrl(), resource);
        } else {
            interfaceResourceCache.update(resource.getUrl(), resource);
        }
        return ViewFactory.json(RetMsg.success("更新成功！！！"));
    }

    public View add() {
        return new MyBeetlView("/open/interface/interface_add.html");
    }

    @Validate(OpenInterFaceValidator.class)
    public View insert() {
        InterfaceResource resource = PuffContext.getModel(InterfaceResource.class);
        InterfaceResource ifr = interfaceResourceService.queryByUrl(resource.getUrl());
        // Any existing row with this URL blocks the insert, and nothing is written or cached.
        if (ifr != null) {
            return ViewFactory.json(RetMsg.error("URL已经存在！！！"));
        }
        interfaceResourceService.insert(resource);
        // Both keys are added only after the row is saved: the id for lookups by id, the URL for
        // lookups by URL.
        interfaceResourceCache.cache(resource.getId(), resource);
        interfaceResourceCache.cache(resource.getUrl(), resource);
        return ViewFactory.json(RetMsg.success("添加成功！！！"));
    }

    public View delete() {
        String ids = PuffContext.getParameter("ids");
        // Each id is loaded first because the URL cache key comes only from the stored row; all
        // rows are then deleted together by deleteIn.
        for (String id : ids.split(",")) {
            InterfaceResource resource = interfaceResourceService.query(id);
            interfaceResourceCache.remove(id);
            interfaceResourceCache.remove(resource.getUrl());
        }
        interfaceResourceService.deleteIn(PuffContext.getParameterList("ids", ","));
        return ViewFactory.json(RetMsg.success("删除成功！！！"));
    }

}
