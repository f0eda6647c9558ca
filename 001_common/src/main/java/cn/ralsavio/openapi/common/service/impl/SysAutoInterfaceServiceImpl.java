/*
 * Service for SysAutoInterface rows: unfiltered paging and a lookup by one named column that
 * excludes a given id. The caller's column name is not put into SQL as given; resolveColumn maps
 * it to a declared field name.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysAutoInterface;
import cn.ralsavio.openapi.common.service.SysAutoInterfaceService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.SqlBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口名：自动化接口生成
 */
@Bean(id="sysAutoInterfaceService")
public class SysAutoInterfaceServiceImpl extends CenterServiceImpl<SysAutoInterface> implements SysAutoInterfaceService {
    @Override
    public PageRecord<SysAutoInterface> paging(SysAutoInterface resource, CommonParam param) {
        String sql = SqlBuilder.buildQuerySQL(SysAutoInterface.class);
        StringBuilder sb = new StringBuilder();
        sb.append(sql).append(" where 1=1 ");
        List<Object> condition = new ArrayList<Object>();
        return paging(sb.toString(), condition, param);
    }

    @Override
    public SysAutoInterface queryByParam(String param,String value,String id){
        // A null or unknown name gives null here, and the exception stops the query from running.
        String column = resolveColumn(param);
        if (column == null) {
            throw new IllegalArgumentException("Unknown column: " + param);
        }
        // id<>? skips the row with the given id, so this finds another row holding the same value.
        return executor.query(getClazz(), buildQuerySql() + " where "+column+" = ? and id<>?", new Object[] { value, id });
    }

    private String resolveColumn(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        // Walks from SysAutoInterface up its superclasses, stopping before Object; subclass fields
        // are checked first and the first match wins.
        for (Class<?> c = SysAutoInterface.class; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Match ignores case after trimming but returns the field's own spelling: " NAME "
                // returns name if such a field is declared.
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(trimmed)) {
                    return f.getName();
                }
            }
        }
        return null;
    }
}
