/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.jdbc.executor;

import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.utils.TypeConverter;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.core.SqlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Runs SQL over the connection source named in puff.properties on the class path (jdbc.driver, jdbc.url,
 * jdbc.user, jdbc.password). Each thread keeps one connection; transaction() runs its work on it in one
 * transaction.
 */
public class SqlExecutor {

    /** Numeric text keys for @PrimaryKey.IDWORKER fields, rising over time. */
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() * 1000);
    private static final ThreadLocal<Connection> CONNECTION = new ThreadLocal<>();
    private static Properties settings;

    private interface Work<R> {
        R apply(PreparedStatement ps) throws SQLException;
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            Properties p = new Properties();
            try (InputStream in = SqlExecutor.class.getClassLoader().getResourceAsStream("puff.properties")) {
                if (in == null) {
                    throw new IllegalStateException("puff.properties is not on the class path");
                }
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            settings = p;
        }
        return settings;
    }

    private static Connection connection() throws SQLException {
        Connection c = CONNECTION.get();
        if (c == null || c.isClosed()) {
            Properties p = settings();
            Properties login = new Properties();
            login.setProperty("user", p.getProperty("jdbc.user", ""));
            login.setProperty("password", p.getProperty("jdbc.password", ""));
            try {
                Driver driver = (Driver) Class.forName(p.getProperty("jdbc.driver")).getDeclaredConstructor().newInstance();
                c = driver.connect(p.getProperty("jdbc.url"), login);
            } catch (ReflectiveOperationException e) {
                throw new SQLException("Cannot load " + p.getProperty("jdbc.driver"), e);
            }
            CONNECTION.set(c);
        }
        return c;
    }

    private <R> R run(String sql, Object[] params, Work<R> work) {
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            for (int i = 0; params != null && i < params.length; i++) {
                Object v = params[i];
                ps.setObject(i + 1, v instanceof Date && !(v instanceof Timestamp) ? new Timestamp(((Date) v).getTime()) : v);
            }
            return work.apply(ps);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The first row as a model of the class, or null. */
    public <E> E query(Class<E> clazz, String sql, Object... params) {
        List<E> list = queryList(clazz, sql, params);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every row as a model: columns go to the fields of the same name, whatever the case; others are left. */
    public <E> List<E> queryList(Class<E> clazz, String sql, Object... params) {
        Map<String, Field> fields = new HashMap<>();
        for (Field f : SqlBuilder.fields(clazz)) {
            fields.put(f.getName().toLowerCase(Locale.ROOT), f);
        }
        List<E> list = new ArrayList<>();
        for (Record r : queryListRecord(sql, params)) {
            try {
                E model = clazz.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Object> e : r.entrySet()) {
                    Field f = fields.get(e.getKey());
                    Object v = f == null || List.class.isAssignableFrom(f.getType()) ? null : TypeConverter.convert(e.getValue(), f.getType());
                    if (v != null) {
                        f.set(model, v);
                    }
                }
                list.add(model);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** The first column of every row. */
    @SuppressWarnings("unchecked")
    public <E> List<E> querySimpleList(String sql, Object... params) {
        return queryListRecord(sql, params).stream().map(r -> (E) r.values().iterator().next()).collect(Collectors.toList());
    }

    public List<Record> queryListRecord(String sql, Object... params) {
        return run(sql, params, ps -> {
            List<Record> list = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    Record r = new Record();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        r.set(meta.getColumnLabel(i), rs.getObject(i));
                    }
                    list.add(r);
                }
            }
            return list;
        });
    }

    /** The first row, or null. */
    public Record queryRecord(String sql, Object... params) {
        List<Record> list = queryListRecord(sql, params);
        return list.isEmpty() ? null : list.get(0);
    }

    public int execute(String sql, Object... params) {
        return run(sql, params, PreparedStatement::executeUpdate);
    }

    public int delete(String sql, Object... params) {
        return execute(sql, params);
    }

    /** Runs the work in one transaction (joining one already open on this thread). */
    public void transaction(Atom atom) {
        Connection c = null;
        boolean own = false;
        try {
            c = connection();
            own = c.getAutoCommit();
            c.setAutoCommit(false);
            boolean commit = atom.execute();
            if (own && commit) {
                c.commit();
            } else if (own) {
                c.rollback();
            }
        } catch (Exception e) {
            try {
                if (own) {
                    c.rollback();
                }
            } catch (SQLException ignored) {
                // the work's own failure is the one reported
            }
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        } finally {
            try {
                if (own) {
                    c.setAutoCommit(true);
                }
            } catch (SQLException ignored) {
                // the connection is unusable; the next call opens another
            }
        }
    }

    /** Inserts the model's columns; a null @PrimaryKey.IDWORKER key is made first and left on the model. */
    public void insert(Object model) {
        Class<?> clazz = model.getClass();
        List<Field> columns = SqlBuilder.columns(clazz);
        try {
            for (Field f : columns) {
                if (f.isAnnotationPresent(PrimaryKey.IDWORKER.class) && (f.get(model) == null || "".equals(f.get(model)))) {
                    f.set(model, String.valueOf(IDS.incrementAndGet()));
                }
            }
            execute("insert into " + SqlBuilder.table(clazz) + "(" + columns.stream().map(Field::getName).collect(Collectors.joining(","))
                    + ") values(" + columns.stream().map(f -> "?").collect(Collectors.joining(",")) + ")", values(model, columns));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes every column of the model to the row with its key. */
    public int update(Object model) {
        Class<?> clazz = model.getClass();
        Field key = SqlBuilder.primaryKey(clazz);
        List<Field> columns = SqlBuilder.columns(clazz);
        columns.remove(key);
        columns.add(key);
        return execute("update " + SqlBuilder.table(clazz) + " set " + columns.subList(0, columns.size() - 1).stream()
                .map(f -> f.getName() + "=?").collect(Collectors.joining(",")) + " where " + key.getName() + "=?", values(model, columns));
    }

    public <E> E queryById(Class<E> clazz, Object id) {
        return query(clazz, SqlBuilder.buildQuerySQL(clazz) + " where " + SqlBuilder.primaryKey(clazz).getName() + "=?", id);
    }

    public int deleteById(Class<?> clazz, Object id) {
        return execute("delete from " + SqlBuilder.table(clazz) + " where " + SqlBuilder.primaryKey(clazz).getName() + "=?", id);
    }

    private static Object[] values(Object model, List<Field> fields) {
        try {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = fields.get(i).get(model);
            }
            return values;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
