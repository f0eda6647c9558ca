/*
 * Holds one row of sys_fund_interface as a mutable bean with ten annotated fields, each with a
 * plain getter and setter.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One interface of a fund company (sys_fund_id); its parameters are in sys_fund_interface_param.
 */
@Table("sys_fund_interface")
public class SysFundInterface extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * Holds another row's id as text; the class keeps no object reference, so loading the company
	 * it names is left to the caller.
	 */
	@Column
	private String sys_fund_id;
	/**
	 * fund_type, interface_type and status are boxed Integers: each is null until set, and
	 * unboxing a null one throws NullPointerException.
	 */
	@Column
	private Integer fund_type;
	@Column
	private Integer interface_type;
	@Column
	private String interface_no;
	@Column
	private String interface_name;
	@Column
	private String interface_desc;
	@Column
	private Integer status;
	/**
	 * version is free text; nothing here parses or compares it as a number, so "10" would sort
	 * before "9" in a string ordering.
	 */
	@Column
	private String version;
	/**
	 * memo may be null; the getter returns whatever the setter last stored.
	 */
	@Column
	private String memo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSys_fund_id() {
		return sys_fund_id;
	}

	public void setSys_fund_id(String sys_fund_id) {
		this.sys_fund_id = sys_fund_id;
	}

	public Integer getFund_type() {
		return fund_type;
	}

	public void setFund_type(Integer fund_type) {
		this.fund_type = fund_type;
	}

	public Integer getInterface_type() {
		return interface_type;
	}

	public void setInterface_type(Integer interface_type) {
		this.interface_type = interface_type;
	}

	public String getInterface_no() {
		return interface_no;
	}

	public void setInterface_no(String interface_no) {
		this.interface_no = interface_no;
	}

	public String getInterface_name() {
		return interface_name;
	}

	public void setInterface_name(String interface_name) {
		this.interface_name = interface_name;
	}

	public String getInterface_desc() {
		return interface_desc;
	}

	public void setInterface_desc(String interface_desc) {
		this.interface_desc = interface_desc;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
