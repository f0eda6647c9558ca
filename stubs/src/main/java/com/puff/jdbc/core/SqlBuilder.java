/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.jdbc.core;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Reads a model's @Table, @Column and key fields and builds its SQL. */
public final class SqlBuilder {

    private SqlBuilder() {
    }

    /** "select col1,col2,... from table", with no where clause. */
    public static String buildQuerySQL(Class<?> clazz) {
        return "select " + columns(clazz).stream().map(Field::getName).collect(Collectors.joining(","))
                + " from " + table(clazz);
    }

    public static String table(Class<?> clazz) {
        return clazz.getAnnotation(Table.class).value();
    }

    /** The @Column fields of the model and its superclasses. */
    public static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(Column.class)) {
                list.add(f);
            }
        }
        return list;
    }

    /** The key field: @PrimaryKey or @PrimaryKey.IDWORKER. */
    public static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class) || f.isAnnotationPresent(PrimaryKey.IDWORKER.class)) {
                return f;
            }
        }
        throw new IllegalStateException("No primary key on " + clazz.getName());
    }

    /** The non-static fields of the class and its superclasses, made accessible. */
    public static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }
}
