/*
 * Service for interface resources: paging filtered by optional name and url substrings, and lookup
 * of one resource by exact url, both on the SELECT that SqlBuilder derives from InterfaceResource.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.InterfaceResource;
import cn.ralsavio.openapi.common.service.InterfaceResourceService;

import com.puff.framework.annotation.Bean;
import com.puff.framework.utils.StringUtil;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名：接口资源表
 */
@Bean(id="interfaceResourceService")
public class InterfaceResourceServiceImpl extends CenterServiceImpl<InterfaceResource> implements InterfaceResourceService {

	/**
	 * 分页查询
	 *
	 * @param resource
	 * @param param
	 * @return
	 */
	@Override
	public PageRecord<InterfaceResource> paging(InterfaceResource resource, CommonParam param) {
		String sql = SqlBuilder.buildQuerySQL(InterfaceResource.class);
		StringBuilder sb = new StringBuilder();
		// 1=1 lets every optional filter be appended with a leading and, whether or not an earlier
		// one was added.
		sb.append(sql).append(" where 1=1 ");
		List<Object> condition = new ArrayList<Object>();
		if (StringUtil.notEmpty(resource.getName())) {
			sb.append("and name like ? ");
			// A null or empty name adds no filter; otherwise it is bound as %name% for a substring
			// match, and url below works the same way.
			condition.add("%" + resource.getName() + "%");
		}
		if (StringUtil.notEmpty(resource.getUrl())) {
			sb.append("and url like ? ");
			condition.add("%" + resource.getUrl() + "%");
		}
		return paging(sb.toString(), condition, param);
	}

	/**
	 * 根据url查询实例
	 *
	 * @param url
	 * @return
	 */
	@Override
	public InterfaceResource queryByUrl(String url) {
		return executor.query(getClazz(), buildQuerySql() + " where url = ?", new Object[] { url });
	}

}
