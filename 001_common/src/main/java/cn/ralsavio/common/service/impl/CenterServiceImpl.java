package cn.ralsavio.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.BaseService;

import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.core.SqlBuilder;
import com.puff.jdbc.executor.SqlExecutor;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The base of the service impls: CRUD of the model T (taken from the impl's generic superclass) and SQL
 * helpers for list, paging and bulk deletes.
 */
public class CenterServiceImpl<T> implements BaseService<T> {

	/**
	 * The first character is a letter or underscore, the rest letters, digits or underscores. So
	 * "t.name", "a b" and "1x" are rejected.
	 */
	private static final Pattern COLUMN_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	protected SqlExecutor executor = new SqlExecutor();

	/**
	 * The name is pasted straight into SQL, so only plain identifiers are let through, e.g.
	 * "param_name". Anything else throws.
	 */
	protected static String columnName(String name) {
		if (name == null || !COLUMN_NAME.matcher(name).matches()) {
			throw new IllegalArgumentException("Invalid column name: " + name);
		}
		return name;
	}

	/**
	 * Works only when the runtime class directly extends CenterServiceImpl with a concrete type.
	 * For example, extends CenterServiceImpl<AuthIp> gives AuthIp.class. Any other case makes the
	 * cast throw.
	 */
	@SuppressWarnings("unchecked")
	protected Class<T> getClazz() {
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	protected String buildQuerySql() {
		return SqlBuilder.buildQuerySQL(getClazz());
	}

	@Override
	public T query(String id) {
		return executor.queryById(getClazz(), id);
	}

	@Override
	public List<T> queryList() {
		return executor.queryList(getClazz(), buildQuerySql());
	}

	@Override
	public void insert(T t) {
		executor.insert(t);
	}

	@Override
	public int update(T t) {
		return executor.update(t);
	}

	@Override
	public void delete(String id) {
		executor.deleteById(getClazz(), id);
	}

	@Override
	public void deleteIn(List<String> ids) {
		deleteIn(SqlBuilder.primaryKey(getClazz()).getName(), ids);
	}

	@Override
	public PageRecord<T> paging(T t, CommonParam param) {
		// Pages every row of the table, with no condition.
		return paging(buildQuerySql(), new ArrayList<Object>(), param);
	}

	protected List<T> queryList(String sql, Object... params) {
		return executor.queryList(getClazz(), sql, params);
	}

	protected void insert(String sql, Object... params) {
		executor.execute(sql, params);
	}

	protected int update(String sql, Object... params) {
		return executor.execute(sql, params);
	}

	protected void deleteBySql(String sql, Object... params) {
		executor.execute(sql, params);
	}

	/**
	 * Deletes the rows of T's table whose column is in the list.
	 */
	protected void deleteIn(String column, List<String> ids) {
		// The trailing space is needed because deleteInSql appends "in (" right after it.
		deleteInSql("delete from " + SqlBuilder.table(getClazz()) + " where " + column + " ", ids);
	}

	/**
	 * Runs the statement with "in (?,...)" appended for the ids; an empty list deletes nothing.
	 */
	protected void deleteInSql(String sql, List<String> ids) {
		// Returning here avoids running "in ()", which is not valid SQL.
		if (ids == null || ids.isEmpty()) {
			return;
		}
		// Three ids give "in (?,?,?)", bound in list order.
		executor.execute(sql + "in (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")", ids.toArray());
	}

	/**
	 * One page of the query's rows as models, with the query's total count.
	 */
	protected PageRecord<T> paging(String sql, List<Object> condition, CommonParam param) {
		// The same sql and condition feed both the page query and the count. So condition must
		// hold exactly the sql's own ? values, in order.
		return new PageRecord<T>(executor.queryList(getClazz(), pageSql(sql), pageParams(condition, param)),
				count(sql, condition), param.getPage(), param.getSize());
	}

	/**
	 * One page of the query's rows as records, with the query's total count.
	 */
	protected PageRecord<Record> pagingRecord(String sql, List<Object> condition, CommonParam param) {
		return new PageRecord<Record>(executor.queryListRecord(pageSql(sql), pageParams(condition, param)),
				count(sql, condition), param.getPage(), param.getSize());
	}

	private long count(String sql, List<Object> condition) {
		// count(*) comes back as whatever Number type the driver chooses, hence longValue().
		return ((Number) executor.querySimpleList("select count(*) from (" + sql + ") t", condition.toArray()).get(0)).longValue();
	}

	private static String pageSql(String sql) {
		// Pages are only stable across calls when sql ends with an order by.
		return sql + " offset ? rows fetch next ? rows only";
	}

	private static Object[] pageParams(List<Object> condition, CommonParam param) {
		List<Object> params = new ArrayList<Object>(condition);
		// Page 3 with size 20 gives offset 40 and fetch 20. These are added after condition so
		// they match the two trailing ?.
		params.add((param.getPage() - 1) * param.getSize());
		params.add(param.getSize());
		return params.toArray();
	}
}
