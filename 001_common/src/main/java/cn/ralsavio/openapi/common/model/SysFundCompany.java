/*
 * Holds one row of sys_fund_company as a mutable bean with six annotated fields and a getter and
 * setter for each.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One fund company; status 1 marks it active.
 */
@Table("sys_fund_company")
public class SysFundCompany extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	@Column
	private String fund_code;
	@Column
	private String fund_name;
	@Column
	private String address;
	/**
	 * links is a single String, not a list; this class does not split it.
	 */
	@Column
	private String links;
	/**
	 * Boxed Integer, unlike the String status of AuthIp: it is null until set, and comparing it
	 * with == against another Integer compares references, so test it with equals or intValue.
	 */
	@Column
	private Integer status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFund_code() {
		return fund_code;
	}

	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLinks() {
		return links;
	}

	public void setLinks(String links) {
		this.links = links;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
