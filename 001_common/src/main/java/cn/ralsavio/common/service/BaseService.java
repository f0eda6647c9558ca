package cn.ralsavio.common.service;

import cn.ralsavio.common.model.CommonParam;

import com.puff.jdbc.core.PageRecord;

import java.util.List;

/**
 * The CRUD and paging every service offers on its model T; ids are the model's key.
 */
public interface BaseService<T> {

	T query(String id);

	List<T> queryList();

	/**
	 * Inserts the row; a generated key is left on the model.
	 */
	void insert(T t);

	int update(T t);

	void delete(String id);

	void deleteIn(List<String> ids);

	/**
	 * Returns one page of rows together with the total row count, sized by param.
	 */
	PageRecord<T> paging(T t, CommonParam param);
}
