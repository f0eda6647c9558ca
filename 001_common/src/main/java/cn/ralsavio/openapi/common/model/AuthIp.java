/*
 * Holds one row of sys_authip as a mutable bean: each field has a plain getter and setter, and the
 * annotations mark which fields are table columns and which is the key.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One IP white-list rule tying an ip to a client; only rules with status "1" are in effect.
 */
@Table("sys_authip")
public class AuthIp extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is held as a String, matching the String ids that BaseService's query and delete
	 * take.
	 */
	@PrimaryKey.IDWORKER
	@Column
	private String id;
	@Column
	private String ip;
	@Column
	private String client_id;
	/**
	 * Status is text here, unlike the Integer status of most other models, so any comparison must
	 * be made against strings.
	 */
	@Column
	private String status;
	private String create_time;
	@Column
	private String create_user;
	@Column
	private String memo;
	private String client_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}
}
