/*
 * Reads SYS_INTERFACE_GZZG rows through the executor and query helpers inherited from
 * CenterServiceImpl, and is registered as the bean "gzzgService". Lookups match on interface type
 * and interface name, optionally skipping one ID, or go through sys_client_permission to find an
 * entry linked to a client.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysInterfaceGzzg;
import cn.ralsavio.openapi.common.service.SysInterfaceGzzgService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

@Bean(id = "gzzgService")
public class SysInterfaceGzzgServiceImpl extends CenterServiceImpl<SysInterfaceGzzg> implements SysInterfaceGzzgService {

    /**
     * Pages every row sorted by INTERFACE_TYPE; the condition list stays empty, so " where 1=1 "
     * adds no filter.
     */
    @Override
    public PageRecord<SysInterfaceGzzg> paging(SysInterfaceGzzg resource, CommonParam param) {
        String sql = SqlBuilder.buildQuerySQL(SysInterfaceGzzg.class);
        StringBuilder sb = new StringBuilder();
        sb.append(sql).append(" where 1=1 ");
        List<Object> condition = new ArrayList<Object>();
        sb.append(" order by INTERFACE_TYPE");
        return paging(sb.toString(), condition, param);
    }

    @Override
    public SysInterfaceGzzg queryByParam(Object... obj) {
        return executor.query(getClazz(), "select * from SYS_INTERFACE_GZZG  where interface_type = ? and GZZG_INFACE_NAME = ?", obj);
    }

    /**
     * Arguments bind in order as interface type, name, then an ID to skip, so a non-null result
     * means another row already holds that type and name pair.
     */
    @Override
    public SysInterfaceGzzg queryExists(Object... obj) {
        return executor.query(getClazz(), "select * from SYS_INTERFACE_GZZG  where interface_type = ? and GZZG_INFACE_NAME = ? and ID<>?", obj);
    }

    @Override
    public SysInterfaceGzzg queryByName(Object obj){
        return executor.query(getClazz(), "select * from SYS_INTERFACE_GZZG  where GZZG_INFACE_NAME = ?", new Object[]{obj});
    }

    /**
     * Arguments bind as client_id, then interface name; the first joined row is returned, or null
     * when no permission row links the client to that name.
     */
    @Override
    public SysInterfaceGzzg queryByInterfaceType(Object... obj){
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT sg.*\n");
        sql.append(" FROM sys_client_permission scp\n");
        sql.append(" INNER JOIN SYS_INTERFACE_GZZG sg ON sg.ID=scp.TARGET_ID\n");
        sql.append(" WHERE client_id=? and GZZG_INFACE_NAME=?\n");

        List<SysInterfaceGzzg> list = queryList(sql.toString(),obj);
        if(list.size() > 0){
            return list.get(0);
        }
        return null;
    }
    /**
     * Only rows with status 1 are returned, ordered by interface type descending, then name
     * ascending.
     */
    @Override
    public List<SysInterfaceGzzg> queryList() {
        return queryList("select * from SYS_INTERFACE_GZZG  where status=? order by interface_type desc, gzzg_inface_name asc", new Object[]{1});
    }
}
