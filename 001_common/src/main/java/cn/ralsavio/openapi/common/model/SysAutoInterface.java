/*
 * Holds one row of sys_auto_interface as a mutable bean of six annotated String fields, with a
 * getter and setter each.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One data interface of a fund system; fund_code and interface_no are each unique.
 */
@Table("sys_auto_interface")
public class SysAutoInterface extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * A String key, matching BaseService's String ids.
	 */
	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * Nothing in this class enforces uniqueness of fund_code or interface_no; the setters accept
	 * any value, including null or a duplicate.
	 */
	@Column
	private String fund_code;
	/**
	 * fund_name is stored alongside fund_code in this row, so this class does not carry a change
	 * in one over to the other.
	 */
	@Column
	private String fund_name;
	@Column
	private String interface_no;
	@Column
	private String interface_name;
	@Column
	private String memo;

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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
