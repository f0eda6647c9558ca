/*
 * Holds one row of sys_interface_resource as a mutable bean of four String fields, all annotated
 * as columns, with a getter and setter each.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One open interface, found by its id or by its url.
 */
@Table("sys_interface_resource")
public class InterfaceResource extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The String key matches the String ids that BaseService's query, delete and deleteIn take.
	 */
	@PrimaryKey.IDWORKER
	@Column
	private String id;
	@Column
	private String name;
	/**
	 * Stored as given; nothing here trims or normalises the url.
	 */
	@Column
	private String url;
	@Column
	private String memo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
